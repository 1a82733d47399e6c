package com.ixderio.soapstation.task;

/**
 * Remote view of the management server itself; shutdown takes the delay before the server stops.
 */
public interface IServer extends java.rmi.Remote {
    /**
     * The delay travels as an xsd:int; success returns nothing.
     */
    public void shutdown(int in0) throws java.rmi.RemoteException;
}
