/*
 * Produces client stubs for the stats task port. getIStatsTask() turns the fixed address into a
 * URL and calls the URL overload, which creates the stub with this locator as its service and sets
 * the port name from the WSDD service name. The getPort methods expose the same stubs through
 * JAX-RPC lookups by interface or by port QName. getServiceName and getPorts describe the single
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

public class IStatsTaskServiceLocator extends Service implements IStatsTaskService {

    // Use to get a proxy class for IStatsTask
    private final String IStatsTask_address = "http://soap-host.example:4040/lgserver/api/IStatsTask.aapi"; 

    public String getIStatsTaskAddress() {
        return IStatsTask_address;
    }

    // The WSDD service name defaults to the port name.
    private String IStatsTaskWSDDServiceName = "IStatsTask";

    public String getIStatsTaskWSDDServiceName() {
        return IStatsTaskWSDDServiceName;
    }

    /**
     * Only stubs created after the change pick up the new port name.
     */
    public void setIStatsTaskWSDDServiceName(String name) {
        IStatsTaskWSDDServiceName = name;
    }

    public IStatsTask getIStatsTask() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(IStatsTask_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e); 
        }
        // Delegating keeps port naming and AxisFault handling in the URL overload alone.
        return getIStatsTask(endpoint);
    }

    public IStatsTask getIStatsTask(URL portAddress) throws ServiceException {
        try {
            IStatsTaskStub _stub = new IStatsTaskStub(portAddress, this);
            _stub.setPortName(getIStatsTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e2) {
            // Returns null when construction raises an AxisFault, so a caller of either getter can
            // receive null rather than a stub.
            return null;
        }
    }

    private HashSet ports = null;

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Accepts IStatsTask.class or any subtype; a wider type such as Remote.class reaches
            // the ServiceException below.
            if (IStatsTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IStatsTaskStub _stub = new IStatsTaskStub(new URL(IStatsTask_address), this);
                _stub.setPortName(getIStatsTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Every Throwable raised while building the stub, whether from the URL or from Axis,
            // is rethrown as a ServiceException.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part decides; a QName such as {any}IStatsTask returns the default stub
        // whatever interface is passed.
        if ("IStatsTask".equals(portName.getLocalPart())) {
            return getIStatsTask();
        }
        else  {
            // Any other local part, for example Other, resolves the stub by interface and then
            // sets its port to that full QName.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "IStatsTaskService");
    }

    /**
     * The port set is built once on first use and cached; the QName it holds has no namespace,
     * unlike getServiceName.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("IStatsTask"));
        }
        return ports.iterator();
    }

}
