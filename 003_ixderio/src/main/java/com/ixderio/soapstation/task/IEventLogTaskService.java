package com.ixderio.soapstation.task;

/**
 * Service view of the IEventLogTask endpoint for JAX-RPC clients.
 */
public interface IEventLogTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIEventLogTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.IEventLogTask getIEventLogTask() throws javax.xml.rpc.ServiceException;

    /**
     * The given URL replaces the built-in address for the returned stub only.
     */
    public com.ixderio.soapstation.task.IEventLogTask getIEventLogTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
