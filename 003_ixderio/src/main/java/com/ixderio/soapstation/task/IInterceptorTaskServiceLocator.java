/*
 * Creates client proxies for the remote IInterceptorTask interface on top of the Axis client
 * Service. The no-argument getter turns the fixed endpoint into a URL and passes it to the URL
 * overload, which builds an IInterceptorTaskStub tied to this locator and gives it the current
 * WSDD service name as its port name. The getPort methods serve the generic JAX-RPC lookup with
 * the same kind of stub.
 */
package com.ixderio.soapstation.task;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.rpc.ServiceException;

public class IInterceptorTaskServiceLocator extends org.apache.axis.client.Service implements IInterceptorTaskService {

    // Use to get a proxy class for IInterceptorTask
    private final java.lang.String IInterceptorTask_address = "http://localhost:4040/lgserver/api/IInterceptorTask.aapi";

    public java.lang.String getIInterceptorTaskAddress() {
        return IInterceptorTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IInterceptorTaskWSDDServiceName = "IInterceptorTask";

    public java.lang.String getIInterceptorTaskWSDDServiceName() {
        return IInterceptorTaskWSDDServiceName;
    }

    public void setIInterceptorTaskWSDDServiceName(java.lang.String name) {
        IInterceptorTaskWSDDServiceName = name;
    }

    public IInterceptorTask getIInterceptorTask() throws ServiceException {
       URL endpoint;
        try {
            // If the fixed address is malformed, this method returns null instead of throwing, so
            // callers must check the result.
            endpoint = new URL(IInterceptorTask_address);
        }
        catch (MalformedURLException e) {
            return null;
        }
        return getIInterceptorTask(endpoint);
    }

    public IInterceptorTask getIInterceptorTask(URL portAddress) throws ServiceException {
        try {
            IInterceptorTaskStub _stub = new IInterceptorTaskStub(portAddress, this);
            // The port name is read only when the stub is built, so renaming the service later
            // affects only stubs created afterwards.
            _stub.setPortName(getIInterceptorTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // This matches only IInterceptorTask itself or a subtype of it; a wider type such as
            // Remote falls through to the exception below, and a null argument raises an exception
            // that the catch wraps.
            if (IInterceptorTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IInterceptorTaskStub _stub = new IInterceptorTaskStub(new java.net.URL(IInterceptorTask_address), this);
                _stub.setPortName(getIInterceptorTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // The caller's port name replaces the WSDD-based name that getPort set; getPort throws
        // rather than returning null, so the cast is never reached with null.
        Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IInterceptorTaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is built on the first call and then reused; its single port name has no namespace,
     * unlike the name from getServiceName.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IInterceptorTask"));
        }
        return ports.iterator();
    }

}
