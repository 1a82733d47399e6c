/*
 * Typed JAX-RPC service view whose implementation supplies the endpoint address and
 * IDBMaintenanceTask proxies, either at that default address or at a URL the caller gives.
 */
package com.ixderio.soapstation.task;

public interface IDBMaintenanceTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIDBMaintenanceTaskAddress();

    public com.ixderio.soapstation.task.IDBMaintenanceTask getIDBMaintenanceTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IDBMaintenanceTask getIDBMaintenanceTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
