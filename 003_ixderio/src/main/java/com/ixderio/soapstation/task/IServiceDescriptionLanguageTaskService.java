/*
 * Declares how JAX-RPC clients obtain the IServiceDescriptionLanguageTask port: the default
 * address as a string, and a port bound either to that address or to a URL the caller passes.
 */
package com.ixderio.soapstation.task;

/**
 * Service view of the IServiceDescriptionLanguageTask endpoint for JAX-RPC clients.
 */
public interface IServiceDescriptionLanguageTaskService extends javax.xml.rpc.Service {
    public java.lang.String getIServiceDescriptionLanguageTaskAddress();

    public com.ixderio.soapstation.task.IServiceDescriptionLanguageTask getIServiceDescriptionLanguageTask() throws javax.xml.rpc.ServiceException;

    public com.ixderio.soapstation.task.IServiceDescriptionLanguageTask getIServiceDescriptionLanguageTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
