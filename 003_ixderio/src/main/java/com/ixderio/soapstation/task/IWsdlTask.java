/*
 * Declares the remote WSDL operations whose stub IWsdlTaskServiceLocator returns, each declaring
 * RemoteException. parse turns ParseOptions into a WsdlContentDef, and the WsdlBindingDef that
 * getWsdlBinding returns is the argument type suggestXmlProcessor takes.
 */
package com.ixderio.soapstation.task;

public interface IWsdlTask extends java.rmi.Remote {
    public com.ixderio.soapstation.task.WsdlContentDef parse(com.ixderio.soapstation.task.ParseOptions in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.WsdlBindingDef getWsdlBinding(com.ixderio.soapstation.db.WsdlBinding in0) throws java.rmi.RemoteException;
    public com.ixderio.db.Xmlns[] getNamespaceDecls(com.ixderio.ws.db.WsMetadata in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.XmlProcessorLC suggestXmlProcessor(com.ixderio.soapstation.task.WsdlBindingDef in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SvcOperation[] createSvcOperationsForBinding(com.ixderio.soapstation.db.WsdlBinding in0) throws java.rmi.RemoteException;
}
