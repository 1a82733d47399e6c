/*
 * Hands out client stubs for the listeners service. getIListenersTask builds one for the built-in
 * address or for a given URL, and getPort does the same for JAX-RPC callers that ask by interface.
 * Every call creates a new stub, built with this locator and given the WSDD service name current
 * at that moment as its port name.
 */
package com.ixderio.jetty.task;

/**
 * Client locator for IListenersTask: builds Axis stubs aimed at the fixed local address or at a URL the
 * caller gives.
 */
public class IListenersTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.jetty.task.IListenersTaskService {

    public IListenersTaskServiceLocator() {
    }

    // Use to get a proxy class for IListenersTask
    private final java.lang.String IListenersTask_address = "http://localhost:4040/lgserver/api/IListenersTask.aapi";

    public java.lang.String getIListenersTaskAddress() {
        return IListenersTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IListenersTaskWSDDServiceName = "IListenersTask";

    public java.lang.String getIListenersTaskWSDDServiceName() {
        return IListenersTaskWSDDServiceName;
    }

    /**
     * Only stubs created after this call get the new name; stubs made earlier were given the old
     * name at creation.
     */
    public void setIListenersTaskWSDDServiceName(java.lang.String name) {
        IListenersTaskWSDDServiceName = name;
    }

    public com.ixderio.jetty.task.IListenersTask getIListenersTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IListenersTask_address);
        }
        catch (java.net.MalformedURLException e) {
            // A malformed built-in address yields null instead of an exception, so callers must
            // check the result before use.
            return null;
        }
        return getIListenersTask(endpoint);
    }

    public com.ixderio.jetty.task.IListenersTask getIListenersTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.jetty.task.IListenersTaskStub _stub = new com.ixderio.jetty.task.IListenersTaskStub(portAddress, this);
            _stub.setPortName(getIListenersTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // A failure while building the stub also comes back as null; only getPort turns
            // failures into a ServiceException.
            return null;
        }
    }

    // Simply call getXxxx() for each port you need.  This is so that we don't have
    // to know what the port names are
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts IListenersTask or any subtype of it. A null class makes isAssignableFrom
            // throw NullPointerException, which the catch below wraps into a ServiceException.
            if (com.ixderio.jetty.task.IListenersTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.jetty.task.IListenersTaskStub _stub = new com.ixderio.jetty.task.IListenersTaskStub(new java.net.URL(IListenersTask_address), this);
                _stub.setPortName(getIListenersTaskWSDDServiceName());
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
        return new javax.xml.namespace.QName("http://task.jetty.ixderio.com", "IListenersTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built with its single port QName on the first call and reused by later calls.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IListenersTask"));
        }
        return ports.iterator();
    }

}
