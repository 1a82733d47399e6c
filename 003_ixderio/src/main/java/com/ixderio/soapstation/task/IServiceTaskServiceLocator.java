/*
 * Builds client proxies for IServiceTask on the Axis client Service. Each getter makes a new
 * IServiceTaskStub with this locator as its service, aimed at either the fixed default address or
 * a URL from the caller, and names its port after the WSDD service name field. The getIServiceTask
 * methods return null on failure, while getPort throws ServiceException.
 */
package com.ixderio.soapstation.task;

import javax.xml.namespace.QName;

import org.apache.axis.client.Service;

public class IServiceTaskServiceLocator extends Service implements IServiceTaskService {

    public IServiceTaskServiceLocator() {
    }

    // Use to get a proxy class for IServiceTask
    private final java.lang.String IServiceTask_address = "http://localhost:4040/lgserver/api/IServiceTask.aapi";

    /**
     * Returns the fixed endpoint used by the no-argument getter and getPort(Class).
     */
    public java.lang.String getIServiceTaskAddress() {
        return IServiceTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IServiceTaskWSDDServiceName = "IServiceTask";

    public java.lang.String getIServiceTaskWSDDServiceName() {
        return IServiceTaskWSDDServiceName;
    }

    /**
     * Only stubs created after this call get the new port name.
     */
    public void setIServiceTaskWSDDServiceName(java.lang.String name) {
        IServiceTaskWSDDServiceName = name;
    }

    /**
     * A malformed default address gives null instead of an exception.
     */
    public com.ixderio.soapstation.task.IServiceTask getIServiceTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IServiceTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        return getIServiceTask(endpoint);
    }

    /**
     * A new stub for every call; an AxisFault during construction also gives null.
     */
    public com.ixderio.soapstation.task.IServiceTask getIServiceTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            IServiceTaskStub _stub = new IServiceTaskStub(portAddress, this);
            _stub.setPortName(getIServiceTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    // If the stub class is for the interface that this class returns, return the stub
    // implementation. Otherwise, throw a ServiceException.
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Also true for supertypes such as java.rmi.Remote; a null argument throws, and the
            // catch wraps it.
            if (com.ixderio.soapstation.task.IServiceTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IServiceTaskStub _stub = new IServiceTaskStub(new java.net.URL(IServiceTask_address), this);
                _stub.setPortName(getIServiceTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Failures from URL parsing or the stub constructor reach the caller as a
            // ServiceException wrapping the cause.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the requested interface is unrelated to IServiceTask.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    // Returns the stub for the interface with its port name set to the given one.
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // The port name from the WSDD service name is then replaced by the caller's QName.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IServiceTaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * Builds a one-element set on the first call; the QName has only a local part, and each call
     * returns a new iterator.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new QName("IServiceTask"));
        }
        return ports.iterator();
    }
}
