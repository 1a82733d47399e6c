/*
 * Builds Apache Axis client proxies for the IClusteringTask endpoint. Each getIClusteringTask or
 * getPort call constructs a new IClusteringTaskStub tied to this locator, at either the fixed
 * localhost address or a URL the caller supplies. Each stub gets the current WSDD service name as
 * its port name. The only state that changes after construction is that name and the lazily built
 * ports set, so set the name before requesting the stubs that should carry it.
 */
package com.ixderio.soapstation.task;

/**
 * Extends the Axis client Service so that every stub it builds can be handed this locator as its
 * service, and implements IClusteringTaskService for callers.
 */
public class IClusteringTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IClusteringTaskService {

    // Use to get a proxy class for IClusteringTask
    private final java.lang.String IClusteringTask_address = "http://localhost:4040/lgserver/api/IClusteringTask.aapi";

    /**
     * The address field is final, so this always returns the same localhost URL text; only the URL
     * overload of getIClusteringTask can point a stub elsewhere.
     */
    public java.lang.String getIClusteringTaskAddress() {
        return IClusteringTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IClusteringTaskWSDDServiceName = "IClusteringTask";

    public java.lang.String getIClusteringTaskWSDDServiceName() {
        return IClusteringTaskWSDDServiceName;
    }

    /**
     * A new name reaches only stubs created afterwards, because it is read into setPortName when a
     * stub is built; the QName listed by getPorts keeps the literal IClusteringTask.
     */
    public void setIClusteringTaskWSDDServiceName(java.lang.String name) {
        IClusteringTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IClusteringTask getIClusteringTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        // A malformed address makes this method return null rather than throw a ServiceException,
        // so callers must check the result before use.
        try {
            endpoint = new java.net.URL(IClusteringTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        return getIClusteringTask(endpoint);
    }

    public com.ixderio.soapstation.task.IClusteringTask getIClusteringTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Nothing is cached, so two calls give two independent proxies; an AxisFault from
            // construction is turned into a null return.
            com.ixderio.soapstation.task.IClusteringTaskStub stub = new com.ixderio.soapstation.task.IClusteringTaskStub(portAddress, this);
            stub.setPortName(getIClusteringTaskWSDDServiceName());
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
            // isAssignableFrom matches IClusteringTask or any subinterface of it, so
            // getPort(IClusteringTask.class) returns a stub while getPort(java.rmi.Remote.class)
            // falls through to the throw below; a null argument fails inside this test and is
            // wrapped by the catch.
            if (com.ixderio.soapstation.task.IClusteringTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IClusteringTaskStub stub = new com.ixderio.soapstation.task.IClusteringTaskStub(new java.net.URL(IClusteringTask_address), this);
                stub.setPortName(getIClusteringTaskWSDDServiceName());
                return stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure, including a bad URL or an AxisFault from the stub constructor, becomes
            // a ServiceException with the original as its cause, unlike the getIClusteringTask
            // methods, which return null.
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
        // Gets the stub through the Class overload, then casts it to the Axis Stub type to replace
        // the WSDD port name with the given QName; an unmatched interface throws before the cast.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        // A new QName is created on each call, pairing the task namespace with the local name
        // IClusteringTaskService.
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IClusteringTaskService");
    }

    /**
     * Left null until getPorts first runs, then reused.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Lazy initialisation: the set holds one QName with only a local part and no namespace, so
        // iteration yields exactly one element.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IClusteringTask"));
        }
        return ports.iterator();
    }

}
