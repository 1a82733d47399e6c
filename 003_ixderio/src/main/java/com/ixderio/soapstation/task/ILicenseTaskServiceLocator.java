/*
 * Hands out ILicenseTask stubs built with this locator as their Axis Service, so every Call a stub
 * creates comes from this object, and with the current WSDD service name as their port name. The
 * no-argument getter and the class-based getPort use the fixed local address, while the URL getter
 * uses the caller's address. The typed getters return null on failure; getPort wraps failures in
 * ServiceException.
 */
package com.ixderio.soapstation.task;

/**
 * Client locator for ILicenseTask: builds Axis stubs aimed at the fixed local address or at a URL the
 * caller gives.
 */
public class ILicenseTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.ILicenseTaskService {

    public ILicenseTaskServiceLocator() {
    }

    // Use to get a proxy class for ILicenseTask
    private final java.lang.String ILicenseTask_address = "http://localhost:4040/lgserver/api/ILicenseTask.aapi";

    public java.lang.String getILicenseTaskAddress() {
        return ILicenseTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILicenseTaskWSDDServiceName = "ILicenseTask";

    public java.lang.String getILicenseTaskWSDDServiceName() {
        return ILicenseTaskWSDDServiceName;
    }

    /**
     * Stubs copy the name when they are built, so only stubs created after this call use the new
     * name.
     */
    public void setILicenseTaskWSDDServiceName(java.lang.String name) {
        ILicenseTaskWSDDServiceName = name;
    }

    /**
     * A MalformedURLException from the fixed address becomes a null return, so callers must check
     * for null.
     */
    public com.ixderio.soapstation.task.ILicenseTask getILicenseTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ILicenseTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        return getILicenseTask(endpoint);
    }

    /**
     * An AxisFault from the stub constructor also becomes null; a null URL gives a stub with no
     * endpoint, whose operations then throw NoEndPointException.
     */
    public com.ixderio.soapstation.task.ILicenseTask getILicenseTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ILicenseTaskStub _stub = new com.ixderio.soapstation.task.ILicenseTaskStub(portAddress, this);
            _stub.setPortName(getILicenseTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    // Simply call getXxxx() for each port you need.  This is so that we don't have
    // to know what the port names are
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Only an interface that is ILicenseTask or extends it gets a stub at the fixed
            // address; any other interface falls through to the exception below.
            if (com.ixderio.soapstation.task.ILicenseTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ILicenseTaskStub _stub = new com.ixderio.soapstation.task.ILicenseTaskStub(new java.net.URL(ILicenseTask_address), this);
                _stub.setPortName(getILicenseTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILicenseTaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * Built on first use and then reused; it holds only the unqualified ILicenseTask port name.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ILicenseTask"));
        }
        return ports.iterator();
    }

}
