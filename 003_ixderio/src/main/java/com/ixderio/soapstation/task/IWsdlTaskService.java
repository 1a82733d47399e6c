/*
 * Declares the JAX-RPC service that IWsdlTaskServiceLocator implements: the default address plus
 * two ways to get an IWsdlTask port.
 */
package com.ixderio.soapstation.task;

public interface IWsdlTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIWsdlTaskAddress();

    public com.ixderio.soapstation.task.IWsdlTask getIWsdlTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IWsdlTask getIWsdlTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
