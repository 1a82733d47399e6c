package com.ixderio.soapstation.task;

/**
 * Remote collection of service metadata from an endpoint URL, a WSDL location or a message.
 */
public interface IServiceMetaDataTask extends java.rmi.Remote {
    /**
     * Must declare RemoteException, as every method of a java.rmi.Remote interface does.
     */
    public com.ixderio.soapstation.task.ServiceMetaDataDetails getServiceMetaData(java.lang.String servicePath) throws java.rmi.RemoteException;
}
