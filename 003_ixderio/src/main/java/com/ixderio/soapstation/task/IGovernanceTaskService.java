/*
 * Declares how JAX-RPC clients reach the IGovernanceTask endpoint: its default address, or a proxy
 * bound to that address or to a URL the caller supplies.
 */
package com.ixderio.soapstation.task;

/**
 * Service view of the IGovernanceTask endpoint for JAX-RPC clients.
 */
public interface IGovernanceTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIGovernanceTaskAddress();

    public com.ixderio.soapstation.task.IGovernanceTask getIGovernanceTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IGovernanceTask getIGovernanceTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
