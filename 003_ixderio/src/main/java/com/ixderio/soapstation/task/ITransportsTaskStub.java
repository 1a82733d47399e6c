/*
 * Turns each ITransportsTask method into an Axis SOAP request. The constructor only queues type
 * mappings in four index-aligned vectors. Each operation checks that an endpoint is cached, then
 * gets a fresh Call from createCall, which copies the stub's settings and registers the queued
 * mappings on the stub's first call. It then attaches its static operation description by fixed
 * index, invokes the Call, and casts or converts the reply. _operations is shared by all
 * instances; the vectors and the first-call state belong to each stub.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for ITransportsTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class ITransportsTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.ITransportsTask {
    /**
     * With the three vectors below, this holds one queued mapping per index: entry i of each of
     * the four vectors describes the same type. Only addSerial appends to them, which keeps all
     * four the same length.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * One entry per remote operation, in the order of the methods below; each method reads its
     * own entry by that fixed index.
     */
    static org.apache.axis.description.OperationDesc[] _operations;

    static {
        // Sized for exactly three operations, indexes 0 to 2; an added operation needs a larger
        // array and its own slot, or class initialization fails.
        _operations = new org.apache.axis.description.OperationDesc[3];
        _initOperationDesc1();
    }

    /**
     * Slot order must match the index each public method passes to setOperation: createTransport
     * reads 0, deleteTransport 1, getAllTransports 2.
     */
    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("createTransport");
        // The one parameter is the body element in0, with no namespace, typed Transport in the
        // db.soapstation namespace; the two false flags keep it out of the SOAP header in both
        // directions.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Transport"), com.ixderio.soapstation.db.Transport.class, false, false);
        oper.addParameter(param);
        // The reply is read as xsd:string from the element createTransportReturn and becomes the
        // String that createTransport returns.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "createTransportReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("deleteTransport");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // deleteTransport declares AXIS_VOID, so no return class or return element is set.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAllTransports");
        // getAllTransports takes no parameter; its reply type VectorOfTransport is mapped to
        // Transport[] in the constructor, which matches the return class below.
        oper.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfTransport"));
        oper.setReturnClass(com.ixderio.soapstation.db.Transport[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAllTransportsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;
    }

    /**
     * Passes a null service, so the chained constructor creates its own Axis Service;
     * cachedEndpoint stays null, and every operation then throws NoEndPointException.
     */
    public ITransportsTaskStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    /**
     * The chained constructor runs first and queues the mappings; only then is the endpoint
     * cached. The locator calls this form with itself as the Service.
     */
    public ITransportsTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to the four parallel vectors at the same index; createCall reads them
     * back by that index.
     */
    private void addSerial(String nsURI, String localPart, Class javaType, Object serFactory, Object deserFactory) {
        // If any one of the four appends were dropped, every later index would shift, and
        // createCall would pair a class with another type's QName.
        cachedSerQNames.add(new javax.xml.namespace.QName(nsURI, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced with a new Axis Service. Nothing is sent here; the mappings are
     * registered when the first Call is created.
     */
    public ITransportsTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // A non-null service is used as given, so stubs made by one locator all create their Calls
        // through it.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://db.soapstation.ixderio.com", "Transport", com.ixderio.soapstation.db.Transport.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTransport", com.ixderio.soapstation.db.Transport[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "HttpTransport", com.ixderio.soapstation.db.HttpTransport.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "HttpsTransport", com.ixderio.soapstation.db.HttpsTransport.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsTransport", com.ixderio.soapstation.db.JmsTransport.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "HTTPListener", com.ixderio.soapstation.db.HTTPListener.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "HttpSender", com.ixderio.soapstation.db.HttpSender.class, beansf, beandf);
        // This HttpsListener mapping uses the db.jetty namespace and the com.ixderio.jetty.db
        // class, not the soapstation package as its neighbours do; both the namespace and the
        // class must match what the server writes.
        addSerial("http://db.jetty.ixderio.com", "HttpsListener", com.ixderio.jetty.db.HttpsListener.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsConsumer", com.ixderio.soapstation.db.JmsConsumer.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsProducer", com.ixderio.soapstation.db.JmsProducer.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsConnectionFactory", com.ixderio.soapstation.db.JmsConnectionFactory.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsDestination", com.ixderio.soapstation.db.JmsDestination.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Jndi", com.ixderio.soapstation.db.Jndi.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJmsProperty", com.ixderio.soapstation.db.JmsProperty[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "Credentials", com.ixderio.soapstation.db.Credentials.class, beansf, beandf);
        // JmsDestinationType is one of the two enumerations in this list; BindingType is the
        // other.
        addSerial("http://db.soapstation.ixderio.com", "JmsDestinationType", com.ixderio.soapstation.db.JmsDestinationType.class, enumsf, enumdf);
        addSerial("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment.class, beansf, beandf);
        addSerial("http://ixderio.com", "VectorOfNVPair", com.ixderio.NVPair[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "JmsProperty", com.ixderio.soapstation.db.JmsProperty.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "EncryptedString", com.ixderio.config.EncryptedString.class, beansf, beandf);
        addSerial("http://classloader.ixderio.com", "VectorOfJarContent", com.ixderio.classloader.JarContent[].class, arraysf, arraydf);
        addSerial("http://ixderio.com", "NVPair", com.ixderio.NVPair.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "QName", com.ixderio.db.QName.class, beansf, beandf);
        addSerial("http://classloader.ixderio.com", "JarContent", com.ixderio.classloader.JarContent.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "Blob", com.ixderio.config.Blob.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CertificateEntry", com.ixderio.soapstation.db.CertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsCorrelationIDTransform", com.ixderio.soapstation.db.JmsCorrelationIDTransform.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "PartnerCertificateEntry", com.ixderio.soapstation.db.PartnerCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "ProxyConfig", com.ixderio.soapstation.db.ProxyConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SimpleCertificateEntry", com.ixderio.soapstation.db.SimpleCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TrustedCertificateEntry", com.ixderio.soapstation.db.TrustedCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "UserCertificateEntry", com.ixderio.soapstation.db.UserCertificateEntry.class, beansf, beandf);
        // BindingType lives in the task namespace rather than db.soapstation, and the namespace is
        // part of the lookup key.
        addSerial("http://task.soapstation.ixderio.com", "BindingType", com.ixderio.soapstation.task.BindingType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "HttpsListener", com.ixderio.soapstation.db.HttpsListener.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "HttpsSender", com.ixderio.soapstation.db.HttpsSender.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsCorrelationIDRegexTransform", com.ixderio.soapstation.db.JmsCorrelationIDRegexTransform.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // Session handling is copied only when it was set explicitly on the stub; otherwise
            // the Call keeps its own default.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // The three operations check cachedEndpoint before they call createCall, so from them
            // this branch is always taken.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every cached property is copied to every Call. Keys are cast to String, so a
            // non-String key makes this method fail with an AxisFault.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                if (firstCall()) {
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // The loop is bounded by cachedSerFactories.size(); because addSerial keeps
                    // the four vectors the same length, index i reads one complete mapping.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Any Throwable, Errors included, comes back as an AxisFault holding the cause;
            // AxisFault is a RemoteException, so the operations just let it propagate.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public java.lang.String createTransport(com.ixderio.soapstation.db.Transport in0) throws java.rmi.RemoteException {
        // Checked before any Call is built, so a stub without an endpoint fails at once with
        // NoEndPointException.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        // A SOAPAction header is sent, with an empty URI as its value.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation element's namespace is per interface, which differs from the service
        // namespace the locator reports.
        _call.setOperationName(new javax.xml.namespace.QName("http://ITransportsTask.task.soapstation.ixderio.com", "createTransport"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Arguments follow the ParameterDesc order, so this one-element array fills in0.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {in0});

        // A RemoteException that comes back as the result is rethrown unchanged, and attachments
        // are then not extracted.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A String reply, or null, passes this cast directly; only a ClassCastException
                // falls through to the conversion.
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                // JavaUtils.convert tries to turn a reply of another type into a String.
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

    public void deleteTransport(java.lang.String in0) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ITransportsTask.task.soapstation.ixderio.com", "deleteTransport"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // For a void operation the reply matters only as a possible RemoteException; response
        // attachments are still copied back afterwards.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {in0});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    public com.ixderio.soapstation.db.Transport[] getAllTransports() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ITransportsTask.task.soapstation.ixderio.com", "getAllTransports"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // An empty argument array matches the parameterless description at index 2.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A null reply passes the cast and is returned as null, so callers should expect
                // null as well as a zero-length array.
                return (com.ixderio.soapstation.db.Transport[]) _resp;
            } catch (java.lang.Exception _exception) {
                // Reached only when the deserialized value is not already Transport[]; convert
                // tries to build one from it.
                return (com.ixderio.soapstation.db.Transport[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.Transport[].class);
            }
        }
    }

}
