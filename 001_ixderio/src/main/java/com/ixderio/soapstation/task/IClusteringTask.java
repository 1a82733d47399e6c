/*
 * Remote calls for cluster settings, each declaring RemoteException: read and replace a
 * ClusterConfig, fetch ClusterInfo, and syncConfiguration for an array of node strings.
 */
package com.ixderio.soapstation.task;

public interface IClusteringTask extends java.rmi.Remote {
    public com.ixderio.cluster.db.ClusterConfig getClusterConfig()
            throws java.rmi.RemoteException;

    public void setClusterConfig(com.ixderio.cluster.db.ClusterConfig clusterConfig)
            throws java.rmi.RemoteException;

    public com.ixderio.cluster.task.ClusterInfo getClusterInfo()
            throws java.rmi.RemoteException;

    public void syncConfiguration(java.lang.String[] clusterNodes)
            throws java.rmi.RemoteException;
}
