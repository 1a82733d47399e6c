package com.ixderio.soapstation.task;

/**
 * Remote view of the IOAuth20Task service. No client file calls an operation of it, so it declares none.
 */
public interface IOAuth20Task extends java.rmi.Remote {
}
