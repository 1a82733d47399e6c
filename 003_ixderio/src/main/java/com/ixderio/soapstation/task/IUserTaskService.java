package com.ixderio.soapstation.task;

/**
 * Service view of the IUserTask endpoint for JAX-RPC clients.
 */
public interface IUserTaskService extends javax.xml.rpc.Service {
    /**
     * Address the no-argument getIUserTask binds its port to.
     */
    public java.lang.String getIUserTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.IUserTask getIUserTask() throws javax.xml.rpc.ServiceException;

    /**
     * Same port as the no-argument form, but bound to the given address instead.
     */
    public com.ixderio.soapstation.task.IUserTask getIUserTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
