/*
 * Declares the JAX-RPC service that gives IPolicyGroupTask proxies, with no argument or for a
 * given URL, and that exposes their address.
 */
package com.ixderio.soapstation.task;

public interface IPolicyGroupTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIPolicyGroupTaskAddress();

    public com.ixderio.soapstation.task.IPolicyGroupTask getIPolicyGroupTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IPolicyGroupTask getIPolicyGroupTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
