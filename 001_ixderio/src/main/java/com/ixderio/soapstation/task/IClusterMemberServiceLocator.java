/*
 * Hands out IClusterMember remote proxies as Axis IClusterMemberStub objects. The no-argument
 * getter parses the fixed default address and delegates to the URL overload, which builds the stub
 * and names its port after the WSDD service name field; getPort by interface repeats that
 * construction, and getPort by QName chooses between the two paths. getPorts lists a single port.
 */
package com.ixderio.soapstation.task;

public class IClusterMemberServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IClusterMemberService {

    //Use to get a proxy class for IClusterMember
    private final java.lang.String IClusterMember_address = "http://qa-server.example:4040/lgserver/api/IClusterMember.aapi";

    public java.lang.String getIClusterMemberAddress() {
        return IClusterMember_address;
    }

    //The WSDD service name defaults to the port name.
    private java.lang.String IClusterMemberWSDDServiceName = "IClusterMember";

    public java.lang.String getIClusterMemberWSDDServiceName() {
        return IClusterMemberWSDDServiceName;
    }

    /**
     * The new name is read by later getIClusterMember and getPort calls; stubs already created are
     * untouched.
     */
    public void setIClusterMemberWSDDServiceName(java.lang.String name) {
        IClusterMemberWSDDServiceName = name;
    }

    public IClusterMember getIClusterMember() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(IClusterMember_address);
        }
        catch (java.net.MalformedURLException e) {
            // Fires only if the constant address cannot be parsed, wrapped to match the declared
            // ServiceException.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIClusterMember(endpoint);
    }

    public IClusterMember getIClusterMember(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            IClusterMemberStub _stub = new IClusterMemberStub(portAddress, this);
            _stub.setPortName(getIClusterMemberWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // Swallows AxisFault and returns null, so both getIClusterMember overloads can yield
            // null.
            return null;
        }
    }

    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Throwables from URL parsing, stub creation or a null interface all become a
            // ServiceException through the catch below; non-matching interfaces reach the final
            // throw instead.
            if (IClusterMember.class.isAssignableFrom(serviceEndpointInterface)) {
                IClusterMemberStub _stub = new IClusterMemberStub(new java.net.URL(IClusterMember_address), this);
                _stub.setPortName(getIClusterMemberWSDDServiceName());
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
        String inputPortName = portName.getLocalPart();
        // Given QName(ns, "IClusterMember"), the namespace is ignored and the no-argument getter
        // runs; given any other local part, the interface lookup runs and its stub is renamed to
        // the full QName.
        if ("IClusterMember".equals(inputPortName)) {
            return getIClusterMember();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IClusterMemberService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // The port QName carries no namespace, while getServiceName uses the task namespace.
            ports.add(new javax.xml.namespace.QName("IClusterMember"));
        }
        return ports.iterator();
    }

}
