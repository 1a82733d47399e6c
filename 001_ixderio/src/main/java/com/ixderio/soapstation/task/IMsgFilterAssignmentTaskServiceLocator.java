/*
 * Builds Apache Axis client proxies for the IMsgFilterAssignmentTask port. Each proxy is an
 * IMsgFilterAssignmentTaskStub. It is created with this locator as its service and with the WSDD
 * service name held at that moment as its port name. The typed getters reach either the built-in
 * default endpoint or a URL the caller passes in. The two getPort methods answer the generic
 * javax.xml.rpc lookups by interface class or by port QName. getPorts and getServiceName describe
 * the single port and its service.
 */
package com.ixderio.soapstation.task;

public class IMsgFilterAssignmentTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IMsgFilterAssignmentTaskService {

    public IMsgFilterAssignmentTaskServiceLocator() {
    }

    // Use to get a proxy class for IMsgFilterAssignmentTask
    private final java.lang.String IMsgFilterAssignmentTask_address = "http://qa-server.example:4040/lgserver/api/IMsgFilterAssignmentTask.aapi";

    public java.lang.String getIMsgFilterAssignmentTaskAddress() {
        return IMsgFilterAssignmentTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IMsgFilterAssignmentTaskWSDDServiceName = "IMsgFilterAssignmentTask";

    public java.lang.String getIMsgFilterAssignmentTaskWSDDServiceName() {
        return IMsgFilterAssignmentTaskWSDDServiceName;
    }

    /**
     * Changing the name does not touch stubs already returned; it applies only to stubs created
     * later, which copy it at construction.
     */
    public void setIMsgFilterAssignmentTaskWSDDServiceName(java.lang.String name) {
        IMsgFilterAssignmentTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IMsgFilterAssignmentTask getIMsgFilterAssignmentTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // If the default address cannot be parsed, the MalformedURLException is wrapped in a
            // ServiceException.
            endpoint = new java.net.URL(IMsgFilterAssignmentTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIMsgFilterAssignmentTask(endpoint);
    }

    public com.ixderio.soapstation.task.IMsgFilterAssignmentTask getIMsgFilterAssignmentTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.IMsgFilterAssignmentTaskStub _stub = new com.ixderio.soapstation.task.IMsgFilterAssignmentTaskStub(portAddress, this);
            _stub.setPortName(getIMsgFilterAssignmentTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // On an AxisFault this returns null rather than throwing, so a null check is needed by
            // callers of both typed getters; getPort reports the same failure as a
            // ServiceException.
            return null;
        }
    }


    // Use to get a proxy class for IMsgFilterAssignmentTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches IMsgFilterAssignmentTask or any subinterface; a null class throws
            // NullPointerException inside the try and ends up as a ServiceException.
            if (com.ixderio.soapstation.task.IMsgFilterAssignmentTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IMsgFilterAssignmentTaskStub _stub = new com.ixderio.soapstation.task.IMsgFilterAssignmentTaskStub(new java.net.URL(IMsgFilterAssignmentTask_address), this);
                _stub.setPortName(getIMsgFilterAssignmentTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Wrapping every Throwable means this method never returns null: it returns a stub or
            // throws.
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
        // Only the local part is compared, so the namespace is ignored and the class argument goes
        // unchecked on a match.
        if ("IMsgFilterAssignmentTask".equals(inputPortName)) {
            return getIMsgFilterAssignmentTask();
        }
        else  {
            // Other port names fall through to the class lookup, which throws if the class is
            // incompatible; on success the stub's port name becomes the full QName supplied
            // instead of the WSDD service name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IMsgFilterAssignmentTaskService");
    }

    /**
     * Lazily populated on the first getPorts call and reused thereafter.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // The port QName carries no namespace, unlike the QName from getServiceName.
            ports.add(new javax.xml.namespace.QName("IMsgFilterAssignmentTask"));
        }
        return ports.iterator();
    }

}
