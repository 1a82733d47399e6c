/*
 * Declares three remote operations that each take one argument and can fail with RemoteException;
 * the stub in this package sends each one over SOAP.
 */
package com.ixderio.soapstation.task;

/**
 * Remote parsing of service descriptions (WSDL and REST description languages).
 */
public interface IServiceDescriptionLanguageTask extends java.rmi.Remote {
    public com.ixderio.soapstation.task.WsdlContentDef parse(com.ixderio.soapstation.task.ServiceDescriptionLanguageParseInput in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.WsdlBindingDef getSdlBinding(com.ixderio.soapstation.db.WsdlBinding in0) throws java.rmi.RemoteException;
    /**
     * This returns a primitive, so an implementing stub must unwrap the reply.
     */
    public boolean isRESTDescriptionLanguage(com.ixderio.soapstation.db.WsdlBinding in0) throws java.rmi.RemoteException;
}
