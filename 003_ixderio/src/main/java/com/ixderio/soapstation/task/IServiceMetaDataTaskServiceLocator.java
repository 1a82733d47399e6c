/*
 * Builds client proxies for IServiceMetaDataTask on top of the Axis client Service. Each getter
 * creates a new IServiceMetaDataTaskStub with this locator as its service. The stub is pointed at
 * either the fixed default address or a URL from the caller, and its port is named after the WSDD
 * service name field. The getIServiceMetaDataTask methods return null on failure, while both
 * getPort methods throw ServiceException. The service name and port set answer JAX-RPC lookups.
 */
package com.ixderio.soapstation.task;

import javax.xml.namespace.QName;

import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

/**
 * Every stub it creates uses this locator as its service, so the stub's calls are created through
 * this object.
 */
public class IServiceMetaDataTaskServiceLocator extends Service implements com.ixderio.soapstation.task.IServiceMetaDataTaskService {

    public IServiceMetaDataTaskServiceLocator() {
    }

    // Use to get a proxy class for IServiceMetaDataTask
    private final java.lang.String IServiceMetaDataTask_address = "http://localhost:4040/lgserver/api/IServiceMetaDataTask.aapi";

    /**
     * Returns the fixed default endpoint, which the no-argument getter and getPort(Class) use;
     * other endpoints need the URL overload.
     */
    public java.lang.String getIServiceMetaDataTaskAddress() {
        return IServiceMetaDataTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IServiceMetaDataTaskWSDDServiceName = "IServiceMetaDataTask";

    /**
     * This value becomes the port name of each stub created afterwards.
     */
    public java.lang.String getIServiceMetaDataTaskWSDDServiceName() {
        return IServiceMetaDataTaskWSDDServiceName;
    }

    /**
     * Changing the name only affects stubs created after this call, because the name is copied
     * into each stub when it is made.
     */
    public void setIServiceMetaDataTaskWSDDServiceName(java.lang.String name) {
        IServiceMetaDataTaskWSDDServiceName = name;
    }

    /**
     * A malformed default address yields null instead of an exception, so callers must check the
     * result for null.
     */
    public com.ixderio.soapstation.task.IServiceMetaDataTask getIServiceMetaDataTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IServiceMetaDataTask_address);
        }
        catch (java.net.MalformedURLException e) {
            return null;
        }
        return getIServiceMetaDataTask(endpoint);
    }

    /**
     * Builds a new stub for each call, so stubs never share cached settings.
     */
    public com.ixderio.soapstation.task.IServiceMetaDataTask getIServiceMetaDataTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            IServiceMetaDataTaskStub _stub = new IServiceMetaDataTaskStub(portAddress, this);
            _stub.setPortName(getIServiceMetaDataTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault while building the stub also ends in null, which looks the same to the
            // caller as a bad URL.
            return null;
        }
    }

    // If the stub class is for the interface that this class returns, return the stub
    // implementation. Otherwise, throw a ServiceException.
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // isAssignableFrom also accepts supertypes, so asking for java.rmi.Remote returns this
            // stub too; a null argument makes it throw, and the catch below wraps that.
            if (com.ixderio.soapstation.task.IServiceMetaDataTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IServiceMetaDataTaskStub _stub = new IServiceMetaDataTaskStub(new java.net.URL(IServiceMetaDataTask_address), this);
                _stub.setPortName(getIServiceMetaDataTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure, such as a bad URL or an AxisFault from the stub constructor, reaches
            // the caller as a ServiceException wrapping the cause.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only for an interface unrelated to IServiceMetaDataTask, for example
        // String.class.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    // Returns the stub for the interface with its port name set to the given one.
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // The port name set from the WSDD service name is then replaced by the caller's QName; an
        // unmatched interface throws before the cast.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        // Builds a new QName on each call from the service namespace and the local name
        // IServiceMetaDataTaskService.
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IServiceMetaDataTaskService");
    }

    /**
     * Filled lazily by getPorts on its first call.
     */
    private java.util.HashSet ports = null;

    /**
     * The set holds one QName with only a local part, so its namespace is empty; each call returns
     * a fresh iterator over the same set.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new QName("IServiceMetaDataTask"));
        }
        return ports.iterator();
    }
}
