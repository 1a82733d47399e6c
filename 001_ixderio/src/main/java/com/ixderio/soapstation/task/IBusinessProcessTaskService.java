/*
 * Service contract implemented by IBusinessProcessTaskServiceLocator: reports the default address
 * and returns stubs for it or a given URL.
 */
package com.ixderio.soapstation.task;

public interface IBusinessProcessTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIBusinessProcessTaskAddress();

    public IBusinessProcessTask getIBusinessProcessTask() throws javax.xml.rpc.ServiceException;

    public IBusinessProcessTask getIBusinessProcessTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
