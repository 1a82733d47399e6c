/*
 * Declares how a JAX-RPC client obtains ILocateWsdlTask proxies: it reports the default address as
 * a string, and it gives a proxy for that address or for a URL the caller passes.
 */
package com.ixderio.soapstation.task;

/**
 * Service view of the ILocateWsdlTask endpoint for JAX-RPC clients.
 */
public interface ILocateWsdlTaskService extends javax.xml.rpc.Service {
    public java.lang.String getILocateWsdlTaskAddress();

    public com.ixderio.soapstation.task.ILocateWsdlTask getILocateWsdlTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.ILocateWsdlTask getILocateWsdlTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
