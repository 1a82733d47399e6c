package com.ixderio.soapstation.task;

import org.apache.axis.client.Service;

/**
 * Axis service locator that hands out stubs for the IRoleBDTask port, always bound to a fixed
 * local endpoint unless a URL is passed in.
 */
public class IRoleBDTaskServiceLocator extends Service implements com.ixderio.soapstation.task.IRoleBDTaskService {

/**
 * Factory to create an instance of the IRoleBDTaskService.
 */
    public IRoleBDTaskServiceLocator() {
    }

// Use to get a proxy class for IRoleBDTask
    private final String IRoleBDTask_address = "http://localhost:4040/lgserver/api/IRoleBDTask.aapi";

    /**
     * Returns the fixed default endpoint; changing the port name does not change this address.
     */
    public String getIRoleBDTaskAddress() {
        return IRoleBDTask_address;
    }

// The WSDD service name defaults to the port name.
    private String IRoleBDTaskWSDDServiceName = "IRoleBDTask";

    public String getIRoleBDTaskWSDDServiceName() {
        return IRoleBDTaskWSDDServiceName;
    }

    public void setIRoleBDTaskWSDDServiceName(String name) {
        IRoleBDTaskWSDDServiceName = name;
    }

    /**
     * A malformed default address yields null rather than an exception, so callers must check for
     * null.
     */
    public IRoleBDTask getIRoleBDTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IRoleBDTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        // Delegates so both overloads apply the same port name.
        return getIRoleBDTask(endpoint);
    }

    /**
     * An AxisFault while building the stub is swallowed and null is returned, not a
     * ServiceException.
     */
    public IRoleBDTask getIRoleBDTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            IRoleBDTaskStub _stub = new IRoleBDTaskStub(portAddress, this);
            // The port name is read at call time, so a later setter call affects only stubs
            // created after it.
            _stub.setPortName(getIRoleBDTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }


// Use to get a proxy class for IRoleBDTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts the interface itself or any subtype; a null argument throws here and is
            // wrapped by the catch below.
            if (com.ixderio.soapstation.task.IRoleBDTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IRoleBDTaskStub _stub = new IRoleBDTaskStub(new java.net.URL(IRoleBDTask_address), this);
                _stub.setPortName(getIRoleBDTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Every failure, including a malformed URL, surfaces as ServiceException, unlike
            // getIRoleBDTask which returns null.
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
        // The port name set by the one-argument getPort is overwritten by the given QName.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    /**
     * Get the name of this service
     */
    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IRoleBDTaskService");
    }

    /**
     * Built lazily on first getPorts call and then reused; there is no synchronization.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IRoleBDTask"));
        }
        return ports.iterator();
    }

}
