package com.ixderio.soapstation.task;

/**
 * Service view of the IRoleBDTask endpoint for JAX-RPC clients.
 */
public interface IRoleBDTaskService extends javax.xml.rpc.Service {
    /**
     * Address the no-argument getIRoleBDTask() connects to.
     */
    public java.lang.String getIRoleBDTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.IRoleBDTask getIRoleBDTask() throws javax.xml.rpc.ServiceException;

    /**
     * Binds the stub to portAddress in place of the default address.
     */
    public com.ixderio.soapstation.task.IRoleBDTask getIRoleBDTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
