/*
 * Creates proxies for the settings task endpoint. Every factory call builds a new
 * ISOAPstationTaskStub tied to this locator and names its port from the current WSDD service name.
 * The no-argument getter resolves the fixed address field, while the URL overload accepts any
 * endpoint. getServiceName and getPorts report the qualified service name and its single port to
 * generic JAX-RPC callers.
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

public class ISOAPstationTaskServiceLocator extends Service implements ISOAPstationTaskService {

    public ISOAPstationTaskServiceLocator() {
    }

// Use to get a proxy class for ISOAPstationTask
    private final String ISOAPstationTask_address = "http://localhost:4040/lgserver/api/ISOAPstationTask.aapi";

    public String getISOAPstationTaskAddress() {
        return ISOAPstationTask_address;
    }

// The WSDD service name defaults to the port name.
    private String ISOAPstationTaskWSDDServiceName = "ISOAPstationTask";

    public String getISOAPstationTaskWSDDServiceName() {
        return ISOAPstationTaskWSDDServiceName;
    }

    /**
     * The new name applies only to stubs created afterwards, because each factory method reads the
     * field when it builds a stub.
     */
    public void setISOAPstationTaskWSDDServiceName(String name) {
        ISOAPstationTaskWSDDServiceName = name;
    }

    public ISOAPstationTask getISOAPstationTask() throws ServiceException {
       URL endpoint;
        try {
            // The final address field means this overload always targets the same endpoint;
            // callers needing another host must use the URL overload.
            endpoint = new URL(ISOAPstationTask_address);
        }
        catch (MalformedURLException e) {
            // A malformed address yields null instead of an exception, so callers must check the
            // result before invoking remote methods.
            return null;
        }
        return getISOAPstationTask(endpoint);
    }

    public ISOAPstationTask getISOAPstationTask(URL portAddress) throws ServiceException {
        try {
            ISOAPstationTaskStub _stub = new ISOAPstationTaskStub(portAddress, this);
            _stub.setPortName(getISOAPstationTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            // An AxisFault from building or configuring the stub also returns null and is not
            // rethrown.
            return null;
        }
    }


// Use to get a proxy class for ISOAPstationTask
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Passes for ISOAPstationTask or any subinterface of it. For example,
            // ISOAPstationTask.class returns a stub, but Remote.class skips the branch and reaches
            // the ServiceException below. Any Throwable inside the try, such as the one from a
            // null argument, is rethrown as a ServiceException.
            if (ISOAPstationTask.class.isAssignableFrom(serviceEndpointInterface)) {
                ISOAPstationTaskStub _stub = new ISOAPstationTaskStub(new URL(ISOAPstationTask_address), this);
                _stub.setPortName(getISOAPstationTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        // Reached only when the interface is not compatible with ISOAPstationTask.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // Delegates to the single-argument getPort and then overrides its String port name with
        // the supplied QName.
        Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    /**
     * Get the name of this service
     */
    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "ISOAPstationTaskService");
    }

    /**
     * Built once on the first getPorts call and reused by later calls. It contains one QName
     * without a namespace.
     */
    private HashSet ports = null;

    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("ISOAPstationTask"));
        }
        return ports.iterator();
    }

}
