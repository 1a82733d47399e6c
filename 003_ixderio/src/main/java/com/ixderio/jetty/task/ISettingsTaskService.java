package com.ixderio.jetty.task;

/**
 * Service view of the ISettingsTask endpoint for JAX-RPC clients.
 */
public interface ISettingsTaskService extends javax.xml.rpc.Service {
    /**
     * This returns the address that the no-argument getISettingsTask connects to.
     */
    public java.lang.String getISettingsTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.jetty.task.ISettingsTask getISettingsTask() throws javax.xml.rpc.ServiceException;

    /**
     * The locator returns null here rather than throwing when the stub cannot be built.
     */
    public com.ixderio.jetty.task.ISettingsTask getISettingsTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
