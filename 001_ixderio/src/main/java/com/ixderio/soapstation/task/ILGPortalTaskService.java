/*
 * Service view that hands out ILGPortalTask proxies, either at the built-in address or at a
 * caller-supplied endpoint URL.
 */
package com.ixderio.soapstation.task;

public interface ILGPortalTaskService extends javax.xml.rpc.Service {
    public String getILGPortalTaskAddress();

    public com.ixderio.soapstation.task.ILGPortalTask getILGPortalTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.ILGPortalTask getILGPortalTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
