/*
 * Builds client proxies for the IUDDITask endpoint on top of the Axis client Service.
 * getIUDDITask() turns the fixed address into a URL and passes it to getIUDDITask(URL), which
 * constructs an IUDDITaskStub and names its port from the mutable WSDD service name field. getPort
 * does the same for any compatible interface. Failures return null from getIUDDITask but throw
 * ServiceException from getPort.
 */
package com.ixderio.soapstation.task;

public class IUDDITaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IUDDITaskService {

    public IUDDITaskServiceLocator() {
    }

    // Use to get a proxy class for IUDDITask
    private final java.lang.String IUDDITask_address = "http://localhost:4040/lgserver/api/IUDDITask.aapi";

    public java.lang.String getIUDDITaskAddress() {
        return IUDDITask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IUDDITaskWSDDServiceName = "IUDDITask";

    public java.lang.String getIUDDITaskWSDDServiceName() {
        return IUDDITaskWSDDServiceName;
    }

    public void setIUDDITaskWSDDServiceName(java.lang.String name) {
        IUDDITaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IUDDITask getIUDDITask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IUDDITask_address);
        }
        catch (java.net.MalformedURLException e) {
            // A malformed address gives null, not an exception, so callers must check the result
            // for null.
            return null;
        }
        return getIUDDITask(endpoint);
    }

    public com.ixderio.soapstation.task.IUDDITask getIUDDITask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.IUDDITaskStub _stub = new com.ixderio.soapstation.task.IUDDITaskStub(portAddress, this);
            // The name is read at creation time, so a later setIUDDITaskWSDDServiceName call does
            // not rename stubs already returned.
            _stub.setPortName(getIUDDITaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault from the stub constructor is likewise turned into a null return.
            return null;
        }
    }

    // Simply call getXxxx() for each port you need.  This is so that we don't have
    // to know what the port names are
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // isAssignableFrom passes for IUDDITask itself or any subtype; java.rmi.Remote.class
            // fails it and falls through to the exception below, while a null argument throws
            // NullPointerException, which the catch wraps.
            if (com.ixderio.soapstation.task.IUDDITask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IUDDITaskStub _stub = new com.ixderio.soapstation.task.IUDDITaskStub(new java.net.URL(IUDDITask_address), this);
                _stub.setPortName(getIUDDITaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure, a malformed address or an AxisFault included, becomes a
            // ServiceException here, unlike getIUDDITask, which returns null.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Delegates to getPort(Class), then overwrites the port name with portName; an unsupported
        // interface throws before the cast runs.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IUDDITaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is built on the first call and reused after; it holds one QName with no
        // namespace.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IUDDITask"));
        }
        return ports.iterator();
    }

}
