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
 * Service locator that hands out IPolicyTask stubs bound to a fixed local endpoint; each call
 * builds a new stub.
 */
public class IPolicyTaskServiceLocator extends Service implements IPolicyTaskService {

    // Use to get a proxy class for IPolicyTask
    private final String IPolicyTask_address = "http://localhost:4040/lgserver/api/IPolicyTask.aapi";

    public String getIPolicyTaskAddress() {
        return IPolicyTask_address;
    }

    // The WSDD service name defaults to the port name.
    private String IPolicyTaskWSDDServiceName = "IPolicyTask";

    public String getIPolicyTaskWSDDServiceName() {
        return IPolicyTaskWSDDServiceName;
    }

    public void setIPolicyTaskWSDDServiceName(String name) {
        IPolicyTaskWSDDServiceName = name;
    }

    /**
     * Returns null instead of throwing if the built-in address cannot be parsed as a URL.
     */
    public IPolicyTask getIPolicyTask() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(IPolicyTask_address);
        }
        catch (MalformedURLException e) {
            return null;
        }
        return getIPolicyTask(endpoint);
    }

    /**
     * Any AxisFault while building the stub is swallowed and reported as a null result, so callers
     * must check for null.
     */
    public IPolicyTask getIPolicyTask(URL portAddress) throws ServiceException {
        try {
            IPolicyTaskStub _stub = new IPolicyTaskStub(portAddress, this);
            // The port name follows the current WSDD service name, so a rename through the setter
            // affects only stubs made afterwards.
            _stub.setPortName(getIPolicyTaskWSDDServiceName());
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
            // A null class makes isAssignableFrom throw; the catch below turns that into a
            // ServiceException.
            if (IPolicyTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IPolicyTaskStub _stub = new IPolicyTaskStub(new URL(IPolicyTask_address), this);
                _stub.setPortName(getIPolicyTaskWSDDServiceName());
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
        return new QName("http://task.soapstation.ixderio.com", "IPolicyTaskService");
    }

    private HashSet ports = null;

    /**
     * The port set is built lazily on first call and reused; the lazy setup is not synchronized.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("IPolicyTask"));
        }
        return ports.iterator();
    }

}
