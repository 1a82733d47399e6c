/*
 * Exposes the configured endpoint address and two IJavaPlugInTask port factories, one using that
 * default address and one a caller-supplied URL; both may throw ServiceException.
 */
package com.ixderio.soapstation.task;

/**
 * Service view of the IJavaPlugInTask endpoint for JAX-RPC clients.
 */
public interface IJavaPlugInTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIJavaPlugInTaskAddress();

    public com.ixderio.soapstation.task.IJavaPlugInTask getIJavaPlugInTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IJavaPlugInTask getIJavaPlugInTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
