package com.ixderio.soapstation.task;

/**
 * Remote transports that connect web service providers and consumers.
 */
public interface ITransportsTask extends java.rmi.Remote {
    /**
     * Every operation is a remote call, and transport and server faults arrive as RemoteException.
     */
    public java.lang.String createTransport(com.ixderio.soapstation.db.Transport in0) throws java.rmi.RemoteException;
    public void deleteTransport(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.Transport[] getAllTransports() throws java.rmi.RemoteException;
}
