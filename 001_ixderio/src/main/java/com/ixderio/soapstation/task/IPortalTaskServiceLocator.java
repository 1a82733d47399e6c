/*
 * Supplies IPortalTaskStub proxies for IPortalTask by extending the Axis client Service. Requests
 * enter through getIPortalTask(), which converts the constant address to a URL and calls
 * getIPortalTask(URL), or through the getPort lookups. getPort(Class) builds the stub directly,
 * and getPort(QName, Class) goes through one of those two. Every stub is created new and named
 * with whatever the WSDD service name field holds at that moment.
 */
package com.ixderio.soapstation.task;

public class IPortalTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IPortalTaskService {

    public IPortalTaskServiceLocator() {
    }

    // Use to get a proxy class for IPortalTask
    private final java.lang.String IPortalTask_address = "http://server.example:4040/lgserver/api/IPortalTask.aapi";

    public java.lang.String getIPortalTaskAddress() {
        return IPortalTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IPortalTaskWSDDServiceName = "IPortalTask";

    public java.lang.String getIPortalTaskWSDDServiceName() {
        return IPortalTaskWSDDServiceName;
    }

    public void setIPortalTaskWSDDServiceName(java.lang.String name) {
        // Only stubs created after this call see the new name.
        IPortalTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IPortalTask getIPortalTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IPortalTask_address);
        }
        catch (java.net.MalformedURLException e) {
            // The address is constant, so this wrap only triggers if that string cannot be parsed
            // as a URL.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIPortalTask(endpoint);
    }

    public com.ixderio.soapstation.task.IPortalTask getIPortalTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.IPortalTaskStub _stub = new com.ixderio.soapstation.task.IPortalTaskStub(portAddress, this);
            _stub.setPortName(getIPortalTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // This returns null on AxisFault instead of throwing, so callers need a null check.
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // This accepts IPortalTask or a subinterface of it; any other class skips to the throw
            // after the catch.
            if (com.ixderio.soapstation.task.IPortalTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IPortalTaskStub _stub = new com.ixderio.soapstation.task.IPortalTaskStub(new java.net.URL(IPortalTask_address), this);
                _stub.setPortName(getIPortalTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Unlike getIPortalTask(URL), failures here are thrown as a ServiceException and never
            // returned as null.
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
        // Without a port name, the match is made by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so namespace differences do not matter.
        if ("IPortalTask".equals(inputPortName)) {
            return getIPortalTask();
        }
        else  {
            // Names that do not match still get a stub by interface, which then carries the
            // caller's QName as its port name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IPortalTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is filled once on the first call with a single unqualified QName and then
        // reused.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IPortalTask"));
        }
        return ports.iterator();
    }
}
