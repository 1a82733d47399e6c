package com.ixderio.soapstation.task;

/**
 * Remote view of the IServerUserPreferencesTask service. No client file calls an operation of it, so it declares none.
 */
public interface IServerUserPreferencesTask extends java.rmi.Remote {
}
