/*
 * Remote operations on a JSON sequence map; both take a repository name and a client version and
 * may throw RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IJsonSequenceMapTask extends java.rmi.Remote {
    public void exportToRepository(java.lang.String repositoryName, java.lang.String clientVersion) throws java.rmi.RemoteException;

    /**
     * Generate JSON Mapping
     */
    public java.lang.String generateJsonMap(java.lang.String repositoryName, java.lang.String clientVersion) throws java.rmi.RemoteException;
}
