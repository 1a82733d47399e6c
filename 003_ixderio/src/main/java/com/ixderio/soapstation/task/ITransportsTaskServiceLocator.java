/*
 * Hands out ITransportsTask proxies as ITransportsTaskStub objects built over this locator, which
 * is itself the Axis Service whose createCall each stub later uses. The no-argument getter parses
 * the constant address and delegates to the URL getter, and getPort builds the same stub through
 * JAX-RPC's class-based lookup. Every stub takes the current WSDD service name as its port name.
 */
package com.ixderio.soapstation.task;

/**
 * Client locator for ITransportsTask: builds Axis stubs aimed at the fixed local address or at a URL the
 * caller gives.
 */
public class ITransportsTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.ITransportsTaskService {

    public ITransportsTaskServiceLocator() {
    }

    // Use to get a proxy class for ITransportsTask
    private final java.lang.String ITransportsTask_address = "http://localhost:4040/lgserver/api/ITransportsTask.aapi";

    public java.lang.String getITransportsTaskAddress() {
        return ITransportsTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ITransportsTaskWSDDServiceName = "ITransportsTask";

    public java.lang.String getITransportsTaskWSDDServiceName() {
        return ITransportsTaskWSDDServiceName;
    }

    public void setITransportsTaskWSDDServiceName(java.lang.String name) {
        ITransportsTaskWSDDServiceName = name;
    }

    /**
     * A MalformedURLException yields null instead of an exception; otherwise this is the URL
     * getter applied to the parsed constant address.
     */
    public com.ixderio.soapstation.task.ITransportsTask getITransportsTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ITransportsTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        return getITransportsTask(endpoint);
    }

    /**
     * An AxisFault while building the stub also yields null, so callers must check for null as
     * well as catch ServiceException. The port name is read now, so a later
     * setITransportsTaskWSDDServiceName does not rename a stub already returned.
     */
    public com.ixderio.soapstation.task.ITransportsTask getITransportsTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ITransportsTaskStub _stub = new com.ixderio.soapstation.task.ITransportsTaskStub(portAddress, this);
            _stub.setPortName(getITransportsTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    // Simply call getXxxx() for each port you need.  This is so that we don't have
    // to know what the port names are
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // isAssignableFrom accepts ITransportsTask itself and any of its supertypes, so
            // getPort(java.rmi.Remote.class) also returns a transports stub, while
            // getPort(String.class) falls through to the exception below.
            if (com.ixderio.soapstation.task.ITransportsTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ITransportsTaskStub _stub = new com.ixderio.soapstation.task.ITransportsTaskStub(new java.net.URL(ITransportsTask_address), this);
                _stub.setPortName(getITransportsTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Every failure is wrapped in a ServiceException, including the NullPointerException
            // that isAssignableFrom throws for a null class.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // The QName given here overwrites the WSDD port name that getPort has just set on the
        // stub.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ITransportsTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built on the first call and then reused; the set holds one port name with an empty
        // namespace, unlike the qualified QName from getServiceName.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ITransportsTask"));
        }
        return ports.iterator();
    }

}
