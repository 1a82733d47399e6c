package com.ixderio.soapstation.task;

/**
 * Remote reconnecting-flow configurations: add returns the key that delete takes.
 */
public interface IRFTask extends java.rmi.Remote {
    public java.lang.String addRFConfig(com.ixderio.lg.rf.server.RFConfig in0) throws java.rmi.RemoteException;
    /**
     * Returns nothing; a failure reaches the caller only as RemoteException.
     */
    public void deleteRFConfig(java.lang.String in0) throws java.rmi.RemoteException;
}
