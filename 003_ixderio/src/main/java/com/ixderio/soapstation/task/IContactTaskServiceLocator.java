/*
 * Provides Apache Axis client proxies for the IContactTask endpoint. getIContactTask yields a new
 * IContactTaskStub at the fixed localhost address or at a URL the caller chooses, returning null
 * if that fails. getPort yields the same kind of stub chosen by interface class and throws
 * ServiceException if that fails. Stubs are tied to this locator and take the WSDD service name
 * current at creation as their port name.
 */
package com.ixderio.soapstation.task;

/**
 * Extends the Axis client Service so each stub can be built with this locator as its service.
 */
public class IContactTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IContactTaskService {

    // Use to get a proxy class for IContactTask
    private final java.lang.String IContactTask_address = "http://localhost:4040/lgserver/api/IContactTask.aapi";

    /**
     * Returns the final localhost address unchanged on every call.
     */
    public java.lang.String getIContactTaskAddress() {
        return IContactTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IContactTaskWSDDServiceName = "IContactTask";

    public java.lang.String getIContactTaskWSDDServiceName() {
        return IContactTaskWSDDServiceName;
    }

    /**
     * Only stubs built after this point get the new name; the getPorts entry is unaffected.
     */
    public void setIContactTaskWSDDServiceName(java.lang.String name) {
        IContactTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IContactTask getIContactTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        // A MalformedURLException produces a null result, which callers have to handle.
        try {
            endpoint = new java.net.URL(IContactTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        return getIContactTask(endpoint);
    }

    public com.ixderio.soapstation.task.IContactTask getIContactTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // A new stub per call with nothing cached; AxisFault from construction leads to null.
            com.ixderio.soapstation.task.IContactTaskStub stub = new com.ixderio.soapstation.task.IContactTaskStub(portAddress, this);
            stub.setPortName(getIContactTaskWSDDServiceName());
            return stub;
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
        try {
            // True only for IContactTask or a subinterface; getPort(Object.class), for instance,
            // reaches the no-stub throw.
            if (com.ixderio.soapstation.task.IContactTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IContactTaskStub stub = new com.ixderio.soapstation.task.IContactTaskStub(new java.net.URL(IContactTask_address), this);
                stub.setPortName(getIContactTaskWSDDServiceName());
                return stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Every Throwable here, including a NullPointerException from a null argument, is
            // rethrown as a ServiceException's cause.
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
        // If the Class overload throws, the cast below is skipped; otherwise the stub's port name
        // becomes the given QName.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        // Returns a new QName of the task namespace and IContactTaskService on each call.
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IContactTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built once on first use with a single namespace-free QName.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IContactTask"));
        }
        return ports.iterator();
    }

}
