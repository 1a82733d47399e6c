/*
 * Apache Axis locator that builds IContactSettingsTaskStub proxies for its single
 * IContactSettingsTask port. getIContactSettingsTask() parses the fixed address and forwards the
 * URL to its overload. The overload creates a stub tied to this locator and sets the port name
 * from the current WSDD service name field. getPort by class follows the same construction, and
 * getPort by QName chooses a path from the local part of the name. getPorts and getServiceName
 * report the single port and the service QName.
 */
package com.ixderio.soapstation.task;

public class IContactSettingsTaskServiceLocator extends org.apache.axis.client.Service implements IContactSettingsTaskService {

    public IContactSettingsTaskServiceLocator() {
    }

// Use to get a proxy class for IContactSettingsTask
    private final java.lang.String IContactSettingsTask_address = "http://qa-server.example:4040/lgserver/api/IContactSettingsTask.aapi";

    public java.lang.String getIContactSettingsTaskAddress() {
        return IContactSettingsTask_address;
    }

// The WSDD service name defaults to the port name.
    private java.lang.String IContactSettingsTaskWSDDServiceName = "IContactSettingsTask";

    public java.lang.String getIContactSettingsTaskWSDDServiceName() {
        return IContactSettingsTaskWSDDServiceName;
    }

    /**
     * Only stubs created after this call see the new name, because each stub reads the field when
     * it is built.
     */
    public void setIContactSettingsTaskWSDDServiceName(java.lang.String name) {
        IContactSettingsTaskWSDDServiceName = name;
    }

    public IContactSettingsTask getIContactSettingsTask() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IContactSettingsTask_address);
        } catch (java.net.MalformedURLException e) {
            // A parse failure of the address is rethrown as ServiceException, the sole checked
            // exception this method declares.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIContactSettingsTask(endpoint);
    }

    public IContactSettingsTask getIContactSettingsTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            IContactSettingsTaskStub _stub = new IContactSettingsTaskStub(portAddress, this);
            _stub.setPortName(getIContactSettingsTaskWSDDServiceName());
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            // An AxisFault here becomes a null return, so callers of either getter must check for
            // null before use.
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
            // Passes for IContactSettingsTask or a subinterface of it. Unrelated classes reach the
            // exception below, and a null class triggers NullPointerException inside
            // isAssignableFrom.
            if (com.ixderio.soapstation.task.IContactSettingsTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IContactSettingsTaskStub _stub = new IContactSettingsTaskStub(new java.net.URL(IContactSettingsTask_address), this);
                _stub.setPortName(getIContactSettingsTaskWSDDServiceName());
                return _stub;
            }
        } catch (java.lang.Throwable t) {
            // Whatever the check or stub construction throws leaves as ServiceException, so
            // callers see no other exception type from this method.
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
        // The namespace is not compared. For example, QName("urn:d", "IContactSettingsTask") lands
        // here, and the resulting stub, possibly null, keeps the WSDD service name as its port
        // name.
        if ("IContactSettingsTask".equals(inputPortName)) {
            return getIContactSettingsTask();
        }
        else  {
            // Other names rely on the class lookup, and the stub then takes the full QName as its
            // port name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IContactSettingsTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Created lazily on the first call and then reused, so each later call iterates the same
        // one-element set.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IContactSettingsTask"));
        }
        return ports.iterator();
    }

}
