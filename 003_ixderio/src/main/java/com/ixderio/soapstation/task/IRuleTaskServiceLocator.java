/*
 * Supplies proxies for the rule task endpoint. Both getIRuleTask overloads and getPort create a
 * fresh IRuleTaskStub tied to this locator and label it with the current WSDD service name. The
 * no-argument path parses the fixed address field. getServiceName and getPorts expose the
 * qualified service name and the one port it offers.
 */
package com.ixderio.soapstation.task;

import org.apache.axis.client.Service;

public class IRuleTaskServiceLocator extends Service implements IRuleTaskService {

    public IRuleTaskServiceLocator() {
    }

// Use to get a proxy class for IRuleTask
    private final String IRuleTask_address = "http://localhost:4040/lgserver/api/IRuleTask.aapi";

    public String getIRuleTaskAddress() {
        return IRuleTask_address;
    }

// The WSDD service name defaults to the port name.
    private String IRuleTaskWSDDServiceName = "IRuleTask";

    public String getIRuleTaskWSDDServiceName() {
        return IRuleTaskWSDDServiceName;
    }

    /**
     * Only stubs built after this call carry the new name; stubs created earlier keep their old
     * port name.
     */
    public void setIRuleTaskWSDDServiceName(String name) {
        IRuleTaskWSDDServiceName = name;
    }

    public IRuleTask getIRuleTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The address is final, so every stub from this overload points at the same endpoint;
            // use the URL overload for another location.
            endpoint = new java.net.URL(IRuleTask_address);
        }
        catch (java.net.MalformedURLException e) {
            // A parsing failure returns null, so a caller must handle a null proxy rather than
            // expect a ServiceException.
            return null;
        }
        return getIRuleTask(endpoint);
    }

    public IRuleTask getIRuleTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            IRuleTaskStub _stub = new IRuleTaskStub(portAddress, this);
            _stub.setPortName(getIRuleTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault during stub setup is swallowed the same way and also yields null.
            return null;
        }
    }


// Use to get a proxy class for IRuleTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts IRuleTask itself or any interface extending it. A supertype such as
            // Remote.class fails the test and ends in the "no stub implementation"
            // ServiceException. Any Throwable here, including the one a null argument causes, is
            // wrapped in a ServiceException.
            if (com.ixderio.soapstation.task.IRuleTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IRuleTaskStub _stub = new IRuleTaskStub(new java.net.URL(IRuleTask_address), this);
                _stub.setPortName(getIRuleTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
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
        // Replaces the default port name with the caller's QName after the stub is built; an
        // unsupported interface throws before the cast.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    /**
     * Get the name of this service
     */
    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IRuleTaskService");
    }

    /**
     * Filled on the first getPorts call and returned from then on, always with exactly one
     * unqualified QName entry.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IRuleTask"));
        }
        return ports.iterator();
    }

}
