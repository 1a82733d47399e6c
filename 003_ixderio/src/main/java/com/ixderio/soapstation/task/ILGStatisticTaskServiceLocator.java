/*
 * Builds client proxies for the ILGStatisticTask remote interface on top of the Apache Axis client
 * Service. getILGStatisticTask() converts a fixed address to a URL and hands it to the URL
 * overload. That overload creates an ILGStatisticTaskStub linked to this service and assigns its
 * port name from the WSDD service name field. The getPort overloads handle generic JAX-RPC lookups
 * by interface, and the two-argument one overrides the port name afterwards. Because the WSDD name
 * is read at stub creation, changing it affects only stubs created later.
 */
package com.ixderio.soapstation.task;

public class ILGStatisticTaskServiceLocator extends org.apache.axis.client.Service
        implements
            com.ixderio.soapstation.task.ILGStatisticTaskService {


    /**
     * Hard-wired to a localhost endpoint on port 4040, and no setter exists. Another server can be
     * reached only through getILGStatisticTask(URL).
     */
    private final java.lang.String ILGStatisticTask_address = "http://localhost:4040/lgserver/api/ILGStatisticTask.aapi";

    public java.lang.String getILGStatisticTaskAddress() {
        return ILGStatisticTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILGStatisticTaskWSDDServiceName = "ILGStatisticTask";

    public java.lang.String getILGStatisticTaskWSDDServiceName() {
        return ILGStatisticTaskWSDDServiceName;
    }

    public void setILGStatisticTaskWSDDServiceName(java.lang.String name) {
        ILGStatisticTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.ILGStatisticTask getILGStatisticTask()
            throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ILGStatisticTask_address);
        } catch (java.net.MalformedURLException e) {
            // On a malformed address the method returns null rather than raising ServiceException,
            // so the caller must test for null.
            return null;
        }
        return getILGStatisticTask(endpoint);
    }

    public com.ixderio.soapstation.task.ILGStatisticTask getILGStatisticTask(
            java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ILGStatisticTaskStub _stub = new com.ixderio.soapstation.task.ILGStatisticTaskStub(
                    portAddress, this);
            _stub.setPortName(getILGStatisticTaskWSDDServiceName());
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            // A stub that cannot be constructed also produces null, and the AxisFault is swallowed
            // along with its cause.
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
            // Succeeds only for ILGStatisticTask or a subtype of it. Passing null makes
            // isAssignableFrom throw NullPointerException, which the catch below turns into a
            // ServiceException.
            if (com.ixderio.soapstation.task.ILGStatisticTask.class
                    .isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ILGStatisticTaskStub _stub = new com.ixderio.soapstation.task.ILGStatisticTaskStub(
                        new java.net.URL(ILGStatisticTask_address), this);
                _stub.setPortName(getILGStatisticTaskWSDDServiceName());
                return _stub;
            }
        } catch (java.lang.Throwable t) {
            // Any failure, for example an invalid address, reaches the caller only as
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
        // The one-argument getPort first gives the stub the WSDD name, and the next line replaces
        // it with portName. The cast is valid because that call returns a stub or throws.
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILGStatisticTaskService");
    }

    private java.util.HashSet ports = null;

    /**
     * On the first call the set is created with the single port name, and every later call
     * iterates the same set.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ILGStatisticTask"));
        }
        return ports.iterator();
    }

}
