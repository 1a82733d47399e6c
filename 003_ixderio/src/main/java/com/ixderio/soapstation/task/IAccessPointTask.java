package com.ixderio.soapstation.task;

/**
 * Remote access points: the WSDL and endpoint a client of an access point uses, and the parts an
 * access point node is made of.
 */
public interface IAccessPointTask extends java.rmi.Remote {
    /**
     * Every method here is a remote round trip; transport and server failures reach the caller as
     * RemoteException.
     */
    public com.ixderio.soapstation.task.AccessPointDef decomposeNode(com.ixderio.soapstation.db.AccessPointNode in0) throws java.rmi.RemoteException;
    public java.lang.String getWsdlFileUrl(java.lang.String in0) throws java.rmi.RemoteException;
    public java.lang.String getSoapEndpointUrl(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.GeneratedWsdlContentDef generateWSDL(java.lang.String in0) throws java.rmi.RemoteException;
}
