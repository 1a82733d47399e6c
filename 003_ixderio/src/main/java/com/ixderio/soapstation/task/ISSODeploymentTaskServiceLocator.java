/*
 * Produces proxies for the deployment task endpoint. Each factory method constructs a new
 * ISSODeploymentTaskStub linked to this locator and sets its port name from the mutable WSDD
 * service name. The no-argument getter uses the fixed address, and the URL overload lets a caller
 * choose the endpoint. getServiceName and getPorts describe the service and its lone port for the
 * JAX-RPC Service interface.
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

public class ISSODeploymentTaskServiceLocator extends Service implements ISSODeploymentTaskService {

    public ISSODeploymentTaskServiceLocator() {
    }

// Use to get a proxy class for ISSODeploymentTask
    private final String ISSODeploymentTask_address = "http://localhost:4040/lgserver/api/ISSODeploymentTask.aapi";

    public String getISSODeploymentTaskAddress() {
        return ISSODeploymentTask_address;
    }

// The WSDD service name defaults to the port name.
    private String ISSODeploymentTaskWSDDServiceName = "ISSODeploymentTask";

    public String getISSODeploymentTaskWSDDServiceName() {
        return ISSODeploymentTaskWSDDServiceName;
    }

    /**
     * Changes the port name only for stubs built after this call; earlier stubs keep the name they
     * were given.
     */
    public void setISSODeploymentTaskWSDDServiceName(String name) {
        ISSODeploymentTaskWSDDServiceName = name;
    }

    public ISSODeploymentTask getISSODeploymentTask() throws ServiceException {
       URL endpoint;
        try {
            // Because the address field is final, this overload always connects to the same
            // endpoint; supply a URL to the other overload to reach a different server.
            endpoint = new URL(ISSODeploymentTask_address);
        }
        catch (MalformedURLException e) {
            // An unparsable address produces null rather than a ServiceException, so callers must
            // null-check the proxy.
            return null;
        }
        return getISSODeploymentTask(endpoint);
    }

    public ISSODeploymentTask getISSODeploymentTask(URL portAddress) throws ServiceException {
        try {
            ISSODeploymentTaskStub _stub = new ISSODeploymentTaskStub(portAddress, this);
            _stub.setPortName(getISSODeploymentTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            // An AxisFault raised while creating or naming the stub likewise becomes a null
            // return.
            return null;
        }
    }


// Use to get a proxy class for ISSODeploymentTask
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // True for ISSODeploymentTask and any interface that extends it. For example,
            // ISSODeploymentTask.class yields a stub, while Remote.class does not and leads to the
            // exception below. A null argument or any other Throwable in the block is wrapped in a
            // ServiceException.
            if (ISSODeploymentTask.class.isAssignableFrom(serviceEndpointInterface)) {
                ISSODeploymentTaskStub _stub = new ISSODeploymentTaskStub(new URL(ISSODeploymentTask_address), this);
                _stub.setPortName(getISSODeploymentTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        // Thrown when the requested interface cannot be served by this locator's only stub type.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // Builds the stub through the single-argument getPort, then replaces its port name with
        // the caller's QName. The cast is never reached for unsupported interfaces.
        Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    /**
     * Get the name of this service
     */
    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "ISSODeploymentTaskService");
    }

    /**
     * Created on the first getPorts call and kept for later calls. It holds a single QName with no
     * namespace.
     */
    private HashSet ports = null;

    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("ISSODeploymentTask"));
        }
        return ports.iterator();
    }

}
