/*
 * Produces client proxies for the ILGGroupingTask SOAP endpoint on top of the Axis client Service.
 * getILGGroupingTask builds an ILGGroupingTaskStub for the fixed address or for a URL the caller
 * supplies, and sets the current WSDD service name as the stub's port name. Both getPort overloads
 * lead to the same stub construction. The only mutable state is that service name, which affects
 * stubs created after it changes, and the port set, which is built lazily.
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

public class ILGGroupingTaskServiceLocator extends Service implements ILGGroupingTaskService {

    public ILGGroupingTaskServiceLocator() {
    }

    // Use to get a proxy class for ILGGroupingTask
    private final String ILGGroupingTask_address = "http://qa-server.example:4040/lgserver/api/ILGGroupingTask.aapi";

    public String getILGGroupingTaskAddress() {
        return ILGGroupingTask_address;
    }

    // The WSDD service name defaults to the port name.
    private String ILGGroupingTaskWSDDServiceName = "ILGGroupingTask";

    public String getILGGroupingTaskWSDDServiceName() {
        return ILGGroupingTaskWSDDServiceName;
    }

    /**
     * Only stubs created after this call receive the new port name; stubs already handed out keep
     * the name they were given at creation.
     */
    public void setILGGroupingTaskWSDDServiceName(String name) {
        ILGGroupingTaskWSDDServiceName = name;
    }

    public ILGGroupingTask getILGGroupingTask() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(ILGGroupingTask_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getILGGroupingTask(endpoint);
    }

    /**
     * Returns null instead of throwing when the ILGGroupingTaskStub constructor raises AxisFault,
     * so every caller, including getILGGroupingTask(), must be ready for a null result.
     */
    public ILGGroupingTask getILGGroupingTask(URL portAddress) throws ServiceException {
        try {
            ILGGroupingTaskStub _stub = new ILGGroupingTaskStub(portAddress, this);
            _stub.setPortName(getILGGroupingTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    private HashSet ports = null;

    /**
     * Accepts ILGGroupingTask or any subtype of it and always targets the fixed address. Any
     * Throwable is turned into ServiceException, including the NullPointerException
     * isAssignableFrom throws for a null argument. An unrelated interface falls through to the
     * final throw.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            if (ILGGroupingTask.class.isAssignableFrom(serviceEndpointInterface)) {
                ILGGroupingTaskStub _stub = new ILGGroupingTaskStub(new URL(ILGGroupingTask_address), this);
                _stub.setPortName(getILGGroupingTaskWSDDServiceName());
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
        // A local part of ILGGroupingTask returns getILGGroupingTask() and ignores
        // serviceEndpointInterface. Any other name, for example QName("x", "Other"), builds the
        // stub through getPort(Class) and then sets the whole QName as its port name.
        if ("ILGGroupingTask".equals(inputPortName)) {
            return getILGGroupingTask();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "ILGGroupingTaskService");
    }

    public Iterator getPorts() {
        // Built on the first call and reused after that; it holds a single QName that has no
        // namespace.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("ILGGroupingTask"));
        }
        return ports.iterator();
    }

}
