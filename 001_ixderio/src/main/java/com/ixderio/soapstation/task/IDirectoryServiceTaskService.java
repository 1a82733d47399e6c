/*
 * Typed JAX-RPC service view that gives the default endpoint address and IDirectoryServiceTask
 * proxies bound either to it or to a URL the caller supplies.
 */
package com.ixderio.soapstation.task;

public interface IDirectoryServiceTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIDirectoryServiceTaskAddress();

    public com.ixderio.soapstation.task.IDirectoryServiceTask getIDirectoryServiceTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IDirectoryServiceTask getIDirectoryServiceTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
