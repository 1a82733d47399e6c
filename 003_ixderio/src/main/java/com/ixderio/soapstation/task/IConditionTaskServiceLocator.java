/*
 * Hands out Apache Axis client proxies for the IConditionTask endpoint. getIConditionTask creates
 * an IConditionTaskStub at either the built-in localhost URL or a URL the caller passes. getPort
 * builds the same stub from an interface class and reports failures as ServiceException. Each stub
 * is new per call, is tied to this locator, and takes the current WSDD service name as its port
 * name, so set that name before creating the stubs that need it.
 */
package com.ixderio.soapstation.task;

/**
 * Subclassing the Axis Service lets this locator be passed to every stub it constructs.
 */
public class IConditionTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IConditionTaskService {

    // Use to get a proxy class for IConditionTask
    private final java.lang.String IConditionTask_address = "http://localhost:4040/lgserver/api/IConditionTask.aapi";

    /**
     * The address field is final, so this always returns the same localhost URL text.
     */
    public java.lang.String getIConditionTaskAddress() {
        return IConditionTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IConditionTaskWSDDServiceName = "IConditionTask";

    public java.lang.String getIConditionTaskWSDDServiceName() {
        return IConditionTaskWSDDServiceName;
    }

    /**
     * Only stubs created after this call pick up the new name; it does not alter the QName listed
     * by getPorts.
     */
    public void setIConditionTaskWSDDServiceName(java.lang.String name) {
        IConditionTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IConditionTask getIConditionTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        // If the constant cannot be parsed as a URL, the method returns null instead of throwing.
        try {
            endpoint = new java.net.URL(IConditionTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        return getIConditionTask(endpoint);
    }

    public com.ixderio.soapstation.task.IConditionTask getIConditionTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Constructs a fresh stub on each call with no caching; an AxisFault here becomes a
            // null return, so the result needs a null check.
            com.ixderio.soapstation.task.IConditionTaskStub stub = new com.ixderio.soapstation.task.IConditionTaskStub(portAddress, this);
            stub.setPortName(getIConditionTaskWSDDServiceName());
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
            // Matches IConditionTask and its subinterfaces only: getPort(IConditionTask.class)
            // yields a stub, but a broader type such as java.rmi.Remote reaches the final throw.
            if (com.ixderio.soapstation.task.IConditionTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IConditionTaskStub stub = new com.ixderio.soapstation.task.IConditionTaskStub(new java.net.URL(IConditionTask_address), this);
                stub.setPortName(getIConditionTaskWSDDServiceName());
                return stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Wraps every failure, including a NullPointerException from a null interface in the
            // test above, as the cause of a ServiceException.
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
        // Delegates to the Class overload, so an unmatched interface throws before the following
        // cast resets the port name to the given QName.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        // Builds a new QName on each call from the task namespace and the local part
        // IConditionTaskService.
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IConditionTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Created on the first call and kept afterwards; it holds a single QName with no
        // namespace, and each call returns a new iterator over it.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IConditionTask"));
        }
        return ports.iterator();
    }

}
