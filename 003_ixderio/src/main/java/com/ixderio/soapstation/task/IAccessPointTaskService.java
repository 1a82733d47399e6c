/*
 * Declares a JAX-RPC service that yields IAccessPointTask ports, either through a no-argument
 * lookup or bound to a URL the caller gives, and reports an address string.
 */
package com.ixderio.soapstation.task;

/**
 * Service view of the IAccessPointTask endpoint for JAX-RPC clients.
 */
public interface IAccessPointTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIAccessPointTaskAddress();

    public com.ixderio.soapstation.task.IAccessPointTask getIAccessPointTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IAccessPointTask getIAccessPointTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
