/*
 * Declares the JAX-RPC service that IUDDITaskServiceLocator implements: the default address plus
 * two ways to get an IUDDITask port.
 */
package com.ixderio.soapstation.task;

public interface IUDDITaskService extends javax.xml.rpc.Service {
    public java.lang.String getIUDDITaskAddress();

    public com.ixderio.soapstation.task.IUDDITask getIUDDITask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IUDDITask getIUDDITask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
