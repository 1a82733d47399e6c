/*
 * Creates Apache Axis client stubs for the IAlertTask port and hands them out through both its
 * typed getters and the generic JAX-RPC getPort calls. Each stub is built against the fixed
 * address constant, or a caller-given URL, and receives the current WSDD service name as its port
 * name, so setIAlertTaskWSDDServiceName must be called before the stub is requested for the new
 * name to take effect.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import org.apache.axis.client.Service;

public class IAlertTaskServiceLocator extends Service implements com.ixderio.soapstation.task.IAlertTaskService {

// Use to get a proxy class for IAlertTask
    private final String IAlertTask_address = "http://qa-server.example:4040/lgserver/api/IAlertTask.aapi";

    public String getIAlertTaskAddress() {
        return IAlertTask_address;
    }

// The WSDD service name defaults to the port name.
    private String IAlertTaskWSDDServiceName = "IAlertTask";

    public String getIAlertTaskWSDDServiceName() {
        return IAlertTaskWSDDServiceName;
    }

    /**
     * Stubs created earlier keep the port name they were given; only later stubs see the new
     * value.
     */
    public void setIAlertTaskWSDDServiceName(String name) {
        IAlertTaskWSDDServiceName = name;
    }

    public IAlertTask getIAlertTask() throws javax.xml.rpc.ServiceException {
        URL endpoint;
        try {
            endpoint = new java.net.URL(IAlertTask_address);
        }
        catch (java.net.MalformedURLException e) {
            // Wraps the URL parse failure so the method keeps the JAX-RPC ServiceException
            // contract.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIAlertTask(endpoint);
    }

    public IAlertTask getIAlertTask(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            IAlertTaskStub _stub = new IAlertTaskStub(portAddress, this);
            _stub.setPortName(getIAlertTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // Returns null instead of throwing when the stub cannot be built, so callers of either
            // getIAlertTask overload must check the result.
            return null;
        }
    }

    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // A null interface makes isAssignableFrom throw NullPointerException, which the catch
            // below turns into a ServiceException.
            if (IAlertTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IAlertTaskStub _stub = new IAlertTaskStub(new java.net.URL(IAlertTask_address), this);
                _stub.setPortName(getIAlertTaskWSDDServiceName());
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
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so any namespace on portName is ignored; another name
        // still gets a stub for the interface, renamed to that QName.
        if ("IAlertTask".equals(inputPortName)) {
            return getIAlertTask();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IAlertTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // Built once on the first call and reused; this QName has no namespace, unlike the one
            // from getServiceName.
            ports.add(new javax.xml.namespace.QName("IAlertTask"));
        }
        return ports.iterator();
    }

}
