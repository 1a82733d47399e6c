/*
 * Creates client proxies for ILGPortalTask on top of the Axis client Service. Each request
 * constructs a new ILGPortalTaskStub bound to this locator and names its port from the WSDD
 * service name field, so changing that name only affects stubs created later. The two getPort
 * methods both end in that same construction, and getServiceName and getPorts describe the single
 * service and port available.
 */
package com.ixderio.soapstation.task;

public class ILGPortalTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.ILGPortalTaskService {

    public ILGPortalTaskServiceLocator() {
    }

    // Use to get a proxy class for ILGPortalTask
    private final java.lang.String ILGPortalTask_address = "http://soap-host.example:4040/lgserver/api/ILGPortalTask.aapi";

    public java.lang.String getILGPortalTaskAddress() {
        return ILGPortalTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILGPortalTaskWSDDServiceName = "ILGPortalTask";

    public java.lang.String getILGPortalTaskWSDDServiceName() {
        return ILGPortalTaskWSDDServiceName;
    }

    public void setILGPortalTaskWSDDServiceName(java.lang.String name) {
        ILGPortalTaskWSDDServiceName = name;
    }

    /**
     * Turns the fixed address into a URL on every call and delegates to the URL overload; if
     * parsing fails, ServiceException wraps the MalformedURLException.
     */
    public com.ixderio.soapstation.task.ILGPortalTask getILGPortalTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ILGPortalTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getILGPortalTask(endpoint);
    }

    /**
     * If the stub constructor raises AxisFault, the fault is swallowed and null is returned, so
     * callers of this overload must check the result.
     */
    public com.ixderio.soapstation.task.ILGPortalTask getILGPortalTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ILGPortalTaskStub _stub = new com.ixderio.soapstation.task.ILGPortalTaskStub(portAddress, this);
            _stub.setPortName(getILGPortalTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }


    // Use to get a proxy class for ILGPortalTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            if (com.ixderio.soapstation.task.ILGPortalTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ILGPortalTaskStub _stub = new com.ixderio.soapstation.task.ILGPortalTaskStub(new java.net.URL(ILGPortalTask_address), this);
                _stub.setPortName(getILGPortalTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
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
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // The comparison uses the local part alone, so a namespace on the name never matters; a
        // match goes through getILGPortalTask and so keeps the WSDD service name.
        if ("ILGPortalTask".equals(inputPortName)) {
            return getILGPortalTask();
        }
        else  {
            // For a non-matching name the stub is built by interface, and its port name is then
            // overwritten with the given QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILGPortalTaskService");
    }

    /**
     * Built lazily by the first getPorts call and kept afterwards; it contains one name with only
     * a local part.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ILGPortalTask"));
        }
        return ports.iterator();
    }

}
