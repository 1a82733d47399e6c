/*
 * Client-side contract for obtaining an IConsumerViewTask proxy at the service's default address
 * or at a caller-supplied URL; IConsumerViewTaskServiceLocator implements it.
 */
package com.ixderio.soapstation.task;

public interface IConsumerViewTaskService extends javax.xml.rpc.Service {

/**
 * Consumer View  Service 
 */
    public java.lang.String getIConsumerViewTaskAddress();

    public com.ixderio.soapstation.task.IConsumerViewTask getIConsumerViewTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IConsumerViewTask getIConsumerViewTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
