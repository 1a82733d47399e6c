/*
 * Declares the remote trust-zone operations as a java.rmi.Remote interface, so each may throw
 * RemoteException; addTrustZone returns a string, getAllTrustZones and getTrustZoneAgents return
 * arrays, and the other three return nothing.
 */
package com.ixderio.soapstation.task;

/**
 * Remote trust zones and the agents that belong to them.
 */
public interface ITrustZoneTask extends java.rmi.Remote {
    public java.lang.String addTrustZone(com.ixderio.lg.db.TrustZone in0) throws java.rmi.RemoteException;
    public void updateTrustZone(com.ixderio.lg.db.TrustZone in0) throws java.rmi.RemoteException;
    public void deleteTrustZone(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.TrustZone[] getAllTrustZones() throws java.rmi.RemoteException;
    public com.ixderio.lg.db.AgentConfig[] getTrustZoneAgents(java.lang.String in0) throws java.rmi.RemoteException;
    public void reestablishTrust(java.lang.String in0) throws java.rmi.RemoteException;
}
