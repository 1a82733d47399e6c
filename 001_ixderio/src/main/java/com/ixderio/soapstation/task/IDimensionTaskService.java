/*
 * Typed JAX-RPC service view that returns the default endpoint address and IDimensionTask proxies,
 * either for that address or for a URL given by the caller.
 */
package com.ixderio.soapstation.task;

public interface IDimensionTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIDimensionTaskAddress();

    public com.ixderio.soapstation.task.IDimensionTask getIDimensionTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IDimensionTask getIDimensionTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
