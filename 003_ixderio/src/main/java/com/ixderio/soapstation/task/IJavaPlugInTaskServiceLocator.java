/*
 * Creates client proxies for the remote IJavaPlugInTask interface through the Axis client Service.
 * The parameterless getter parses the fixed endpoint and delegates to the URL overload, which
 * builds an IJavaPlugInTaskStub bound to this locator and names its port after the mutable WSDD
 * service name. The getPort methods give the generic JAX-RPC route to the same stub, and
 * getServiceName and getPorts describe the service.
 */
package com.ixderio.soapstation.task;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.rpc.ServiceException;

public class IJavaPlugInTaskServiceLocator extends org.apache.axis.client.Service implements IJavaPlugInTaskService {

    // Use to get a proxy class for IJavaPlugInTask
    private final java.lang.String IJavaPlugInTask_address = "http://localhost:4040/lgserver/api/IJavaPlugInTask.aapi";

    public java.lang.String getIJavaPlugInTaskAddress() {
        return IJavaPlugInTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IJavaPlugInTaskWSDDServiceName = "IJavaPlugInTask";

    public java.lang.String getIJavaPlugInTaskWSDDServiceName() {
        return IJavaPlugInTaskWSDDServiceName;
    }

    public void setIJavaPlugInTaskWSDDServiceName(java.lang.String name) {
        IJavaPlugInTaskWSDDServiceName = name;
    }

    public IJavaPlugInTask getIJavaPlugInTask() throws ServiceException {
       URL endpoint;
        try {
            // A malformed fixed address makes this return null rather than throw a
            // ServiceException.
            endpoint = new URL(IJavaPlugInTask_address);
        }
        catch (MalformedURLException e) {
            return null;
        }
        return getIJavaPlugInTask(endpoint);
    }

    public IJavaPlugInTask getIJavaPlugInTask(URL portAddress) throws ServiceException {
        try {
            // An AxisFault while the stub is built is also turned into a null result, so both
            // getters can return null.
            IJavaPlugInTaskStub _stub = new IJavaPlugInTaskStub(portAddress, this);
            _stub.setPortName(getIJavaPlugInTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Only IJavaPlugInTask or an interface extending it is matched here; any other class
            // reaches the ServiceException at the end.
            if (IJavaPlugInTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IJavaPlugInTaskStub _stub = new IJavaPlugInTaskStub(new java.net.URL(IJavaPlugInTask_address), this);
                _stub.setPortName(getIJavaPlugInTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Catching Throwable means failures such as a bad URL or a null argument both surface
            // as a ServiceException that wraps the cause.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // The explicit port name overrides the one getPort applied from the WSDD service name
        // field.
        Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IJavaPlugInTaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * The port set is built lazily on the first call and kept afterwards, always holding the one
     * unqualified IJavaPlugInTask name.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IJavaPlugInTask"));
        }
        return ports.iterator();
    }

}
