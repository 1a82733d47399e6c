/*
 * Builds client proxies for the ILGNetworkTask remote interface on top of the Apache Axis client
 * Service. getILGNetworkTask() parses a fixed endpoint address and delegates to the URL overload.
 * That overload creates an ILGNetworkTaskStub bound to this service and names its port from the
 * mutable WSDD service name field. The two getPort overloads serve generic JAX-RPC lookups by
 * interface, and the second also replaces the port name. The WSDD name is read each time a stub is
 * created, so changing it affects only stubs made afterwards.
 */
package com.ixderio.soapstation.task;

public class ILGNetworkTaskServiceLocator extends org.apache.axis.client.Service
        implements
            com.ixderio.soapstation.task.ILGNetworkTaskService {


    /**
     * Fixed to a localhost endpoint on port 4040 and has no setter. To reach a different server,
     * use the getILGNetworkTask(URL) overload.
     */
    private final java.lang.String ILGNetworkTask_address = "http://localhost:4040/lgserver/api/ILGNetworkTask.aapi";

    public java.lang.String getILGNetworkTaskAddress() {
        return ILGNetworkTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILGNetworkTaskWSDDServiceName = "ILGNetworkTask";

    public java.lang.String getILGNetworkTaskWSDDServiceName() {
        return ILGNetworkTaskWSDDServiceName;
    }

    public void setILGNetworkTaskWSDDServiceName(java.lang.String name) {
        ILGNetworkTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.ILGNetworkTask getILGNetworkTask()
            throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ILGNetworkTask_address);
        } catch (java.net.MalformedURLException e) {
            // A malformed address yields null rather than a ServiceException, so callers must
            // check the result before using it.
            return null;
        }
        return getILGNetworkTask(endpoint);
    }

    public com.ixderio.soapstation.task.ILGNetworkTask getILGNetworkTask(
            java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ILGNetworkTaskStub _stub = new com.ixderio.soapstation.task.ILGNetworkTaskStub(
                    portAddress, this);
            _stub.setPortName(getILGNetworkTaskWSDDServiceName());
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            // A failed stub construction also returns null. The AxisFault is dropped, so its cause
            // is not reported to the caller.
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation. If this service
     * has no port for the given interface, then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface)
            throws javax.xml.rpc.ServiceException {
        try {
            // True only when the requested class is ILGNetworkTask or a subtype of it. A null
            // class makes isAssignableFrom throw NullPointerException, which the catch below wraps
            // in a ServiceException.
            if (com.ixderio.soapstation.task.ILGNetworkTask.class
                    .isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ILGNetworkTaskStub _stub = new com.ixderio.soapstation.task.ILGNetworkTaskStub(
                        new java.net.URL(ILGNetworkTask_address), this);
                _stub.setPortName(getILGNetworkTaskWSDDServiceName());
                return _stub;
            }
        } catch (java.lang.Throwable t) {
            // Every failure, including a malformed address, is wrapped here, so callers see only
            // ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  "
                + (serviceEndpointInterface == null
                        ? "null"
                        : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation. If this service
     * has no port for the given interface, then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName,
            Class serviceEndpointInterface)
            throws javax.xml.rpc.ServiceException {
        // The one-argument getPort gives the stub the WSDD name first, and the next line
        // overwrites it with portName. The cast holds because that method either returns a stub or
        // throws.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILGNetworkTaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is built on the first call and holds the single port name. Later calls iterate that
     * same set.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ILGNetworkTask"));
        }
        return ports.iterator();
    }

}
