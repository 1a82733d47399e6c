/*
 * Declares the remote operations kept for Application records. Each method throws RemoteException,
 * so a failed call reaches the caller as that checked exception.
 */
package com.ixderio.soapstation.task;

/**
 * Remote applications: create returns the key that retrieve and delete take.
 */
public interface IApplicationTask extends java.rmi.Remote {
    public java.lang.String createApplication(com.ixderio.soapstation.db.Application in0) throws java.rmi.RemoteException;
    public void deleteApplication(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.Application retrieveApplication(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.Application[] getAllApplications() throws java.rmi.RemoteException;
}
