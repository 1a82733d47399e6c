/*
 * Declares the JAX-RPC service that supplies IConfigMgrCluster proxies, at its built-in address or
 * at a URL the caller passes in.
 */
package com.ixderio.soapstation.task;

public interface IConfigMgrClusterService extends javax.xml.rpc.Service {
    public String getIConfigMgrClusterAddress();

    public IConfigMgrCluster getIConfigMgrCluster() throws javax.xml.rpc.ServiceException;

    public IConfigMgrCluster getIConfigMgrCluster(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
