/*
 * JAX-RPC service contract implemented by IClusteringTaskServiceLocator: the default address, and
 * IClusteringTask stubs for that address or a supplied URL.
 */
package com.ixderio.soapstation.task;

public interface IClusteringTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIClusteringTaskAddress();

    public IClusteringTask getIClusteringTask()
            throws javax.xml.rpc.ServiceException;

    public IClusteringTask getIClusteringTask(java.net.URL portAddress)
            throws javax.xml.rpc.ServiceException;
}
