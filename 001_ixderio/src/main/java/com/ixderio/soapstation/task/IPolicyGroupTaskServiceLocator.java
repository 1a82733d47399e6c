/*
 * Hands out IPolicyGroupTaskStub proxies for the IPolicyGroupTask remote interface by extending
 * the Axis client Service. The no-argument getIPolicyGroupTask() turns the constant address into a
 * URL and delegates to the URL overload, which constructs the stub. getPort(Class) builds the stub
 * directly, and getPort(QName, Class) goes through one of the other two. The mutable WSDD service
 * name is read when each stub is created and set as its port name.
 */
package com.ixderio.soapstation.task;

public class IPolicyGroupTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IPolicyGroupTaskService {

    public IPolicyGroupTaskServiceLocator() {
    }

    // Use to get a proxy class for IPolicyGroupTask
    private final java.lang.String IPolicyGroupTask_address = "http://server.example:4040/lgserver/api/IPolicyGroupTask.aapi";

    public java.lang.String getIPolicyGroupTaskAddress() {
        return IPolicyGroupTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IPolicyGroupTaskWSDDServiceName = "IPolicyGroupTask";

    public java.lang.String getIPolicyGroupTaskWSDDServiceName() {
        return IPolicyGroupTaskWSDDServiceName;
    }

    public void setIPolicyGroupTaskWSDDServiceName(java.lang.String name) {
        // Changing the name does not touch stubs that were already handed out.
        IPolicyGroupTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IPolicyGroupTask getIPolicyGroupTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IPolicyGroupTask_address);
        }
        catch (java.net.MalformedURLException e) {
            // A MalformedURLException can only come from the constant address, and it is passed on
            // wrapped as a ServiceException.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIPolicyGroupTask(endpoint);
    }

    public com.ixderio.soapstation.task.IPolicyGroupTask getIPolicyGroupTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.IPolicyGroupTaskStub _stub = new com.ixderio.soapstation.task.IPolicyGroupTaskStub(portAddress, this);
            _stub.setPortName(getIPolicyGroupTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // Construction failure is reported as a null return, so a null here means the stub
            // could not be built.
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
            // A class equal to or extending IPolicyGroupTask passes; anything else falls through
            // to the final throw.
            if (com.ixderio.soapstation.task.IPolicyGroupTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IPolicyGroupTaskStub _stub = new com.ixderio.soapstation.task.IPolicyGroupTaskStub(new java.net.URL(IPolicyGroupTask_address), this);
                _stub.setPortName(getIPolicyGroupTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any Throwable is wrapped, so both the NullPointerException from a null interface and
            // a bad URL arrive as a ServiceException.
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
        // The namespace is ignored, and only the local part decides whether the no-argument
        // factory path is used.
        if ("IPolicyGroupTask".equals(inputPortName)) {
            return getIPolicyGroupTask();
        }
        else  {
            // Here the interface lookup builds the stub and the caller's QName then replaces its
            // port name; an interface that does not match throws before the cast is reached.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IPolicyGroupTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is created on the first call and kept for later ones.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IPolicyGroupTask"));
        }
        return ports.iterator();
    }

}
