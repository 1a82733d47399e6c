/*
 * Typed JAX-RPC service view that exposes the default endpoint address and IDeploymentTask proxies
 * bound to that address or to a URL supplied by the caller.
 */
package com.ixderio.soapstation.task;

public interface IDeploymentTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIDeploymentTaskAddress();

    public com.ixderio.soapstation.task.IDeploymentTask getIDeploymentTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IDeploymentTask getIDeploymentTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
