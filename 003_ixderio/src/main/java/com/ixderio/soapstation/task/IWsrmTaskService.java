/*
 * Declares the JAX-RPC service that IWsrmTaskServiceLocator implements: the default address plus
 * two ways to get an IWsrmTask port.
 */
package com.ixderio.soapstation.task;

public interface IWsrmTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIWsrmTaskAddress();

    public com.ixderio.soapstation.task.IWsrmTask getIWsrmTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IWsrmTask getIWsrmTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
