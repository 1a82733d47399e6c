package com.ixderio.soapstation.task;

/**
 * Remote view of the IRoleBDTask service. No client file calls an operation of it, so it declares none.
 */
public interface IRoleBDTask extends java.rmi.Remote {
}
