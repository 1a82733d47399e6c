package com.ixderio.soapstation.task;

/**
 * Service view of the IWatchdogTask endpoint for JAX-RPC clients.
 */
public interface IWatchdogTaskService extends javax.xml.rpc.Service {
    /**
     * Address the no-argument getIWatchdogTask binds its port to.
     */
    public java.lang.String getIWatchdogTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.IWatchdogTask getIWatchdogTask() throws javax.xml.rpc.ServiceException;

    /**
     * Same port as the no-argument form, but bound to the given address instead.
     */
    public com.ixderio.soapstation.task.IWatchdogTask getIWatchdogTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
