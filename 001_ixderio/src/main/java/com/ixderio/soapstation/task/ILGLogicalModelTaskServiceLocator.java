/*
 * Builds client proxies for the ILGLogicalModelTask SOAP port on top of the Axis client Service.
 * Every successful path constructs an ILGLogicalModelTaskStub that receives this locator as its
 * service and the current WSDD service name as its port name. The endpoint is either the fixed
 * address field or a URL the caller supplies. The WSDD name is the only mutable state, so it must
 * be set before proxies are requested for a new name to reach them.
 */
package com.ixderio.soapstation.task;

import org.apache.axis.client.Service;

public class ILGLogicalModelTaskServiceLocator extends Service implements com.ixderio.soapstation.task.ILGLogicalModelTaskService {

    // Use to get a proxy class for ILGLogicalModelTask
    private final java.lang.String ILGLogicalModelTask_address = "http://lgserver.example:4040/lgserver/api/ILGLogicalModelTask.aapi";

    public java.lang.String getILGLogicalModelTaskAddress() {
        return ILGLogicalModelTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILGLogicalModelTaskWSDDServiceName = "ILGLogicalModelTask";

    public java.lang.String getILGLogicalModelTaskWSDDServiceName() {
        return ILGLogicalModelTaskWSDDServiceName;
    }

    public void setILGLogicalModelTaskWSDDServiceName(java.lang.String name) {
        ILGLogicalModelTaskWSDDServiceName = name;
    }

    /**
     * Parses the fixed address into a URL, turning a malformed address into a ServiceException,
     * then delegates to the URL overload.
     */
    public com.ixderio.soapstation.task.ILGLogicalModelTask getILGLogicalModelTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ILGLogicalModelTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getILGLogicalModelTask(endpoint);
    }

    /**
     * If the stub constructor fails with an AxisFault, the fault is dropped and null is returned,
     * so callers of either getILGLogicalModelTask overload must check for null.
     */
    public com.ixderio.soapstation.task.ILGLogicalModelTask getILGLogicalModelTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ILGLogicalModelTaskStub _stub = new com.ixderio.soapstation.task.ILGLogicalModelTaskStub(portAddress, this);
            _stub.setPortName(getILGLogicalModelTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // ILGLogicalModelTask or any subtype gets a stub on the fixed address, and any other
        // interface reaches the ServiceException below. Failures while building the stub,
        // including a null interface argument, are wrapped in ServiceException.
        try {
            if (com.ixderio.soapstation.task.ILGLogicalModelTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ILGLogicalModelTaskStub _stub = new com.ixderio.soapstation.task.ILGLogicalModelTaskStub(new java.net.URL(ILGLogicalModelTask_address), this);
                _stub.setPortName(getILGLogicalModelTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null QName skips name matching and resolves by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so any namespace on portName is ignored; a match uses
        // the fixed address and the WSDD name, not portName.
        if ("ILGLogicalModelTask".equals(inputPortName)) {
            return getILGLogicalModelTask();
        }
        else  {
            // Other names still need a matching interface, and the resulting stub is relabelled
            // with the caller's full QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILGLogicalModelTaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is created on first use and then reused, holding one unqualified port name.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ILGLogicalModelTask"));
        }
        return ports.iterator();
    }

}
