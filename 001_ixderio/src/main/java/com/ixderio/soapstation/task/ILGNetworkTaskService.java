/*
 * Service view that hands out ILGNetworkTask proxies, either at the built-in address or at an
 * endpoint URL the caller supplies.
 */
package com.ixderio.soapstation.task;

public interface ILGNetworkTaskService extends javax.xml.rpc.Service {
    public String getILGNetworkTaskAddress();

    public com.ixderio.soapstation.task.ILGNetworkTask getILGNetworkTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.ILGNetworkTask getILGNetworkTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
