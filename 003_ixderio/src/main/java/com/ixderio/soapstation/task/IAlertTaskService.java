package com.ixderio.soapstation.task;

/**
 * Service view of the IAlertTask endpoint for JAX-RPC clients.
 */
public interface IAlertTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIAlertTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.IAlertTask getIAlertTask() throws javax.xml.rpc.ServiceException;

    /**
     * Use this form to reach a server at an address other than the built-in default.
     */
    public com.ixderio.soapstation.task.IAlertTask getIAlertTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
