/*
 * Creates Apache Axis client proxies for the IContactSettingsTask endpoint. A caller gets an
 * IContactSettingsTaskStub from getIContactSettingsTask, at the built-in localhost URL or a given
 * URL, or from getPort by interface class. Every stub is new, is linked to this locator, and is
 * given the current WSDD service name as its port name, so the setter must run before the stubs
 * that should use the new name. The two paths differ in how they fail: getIContactSettingsTask
 * returns null, while getPort throws ServiceException.
 */
package com.ixderio.soapstation.task;

/**
 * As an Axis Service subclass, the locator itself is the service object handed to each stub.
 */
public class IContactSettingsTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IContactSettingsTaskService {

    // Use to get a proxy class for IContactSettingsTask
    private final java.lang.String IContactSettingsTask_address = "http://localhost:4040/lgserver/api/IContactSettingsTask.aapi";

    /**
     * Because the address field is final, this value is the same on every call.
     */
    public java.lang.String getIContactSettingsTaskAddress() {
        return IContactSettingsTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IContactSettingsTaskWSDDServiceName = "IContactSettingsTask";

    public java.lang.String getIContactSettingsTaskWSDDServiceName() {
        return IContactSettingsTaskWSDDServiceName;
    }

    /**
     * Applies to stubs created after the call; the QName returned by getPorts remains
     * IContactSettingsTask regardless.
     */
    public void setIContactSettingsTaskWSDDServiceName(java.lang.String name) {
        IContactSettingsTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IContactSettingsTask getIContactSettingsTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        // If URL parsing throws MalformedURLException, null is returned and no stub is made.
        try {
            endpoint = new java.net.URL(IContactSettingsTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        return getIContactSettingsTask(endpoint);
    }

    public com.ixderio.soapstation.task.IContactSettingsTask getIContactSettingsTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // No reuse between calls: each builds its own stub for portAddress, and an AxisFault
            // from the constructor results in null.
            com.ixderio.soapstation.task.IContactSettingsTaskStub stub = new com.ixderio.soapstation.task.IContactSettingsTaskStub(portAddress, this);
            stub.setPortName(getIContactSettingsTaskWSDDServiceName());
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
            // The test passes for IContactSettingsTask or its subinterfaces; passing a supertype
            // such as java.rmi.Remote.class fails it and ends in the no-stub ServiceException.
            if (com.ixderio.soapstation.task.IContactSettingsTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IContactSettingsTaskStub stub = new com.ixderio.soapstation.task.IContactSettingsTaskStub(new java.net.URL(IContactSettingsTask_address), this);
                stub.setPortName(getIContactSettingsTaskWSDDServiceName());
                return stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Turns any Throwable from this block, including the NullPointerException that a null
            // interface causes in the test above, into a ServiceException with that cause.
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
        // Relies on the Class overload to throw for an unknown interface; otherwise the following
        // cast to the Axis Stub type lets the given QName replace the default port name.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        // A fresh QName each time, made of the task namespace and IContactSettingsTaskService.
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IContactSettingsTaskService");
    }

    /**
     * Filled on demand by getPorts.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Populated once with a single QName that has a local part and no namespace; later calls
        // only hand out new iterators.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IContactSettingsTask"));
        }
        return ports.iterator();
    }

}
