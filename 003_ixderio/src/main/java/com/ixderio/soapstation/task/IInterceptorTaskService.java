/*
 * Gives JAX-RPC clients IInterceptorTask ports, either at the service's own address or at a URL
 * they pass in, and also returns that own address as text.
 */
package com.ixderio.soapstation.task;

/**
 * Service view of the IInterceptorTask endpoint for JAX-RPC clients.
 */
public interface IInterceptorTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIInterceptorTaskAddress();

    public com.ixderio.soapstation.task.IInterceptorTask getIInterceptorTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IInterceptorTask getIInterceptorTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
