/*
 * Supplies IDirectoryServiceTaskStub proxies through the Axis JAX-RPC Service base class, each
 * tied to an endpoint URL and to this locator. The stub's port name comes from a WSDD service name
 * that can be replaced through its setter. The no-argument getter parses the fixed address and
 * forwards it to the URL overload. Both getPort overloads give generic callers the same stub,
 * chosen by interface class or by port QName. Each instance keeps its WSDD name and a port set
 * built on demand, while the interface Class is cached statically for every locator.
 */
package com.ixderio.soapstation.task;

public class IDirectoryServiceTaskServiceLocator extends org.apache.axis.client.Service implements com.ixderio.soapstation.task.IDirectoryServiceTaskService {

    public IDirectoryServiceTaskServiceLocator() {
    }

    /**
     * Rebuilt as a URL on every request, so a malformed value only fails when a proxy is asked
     * for, and then as a ServiceException.
     */
    private final java.lang.String IDirectoryServiceTask_address = "http://qa-server.example:4040/lgserver/api/IDirectoryServiceTask.aapi";

    public java.lang.String getIDirectoryServiceTaskAddress() {
        return IDirectoryServiceTask_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String IDirectoryServiceTaskWSDDServiceName = "IDirectoryServiceTask";

    public java.lang.String getIDirectoryServiceTaskWSDDServiceName() {
        return IDirectoryServiceTaskWSDDServiceName;
    }

    /**
     * Applies only to stubs created from now on; proxies returned earlier keep the name they had.
     */
    public void setIDirectoryServiceTaskWSDDServiceName(java.lang.String name) {
        IDirectoryServiceTaskWSDDServiceName = name;
    }

    public com.ixderio.soapstation.task.IDirectoryServiceTask getIDirectoryServiceTask() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // Parsing and stub construction run on every call, so each caller gets its own
            // independent proxy.
            endpoint = new java.net.URL(IDirectoryServiceTask_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getIDirectoryServiceTask(endpoint);
    }

    public com.ixderio.soapstation.task.IDirectoryServiceTask getIDirectoryServiceTask(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.ixderio.soapstation.task.IDirectoryServiceTaskStub _stub = new com.ixderio.soapstation.task.IDirectoryServiceTaskStub(portAddress, this);
            _stub.setPortName(getIDirectoryServiceTaskWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // When the stub constructor throws AxisFault, this returns null instead of
            // propagating, so callers of the URL overload must check for null before use.
            return null;
        }
    }

    // Interface class, resolved lazily on the first getPort call.
    static java.lang.Class directoryServiceTaskClass;
    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(java.lang.Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            if (directoryServiceTaskClass == null) {
                // Loaded on the first getPort call and kept in the static field, so every later
                // locator instance skips the lookup.
                directoryServiceTaskClass = classForName("com.ixderio.soapstation.task.IDirectoryServiceTask");
            }
            // Succeeds for IDirectoryServiceTask or any subinterface. A null argument makes
            // isAssignableFrom throw NullPointerException, which the Throwable catch wraps in a
            // ServiceException along with class-loading and URL failures.
            if (directoryServiceTaskClass.isAssignableFrom(serviceEndpointInterface)) {
                com.ixderio.soapstation.task.IDirectoryServiceTaskStub _stub = new com.ixderio.soapstation.task.IDirectoryServiceTaskStub(new java.net.URL(IDirectoryServiceTask_address), this);
                _stub.setPortName(getIDirectoryServiceTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the class resolves but the requested type is not IDirectoryServiceTask or a
        // subtype. For example, java.rmi.Remote lands here, because the check only accepts types
        // below the interface.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, java.lang.Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // The namespace is ignored and only the local part is compared. A match returns the
        // default stub without checking the interface argument at all.
        if ("IDirectoryServiceTask".equals(inputPortName)) {
            return getIDirectoryServiceTask();
        }
        else  {
            // Other names still need a compatible interface, then the port is renamed. For
            // example, QName "Z" with IDirectoryServiceTask.class gives the default-address stub
            // with port name "Z".
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "IDirectoryServiceTaskService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Created once per instance on first use; it holds a single QName with no namespace,
        // unlike getServiceName's qualified name.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("IDirectoryServiceTask"));
        }
        return ports.iterator();
    }

          /**
           * Converts ClassNotFoundException to NoClassDefFoundError, which getPort catches as a
           * Throwable and reports as a ServiceException.
           */
          static java.lang.Class classForName(java.lang.String className) {
         try {
             return java.lang.Class.forName(className);
         } catch (java.lang.ClassNotFoundException e) {
             throw new java.lang.NoClassDefFoundError(e.getMessage());
         }
     }


}
