/*
 * Declares the JAX-RPC service that yields IConfigTask proxies, at its fixed address or at a
 * caller-given URL.
 */
package com.ixderio.soapstation.task;

public interface IConfigTaskService extends javax.xml.rpc.Service {
    public String getIConfigTaskAddress();

    public IConfigTask getIConfigTask() throws javax.xml.rpc.ServiceException;

    public IConfigTask getIConfigTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
