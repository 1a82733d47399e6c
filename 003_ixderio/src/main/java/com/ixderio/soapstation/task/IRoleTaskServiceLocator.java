/*
 * Builds client proxies for the role task endpoint. Each call to getIRoleTask or getPort
 * constructs a new IRoleTaskStub bound to this locator. Its port name comes from the mutable WSDD
 * service name field. getServiceName and getPorts describe the service and its single port for the
 * JAX-RPC Service contract.
 */
package com.ixderio.soapstation.task;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

public class IRoleTaskServiceLocator extends Service implements IRoleTaskService {

    public IRoleTaskServiceLocator() {
    }

// Use to get a proxy class for IRoleTask
    private final String IRoleTask_address = "http://localhost:4040/lgserver/api/IRoleTask.aapi";

    public String getIRoleTaskAddress() {
        return IRoleTask_address;
    }

// The WSDD service name defaults to the port name.
    private String IRoleTaskWSDDServiceName = "IRoleTask";

    public String getIRoleTaskWSDDServiceName() {
        return IRoleTaskWSDDServiceName;
    }

    /**
     * Only stubs built after this call pick up the new name, because each factory method reads the
     * field at construction time.
     */
    public void setIRoleTaskWSDDServiceName(String name) {
        IRoleTaskWSDDServiceName = name;
    }

    public IRoleTask getIRoleTask() throws ServiceException {
       URL endpoint;
        try {
            // The address field is final, so this overload always targets the same endpoint; pass
            // a URL to the other overload to reach a different host.
            endpoint = new URL(IRoleTask_address);
        }
        catch (MalformedURLException e) {
            // A malformed address yields null rather than an exception, so callers of this getter
            // must test the result for null.
            return null;
        }
        return getIRoleTask(endpoint);
    }

    public IRoleTask getIRoleTask(URL portAddress) throws ServiceException {
        try {
            IRoleTaskStub _stub = new IRoleTaskStub(portAddress, this);
            _stub.setPortName(getIRoleTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            // When building the stub raises an AxisFault, the method also returns null instead of
            // throwing.
            return null;
        }
    }


// Use to get a proxy class for IRoleTask
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Matches the interface or any subtype of it. For example, IRoleTask.class gets a
            // stub, while Remote.class does not match and falls through to the exception below. A
            // null argument makes isAssignableFrom throw, and the catch wraps that in a
            // ServiceException.
            if (IRoleTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IRoleTaskStub _stub = new IRoleTaskStub(new URL(IRoleTask_address), this);
                _stub.setPortName(getIRoleTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // The String port name set inside getPort is overwritten with the given QName. An
        // unsupported interface throws before the cast is reached.
        Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    /**
     * Get the name of this service
     */
    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "IRoleTaskService");
    }

    /**
     * Created on the first getPorts call and reused afterwards. It holds one QName with no
     * namespace, unlike the namespaced service name.
     */
    private HashSet ports = null;

    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("IRoleTask"));
        }
        return ports.iterator();
    }

}
