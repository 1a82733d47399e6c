/*
 * Lets JAX-RPC clients read the default endpoint address and get an IAgentConfigTask proxy, either
 * for that address or for a URL they supply.
 */
package com.ixderio.soapstation.task;

/**
 * Service view of the IAgentConfigTask endpoint for JAX-RPC clients.
 */
public interface IAgentConfigTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIAgentConfigTaskAddress();

    public com.ixderio.soapstation.task.IAgentConfigTask getIAgentConfigTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IAgentConfigTask getIAgentConfigTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
