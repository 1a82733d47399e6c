/*
 * Apache Axis locator that creates IConditionTaskStub proxies for its single IConditionTask port.
 * The no-argument getter parses the fixed address into a URL and hands it to the URL overload.
 * That overload builds the stub against this locator and sets the stub's port name from the
 * current WSDD service name field. Both getPort overloads reach the same stub construction, while
 * getPorts and getServiceName describe the port and the service.
 */
package com.ixderio.soapstation.task;

public class IConditionTaskServiceLocator extends org.apache.axis.client.Service implements IConditionTaskService {

    public IConditionTaskServiceLocator() {
    }

// Use to get a proxy class for IConditionTask
    private final java.lang.String IConditionTask_address = "http://qa-server.example:4040/lgserver/api/IConditionTask.aapi";

    public java.lang.String getIConditionTaskAddress() {
        return IConditionTask_address;
    }

// The WSDD service name defaults to the port name.
    private java.lang.String IConditionTaskWSDDServiceName = "IConditionTask";

    public java.lang.String getIConditionTaskWSDDServiceName() {
        return IConditionTaskWSDDServiceName;
    }

    /**
     * The name is read each time a stub is built, so a change affects only stubs created after
     * this call.
     */
    public void setIConditionTaskWSDDServiceName(java.lang.String name) {
        IConditionTaskWSDDServiceName = name;
    }

    public IConditionTask getIConditionTask() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IConditionTask_address);
        } catch (java.net.MalformedURLException e) {
            // A MalformedURLException from the address is rethrown as ServiceException, the one
            // checked exception this method declares.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIConditionTask(endpoint);
    }

    public IConditionTask getIConditionTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            IConditionTaskStub _stub = new IConditionTaskStub(portAddress, this);
            _stub.setPortName(getIConditionTaskWSDDServiceName());
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            // An AxisFault during stub construction is swallowed and null is returned, so callers
            // must check the result before using it.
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
            // True for IConditionTask itself or any subinterface of it. A null class makes
            // isAssignableFrom throw NullPointerException, which the catch below turns into
            // ServiceException.
            if (com.ixderio.soapstation.task.IConditionTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IConditionTaskStub _stub = new IConditionTaskStub(new java.net.URL(IConditionTask_address), this);
                _stub.setPortName(getIConditionTaskWSDDServiceName());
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
        // Only the local part is compared, so QName("urn:a", "IConditionTask") also takes this
        // path. That stub keeps the WSDD service name as its port name rather than the given
        // QName, and it may be null when stub construction faults.
        if ("IConditionTask".equals(inputPortName)) {
            return getIConditionTask();
        }
        else  {
            // Any other name reuses the class lookup, then overwrites the stub's port name with
            // the full QName that was passed in.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IConditionTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is built once on the first call and reused afterwards. Its QName has no
        // namespace, unlike the one returned by getServiceName.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IConditionTask"));
        }
        return ports.iterator();
    }

}
