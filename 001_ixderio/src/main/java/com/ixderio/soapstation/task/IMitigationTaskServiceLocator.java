/*
 * Produces Apache Axis client proxies, IMitigationTaskStub objects, for the IMitigationTask port.
 * getIMitigationTask() parses the fixed address into a URL and calls the URL overload. That
 * overload builds a stub bound to this service and gives it the WSDD service name as port name, so
 * the setter affects every stub built later. getPort answers JAX-RPC requests by interface or by
 * port QName, and getPorts lists the single port.
 */
package com.ixderio.soapstation.task;

public class IMitigationTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IMitigationTaskService {

/**
 * Management of Mitigation Variable
 */

    public IMitigationTaskServiceLocator() {
    }

    // Use to get a proxy class for IMitigationTask
    private final java.lang.String IMitigationTask_address = "http://qa-server.example:4040/lgserver/api/IMitigationTask.aapi";

    public java.lang.String getIMitigationTaskAddress() {
        return IMitigationTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IMitigationTaskWSDDServiceName = "IMitigationTask";

    public java.lang.String getIMitigationTaskWSDDServiceName() {
        return IMitigationTaskWSDDServiceName;
    }

    /**
     * Affects only stubs made after the call; earlier stubs keep the name they received.
     */
    public void setIMitigationTaskWSDDServiceName(java.lang.String name) {
        IMitigationTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IMitigationTask getIMitigationTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IMitigationTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIMitigationTask(endpoint);
    }

    /**
     * A constructor AxisFault is swallowed and null is returned, so the result must be checked
     * before use.
     */
    public com.ixderio.soapstation.task.IMitigationTask getIMitigationTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.IMitigationTaskStub _stub = new com.ixderio.soapstation.task.IMitigationTaskStub(portAddress, this);
            _stub.setPortName(getIMitigationTaskWSDDServiceName());
            return _stub;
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
            // Holds for IMitigationTask or a subinterface of it. Other types reach the
            // ServiceException below, and any Throwable raised while making the URL or stub comes
            // back wrapped in ServiceException.
            if (com.ixderio.soapstation.task.IMitigationTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IMitigationTaskStub _stub = new com.ixderio.soapstation.task.IMitigationTaskStub(new java.net.URL(IMitigationTask_address), this);
                _stub.setPortName(getIMitigationTaskWSDDServiceName());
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
        // The namespace is not compared. The local name "IMitigationTask" gives a stub named by
        // the WSDD service name, and any other name gets the getPort(Class) stub with the given
        // QName as its port name.
        if ("IMitigationTask".equals(inputPortName)) {
            return getIMitigationTask();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IMitigationTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Created on first call and reused afterwards.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IMitigationTask"));
        }
        return ports.iterator();
    }

}
