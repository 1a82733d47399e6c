/*
 * Hands out client stubs for the license management service. It keeps a fixed default endpoint
 * address and a settable port name, and builds a stub bound either to that address or to one the
 * caller passes, giving itself to the stub as the Service from which its Calls are created.
 * getPort resolves a requested interface to the same kind of stub, and getPorts reports the one
 * port name it knows. Failures while building a stub become null or a ServiceException depending
 * on which method was used.
 */
package com.ixderio.soapstation.task;

public class ILicenseServerManagementTaskServiceLocator extends org.apache.axis.client.Service implements ILicenseServerManagementTaskService {

    // Use to get a proxy class for ILicenseServerManagementTask
    private final java.lang.String ILicenseServerManagementTask_address = "http://localhost:4040/lgserver/api/ILicenseServerManagementTask.aapi";

    /**
     * Returns the built-in default address that the no-argument getter and getPort connect to.
     */
    @Override
    public java.lang.String getILicenseServerManagementTaskAddress() {
        return ILicenseServerManagementTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILicenseServerManagementTaskWSDDServiceName = "ILicenseServerManagementTask";

    /**
     * Each stub built afterwards receives the current value as its port name, so a new name must
     * be set before stubs are requested.
     */
    public java.lang.String getILicenseServerManagementTaskWSDDServiceName() {
        return ILicenseServerManagementTaskWSDDServiceName;
    }

    public void setILicenseServerManagementTaskWSDDServiceName(java.lang.String name) {
        ILicenseServerManagementTaskWSDDServiceName = name;
    }

    /**
     * A malformed default address yields null instead of an exception.
     */
    @Override
    public com.ixderio.soapstation.task.ILicenseServerManagementTask getILicenseServerManagementTask() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ILicenseServerManagementTask_address);
        } catch (java.net.MalformedURLException e) {
            return null;
        }
        return getILicenseServerManagementTask(endpoint);
    }

    /**
     * An AxisFault while constructing the stub is swallowed and null is returned, so callers must
     * check the result for null.
     */
    @Override
    public com.ixderio.soapstation.task.ILicenseServerManagementTask getILicenseServerManagementTask(java.net.URL portAddress)
            throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ILicenseServerManagementTaskStub _stub = new com.ixderio.soapstation.task.ILicenseServerManagementTaskStub(
                    portAddress, this);
            _stub.setPortName(getILicenseServerManagementTaskWSDDServiceName());
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation. If this service has no port for the given interface, then
     * ServiceException is thrown.
     */
    @Override
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches the license task interface itself or any subtype of it; a null argument
            // makes isAssignableFrom throw, and the catch below wraps that in a ServiceException.
            if (com.ixderio.soapstation.task.ILicenseServerManagementTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ILicenseServerManagementTaskStub _stub = new com.ixderio.soapstation.task.ILicenseServerManagementTaskStub(
                        new java.net.URL(ILicenseServerManagementTask_address), this);
                _stub.setPortName(getILicenseServerManagementTaskWSDDServiceName());
                return _stub;
            }
        } catch (java.lang.Throwable t) {
            // Unlike the typed getters, failures here, a malformed address included, surface as
            // ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  "
                + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation and set its port name. If this service has no port for the
     * given interface, then ServiceException is thrown.
     */
    @Override
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface)
            throws javax.xml.rpc.ServiceException {
        // Builds the stub through the single-argument form, then replaces the port name set there
        // with the one given.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    @Override
    public javax.xml.namespace.QName getServiceName() {
        // A new QName is built on each call, always with the same namespace and local name.
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILicenseServerManagementTaskService");
    }

    /**
     * Created on the first getPorts call and reused by later ones.
     */
    private java.util.HashSet ports = null;

    @Override
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // The port QName has only a local part, with no namespace.
            ports.add(new javax.xml.namespace.QName("ILicenseServerManagementTask"));
        }
        return ports.iterator();
    }

}
