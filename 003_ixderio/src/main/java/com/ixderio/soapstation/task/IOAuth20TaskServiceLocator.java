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
import org.apache.axis.client.Stub;

/**
 * Service locator that hands out IOAuth20Task stubs bound to a fixed local endpoint; each call
 * builds a new stub.
 */
public class IOAuth20TaskServiceLocator extends Service implements IOAuth20TaskService {

    // Use to get a proxy class for IOAuth20Task
    private final String IOAuth20Task_address = "http://localhost:4040/lgserver/api/IOAuth20Task.aapi";

    public String getIOAuth20TaskAddress() {
        return IOAuth20Task_address;
    }

    // The WSDD service name defaults to the port name.
    private String IOAuth20TaskWSDDServiceName = "IOAuth20Task";

    public String getIOAuth20TaskWSDDServiceName() {
        return IOAuth20TaskWSDDServiceName;
    }

    public void setIOAuth20TaskWSDDServiceName(String name) {
        IOAuth20TaskWSDDServiceName = name;
    }

    /**
     * Returns null instead of throwing if the built-in address cannot be parsed as a URL.
     */
    public IOAuth20Task getIOAuth20Task() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(IOAuth20Task_address);
        }
        catch (MalformedURLException e) {
            return null;
        }
        // Delegates so the no-argument and URL forms share one stub setup path.
        return getIOAuth20Task(endpoint);
    }

    /**
     * Any AxisFault while building the stub is swallowed and reported as a null result, so callers
     * must check for null.
     */
    public IOAuth20Task getIOAuth20Task(URL portAddress) throws ServiceException {
        try {
            IOAuth20TaskStub _stub = new IOAuth20TaskStub(portAddress, this);
            // The port name follows the current WSDD service name, so a rename through the setter
            // affects only stubs made afterwards.
            _stub.setPortName(getIOAuth20TaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // isAssignableFrom throws on a null class; the catch below turns that into a
            // ServiceException.
            if (IOAuth20Task.class.isAssignableFrom(serviceEndpointInterface)) {
                IOAuth20TaskStub _stub = new IOAuth20TaskStub(new URL(IOAuth20Task_address), this);
                _stub.setPortName(getIOAuth20TaskWSDDServiceName());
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
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // The caller's port name replaces the WSDD name that getPort(Class) set.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "IOAuth20TaskService");
    }

    private HashSet ports = null;

    /**
     * The port set is built lazily on first call and reused; the lazy setup is not synchronized.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("IOAuth20Task"));
        }
        return ports.iterator();
    }

}
