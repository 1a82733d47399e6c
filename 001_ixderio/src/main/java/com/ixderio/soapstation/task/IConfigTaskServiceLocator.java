/*
 * Apache Axis locator that produces IConfigTaskStub proxies for its sole IConfigTask port. The
 * no-argument getter converts the constant address to a URL and passes it to the URL overload.
 * That overload builds a stub bound to this locator and gives it the current WSDD service name as
 * its port name. getPort by class builds the same kind of stub, and getPort by QName picks a path
 * from the local part. getPorts and getServiceName describe the port and service.
 */
package com.ixderio.soapstation.task;

public class IConfigTaskServiceLocator extends org.apache.axis.client.Service implements IConfigTaskService {

    public IConfigTaskServiceLocator() {
    }

// Use to get a proxy class for IConfigTask
    private final java.lang.String IConfigTask_address = "http://qa-server.example:4040/lgserver/api/IConfigTask.aapi";

    public java.lang.String getIConfigTaskAddress() {
        return IConfigTask_address;
    }

// The WSDD service name defaults to the port name.
    private java.lang.String IConfigTaskWSDDServiceName = "IConfigTask";

    public java.lang.String getIConfigTaskWSDDServiceName() {
        return IConfigTaskWSDDServiceName;
    }

    /**
     * The value is read whenever a stub is built, so stubs created earlier keep the name they were
     * given.
     */
    public void setIConfigTaskWSDDServiceName(java.lang.String name) {
        IConfigTaskWSDDServiceName = name;
    }

    public IConfigTask getIConfigTask() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IConfigTask_address);
        } catch (java.net.MalformedURLException e) {
            // Turns a URL parse failure into ServiceException so that callers handle one checked
            // exception type.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIConfigTask(endpoint);
    }

    public IConfigTask getIConfigTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            IConfigTaskStub _stub = new IConfigTaskStub(portAddress, this);
            _stub.setPortName(getIConfigTaskWSDDServiceName());
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            // A construction fault yields null rather than an exception, so callers must
            // null-check the proxy.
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
            // Accepts IConfigTask or any subinterface of it. For a null class, isAssignableFrom
            // throws NullPointerException, which is wrapped below.
            if (com.ixderio.soapstation.task.IConfigTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IConfigTaskStub _stub = new IConfigTaskStub(new java.net.URL(IConfigTask_address), this);
                _stub.setPortName(getIConfigTaskWSDDServiceName());
                return _stub;
            }
        } catch (java.lang.Throwable t) {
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
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part matters. For example, QName("urn:c", "IConfigTask") comes here, and
        // the stub keeps the WSDD service name, not the given QName.
        if ("IConfigTask".equals(inputPortName)) {
            return getIConfigTask();
        }
        else  {
            // Names other than IConfigTask go through the class lookup, after which the stub's
            // port name becomes the full given QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IConfigTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The field is filled on the first call and reused afterwards. Its one QName carries no
        // namespace, unlike the service name.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IConfigTask"));
        }
        return ports.iterator();
    }

}
