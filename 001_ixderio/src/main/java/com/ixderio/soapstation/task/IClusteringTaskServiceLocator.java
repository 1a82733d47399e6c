/*
 * Produces IClusteringTask client proxies backed by Axis IClusteringTaskStub. Both the typed
 * getters and the JAX-RPC getPort calls create a new stub on every request, never caching one, and
 * each new stub takes its port name from the WSDD service name field at that moment. The default
 * endpoint is a final constant, so only the URL overload of getIClusteringTask can aim a stub
 * elsewhere.
 */
package com.ixderio.soapstation.task;

public class IClusteringTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IClusteringTaskService {

    //Use to get a proxy class for IClusteringTask
    private final java.lang.String IClusteringTask_address = "http://qa-server.example:4040/lgserver/api/IClusteringTask.aapi";

    public java.lang.String getIClusteringTaskAddress() {
        return IClusteringTask_address;
    }

    //The WSDD service name defaults to the port name.
    private java.lang.String IClusteringTaskWSDDServiceName = "IClusteringTask";

    public java.lang.String getIClusteringTaskWSDDServiceName() {
        return IClusteringTaskWSDDServiceName;
    }

    /**
     * Change this before fetching a stub; the value is applied to each stub only when it is
     * created.
     */
    public void setIClusteringTaskWSDDServiceName(java.lang.String name) {
        IClusteringTaskWSDDServiceName = name;
    }

    public IClusteringTask getIClusteringTask()
            throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IClusteringTask_address);
        }
        catch (java.net.MalformedURLException e) {
            // Wrapped because the method may only throw ServiceException.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIClusteringTask(endpoint);
    }

    public IClusteringTask getIClusteringTask(java.net.URL portAddress)
            throws javax.xml.rpc.ServiceException {
        try {
            IClusteringTaskStub _stub = new IClusteringTaskStub(portAddress, this);
            _stub.setPortName(getIClusteringTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // A failed stub construction becomes a null return rather than an exception.
            return null;
        }
    }

    public java.rmi.Remote getPort(Class serviceEndpointInterface)
            throws javax.xml.rpc.ServiceException {
        try {
            // Accepts IClusteringTask itself or any interface extending it; a null argument throws
            // inside isAssignableFrom and is wrapped by the catch.
            if (IClusteringTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IClusteringTaskStub _stub = new IClusteringTaskStub(new java.net.URL(IClusteringTask_address), this);
                _stub.setPortName(getIClusteringTaskWSDDServiceName());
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
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface)
            throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part decides: "IClusteringTask" in any namespace takes the typed getter,
        // which may return null; other names take the interface lookup and get the QName set as
        // port name.
        if ("IClusteringTask".equals(inputPortName)) {
            return getIClusteringTask();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IClusteringTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Created lazily on first use and then shared by later calls.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IClusteringTask"));
        }
        return ports.iterator();
    }

}
