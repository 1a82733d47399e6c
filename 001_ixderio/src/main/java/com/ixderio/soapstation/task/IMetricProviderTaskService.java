/*
 * Declares the JAX-RPC service view for IMetricProviderTask: the endpoint address and a port
 * proxy, at that address or at a URL the caller supplies.
 */
package com.ixderio.soapstation.task;

public interface IMetricProviderTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIMetricProviderTaskAddress();

    public com.ixderio.soapstation.task.IMetricProviderTask getIMetricProviderTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IMetricProviderTask getIMetricProviderTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
