/*
 * Creates client stubs for the SMTP task port. getISmtpServerTask() parses the fixed address and
 * hands it to the URL overload, which builds the stub with this locator as its service and sets
 * its port name from the WSDD service name. The two getPort methods reach the same stubs through
 * the JAX-RPC interface-based and QName-based lookups. getServiceName and getPorts report the
 * single service and port.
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

public class ISmtpServerTaskServiceLocator extends Service implements ISmtpServerTaskService {

    // Use to get a proxy class for ISmtpServerTask
    private final String ISmtpServerTask_address = "http://soap-host.example:4040/lgserver/api/ISmtpServerTask.aapi"; 

    public String getISmtpServerTaskAddress() {
        return ISmtpServerTask_address;
    }

    // The WSDD service name defaults to the port name.
    private String ISmtpServerTaskWSDDServiceName = "ISmtpServerTask";

    public String getISmtpServerTaskWSDDServiceName() {
        return ISmtpServerTaskWSDDServiceName;
    }

    /**
     * Only stubs created after this call see the new name.
     */
    public void setISmtpServerTaskWSDDServiceName(String name) {
        ISmtpServerTaskWSDDServiceName = name;
    }

    public ISmtpServerTask getISmtpServerTask() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(ISmtpServerTask_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e); 
        }
        // Routes through the URL overload so the default stub gets the same port naming and
        // failure handling as a stub for a custom URL.
        return getISmtpServerTask(endpoint);
    }

    public ISmtpServerTask getISmtpServerTask(URL portAddress) throws ServiceException {
        try {
            ISmtpServerTaskStub _stub = new ISmtpServerTaskStub(portAddress, this);
            _stub.setPortName(getISmtpServerTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e2) {
            // An AxisFault during construction gives null rather than an exception, so callers
            // must test the result.
            return null;
        }
    }

    private HashSet ports = null;

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // True for ISmtpServerTask or any interface or class extending it; anything else drops
            // to the "no stub implementation" exception.
            if (ISmtpServerTask.class.isAssignableFrom(serviceEndpointInterface)) {
                ISmtpServerTaskStub _stub = new ISmtpServerTaskStub(new URL(ISmtpServerTask_address), this);
                _stub.setPortName(getISmtpServerTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Every failure here, including a bad URL or an AxisFault, is wrapped in a
            // ServiceException, in contrast to the null returned by the URL overload.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // The namespace is not checked; a matching local part alone selects the default stub, and
        // the interface argument is then unused.
        if ("ISmtpServerTask".equals(portName.getLocalPart())) {
            return getISmtpServerTask();
        }
        else  {
            // For any other local part, the stub is still chosen by interface, and its port is
            // then set to the caller's full QName.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "ISmtpServerTaskService");
    }

    /**
     * Fills the cached set once with a single namespace-less port QName; each call returns a fresh
     * iterator over it.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("ISmtpServerTask"));
        }
        return ports.iterator();
    }

}
