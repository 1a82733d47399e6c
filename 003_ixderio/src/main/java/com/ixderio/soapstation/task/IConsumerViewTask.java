/*
 * Declares three remote calls: one returns a Blob for a given AccessPointNode, one returns every
 * SvcGroup, and one returns AccessPointNode entries for a String argument.
 */
package com.ixderio.soapstation.task;

public interface IConsumerViewTask extends java.rmi.Remote {
    public com.ixderio.config.Blob getAccessPointPublicKey(com.ixderio.soapstation.db.AccessPointNode in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SvcGroup[] getAllServiceGroups() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AccessPointNode[] getAllAccessPointsInServiceGroup(java.lang.String in0) throws java.rmi.RemoteException;
}
