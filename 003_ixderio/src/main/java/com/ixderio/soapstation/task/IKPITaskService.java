package com.ixderio.soapstation.task;

/**
 * Service view of the IKPITask endpoint for JAX-RPC clients.
 */
public interface IKPITaskService extends javax.xml.rpc.Service {
    /**
     * This is the address the no-argument getIKPITask uses.
     */
    public java.lang.String getIKPITaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.IKPITask getIKPITask() throws javax.xml.rpc.ServiceException;

    /**
     * The given URL is used instead of the default address.
     */
    public com.ixderio.soapstation.task.IKPITask getIKPITask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
