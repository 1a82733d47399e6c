/*
 * Declares the JAX-RPC service that gives an IPortalTask proxy, with no argument or for a given
 * URL, and that exposes its address.
 */
package com.ixderio.soapstation.task;

public interface IPortalTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIPortalTaskAddress();

    public com.ixderio.soapstation.task.IPortalTask getIPortalTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IPortalTask getIPortalTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
