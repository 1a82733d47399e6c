/*
 * Declares the JAX-RPC service that hands out IContactSettingsTask proxies, either at the built-in
 * address or at a caller-supplied URL.
 */
package com.ixderio.soapstation.task;

public interface IContactSettingsTaskService extends javax.xml.rpc.Service {
    public String getIContactSettingsTaskAddress();

    public IContactSettingsTask getIContactSettingsTask() throws javax.xml.rpc.ServiceException;

    public IContactSettingsTask getIContactSettingsTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
