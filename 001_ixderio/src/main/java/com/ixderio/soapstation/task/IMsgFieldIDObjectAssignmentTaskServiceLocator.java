/*
 * Builds Apache Axis client proxies for the IMsgFieldIDObjectAssignmentTask port. Every proxy is
 * an IMsgFieldIDObjectAssignmentTaskStub. Each stub gets this locator as its service and the
 * current WSDD service name as its port name. The typed getters target either the fixed default
 * endpoint or a URL the caller supplies. The two getPort methods serve the generic javax.xml.rpc
 * lookup by interface class or by port QName. getServiceName and getPorts describe the one port
 * this service offers.
 */
package com.ixderio.soapstation.task;

public class IMsgFieldIDObjectAssignmentTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTaskService {

    public IMsgFieldIDObjectAssignmentTaskServiceLocator() {
    }

    // Use to get a proxy class for IMsgFieldIDObjectAssignmentTask
    private final java.lang.String IMsgFieldIDObjectAssignmentTask_address = "http://qa-server.example:4040/lgserver/api/IMsgFieldIDObjectAssignmentTask.aapi";

    public java.lang.String getIMsgFieldIDObjectAssignmentTaskAddress() {
        return IMsgFieldIDObjectAssignmentTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IMsgFieldIDObjectAssignmentTaskWSDDServiceName = "IMsgFieldIDObjectAssignmentTask";

    public java.lang.String getIMsgFieldIDObjectAssignmentTaskWSDDServiceName() {
        return IMsgFieldIDObjectAssignmentTaskWSDDServiceName;
    }

    /**
     * Only stubs created after this call pick up the new name, because the port name is copied
     * onto each stub when it is built; stubs already handed out keep their old name.
     */
    public void setIMsgFieldIDObjectAssignmentTaskWSDDServiceName(java.lang.String name) {
        IMsgFieldIDObjectAssignmentTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTask getIMsgFieldIDObjectAssignmentTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A malformed default address surfaces as a ServiceException wrapping the
            // MalformedURLException, never as a null result.
            endpoint = new java.net.URL(IMsgFieldIDObjectAssignmentTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIMsgFieldIDObjectAssignmentTask(endpoint);
    }

    public com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTask getIMsgFieldIDObjectAssignmentTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTaskStub _stub = new com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTaskStub(portAddress, this);
            _stub.setPortName(getIMsgFieldIDObjectAssignmentTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault while building the stub yields null rather than an exception, so
            // callers of either typed getter must check the result; getPort instead wraps such
            // failures in a ServiceException.
            return null;
        }
    }


    // Use to get a proxy class for IMsgFieldIDObjectAssignmentTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // isAssignableFrom accepts the task interface itself or any subinterface of it; a null
            // class throws NullPointerException here, which the catch below turns into a
            // ServiceException.
            if (com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTaskStub _stub = new com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTaskStub(new java.net.URL(IMsgFieldIDObjectAssignmentTask_address), this);
                _stub.setPortName(getIMsgFieldIDObjectAssignmentTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Catching Throwable wraps URL errors and AxisFaults alike, so this method either
            // returns a stub or throws and never returns null.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the class is not compatible with the task interface.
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
        // Only the local part is compared, so a matching name in any namespace takes this branch,
        // and the class argument is then not checked at all.
        if ("IMsgFieldIDObjectAssignmentTask".equals(inputPortName)) {
            return getIMsgFieldIDObjectAssignmentTask();
        }
        else  {
            // Any other port name falls back to the class lookup, which throws for an incompatible
            // class; the stub's port name is then overwritten with the full QName passed in,
            // replacing the WSDD service name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IMsgFieldIDObjectAssignmentTaskService");
    }

    /**
     * Created lazily by getPorts and then kept for the life of the locator.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // This port QName has no namespace, unlike the QName returned by getServiceName.
            ports.add(new javax.xml.namespace.QName("IMsgFieldIDObjectAssignmentTask"));
        }
        return ports.iterator();
    }

}
