/*
 * Remote calls on a cluster member, each able to throw RemoteException: election with priority and
 * dontVote, holdElection, ping.
 */
package com.ixderio.soapstation.task;

public interface IClusterMember extends java.rmi.Remote {

    public com.ixderio.cluster.ElectionResult election(int priority, boolean dontVote) throws java.rmi.RemoteException;
    public boolean holdElection() throws java.rmi.RemoteException;
    public void ping() throws java.rmi.RemoteException;
    
}
