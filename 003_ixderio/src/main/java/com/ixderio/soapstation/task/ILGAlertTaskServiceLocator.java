/*
 * Creates client proxies for the remote ILGAlertTask interface through the Axis client Service.
 * The parameterless getter parses the fixed endpoint and delegates to the URL overload, which
 * builds an ILGAlertTaskStub bound to this locator and sets its port name from the WSDD service
 * name field. The getPort methods give the generic JAX-RPC route to the same stub.
 */
package com.ixderio.soapstation.task;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.rpc.ServiceException;

public class ILGAlertTaskServiceLocator extends org.apache.axis.client.Service implements ILGAlertTaskService {

    // Use to get a proxy class for ILGAlertTask
    private final java.lang.String ILGAlertTask_address = "http://localhost:4040/lgserver/api/ILGAlertTask.aapi";

    public java.lang.String getILGAlertTaskAddress() {
        return ILGAlertTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILGAlertTaskWSDDServiceName = "ILGAlertTask";

    public java.lang.String getILGAlertTaskWSDDServiceName() {
        return ILGAlertTaskWSDDServiceName;
    }

    public void setILGAlertTaskWSDDServiceName(java.lang.String name) {
        ILGAlertTaskWSDDServiceName = name;
    }

    public ILGAlertTask getILGAlertTask() throws ServiceException {
       URL endpoint;
        try {
            // A malformed fixed address yields null here rather than a ServiceException.
            endpoint = new URL(ILGAlertTask_address);
        }
        catch (MalformedURLException e) {
            return null;
        }
        return getILGAlertTask(endpoint);
    }

    public ILGAlertTask getILGAlertTask(URL portAddress) throws ServiceException {
        try {
            // An AxisFault while building the stub also returns null, so both ILGAlertTask getters
            // can give null.
            ILGAlertTaskStub _stub = new ILGAlertTaskStub(portAddress, this);
            _stub.setPortName(getILGAlertTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Only ILGAlertTask or a subtype is matched; other types end in the ServiceException
            // below, and any Throwable raised here, such as one from a null argument, is wrapped
            // by the catch.
            if (ILGAlertTask.class.isAssignableFrom(serviceEndpointInterface)) {
                ILGAlertTaskStub _stub = new ILGAlertTaskStub(new java.net.URL(ILGAlertTask_address), this);
                _stub.setPortName(getILGAlertTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // The caller's port name replaces the WSDD-based default that getPort applied.
        Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILGAlertTaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * Lazily creates a one-element set on the first call and returns a fresh iterator over it on
     * every call.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ILGAlertTask"));
        }
        return ports.iterator();
    }

}
