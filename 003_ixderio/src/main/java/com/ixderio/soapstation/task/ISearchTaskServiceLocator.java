/*
 * Builds proxies for the search task endpoint. Each call to getISearchTask or getPort returns a
 * new ISearchTaskStub bound to this locator, with its port named from the current WSDD service
 * name. The no-argument getter always uses the fixed address field. getServiceName and getPorts
 * expose the qualified service name and the single port it defines.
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

public class ISearchTaskServiceLocator extends Service implements ISearchTaskService {

    public ISearchTaskServiceLocator() {
    }

// Use to get a proxy class for ISearchTask
    private final String ISearchTask_address = "http://localhost:4040/lgserver/api/ISearchTask.aapi";

    public String getISearchTaskAddress() {
        return ISearchTask_address;
    }

// The WSDD service name defaults to the port name.
    private String ISearchTaskWSDDServiceName = "ISearchTask";

    public String getISearchTaskWSDDServiceName() {
        return ISearchTaskWSDDServiceName;
    }

    /**
     * Only stubs created after this call use the new name, since the factory methods read it at
     * construction.
     */
    public void setISearchTaskWSDDServiceName(String name) {
        ISearchTaskWSDDServiceName = name;
    }

    public ISearchTask getISearchTask() throws ServiceException {
       URL endpoint;
        try {
            // The address is final, so this path always reaches the same endpoint; use the URL
            // overload to reach another host.
            endpoint = new URL(ISearchTask_address);
        }
        catch (MalformedURLException e) {
            // A malformed address returns null instead of throwing, so callers must test for null
            // before use.
            return null;
        }
        return getISearchTask(endpoint);
    }

    public ISearchTask getISearchTask(URL portAddress) throws ServiceException {
        try {
            ISearchTaskStub _stub = new ISearchTaskStub(portAddress, this);
            _stub.setPortName(getISearchTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            // An AxisFault while building the stub also ends in a null result.
            return null;
        }
    }


// Use to get a proxy class for ISearchTask
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Matches ISearchTask or any subtype of it. For example, ISearchTask.class returns a
            // stub, while Remote.class falls through to the ServiceException below. A null
            // argument makes isAssignableFrom throw, and the catch wraps that in a
            // ServiceException.
            if (ISearchTask.class.isAssignableFrom(serviceEndpointInterface)) {
                ISearchTaskStub _stub = new ISearchTaskStub(new URL(ISearchTask_address), this);
                _stub.setPortName(getISearchTaskWSDDServiceName());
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
        // The stub comes from the single-argument getPort, and its String port name is then
        // replaced by the given QName.
        Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    /**
     * Get the name of this service
     */
    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "ISearchTaskService");
    }

    /**
     * Set up lazily by the first getPorts call and reused afterwards. It has exactly one
     * unqualified QName.
     */
    private HashSet ports = null;

    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("ISearchTask"));
        }
        return ports.iterator();
    }

}
