/*
 * Builds Apache Axis client proxies for the IMsgFilterRuleTask port. Every proxy is an
 * IMsgFilterRuleTaskStub registered with this locator. Its port name is the WSDD service name
 * current at creation. The typed getters connect either to the fixed default endpoint or to a URL
 * the caller supplies. The two getPort methods handle the generic javax.xml.rpc lookups by
 * interface class or by port QName. getServiceName and getPorts report the service QName and its
 * one port.
 */
package com.ixderio.soapstation.task;

public class IMsgFilterRuleTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IMsgFilterRuleTaskService {

    public IMsgFilterRuleTaskServiceLocator() {
    }

    // Use to get a proxy class for IMsgFilterRuleTask
    private final java.lang.String IMsgFilterRuleTask_address = "http://qa-server.example:4040/lgserver/api/IMsgFilterRuleTask.aapi";

    public java.lang.String getIMsgFilterRuleTaskAddress() {
        return IMsgFilterRuleTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IMsgFilterRuleTaskWSDDServiceName = "IMsgFilterRuleTask";

    public java.lang.String getIMsgFilterRuleTaskWSDDServiceName() {
        return IMsgFilterRuleTaskWSDDServiceName;
    }

    /**
     * Affects only stubs built after this call, because each stub receives the name when it is
     * constructed.
     */
    public void setIMsgFilterRuleTaskWSDDServiceName(java.lang.String name) {
        IMsgFilterRuleTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IMsgFilterRuleTask getIMsgFilterRuleTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // An unparsable default address is reported as a ServiceException wrapping the
            // MalformedURLException.
            endpoint = new java.net.URL(IMsgFilterRuleTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIMsgFilterRuleTask(endpoint);
    }

    public com.ixderio.soapstation.task.IMsgFilterRuleTask getIMsgFilterRuleTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.IMsgFilterRuleTaskStub _stub = new com.ixderio.soapstation.task.IMsgFilterRuleTaskStub(portAddress, this);
            _stub.setPortName(getIMsgFilterRuleTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault here produces null, not an exception, so callers of the typed getters
            // must check for null; getPort turns the same fault into a ServiceException.
            return null;
        }
    }


    // Use to get a proxy class for IMsgFilterRuleTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // IMsgFilterRuleTask or any subinterface matches; a null class throws here, and the
            // catch below wraps that in a ServiceException.
            if (com.ixderio.soapstation.task.IMsgFilterRuleTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IMsgFilterRuleTaskStub _stub = new com.ixderio.soapstation.task.IMsgFilterRuleTaskStub(new java.net.URL(IMsgFilterRuleTask_address), this);
                _stub.setPortName(getIMsgFilterRuleTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Every Throwable is wrapped, so the result is always a stub or an exception and never
            // null.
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
        // Compares only the local part, so any namespace matches, and the class argument is not
        // examined on a match.
        if ("IMsgFilterRuleTask".equals(inputPortName)) {
            return getIMsgFilterRuleTask();
        }
        else  {
            // For other names the class must still be IMsgFilterRuleTask-compatible or getPort
            // throws; the stub's port name is then replaced with the full QName passed in.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IMsgFilterRuleTaskService");
    }

    /**
     * Filled on the first getPorts call and kept afterwards.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // The single port name, without a namespace.
            ports.add(new javax.xml.namespace.QName("IMsgFilterRuleTask"));
        }
        return ports.iterator();
    }

}
