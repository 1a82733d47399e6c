/*
 * Hands out client proxies for the user-preferences SOAP port. The no-argument getter turns the
 * fixed address field into a URL and passes it to the URL overload, which builds the stub with
 * this locator as its service and names its port from the WSDD service name. The generic getPort
 * methods give JAX-RPC callers the same stub by interface or by port QName, while getServiceName
 * and getPorts describe the one service and port. Any change to the WSDD name must come before
 * stubs are requested, because each stub takes the value current at its creation.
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

public class IServerUserPreferencesTaskServiceLocator extends Service implements IServerUserPreferencesTaskService {

    // Use to get a proxy class for IServerUserPreferencesTask
    private final String IServerUserPreferencesTask_address = "http://soap-host.example:4040/lgserver/api/IServerUserPreferencesTask.aapi"; 

    public String getIServerUserPreferencesTaskAddress() {
        return IServerUserPreferencesTask_address;
    }

    // The WSDD service name defaults to the port name.
    private String IServerUserPreferencesTaskWSDDServiceName = "IServerUserPreferencesTask";

    public String getIServerUserPreferencesTaskWSDDServiceName() {
        return IServerUserPreferencesTaskWSDDServiceName;
    }

    /**
     * Affects only stubs built after this call; stubs already returned keep the port name they
     * were given.
     */
    public void setIServerUserPreferencesTaskWSDDServiceName(String name) {
        IServerUserPreferencesTaskWSDDServiceName = name;
    }

    public IServerUserPreferencesTask getIServerUserPreferencesTask() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(IServerUserPreferencesTask_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e); 
        }
        // Both getters share one construction path, so the default-address stub gets the same port
        // naming as one built for a caller's URL.
        return getIServerUserPreferencesTask(endpoint);
    }

    public IServerUserPreferencesTask getIServerUserPreferencesTask(URL portAddress) throws ServiceException {
        try {
            IServerUserPreferencesTaskStub _stub = new IServerUserPreferencesTaskStub(portAddress, this);
            _stub.setPortName(getIServerUserPreferencesTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e2) {
            // If stub construction fails with an AxisFault, the caller gets null instead of an
            // exception, so results of either getter need a null check.
            return null;
        }
    }

    private HashSet ports = null;

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Passes for the task interface itself or any subtype of it; a broader type such as
            // Remote.class fails here and reaches the exception below.
            if (IServerUserPreferencesTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IServerUserPreferencesTaskStub _stub = new IServerUserPreferencesTaskStub(new URL(IServerUserPreferencesTask_address), this);
                _stub.setPortName(getIServerUserPreferencesTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Unlike the URL overload, any failure while building the stub, AxisFault included,
            // comes back as a ServiceException.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared, so a QName with any namespace and local part
        // IServerUserPreferencesTask returns the default-address stub and ignores the interface
        // argument.
        if ("IServerUserPreferencesTask".equals(portName.getLocalPart())) {
            return getIServerUserPreferencesTask();
        }
        else  {
            // Example: for a QName with local part Other and the task interface, a stub is built
            // from the interface and its port is then renamed to that whole QName.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        // The port QName added in getPorts carries no namespace, unlike this service name.
        return new QName("http://task.soapstation.ixderio.com", "IServerUserPreferencesTaskService");
    }

    /**
     * Builds the one-entry port set on the first call and keeps it in the field; later calls
     * return a new iterator over the same set.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("IServerUserPreferencesTask"));
        }
        return ports.iterator();
    }

}
