/*
 * Builds client proxies for the ILGPortalTask remote interface on top of the Apache Axis client
 * Service. getILGPortalTask() turns a fixed address into a URL and passes it to the URL overload.
 * That overload constructs an ILGPortalTaskStub tied to this service and sets its port name from
 * the WSDD service name field. The getPort overloads answer generic JAX-RPC lookups by interface,
 * and the two-argument form swaps in a caller-given port name. The WSDD name is read only when a
 * stub is built, so a later setter call leaves existing stubs unchanged.
 */
package com.ixderio.soapstation.task;

public class ILGPortalTaskServiceLocator extends org.apache.axis.client.Service
        implements
            com.ixderio.soapstation.task.ILGPortalTaskService {


    /**
     * Always points at a localhost endpoint on port 4040, with no setter. To target another host,
     * pass a URL to getILGPortalTask(URL).
     */
    private final java.lang.String ILGPortalTask_address = "http://localhost:4040/lgserver/api/ILGPortalTask.aapi";

    public java.lang.String getILGPortalTaskAddress() {
        return ILGPortalTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILGPortalTaskWSDDServiceName = "ILGPortalTask";

    public java.lang.String getILGPortalTaskWSDDServiceName() {
        return ILGPortalTaskWSDDServiceName;
    }

    public void setILGPortalTaskWSDDServiceName(java.lang.String name) {
        ILGPortalTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.ILGPortalTask getILGPortalTask()
            throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ILGPortalTask_address);
        } catch (java.net.MalformedURLException e) {
            // A malformed address makes this return null instead of throwing, so callers must
            // check the result for null.
            return null;
        }
        return getILGPortalTask(endpoint);
    }

    public com.ixderio.soapstation.task.ILGPortalTask getILGPortalTask(
            java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ILGPortalTaskStub _stub = new com.ixderio.soapstation.task.ILGPortalTaskStub(
                    portAddress, this);
            _stub.setPortName(getILGPortalTaskWSDDServiceName());
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            // Stub construction failures also return null. The AxisFault and its cause are
            // discarded.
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
            // Matches only ILGPortalTask or a subtype of it. A null argument makes
            // isAssignableFrom throw NullPointerException, which the catch below converts into a
            // ServiceException.
            if (com.ixderio.soapstation.task.ILGPortalTask.class
                    .isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ILGPortalTaskStub _stub = new com.ixderio.soapstation.task.ILGPortalTaskStub(
                        new java.net.URL(ILGPortalTask_address), this);
                _stub.setPortName(getILGPortalTaskWSDDServiceName());
                return _stub;
            }
        } catch (java.lang.Throwable t) {
            // Wraps any failure, such as a bad address, so this method reports errors only as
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
        // The one-argument getPort sets the WSDD name on the stub, and the following line replaces
        // it with portName. The cast cannot fail because that method returns a stub or throws.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILGPortalTaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * Built lazily on the first call, the set holds the single port name, and later calls reuse
     * it.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ILGPortalTask"));
        }
        return ports.iterator();
    }

}
