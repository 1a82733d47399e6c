/*
 * Declares the remote UDDI operations a client calls through the stub that IUDDITaskServiceLocator
 * returns typed as this interface, so callers code against these signatures rather than against
 * the stub class. Every method declares java.rmi.RemoteException, so a failure can surface from
 * any call, plain getters included. Arguments are positional, named in0 and in1, so what they
 * carry is known only from their types: strings, string arrays, UDDIServer records and definition
 * objects from this package. Nothing here enforces an order of calls.
 */
package com.ixderio.soapstation.task;

/**
 * Extending java.rmi.Remote follows the JAX-RPC rule that a service endpoint interface is a Remote
 * type whose methods all throw RemoteException.
 */
public interface IUDDITask extends java.rmi.Remote {
    public void refreshMSEndpoints(java.lang.String[] in0) throws java.rmi.RemoteException;
    public void refreshEndpoint(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.UDDIDynamicBinding getUDDIDynamicBinding() throws java.rmi.RemoteException;
    public void updateUDDIDynamicBinding(com.ixderio.soapstation.db.UDDIDynamicBinding in0) throws java.rmi.RemoteException;
    public boolean uddiIsEnabled() throws java.rmi.RemoteException;
    /**
     * The only method taking two definition objects from this package, a UDDITModelDef and a
     * ParseOptions, and returning a FindBindingDef.
     */
    public com.ixderio.soapstation.task.FindBindingDef findBindingQName(com.ixderio.soapstation.task.UDDITModelDef in0,com.ixderio.soapstation.task.ParseOptions in1) throws java.rmi.RemoteException;
    public void refreshEndpointsForUDDIServer(java.lang.String in0) throws java.rmi.RemoteException;
    public void unpublishAccessPoint(java.lang.String in0,boolean in1) throws java.rmi.RemoteException;
    public boolean uddiPublishingIsEnabled() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.UDDIServer[] getPublishableUDDIServers() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.BusinessEntityTO[] findPublishableBusinesses(com.ixderio.soapstation.db.UDDIServer in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.UDDINodeDef[] find(java.lang.String in0,com.ixderio.soapstation.task.SearchCriteriaDef in1) throws java.rmi.RemoteException;
    public void republishAccessPoint(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.BusinessEntityTO getSelectedBusinessEntity(com.ixderio.soapstation.db.UDDIServer in0) throws java.rmi.RemoteException;
    public void testConnection(com.ixderio.soapstation.db.UDDIServer in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AccessPointNode[] findUnPublishedAccessPoints(java.lang.String in0) throws java.rmi.RemoteException;
    public void convertToInquire(java.lang.String in0) throws java.rmi.RemoteException;
    public void publishRedirectAccessPoint(java.lang.String in0,java.lang.String in1,com.ixderio.soapstation.db.UDDIRedirectData in2) throws java.rmi.RemoteException;
    public void publishAccessPoint(java.lang.String in0,java.lang.String in1) throws java.rmi.RemoteException;
    /**
     * addUDDIServer is the one method here returning a String, while updateUDDIServer and
     * testConnection take a UDDIServer and deleteUDDIServer takes a string with a
     * UDDIDeletionType.
     */
    public java.lang.String addUDDIServer(com.ixderio.soapstation.db.UDDIServer in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.UDDIServer[] getUDDIServers() throws java.rmi.RemoteException;
    public void deleteUDDIServer(java.lang.String in0,com.ixderio.soapstation.task.UDDIDeletionType in1) throws java.rmi.RemoteException;
    public void updateUDDIServer(com.ixderio.soapstation.db.UDDIServer in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.Status publishStatus(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AccessPointNode[] findPublishedAccessPoints(java.lang.String in0) throws java.rmi.RemoteException;
}
