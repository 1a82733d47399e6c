/*
 * Acts as the client-side factory for ICheckpointTask: it creates Axis ICheckpointTaskStub proxies
 * pointed at the constant default address, or at a URL supplied by the caller. Each path, whether
 * the typed getICheckpointTask overloads or the generic getPort overloads, sets the stub's port
 * name from the WSDD service name field at creation time, so that field must be changed through
 * its setter before a stub is requested.
 */
package com.ixderio.soapstation.task;

public class ICheckpointTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.ICheckpointTaskService {

    //Use to get a proxy class for ICheckpointTask

    private final java.lang.String ICheckpointTask_address = "http://qa-server.example:4040/lgserver/api/ICheckpointTask.aapi";

    public java.lang.String getICheckpointTaskAddress() {
        return ICheckpointTask_address;
    }

    //The WSDD service name defaults to the port name.
    private java.lang.String ICheckpointTaskWSDDServiceName = "ICheckpointTask";

    public java.lang.String getICheckpointTaskWSDDServiceName() {
        return ICheckpointTaskWSDDServiceName;
    }

    /**
     * No check is made on the name; a null or empty value is stored and passed to the next stub as
     * is.
     */
    public void setICheckpointTaskWSDDServiceName(java.lang.String name) {
        ICheckpointTaskWSDDServiceName = name;
    }

    public ICheckpointTask getICheckpointTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ICheckpointTask_address);
        }
        catch (java.net.MalformedURLException e) {
            // Converts the URL failure into the ServiceException the JAX-RPC signature requires.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getICheckpointTask(endpoint);
    }
    
    public ICheckpointTask getICheckpointTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            ICheckpointTaskStub _stub = new ICheckpointTaskStub(portAddress, this);
            _stub.setPortName(getICheckpointTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // Callers get null, not an exception, when the stub constructor raises AxisFault.
            return null;
        }
    }

    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // For example, passing ICheckpointTask.class or any subinterface of it succeeds;
            // passing another Remote interface skips to the ServiceException naming that
            // interface.
            if (ICheckpointTask.class.isAssignableFrom(serviceEndpointInterface)) {
                ICheckpointTaskStub _stub = new ICheckpointTaskStub(new java.net.URL(ICheckpointTask_address), this);
                _stub.setPortName(getICheckpointTaskWSDDServiceName());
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
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface)throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // For a QName with local part ICheckpointTask this returns getICheckpointTask(), which may
        // be null; other local parts reuse the interface lookup and rename the stub.
        if ("ICheckpointTask".equals(inputPortName)) {
            return getICheckpointTask();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // A fresh QName is made on each call, pairing the task namespace with the service's local
        // name.
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ICheckpointTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ICheckpointTask"));
        }
        return ports.iterator();
    }

}   // end class ICheckpointTaskServiceLocator
