package com.ixderio.soapstation.task;

/**
 * Service view of the IRFTask endpoint for JAX-RPC clients.
 */
public interface IRFTaskService extends javax.xml.rpc.Service {
    /**
     * In IRFTaskServiceLocator, this is the fixed address that the no-argument getIRFTask aims its
     * stub at.
     */
    public java.lang.String getIRFTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.IRFTask getIRFTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IRFTask getIRFTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
