/*
 * Creates client proxies for the remote IKPITask interface through the Axis client Service. The
 * parameterless getter parses the fixed endpoint and delegates to the URL overload, which builds
 * an IKPITaskStub tied to this locator and sets its port name from the WSDD service name field.
 * The getPort methods offer the generic JAX-RPC route to the same stub.
 */
package com.ixderio.soapstation.task;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.rpc.ServiceException;

public class IKPITaskServiceLocator extends org.apache.axis.client.Service implements IKPITaskService {

    // Use to get a proxy class for IKPITask
    private final java.lang.String IKPITask_address = "http://localhost:4040/lgserver/api/IKPITask.aapi";

    public java.lang.String getIKPITaskAddress() {
        return IKPITask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IKPITaskWSDDServiceName = "IKPITask";

    public java.lang.String getIKPITaskWSDDServiceName() {
        return IKPITaskWSDDServiceName;
    }

    public void setIKPITaskWSDDServiceName(java.lang.String name) {
        IKPITaskWSDDServiceName = name;
    }

    public IKPITask getIKPITask() throws ServiceException {
       URL endpoint;
        try {
            // A malformed fixed address gives a null result here instead of a ServiceException.
            endpoint = new URL(IKPITask_address);
        }
        catch (MalformedURLException e) {
            return null;
        }
        return getIKPITask(endpoint);
    }

    public IKPITask getIKPITask(URL portAddress) throws ServiceException {
        try {
            // If the stub constructor throws an AxisFault, null is returned, so both IKPITask
            // getters can yield null.
            IKPITaskStub _stub = new IKPITaskStub(portAddress, this);
            _stub.setPortName(getIKPITaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Only IKPITask or a subtype is matched; other types end in the ServiceException
            // below, and a null argument's exception is wrapped by the catch.
            if (IKPITask.class.isAssignableFrom(serviceEndpointInterface)) {
                IKPITaskStub _stub = new IKPITaskStub(new java.net.URL(IKPITask_address), this);
                _stub.setPortName(getIKPITaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // The port name supplied by the caller overrides the WSDD-based one that getPort set.
        Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IKPITaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * Built once on the first call, the set holds a single port name without the namespace used by
     * getServiceName.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IKPITask"));
        }
        return ports.iterator();
    }

}
