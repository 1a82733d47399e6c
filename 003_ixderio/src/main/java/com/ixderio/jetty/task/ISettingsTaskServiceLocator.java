/*
 * Creates ISettingsTaskStub instances for the settings service, either at the built-in address or
 * at a URL the caller supplies. It also answers the JAX-RPC getPort and getPorts queries for the
 * same single port. Each stub receives this locator as its service, so the Calls the stub later
 * creates come from this locator. Each stub also takes the WSDD service name current at creation
 * as its port name.
 */
package com.ixderio.jetty.task;

/**
 * Client locator for ISettingsTask: builds Axis stubs aimed at the fixed local address or at a URL the
 * caller gives.
 */
public class ISettingsTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.jetty.task.ISettingsTaskService {

    public ISettingsTaskServiceLocator() {
    }

    // Use to get a proxy class for ISettingsTask
    private final java.lang.String ISettingsTask_address = "http://localhost:4040/lgserver/api/ISettingsTask.aapi";

    public java.lang.String getISettingsTaskAddress() {
        return ISettingsTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ISettingsTaskWSDDServiceName = "ISettingsTask";

    public java.lang.String getISettingsTaskWSDDServiceName() {
        return ISettingsTaskWSDDServiceName;
    }

    /**
     * Only stubs made after this call see the new name.
     */
    public void setISettingsTaskWSDDServiceName(java.lang.String name) {
        ISettingsTaskWSDDServiceName = name;
    }

    public com.ixderio.jetty.task.ISettingsTask getISettingsTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ISettingsTask_address);
        }
        catch (java.net.MalformedURLException e) {
            // Returns null when the built-in address cannot be parsed as a URL.
            return null;
        }
        return getISettingsTask(endpoint);
    }

    public com.ixderio.jetty.task.ISettingsTask getISettingsTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // The stub stores portAddress as its cached endpoint, and its createCall copies that
            // endpoint onto every Call it builds.
            com.ixderio.jetty.task.ISettingsTaskStub _stub = new com.ixderio.jetty.task.ISettingsTaskStub(portAddress, this);
            _stub.setPortName(getISettingsTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // A fault while constructing the stub is swallowed and reported as null.
            return null;
        }
    }

    // Simply call getXxxx() for each port you need.  This is so that we don't have
    // to know what the port names are
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches ISettingsTask or any subtype. Any other class falls through to the
            // ServiceException below, and a null class fails inside the try, where the catch wraps
            // it.
            if (com.ixderio.jetty.task.ISettingsTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.jetty.task.ISettingsTaskStub _stub = new com.ixderio.jetty.task.ISettingsTaskStub(new java.net.URL(ISettingsTask_address), this);
                _stub.setPortName(getISettingsTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.jetty.ixderio.com", "ISettingsTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set holds one QName; it is built lazily on the first call and reused afterwards.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ISettingsTask"));
        }
        return ports.iterator();
    }

}
