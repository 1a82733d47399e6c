/*
 * Declares the JAX-RPC service contract that supplies IConditionTask proxies, either at its
 * built-in address or at a URL the caller passes in.
 */
package com.ixderio.soapstation.task;

public interface IConditionTaskService extends javax.xml.rpc.Service {
    public String getIConditionTaskAddress();

    public IConditionTask getIConditionTask() throws javax.xml.rpc.ServiceException;

    public IConditionTask getIConditionTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
