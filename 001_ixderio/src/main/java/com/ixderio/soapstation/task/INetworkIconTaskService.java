/*
 * Typed service contract for the INetworkIconTask port: it supplies the default endpoint address
 * and returns a proxy for that address or for a given URL.
 */
package com.ixderio.soapstation.task;

public interface INetworkIconTaskService extends javax.xml.rpc.Service {
    public java.lang.String getINetworkIconTaskAddress();

    public com.ixderio.soapstation.task.INetworkIconTask getINetworkIconTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.INetworkIconTask getINetworkIconTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
