/*
 * Creates client proxies for ILGNetworkTask on top of the Axis client Service. Every lookup builds
 * a new ILGNetworkTaskStub tied to this locator and sets the stub's port name from the WSDD
 * service name field, so a changed name only reaches stubs requested afterwards. Both getPort
 * methods lead into the same stub construction, while getServiceName and getPorts report the one
 * service and port offered.
 */
package com.ixderio.soapstation.task;

public class ILGNetworkTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.ILGNetworkTaskService {

    public ILGNetworkTaskServiceLocator() {
    }

    // Use to get a proxy class for ILGNetworkTask
    private final java.lang.String ILGNetworkTask_address = "http://soap-host.example:4040/lgserver/api/ILGNetworkTask.aapi";

    public java.lang.String getILGNetworkTaskAddress() {
        return ILGNetworkTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILGNetworkTaskWSDDServiceName = "ILGNetworkTask";

    public java.lang.String getILGNetworkTaskWSDDServiceName() {
        return ILGNetworkTaskWSDDServiceName;
    }

    public void setILGNetworkTaskWSDDServiceName(java.lang.String name) {
        ILGNetworkTaskWSDDServiceName = name;
    }

    /**
     * Parses the fixed address on each call and passes it to the URL overload; a
     * MalformedURLException is wrapped in ServiceException.
     */
    public com.ixderio.soapstation.task.ILGNetworkTask getILGNetworkTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ILGNetworkTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getILGNetworkTask(endpoint);
    }

    /**
     * An AxisFault from the stub constructor is caught and null is returned, so this overload can
     * yield null instead of throwing.
     */
    public com.ixderio.soapstation.task.ILGNetworkTask getILGNetworkTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ILGNetworkTaskStub _stub = new com.ixderio.soapstation.task.ILGNetworkTaskStub(portAddress, this);
            _stub.setPortName(getILGNetworkTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }


    // Use to get a proxy class for ILGNetworkTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            if (com.ixderio.soapstation.task.ILGNetworkTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ILGNetworkTaskStub _stub = new com.ixderio.soapstation.task.ILGNetworkTaskStub(new java.net.URL(ILGNetworkTask_address), this);
                _stub.setPortName(getILGNetworkTaskWSDDServiceName());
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
        // Only the local part is compared, so the namespace is ignored; on a match the stub from
        // getILGNetworkTask keeps the WSDD service name as its port name.
        if ("ILGNetworkTask".equals(inputPortName)) {
            return getILGNetworkTask();
        }
        else  {
            // Any other name still gets a stub built from the interface, and the given QName then
            // replaces its port name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILGNetworkTaskService");
    }

    /**
     * Filled on the first getPorts call and reused after that, holding a single name that has only
     * a local part.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ILGNetworkTask"));
        }
        return ports.iterator();
    }

}
