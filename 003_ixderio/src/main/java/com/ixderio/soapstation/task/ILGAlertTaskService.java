package com.ixderio.soapstation.task;

/**
 * Service view of the ILGAlertTask endpoint for JAX-RPC clients.
 */
public interface ILGAlertTaskService extends javax.xml.rpc.Service {
    public java.lang.String getILGAlertTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.ILGAlertTask getILGAlertTask() throws javax.xml.rpc.ServiceException;

    /**
     * Same port as the no-argument form, but bound to the given URL; failure surfaces as
     * ServiceException.
     */
    public com.ixderio.soapstation.task.ILGAlertTask getILGAlertTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
