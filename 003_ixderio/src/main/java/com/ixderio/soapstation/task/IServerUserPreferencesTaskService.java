/*
 * Declares how JAX-RPC clients obtain an IServerUserPreferencesTask port, either from the default
 * address the interface exposes as a string or from a URL they supply.
 */
package com.ixderio.soapstation.task;

/**
 * Service view of the IServerUserPreferencesTask endpoint for JAX-RPC clients.
 */
public interface IServerUserPreferencesTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIServerUserPreferencesTaskAddress();

    public com.ixderio.soapstation.task.IServerUserPreferencesTask getIServerUserPreferencesTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IServerUserPreferencesTask getIServerUserPreferencesTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
