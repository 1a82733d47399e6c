/*
 * Produces Apache Axis client proxies that implement IConfigTask. getIConfigTask supplies a stub
 * at the fixed localhost address or at a caller-supplied URL, and returns null on failure. getPort
 * selects a stub by interface class and throws ServiceException on failure. Each new
 * IConfigTaskStub receives this locator and the current WSDD service name as its port name; that
 * name field and the lazily built ports set are the only state changed after construction.
 */
package com.ixderio.soapstation.task;

public class IConfigTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IConfigTaskService {

    // Use to get a proxy class for IConfigTask
    private final java.lang.String IConfigTask_address = "http://localhost:4040/lgserver/api/IConfigTask.aapi";

    /**
     * Always the same text, since the address is a final constant.
     */
    public java.lang.String getIConfigTaskAddress() {
        return IConfigTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IConfigTaskWSDDServiceName = "IConfigTask";

    public java.lang.String getIConfigTaskWSDDServiceName() {
        return IConfigTaskWSDDServiceName;
    }

    /**
     * Takes effect only for stubs created afterwards; existing stubs keep the name they were
     * given.
     */
    public void setIConfigTaskWSDDServiceName(java.lang.String name) {
        IConfigTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IConfigTask getIConfigTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        // A MalformedURLException makes the method return null, so the result must be
        // null-checked.
        try {
            endpoint = new java.net.URL(IConfigTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        return getIConfigTask(endpoint);
    }

    public com.ixderio.soapstation.task.IConfigTask getIConfigTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Every call makes a separate stub bound to portAddress; if its constructor raises
            // AxisFault, null is returned.
            com.ixderio.soapstation.task.IConfigTaskStub stub = new com.ixderio.soapstation.task.IConfigTaskStub(portAddress, this);
            stub.setPortName(getIConfigTaskWSDDServiceName());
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
            // True for IConfigTask itself or a subinterface; getPort(Object.class), for example,
            // tests false and ends at the no-stub exception.
            if (com.ixderio.soapstation.task.IConfigTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IConfigTaskStub stub = new com.ixderio.soapstation.task.IConfigTaskStub(new java.net.URL(IConfigTask_address), this);
                stub.setPortName(getIConfigTaskWSDDServiceName());
                return stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any Throwable from URL parsing or stub construction is rethrown as a
            // ServiceException that carries it as the cause.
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
        // The cast after this call relies on the Class overload having returned a stub; when no
        // stub matches, that overload has already thrown.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        // Namespace and local name are fixed, but a new QName object is returned each time.
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IConfigTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Initialised once, holding only the local name IConfigTask, which stays fixed even if the
        // WSDD service name changes.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IConfigTask"));
        }
        return ports.iterator();
    }

}
