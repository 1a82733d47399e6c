/*
 * Creates client proxies for the ILGCallSiteTask SOAP endpoint on top of the Axis client Service.
 * getILGCallSiteTask builds an ILGCallSiteTaskStub for the fixed address or for a URL the caller
 * gives, and sets the current WSDD service name as the stub's port name. Both getPort overloads
 * lead to the same stub construction. The only mutable state is that service name, which affects
 * stubs made after it changes, and the port set, which is built lazily.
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

public class ILGCallSiteTaskServiceLocator extends Service implements ILGCallSiteTaskService {

    public ILGCallSiteTaskServiceLocator() {
    }

    // Use to get a proxy class for ILGCallSiteTask
    private final String ILGCallSiteTask_address = "http://qa-server.example:4040/lgserver/api/ILGCallSiteTask.aapi";

    public String getILGCallSiteTaskAddress() {
        return ILGCallSiteTask_address;
    }

    // The WSDD service name defaults to the port name.
    private String ILGCallSiteTaskWSDDServiceName = "ILGCallSiteTask";

    public String getILGCallSiteTaskWSDDServiceName() {
        return ILGCallSiteTaskWSDDServiceName;
    }

    /**
     * Affects only stubs created after this call; stubs already returned keep the port name they
     * were created with.
     */
    public void setILGCallSiteTaskWSDDServiceName(String name) {
        ILGCallSiteTaskWSDDServiceName = name;
    }

    public ILGCallSiteTask getILGCallSiteTask() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(ILGCallSiteTask_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getILGCallSiteTask(endpoint);
    }

    /**
     * Returns null instead of throwing when the ILGCallSiteTaskStub constructor raises AxisFault,
     * so every caller, including getILGCallSiteTask(), must check for null.
     */
    public ILGCallSiteTask getILGCallSiteTask(URL portAddress) throws ServiceException {
        try {
            ILGCallSiteTaskStub _stub = new ILGCallSiteTaskStub(portAddress, this);
            _stub.setPortName(getILGCallSiteTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    private HashSet ports = null;

    /**
     * Accepts ILGCallSiteTask or any subtype of it and always targets the fixed address. Any
     * Throwable, such as the NullPointerException isAssignableFrom throws for a null argument, is
     * rethrown as ServiceException. An unrelated interface falls through to the final throw.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            if (ILGCallSiteTask.class.isAssignableFrom(serviceEndpointInterface)) {
                ILGCallSiteTaskStub _stub = new ILGCallSiteTaskStub(new URL(ILGCallSiteTask_address), this);
                _stub.setPortName(getILGCallSiteTaskWSDDServiceName());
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
        // A QName whose local part is ILGCallSiteTask goes through getILGCallSiteTask() and
        // ignores serviceEndpointInterface. Any other name, for example QName("x", "Other"), gets
        // its stub from getPort(Class), which then takes the full QName as its port name.
        if ("ILGCallSiteTask".equals(inputPortName)) {
            return getILGCallSiteTask();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "ILGCallSiteTaskService");
    }

    public Iterator getPorts() {
        // Built once on the first call and reused; it holds a single QName that has no namespace.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("ILGCallSiteTask"));
        }
        return ports.iterator();
    }

}
