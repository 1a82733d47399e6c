/*
 * Supplies Apache Axis client proxies for the IConsumerViewTask endpoint. Callers either ask
 * getIConsumerViewTask for a stub at the hard-coded localhost address or at their own URL, or ask
 * getPort by interface class. Each request builds a new IConsumerViewTaskStub tied to this locator
 * and stamped with the current WSDD service name as its port name. The getIConsumerViewTask
 * methods signal failure with null, and getPort signals it with ServiceException.
 */
package com.ixderio.soapstation.task;

/**
 * Extending the Axis client Service allows this locator to be passed into each stub it creates.
 */
public class IConsumerViewTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IConsumerViewTaskService {

/**
 * Consumer View  Service 
 */

    // Use to get a proxy class for IConsumerViewTask
    private final java.lang.String IConsumerViewTask_address = "http://localhost:4040/lgserver/api/IConsumerViewTask.aapi";

    /**
     * Returns the fixed text of the final address field; it never reflects a URL passed to the
     * overload below.
     */
    public java.lang.String getIConsumerViewTaskAddress() {
        return IConsumerViewTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IConsumerViewTaskWSDDServiceName = "IConsumerViewTask";

    public java.lang.String getIConsumerViewTaskWSDDServiceName() {
        return IConsumerViewTaskWSDDServiceName;
    }

    /**
     * Later stubs carry the new port name, and stubs already built keep theirs; getPorts still
     * lists IConsumerViewTask.
     */
    public void setIConsumerViewTaskWSDDServiceName(java.lang.String name) {
        IConsumerViewTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IConsumerViewTask getIConsumerViewTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        // On a MalformedURLException the method gives back null instead of a stub, so check the
        // result.
        try {
            endpoint = new java.net.URL(IConsumerViewTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        return getIConsumerViewTask(endpoint);
    }

    public com.ixderio.soapstation.task.IConsumerViewTask getIConsumerViewTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Builds a distinct stub on every call against the given address; an AxisFault during
            // construction is absorbed and null is returned.
            com.ixderio.soapstation.task.IConsumerViewTaskStub stub = new com.ixderio.soapstation.task.IConsumerViewTaskStub(portAddress, this);
            stub.setPortName(getIConsumerViewTaskWSDDServiceName());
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
            // Accepts IConsumerViewTask or any subinterface; for example java.rmi.Remote.class
            // does not match and leads to the no-stub exception at the end.
            if (com.ixderio.soapstation.task.IConsumerViewTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IConsumerViewTaskStub stub = new com.ixderio.soapstation.task.IConsumerViewTaskStub(new java.net.URL(IConsumerViewTask_address), this);
                stub.setPortName(getIConsumerViewTaskWSDDServiceName());
                return stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any Throwable, such as a URL error, an AxisFault, or the NullPointerException raised
            // when the interface argument is null, is rethrown as the cause of a ServiceException.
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
        // An unmatched interface makes this call throw, so the cast that follows only runs on a
        // real stub and overwrites its port name with portName.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        // Each call returns a new QName built from the task namespace and the local name
        // IConsumerViewTaskService.
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IConsumerViewTaskService");
    }

    /**
     * Stays null until the first getPorts call fills it.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // First call only: adds one namespace-free QName, so every later iterator walks that
        // single entry.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IConsumerViewTask"));
        }
        return ports.iterator();
    }

}
