/*
 * Builds client proxies for the INetworkIconTask remote interface on top of the Axis client
 * Service. getINetworkIconTask() parses the constant endpoint string and passes the URL to
 * getINetworkIconTask(URL), while the getPort lookups build the same stub type themselves. Each
 * new stub takes the current WSDD service name field as its port name, so the setter affects only
 * stubs created afterwards.
 */
package com.ixderio.soapstation.task;

public class INetworkIconTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.INetworkIconTaskService {

    public INetworkIconTaskServiceLocator() {
    }

    // Use to get a proxy class for INetworkIconTask
    private final java.lang.String INetworkIconTask_address = "http://server.example:4040/lgserver/api/INetworkIconTask.aapi";

    public java.lang.String getINetworkIconTaskAddress() {
        return INetworkIconTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String INetworkIconTaskWSDDServiceName = "INetworkIconTask";

    public java.lang.String getINetworkIconTaskWSDDServiceName() {
        return INetworkIconTaskWSDDServiceName;
    }

    public void setINetworkIconTaskWSDDServiceName(java.lang.String name) {
        INetworkIconTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.INetworkIconTask getINetworkIconTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // This fails only if the constant is not a valid URL, and the checked exception is
            // rewrapped as the declared ServiceException.
            endpoint = new java.net.URL(INetworkIconTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getINetworkIconTask(endpoint);
    }

    public com.ixderio.soapstation.task.INetworkIconTask getINetworkIconTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.INetworkIconTaskStub _stub = new com.ixderio.soapstation.task.INetworkIconTaskStub(portAddress, this);
            _stub.setPortName(getINetworkIconTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault from the constructor yields null rather than an exception, so callers
            // must check the result.
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // This matches INetworkIconTask or any interface extending it; a null argument throws
            // NullPointerException here, which the catch below wraps.
            if (com.ixderio.soapstation.task.INetworkIconTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.INetworkIconTaskStub _stub = new com.ixderio.soapstation.task.INetworkIconTaskStub(new java.net.URL(INetworkIconTask_address), this);
                _stub.setPortName(getINetworkIconTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Here every failure, AxisFault included, becomes a ServiceException rather than a
            // null result.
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
        // Only the local part is compared, so a QName in any namespace with local part
        // INetworkIconTask reaches the default endpoint.
        if ("INetworkIconTask".equals(inputPortName)) {
            return getINetworkIconTask();
        }
        else  {
            // Other names get their stub from the interface lookup, which then takes the full
            // QName as its port name; the cast holds because that lookup returns only an
            // INetworkIconTaskStub or throws.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "INetworkIconTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is built once on the first call and reused after that, and it holds one QName
        // with no namespace.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("INetworkIconTask"));
        }
        return ports.iterator();
    }

}
