/*
 * Gives JAX-RPC clients the IApplicationTask port, either at its built-in address or at a URL they
 * pass, and exposes that built-in address as a string.
 */
package com.ixderio.soapstation.task;

/**
 * Service view of the IApplicationTask endpoint for JAX-RPC clients.
 */
public interface IApplicationTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIApplicationTaskAddress();

    public com.ixderio.soapstation.task.IApplicationTask getIApplicationTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IApplicationTask getIApplicationTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
