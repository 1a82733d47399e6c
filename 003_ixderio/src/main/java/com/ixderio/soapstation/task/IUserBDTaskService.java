/*
 * Declares the JAX-RPC service that IUserBDTaskServiceLocator implements: the default address plus
 * two ways to get an IUserBDTask port.
 */
package com.ixderio.soapstation.task;

public interface IUserBDTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIUserBDTaskAddress();

    public com.ixderio.soapstation.task.IUserBDTask getIUserBDTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IUserBDTask getIUserBDTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
