package com.ixderio.soapstation.task;

/**
 * Service view of the ISecurityTask endpoint for JAX-RPC clients.
 */
public interface ISecurityTaskService extends javax.xml.rpc.Service {
    /**
     * Returns the address the no-argument getter uses.
     */
    public java.lang.String getISecurityTaskAddress();

    /**
     * The no-argument form uses the built-in default address.
     */
    public com.ixderio.soapstation.task.ISecurityTask getISecurityTask() throws javax.xml.rpc.ServiceException;

    /**
     * The stub targets portAddress; the built-in address is ignored.
     */
    public com.ixderio.soapstation.task.ISecurityTask getISecurityTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
