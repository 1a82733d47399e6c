/*
 * Creates client proxies for ILicenseServerManagementTask on top of the Axis client Service. Every
 * request constructs a new ILicenseServerManagementTaskStub associated with this locator and gives
 * it the current WSDD service name as its port name. Stubs already returned therefore keep their
 * old name after the setter runs. Both getPort methods funnel into the same construction, and
 * getServiceName and getPorts expose the one service and port this locator knows.
 */
package com.ixderio.soapstation.task;

public class ILicenseServerManagementTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.ILicenseServerManagementTaskService {

    public ILicenseServerManagementTaskServiceLocator() {
    }

    // Use to get a proxy class for ILicenseServerManagementTask
    private final java.lang.String ILicenseServerManagementTask_address = "http://soap-host.example:4040/lgserver/api/ILicenseServerManagementTask.aapi";

    public java.lang.String getILicenseServerManagementTaskAddress() {
        return ILicenseServerManagementTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ILicenseServerManagementTaskWSDDServiceName = "ILicenseServerManagementTask";

    public java.lang.String getILicenseServerManagementTaskWSDDServiceName() {
        return ILicenseServerManagementTaskWSDDServiceName;
    }

    /**
     * Only stubs created after this call pick up the new name.
     */
    public void setILicenseServerManagementTaskWSDDServiceName(java.lang.String name) {
        ILicenseServerManagementTaskWSDDServiceName = name;
    }

    /**
     * The fixed address is parsed anew on each call before delegating to the URL overload; a
     * MalformedURLException is wrapped in ServiceException.
     */
    public com.ixderio.soapstation.task.ILicenseServerManagementTask getILicenseServerManagementTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ILicenseServerManagementTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getILicenseServerManagementTask(endpoint);
    }

    /**
     * When the stub constructor throws AxisFault, the fault is caught and null is returned, so a
     * caller must test the result before use.
     */
    public com.ixderio.soapstation.task.ILicenseServerManagementTask getILicenseServerManagementTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.ILicenseServerManagementTaskStub _stub = new com.ixderio.soapstation.task.ILicenseServerManagementTaskStub(portAddress, this);
            _stub.setPortName(getILicenseServerManagementTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }


    // Use to get a proxy class for ILicenseServerManagementTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            if (com.ixderio.soapstation.task.ILicenseServerManagementTask.class.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.ILicenseServerManagementTaskStub _stub = new com.ixderio.soapstation.task.ILicenseServerManagementTaskStub(new java.net.URL(ILicenseServerManagementTask_address), this);
                _stub.setPortName(getILicenseServerManagementTaskWSDDServiceName());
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
        // A null port name falls back to selecting purely by interface.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a namespace is ignored; a match goes through
        // getILicenseServerManagementTask and keeps the WSDD service name as port name.
        if ("ILicenseServerManagementTask".equals(inputPortName)) {
            return getILicenseServerManagementTask();
        }
        else  {
            // Any other name gets a stub built by interface whose port name is then overwritten
            // with the given QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ILicenseServerManagementTaskService");
    }

    /**
     * Filled by the first getPorts call and reused after that, holding one name that has only a
     * local part.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ILicenseServerManagementTask"));
        }
        return ports.iterator();
    }

}
