/*
 * Supplies IBusinessProcessTask proxies by building Axis IBusinessProcessTaskStub objects, either
 * at the constant default address or at a URL the caller passes in. The typed getters and the two
 * JAX-RPC getPort overloads all end up constructing such a stub and stamping it with the current
 * WSDD service name as port name; the setter for that name therefore only influences stubs built
 * after it runs. getServiceName and getPorts describe the one service and port for tools that
 * enumerate them.
 */
package com.ixderio.soapstation.task;

public class IBusinessProcessTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IBusinessProcessTaskService {

    //Use to get a proxy class for IBusinessProcessTask
    private final java.lang.String IBusinessProcessTask_address = "http://qa-server.example:4040/lgserver/api/IBusinessProcessTask.aapi";

    public java.lang.String getIBusinessProcessTaskAddress() {
        return IBusinessProcessTask_address;
    }

    //The WSDD service name defaults to the port name.
    private java.lang.String IBusinessProcessTaskWSDDServiceName = "IBusinessProcessTask";

    public java.lang.String getIBusinessProcessTaskWSDDServiceName() {
        return IBusinessProcessTaskWSDDServiceName;
    }

    public void setIBusinessProcessTaskWSDDServiceName(java.lang.String name) {
        IBusinessProcessTaskWSDDServiceName = name;
    }

    public IBusinessProcessTask getIBusinessProcessTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The constant is parsed on each call, so a malformed address surfaces here as a
            // ServiceException rather than when the locator is constructed.
            endpoint = new java.net.URL(IBusinessProcessTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIBusinessProcessTask(endpoint);
    }

    public IBusinessProcessTask getIBusinessProcessTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            IBusinessProcessTaskStub _stub = new IBusinessProcessTaskStub(portAddress, this);
            _stub.setPortName(getIBusinessProcessTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault from the stub constructor yields null, not an exception, for both
            // getter overloads.
            return null;
        }
    }

    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Any Throwable here, including a bad address or a null interface reaching
            // isAssignableFrom, is rethrown wrapped in ServiceException.
            if (IBusinessProcessTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IBusinessProcessTaskStub _stub = new IBusinessProcessTaskStub(new java.net.URL(IBusinessProcessTask_address), this);
                _stub.setPortName(getIBusinessProcessTaskWSDDServiceName());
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
        // Matching uses only the local part of the QName; an unknown name gets the interface's
        // stub relabelled with that full QName.
        if ("IBusinessProcessTask".equals(inputPortName)) {
            return getIBusinessProcessTask();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IBusinessProcessTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // Filled lazily on the first call and reused after, holding one namespace-free QName.
            ports.add(new javax.xml.namespace.QName("IBusinessProcessTask"));
        }
        return ports.iterator();
    }

}
