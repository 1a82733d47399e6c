/*
 * Creates Apache Axis client stubs for the product information task interface.
 * getIProductInfoTask() turns the fixed local endpoint string into a URL and delegates to the URL
 * overload. That overload builds a stub tied to this locator and labels it with the WSDD service
 * name held in this instance. Both getPort variants build the same kind of stub for compatible
 * interfaces, and getPorts caches a one-element port set on first use.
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

public class IProductInfoTaskServiceLocator extends Service implements IProductInfoTaskService {

    // Use to get a proxy class for IProductInfoTask
    private final String IProductInfoTask_address = "http://localhost:4040/lgserver/api/IProductInfoTask.aapi";

    public String getIProductInfoTaskAddress() {
        return IProductInfoTask_address;
    }

    // The WSDD service name defaults to the port name.
    private String IProductInfoTaskWSDDServiceName = "IProductInfoTask";

    public String getIProductInfoTaskWSDDServiceName() {
        return IProductInfoTaskWSDDServiceName;
    }

    /**
     * The name is read each time a stub is built, so changing it leaves existing stubs unchanged.
     */
    public void setIProductInfoTaskWSDDServiceName(String name) {
        IProductInfoTaskWSDDServiceName = name;
    }

    public IProductInfoTask getIProductInfoTask() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(IProductInfoTask_address);
        }
        catch (MalformedURLException e) {
            // An unparseable address makes this return null instead of throwing.
            return null;
        }
        return getIProductInfoTask(endpoint);
    }

    public IProductInfoTask getIProductInfoTask(URL portAddress) throws ServiceException {
        try {
            IProductInfoTaskStub _stub = new IProductInfoTaskStub(portAddress, this);
            _stub.setPortName(getIProductInfoTaskWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            // If the stub constructor raises an AxisFault, null is returned and the fault is
            // dropped.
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
            // Subinterfaces pass this check too; a class that fails it falls through to the
            // exception below.
            if (IProductInfoTask.class.isAssignableFrom(serviceEndpointInterface)) {
                IProductInfoTaskStub _stub = new IProductInfoTaskStub(new URL(IProductInfoTask_address), this);
                _stub.setPortName(getIProductInfoTaskWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Any error here, such as a bad URL or a null class, is wrapped in a ServiceException.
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
        // The port name set by the single-argument call is then overwritten with the given QName.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://task.soapstation.ixderio.com", "IProductInfoTaskService");
    }

    private HashSet ports = null;

    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            // The port QName has no namespace, unlike the QName from getServiceName; the set is
            // created once and then reused.
            ports.add(new QName("IProductInfoTask"));
        }
        return ports.iterator();
    }

}
