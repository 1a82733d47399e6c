/*
 * Creates IProductInfoTaskStub proxies for the IProductInfoTask remote interface through the Axis
 * client Service. getIProductInfoTask() parses the constant address and delegates to
 * getIProductInfoTask(URL), which builds the stub, and both getPort methods end in the same
 * constructor, either directly or through that path. The WSDD service name field is shared state
 * that is read at each creation, so the port name of a stub depends on when it was made relative
 * to calls to the setter.
 */
package com.ixderio.soapstation.task;

public class IProductInfoTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IProductInfoTaskService {

    public IProductInfoTaskServiceLocator() {
    }

    // Use to get a proxy class for IProductInfoTask
    private final java.lang.String IProductInfoTask_address = "http://server.example:4040/lgserver/api/IProductInfoTask.aapi";

    public java.lang.String getIProductInfoTaskAddress() {
        return IProductInfoTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IProductInfoTaskWSDDServiceName = "IProductInfoTask";

    public java.lang.String getIProductInfoTaskWSDDServiceName() {
        return IProductInfoTaskWSDDServiceName;
    }

    /**
     * This has no effect on stubs that were already created.
     */
    public void setIProductInfoTaskWSDDServiceName(java.lang.String name) {
        IProductInfoTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IProductInfoTask getIProductInfoTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // Parsing the constant can only throw MalformedURLException, which is rewrapped into
            // the declared ServiceException.
            endpoint = new java.net.URL(IProductInfoTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIProductInfoTask(endpoint);
    }

    public com.ixderio.soapstation.task.IProductInfoTask getIProductInfoTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.IProductInfoTaskStub _stub = new com.ixderio.soapstation.task.IProductInfoTaskStub(portAddress, this);
            _stub.setPortName(getIProductInfoTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault during construction is dropped and null is returned, so check the
            // result before calling through it.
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
            // The stub is built only when the requested class is IProductInfoTask or extends it; a
            // null class throws NullPointerException, which the catch wraps.
            if (com.ixderio.soapstation.task.IProductInfoTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IProductInfoTaskStub _stub = new com.ixderio.soapstation.task.IProductInfoTaskStub(new java.net.URL(IProductInfoTask_address), this);
                _stub.setPortName(getIProductInfoTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure, AxisFault included, leaves here as a ServiceException rather than as
            // null.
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
        // The namespace of portName is ignored; for example, a QName in any namespace with local
        // part IProductInfoTask takes the no-argument factory path.
        if ("IProductInfoTask".equals(inputPortName)) {
            return getIProductInfoTask();
        }
        else  {
            // Other names reuse the interface lookup and then set the given QName as the port
            // name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IProductInfoTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is built once and reused, and its single entry has no namespace.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IProductInfoTask"));
        }
        return ports.iterator();
    }

}
