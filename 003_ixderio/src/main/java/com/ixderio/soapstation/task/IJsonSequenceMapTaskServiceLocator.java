/*
 * Creates client proxies for the remote IJsonSequenceMapTask interface on top of the Axis client
 * Service. The no-argument getter parses the fixed endpoint and hands it to the URL overload. That
 * overload builds an IJsonSequenceMapTaskStub bound to this locator and sets its port name from
 * the WSDD service name field, which a setter can change. The getPort methods return the same stub
 * through the generic JAX-RPC lookup.
 */
package com.ixderio.soapstation.task;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.rpc.ServiceException;

public class IJsonSequenceMapTaskServiceLocator extends org.apache.axis.client.Service implements IJsonSequenceMapTaskService {

    // Use to get a proxy class for IJsonSequenceMapTask
    private final java.lang.String IJsonSequenceMapTask_address = "http://localhost:4040/lgserver/api/IJsonSequenceMapTask.aapi";

    public java.lang.String getIJsonSequenceMapTaskAddress() {
        return IJsonSequenceMapTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IJsonSequenceMapTaskWSDDServiceName = "IJsonSequenceMapTask";

    public java.lang.String getIJsonSequenceMapTaskWSDDServiceName() {
        return IJsonSequenceMapTaskWSDDServiceName;
    }

    /**
     * The new name applies only to stubs created after this call, because each getter reads the
     * field when it builds a stub.
     */
    public void setIJsonSequenceMapTaskWSDDServiceName(java.lang.String name) {
        IJsonSequenceMapTaskWSDDServiceName = name;
    }

    public IJsonSequenceMapTask getIJsonSequenceMapTask() throws ServiceException {
       URL endpoint;
        try {
            // When the fixed address cannot be parsed, this method returns null and never reaches
            // the URL overload.
            endpoint = new URL(IJsonSequenceMapTask_address);
        }
        catch (MalformedURLException e) {
            return null;
        }
        return getIJsonSequenceMapTask(endpoint);
    }

    public IJsonSequenceMapTask getIJsonSequenceMapTask(URL portAddress) throws ServiceException {
        try {
            // A failing stub constructor (AxisFault) yields null here rather than an exception, so
            // callers must check for null.
            IJsonSequenceMapTaskStub _stub = new IJsonSequenceMapTaskStub(portAddress, this);
            _stub.setPortName(getIJsonSequenceMapTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // The requested type must be IJsonSequenceMapTask or a subtype; everything else,
            // including plain Remote, ends in the ServiceException below.
            if (IJsonSequenceMapTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IJsonSequenceMapTaskStub _stub = new IJsonSequenceMapTaskStub(new java.net.URL(IJsonSequenceMapTask_address), this);
                _stub.setPortName(getIJsonSequenceMapTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Any Throwable, including one from a null argument or URL parsing, is rethrown
            // wrapped in a ServiceException.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // getPort either returns a stub or throws, so the port name given here always replaces the
        // default one before return.
        Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IJsonSequenceMapTaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * Lazily builds a one-element set on the first call and returns an iterator over it on every
     * call.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IJsonSequenceMapTask"));
        }
        return ports.iterator();
    }

}
