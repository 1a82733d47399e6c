/*
 * Supplies client stubs for the SNMP task port. The no-argument getter converts the fixed address
 * to a URL and calls the URL overload, which builds the stub with this locator as its service and
 * names its port after the WSDD service name. The getPort methods offer the same stubs through
 * JAX-RPC lookups by interface or by port QName. getServiceName and getPorts describe the one
 * service and port.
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
import org.apache.axis.client.Stub;

public class ISnmpTaskServiceLocator extends Service implements ISnmpTaskService {

    // Use to get a proxy class for ISnmpTask
    private final String ISnmpTask_address = "http://soap-host.example:4040/lgserver/api/ISnmpTask.aapi"; 

    public String getISnmpTaskAddress() {
        return ISnmpTask_address;
    }

    // The WSDD service name defaults to the port name.
    private String ISnmpTaskWSDDServiceName = "ISnmpTask";

    public String getISnmpTaskWSDDServiceName() {
        return ISnmpTaskWSDDServiceName;
    }

    /**
     * Changes the port name only for stubs built afterwards.
     */
    public void setISnmpTaskWSDDServiceName(String name) {
        ISnmpTaskWSDDServiceName = name;
    }

    public ISnmpTask getISnmpTask() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(ISnmpTask_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e); 
        }
        // Reuses the URL overload so that port naming and the AxisFault handling live in one
        // place.
        return getISnmpTask(endpoint);
    }

    public ISnmpTask getISnmpTask(URL portAddress) throws ServiceException {
        try {
            ISnmpTaskStub _stub = new ISnmpTaskStub(portAddress, this);
            _stub.setPortName(getISnmpTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e2) {
            // An AxisFault while building the stub yields null, not an exception; callers of both
            // getters must check for it.
            return null;
        }
    }

    private HashSet ports = null;

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Example: ISnmpTask.class or a subinterface passes; Remote.class does not and ends in
            // the exception below.
            if (ISnmpTask.class.isAssignableFrom(serviceEndpointInterface)) {
                ISnmpTaskStub _stub = new ISnmpTaskStub(new URL(ISnmpTask_address), this);
                _stub.setPortName(getISnmpTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Any failure during construction becomes a ServiceException here, whereas the URL
            // overload returns null for an AxisFault.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Matching looks only at the local part; when it matches, the default stub is returned and
        // the interface argument is not consulted.
        if ("ISnmpTask".equals(portName.getLocalPart())) {
            return getISnmpTask();
        }
        else  {
            // Otherwise the stub is resolved by interface, then its port is renamed to the
            // supplied QName, namespace included.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "ISnmpTaskService");
    }

    /**
     * Lazily creates and caches a one-element set holding a port QName without namespace; every
     * call returns a new iterator.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("ISnmpTask"));
        }
        return ports.iterator();
    }

}
