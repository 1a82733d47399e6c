/*
 * Client proxy that turns getServiceMetaData into an RPC-style SOAP call through Axis. The
 * constructors pick a service, record two bean type mappings in four parallel vectors, and may
 * store the endpoint. Every call goes through createCall, which copies the stub's cached session,
 * credentials, endpoint, timeout, port name and properties onto a new Call. When firstCall() is
 * true it also sets SOAP encoding and registers the recorded mappings. getServiceMetaData needs an
 * endpoint before it is called.
 */
package com.ixderio.soapstation.task;

import javax.xml.namespace.QName;

import org.apache.axis.client.Stub;

public class IServiceMetaDataTaskStub extends Stub implements com.ixderio.soapstation.task.IServiceMetaDataTask {
    /**
     * The four vectors are parallel: index i of each describes one mapping, and addSerial is the
     * only place that appends, so their lengths stay equal.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * With no service and no endpoint, cachedEndpoint stays null, so getServiceMetaData throws
     * NoEndPointException.
     */
    public IServiceMetaDataTaskStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    /**
     * The delegating constructor call must come first, so the mappings are recorded before the
     * endpoint is stored.
     */
    public IServiceMetaDataTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
        super.cachedEndpoint = endpointURL;
    }


    /**
     * Appends to all four vectors in one step to keep index i aligned across them.
     */
    private void addSerial(java.lang.String namespace, java.lang.String localPart, Class javaType, Object serFactory, Object deserFactory) {
        this.cachedSerQNames.add(new QName(namespace, localPart));
        this.cachedSerClasses.add(javaType);
        this.cachedSerFactories.add(serFactory);
        this.cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced by a new Axis Service, so super.service is never null afterwards.
     */
    public IServiceMetaDataTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }

		// The factories are kept as Class objects rather than instances; createCall casts each
		// vector entry back to Class and passes it to registerTypeMapping.
		final Class beanSerFactoryClass = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
		final Class beanDeserFactoryClass = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;

		final Class enumSerFactoryClass = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
		final Class enumDeserFactoryClass = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;

		final Class arraySerFactoryClass = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
		final Class arrayDeserFactoryClass = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

		final Class simpleSerFactoryClass = org.apache.axis.encoding.ser.SimpleSerializerFactory.class;
        final Class simpleDeserFactoryClass = org.apache.axis.encoding.ser.SimpleDeserializerFactory.class;

		// Index 0: maps this XML type to the com.ixderio.db.QName Java bean, not to
		// javax.xml.namespace.QName.
		addSerial("http://db.ixderio.com", "QName",
				com.ixderio.db.QName.class, beanSerFactoryClass, beanDeserFactoryClass);

		// Index 1: the bean type that getServiceMetaData declares as its return type.
		addSerial("http://task.soapstation.ixderio.com", "ServiceMetaDataDetails",
				com.ixderio.soapstation.task.ServiceMetaDataDetails.class, beanSerFactoryClass, beanDeserFactoryClass);
    }

    /**
     * Builds a new Call for each request and copies onto it only the stub settings that were
     * actually set.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // maintainSessionSet tells an explicit false apart from a value never set, so the
            // Call's own default is kept unless a value was set on the stub.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Copies every cached property onto the Call; keys are cast to String, so a key of
            // another type would fail here and be wrapped below.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                // Properties the Call does not know directly are set on it too, instead of
                // being dropped.
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // all vector entries are Class type
            synchronized (this) {
			// The synchronized block lets one thread at a time check firstCall() and register the
			// mappings.
			if (firstCall()) {
					_call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
					// Walks the parallel vectors by index; with the two mappings added in the
					// constructor, i takes 0 for the QName bean and 1 for ServiceMetaDataDetails.
					for (int i = 0; i < cachedSerFactories.size(); ++i) {
						Class cls = (Class) cachedSerClasses.get(i);
						QName qName = (QName) cachedSerQNames.get(i);
						Class serF = (Class) cachedSerFactories.get(i);
						Class deseF = (Class) cachedDeserFactories.get(i);
						_call.registerTypeMapping(cls, qName, serF, deseF, false);
					}
			}
			}
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure while setting up the Call reaches the caller as an AxisFault, which is a
            // RemoteException.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }
    /**
     * Checks for an endpoint, describes the single-argument RPC operation on a new Call, invokes
     * it, then returns the reply as ServiceMetaDataDetails.
     */
    public com.ixderio.soapstation.task.ServiceMetaDataDetails getServiceMetaData(java.lang.String servicePath) throws java.rmi.RemoteException {
        // The check runs before createCall, so a stub without an endpoint fails without building a
        // Call.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Declares one unqualified input parameter typed as XML Schema string; the argument array
        // passed to invoke must match it.
        _call.addParameter(new javax.xml.namespace.QName("", "servicePath"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ServiceMetaDataDetails"), com.ixderio.soapstation.task.ServiceMetaDataDetails.class);
        // With SOAPAction enabled and set to the empty string, an empty SOAPAction value is sent.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        // The operation namespace differs from the service namespace used for the type mappings.
        _call.setOperationName(new javax.xml.namespace.QName("http://IServiceMetaDataTask.task.soapstation.ixderio.com", "getServiceMetaData"));

        // The one-element array lines up with the single addParameter call above.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {servicePath});

        // A RemoteException returned as the response is rethrown rather than handed back as data.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                // A null response casts to null; if the cast fails, JavaUtils.convert tries to
                // turn the response into ServiceMetaDataDetails.
                return (com.ixderio.soapstation.task.ServiceMetaDataDetails) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.soapstation.task.ServiceMetaDataDetails) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.ServiceMetaDataDetails.class);
            }
        }
    }

}
