/*
 * Hands out client proxies for the ILGAlertTask SOAP endpoint, built on the Axis client Service.
 * getILGAlertTask creates an ILGAlertTaskStub for the fixed address or for a URL the caller gives,
 * and sets the current WSDD service name as the stub's port name. Both getPort overloads end in
 * the same stub construction. The only mutable state is that service name, which affects stubs
 * created after it changes, and the port set, which is built lazily.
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

public class ILGAlertTaskServiceLocator extends Service implements ILGAlertTaskService {

    public ILGAlertTaskServiceLocator() {
    }

    // Use to get a proxy class for ILGAlertTask
    private final String ILGAlertTask_address = "http://qa-server.example:4040/lgserver/api/ILGAlertTask.aapi";

    public String getILGAlertTaskAddress() {
        return ILGAlertTask_address;
    }

    // The WSDD service name defaults to the port name.
    private String ILGAlertTaskWSDDServiceName = "ILGAlertTask";

    public String getILGAlertTaskWSDDServiceName() {
        return ILGAlertTaskWSDDServiceName;
    }

    /**
     * Only stubs created after this call take the new name as their port name; stubs already
     * handed out keep the name they were given.
     */
    public void setILGAlertTaskWSDDServiceName(String name) {
        ILGAlertTaskWSDDServiceName = name;
    }

    public ILGAlertTask getILGAlertTask() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(ILGAlertTask_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getILGAlertTask(endpoint);
    }

    /**
     * Returns null instead of throwing when the stub constructor raises AxisFault, so callers,
     * including getILGAlertTask(), get null rather than an exception and must check for it.
     */
    public ILGAlertTask getILGAlertTask(URL portAddress) throws ServiceException {
        try {
            ILGAlertTaskStub _stub = new ILGAlertTaskStub(portAddress, this);
            _stub.setPortName(getILGAlertTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    private HashSet ports = null;

    /**
     * Accepts ILGAlertTask or any subtype of it and always uses the fixed address. Any Throwable
     * is wrapped in ServiceException, including the NullPointerException isAssignableFrom throws
     * for a null argument. An unrelated interface reaches the final throw.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            if (ILGAlertTask.class.isAssignableFrom(serviceEndpointInterface)) {
                ILGAlertTaskStub _stub = new ILGAlertTaskStub(new URL(ILGAlertTask_address), this);
                _stub.setPortName(getILGAlertTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // With a local part of ILGAlertTask, for example QName("ns", "ILGAlertTask"), the port
        // comes from getILGAlertTask() and serviceEndpointInterface is ignored. Any other name
        // builds the stub through getPort(Class) and then sets the whole QName as its port name.
        if ("ILGAlertTask".equals(inputPortName)) {
            return getILGAlertTask();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "ILGAlertTaskService");
    }

    public Iterator getPorts() {
        // Built on the first call and reused afterwards; it holds one QName that has no namespace.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("ILGAlertTask"));
        }
        return ports.iterator();
    }

}
