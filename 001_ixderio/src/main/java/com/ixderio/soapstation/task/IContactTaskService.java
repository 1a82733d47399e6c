/*
 * Declares the JAX-RPC service that supplies IContactTask proxies, at its built-in address or at a
 * given URL.
 */
package com.ixderio.soapstation.task;

public interface IContactTaskService extends javax.xml.rpc.Service {
    public String getIContactTaskAddress();

    public IContactTask getIContactTask() throws javax.xml.rpc.ServiceException;

    public IContactTask getIContactTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
