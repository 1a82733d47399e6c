/*
 * Creates client proxies for ILGStatisticTask on top of the Axis client Service. Any lookup
 * produces a fresh ILGStatisticTaskStub linked to this locator, with its port name taken from the
 * WSDD service name field at that moment, so a later setter call leaves existing stubs unchanged.
 * Both getPort variants reach that same construction, and getServiceName and getPorts report the
 * single service and port.
 */
package com.ixderio.soapstation.task;

public class ILGStatisticTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.ILGStatisticTaskService {

    public ILGStatisticTaskServiceLocator() {
    }

    // Use to get a proxy class for ILGStatisticTask
    private final java.lang.String ILGStatisticTask_address = "http://soap-host.example:4040/lgserver/api/ILGStatisticTask.aapi";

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

    /**
     * Parses the fixed address each time and forwards the URL to the overload below; a malformed
     * address surfaces as ServiceException.
     */
    public com.ixderio.soapstation.task.ILGStatisticTask getILGStatisticTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ILGStatisticTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getILGStatisticTask(endpoint);
    }

    /**
     * The stub constructor's AxisFault is caught and null is returned in its place, so this
     * overload may return null rather than throw.
     */
    public com.ixderio.soapstation.task.ILGStatisticTask getILGStatisticTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ILGStatisticTaskStub _stub = new com.ixderio.soapstation.task.ILGStatisticTaskStub(portAddress, this);
            _stub.setPortName(getILGStatisticTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }


    // Use to get a proxy class for ILGStatisticTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            if (com.ixderio.soapstation.task.ILGStatisticTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ILGStatisticTaskStub _stub = new com.ixderio.soapstation.task.ILGStatisticTaskStub(new java.net.URL(ILGStatisticTask_address), this);
                _stub.setPortName(getILGStatisticTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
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
        // Only the local part is checked, so any namespace is ignored; on a match
        // getILGStatisticTask supplies a stub named by the WSDD service name.
        if ("ILGStatisticTask".equals(inputPortName)) {
            return getILGStatisticTask();
        }
        else  {
            // Any other name still yields a stub built from the interface, and then the given
            // QName replaces its port name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILGStatisticTaskService");
    }

    /**
     * Created on the first call to getPorts and reused afterwards; it holds one name made of a
     * local part only.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ILGStatisticTask"));
        }
        return ports.iterator();
    }

}
