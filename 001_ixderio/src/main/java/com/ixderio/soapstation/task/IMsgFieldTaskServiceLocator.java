/*
 * Builds Apache Axis client proxies for the IMsgFieldTask port. Every proxy is an
 * IMsgFieldTaskStub bound to this locator and named with the current WSDD service name. The typed
 * getters aim at the built-in default endpoint or at a URL the caller supplies. The generic
 * getPort methods resolve a proxy from an interface class or from a port QName. getPorts and
 * getServiceName report the one port and the service QName.
 */
package com.ixderio.soapstation.task;

public class IMsgFieldTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IMsgFieldTaskService {

    public IMsgFieldTaskServiceLocator() {
    }

    // Use to get a proxy class for IMsgFieldTask
    private final java.lang.String IMsgFieldTask_address = "http://qa-server.example:4040/lgserver/api/IMsgFieldTask.aapi";

    public java.lang.String getIMsgFieldTaskAddress() {
        return IMsgFieldTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IMsgFieldTaskWSDDServiceName = "IMsgFieldTask";

    public java.lang.String getIMsgFieldTaskWSDDServiceName() {
        return IMsgFieldTaskWSDDServiceName;
    }

    /**
     * The new name reaches only stubs built after this call, since each stub copies the name when
     * it is created.
     */
    public void setIMsgFieldTaskWSDDServiceName(java.lang.String name) {
        IMsgFieldTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IMsgFieldTask getIMsgFieldTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IMsgFieldTask_address);
        }
        catch (java.net.MalformedURLException e) {
            // A bad default address becomes a ServiceException wrapping the URL error rather than
            // a null return.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIMsgFieldTask(endpoint);
    }

    public com.ixderio.soapstation.task.IMsgFieldTask getIMsgFieldTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.IMsgFieldTaskStub _stub = new com.ixderio.soapstation.task.IMsgFieldTaskStub(portAddress, this);
            _stub.setPortName(getIMsgFieldTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // A failure to build the stub returns null instead of throwing, so callers must test
            // the result; the getPort path wraps the same failure in a ServiceException.
            return null;
        }
    }


    // Use to get a proxy class for IMsgFieldTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Passing IMsgFieldTask or any subinterface of it matches; a null class makes this
            // call throw, and the catch below wraps that in a ServiceException.
            if (com.ixderio.soapstation.task.IMsgFieldTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IMsgFieldTaskStub _stub = new com.ixderio.soapstation.task.IMsgFieldTaskStub(new java.net.URL(IMsgFieldTask_address), this);
                _stub.setPortName(getIMsgFieldTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Because every Throwable is wrapped here, this method ends either with a stub or with
            // a ServiceException.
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
        // The comparison ignores the namespace, and on a match the class argument is not checked.
        if ("IMsgFieldTask".equals(inputPortName)) {
            return getIMsgFieldTask();
        }
        else  {
            // For another port name the class must still be IMsgFieldTask-compatible, or getPort
            // throws; the resulting stub is then renamed to the full QName supplied.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IMsgFieldTaskService");
    }

    /**
     * Built once on first use by getPorts and reused afterwards.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // Holds the single port name, without a namespace.
            ports.add(new javax.xml.namespace.QName("IMsgFieldTask"));
        }
        return ports.iterator();
    }

}
