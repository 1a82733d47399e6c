/*
 * Turns five metric-provider operations into RPC/encoded SOAP 1.1 requests through Apache Axis and
 * maps the replies back to Java values. The static block builds one OperationDesc per operation
 * once per class load, and each constructor fills four parallel vectors with XML-to-Java type
 * mappings. createCall copies the stub's cached endpoint, credentials, timeout, port name and
 * properties onto a fresh Call, and registers those mappings on the stub's first Call only. Each
 * public method checks for an endpoint, builds a Call and selects its OperationDesc by a fixed
 * index. It then invokes the Call and either rethrows a returned RemoteException or casts the
 * result to its declared type.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for IMetricProviderTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class IMetricProviderTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.IMetricProviderTask {
    /**
     * Java classes of the mappings. createCall loops up to the size of cachedSerFactories and
     * reads this vector and the other two at the same index. A vector that grew on its own would
     * pair a class with the wrong QName, or throw ArrayIndexOutOfBoundsException, which createCall
     * wraps in an AxisFault.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    /**
     * Serializer factory for each mapping. addSerial accepts any Object, but createCall casts each
     * entry back to Class, so anything other than a Class object fails only there and surfaces as
     * an AxisFault when the first Call is built.
     */
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * One entry per remote operation, in the order of the methods below; each method reads its
     * own entry by that fixed index.
     */
    static org.apache.axis.description.OperationDesc[] _operations;

    static {
        // Sized for exactly the five operations filled in below. Adding an operation means
        // enlarging this array too; otherwise storing at the next index throws
        // ArrayIndexOutOfBoundsException while the class is being initialized.
        _operations = new org.apache.axis.description.OperationDesc[5];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("createMetricProvider");
        // The parameter is an unqualified element named provider, encoded as MetricProvider from
        // the metricsprovider namespace and bound to the MetricProvider class. The two false flags
        // keep it in the SOAP body rather than in a header.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "provider"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://metricsprovider.server.lg.ixderio.com", "MetricProvider"), com.ixderio.lg.server.metricsprovider.MetricProvider.class, false, false);
        oper.addParameter(param);
        // The reply carries an xsd:string in an element named createMetricProviderReturn, which
        // createMetricProvider hands back as its String result.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "createMetricProviderReturn"));
        // RPC style wraps the arguments in an element named after the operation. Encoded use
        // writes each value with type information that Axis resolves through the registered
        // mappings.
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("updateMetricProvider");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "provider"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://metricsprovider.server.lg.ixderio.com", "MetricProvider"), com.ixderio.lg.server.metricsprovider.MetricProvider.class, false, false);
        oper.addParameter(param);
        // AXIS_VOID declares that no return value is expected, so updateMetricProvider reads the
        // response only to check it for a RemoteException.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("deleteMetricProvider");
        // Unlike the provider operations, the single iD parameter is a plain xsd:string, so this
        // operation needs none of the custom mappings.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "iD"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAllMetricProviders");
        // The VectorOfMetricProvider reply is turned into MetricProvider[] through the array
        // mapping registered in the constructor.
        oper.setReturnType(new javax.xml.namespace.QName("http://metricsprovider.server.lg.ixderio.com", "VectorOfMetricProvider"));
        oper.setReturnClass(com.ixderio.lg.server.metricsprovider.MetricProvider[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAllMetricProvidersReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAvailableMetricProviderTypes");
        oper.setReturnType(new javax.xml.namespace.QName("http://metricsprovider.server.lg.ixderio.com", "VectorOfMetricProviderPluginLC"));
        oper.setReturnClass(com.ixderio.lg.server.metricsprovider.MetricProviderPluginLC[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAvailableMetricProviderTypesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;
    }

    public IMetricProviderTaskStub() throws org.apache.axis.AxisFault {
        // Passing null makes the service constructor create a default Axis Service. No endpoint is
        // cached here, so every operation throws NoEndPointException until an endpoint is set on
        // the stub.
        this(null);
    }

    public IMetricProviderTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // Delegates first so the service and type mappings are in place, then stores the endpoint.
        // A null endpointURL leaves the stub in the same state as the no-argument constructor.
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to the four parallel vectors at the same index; createCall reads them
     * back by that index.
     */
    private void addSerial(String nsURI, String localPart, Class javaType, Object serFactory, Object deserFactory) {
        cachedSerQNames.add(new javax.xml.namespace.QName(nsURI, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced with a new Axis Service. Nothing is sent here; the mappings are
     * registered when the first Call is created.
     */
    public IMetricProviderTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            // A stub built without a service gets its own, so createCall always has a service to
            // ask for Calls.
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://metricsprovider.server.lg.ixderio.com", "MetricProvider", com.ixderio.lg.server.metricsprovider.MetricProvider.class, beansf, beandf);
        // VectorOfMetricProvider maps to MetricProvider[], whose elements are written through the
        // bean mapping above; getAllMetricProviders depends on this entry to read its reply.
        addSerial("http://metricsprovider.server.lg.ixderio.com", "VectorOfMetricProvider", com.ixderio.lg.server.metricsprovider.MetricProvider[].class, arraysf, arraydf);
        addSerial("http://metricsprovider.server.lg.ixderio.com", "VectorOfMetricProviderPluginLC", com.ixderio.lg.server.metricsprovider.MetricProviderPluginLC[].class, arraysf, arraydf);
        addSerial("http://metricsprovider.server.lg.ixderio.com", "MetricProviderPluginLC", com.ixderio.lg.server.metricsprovider.MetricProviderPluginLC.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // A new Call per invocation keeps the operation, headers and attachments of one
            // request apart from the next. Only the settings copied below carry over from the
            // stub.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // maintainSessionSet separates an explicit setMaintainSession(false) from never having
            // been told, so the Call keeps its own default unless the stub was configured.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // Normally non-null by this point, because each public operation refuses to run
            // without a cached endpoint before it calls createCall.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every stub property is copied onto the Call. Keys are cast to String, so a
            // non-String key fails here and is reported through the AxisFault below.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // Holding the lock makes the firstCall() check and the registration loop one step.
                // A second thread using the same stub waits, then sees firstCall() return false,
                // and so never invokes before registration has finished.
                if (firstCall()) {
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // Bounded by cachedSerFactories but reading all four vectors at i, which works
                    // because addSerial appends to each of them once per mapping; with the four
                    // mappings here, i runs from 0 to 3.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // false asks Axis not to replace a mapping already registered for the same
                        // Java class and XML type.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Catching Throwable means errors and unchecked exceptions from the service, the casts
            // or registration all reach the caller as an AxisFault that keeps the original as its
            // cause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends the provider and returns the String the service puts in createMetricProviderReturn.
     */
    public java.lang.String createMetricProvider(com.ixderio.lg.server.metricsprovider.MetricProvider provider) throws java.rmi.RemoteException {
        // Fails fast before building a Call, so no request is attempted without a target address.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 0 is this operation's descriptor from the static block. A wrong index would send
        // the call with another operation's parameters and return type.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation name and namespace become the RPC wrapper element of the request body.
        _call.setOperationName(new javax.xml.namespace.QName("http://IMetricProviderTask.task.soapstation.ixderio.com", "createMetricProvider"));

        // Stub headers and attachments must be on the Call before invoke, because the request is
        // serialized inside invoke.
        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {provider});

        // invoke can hand back a RemoteException as a value instead of throwing it; rethrowing it
        // keeps the rule that failures reach callers as exceptions.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            // Response attachments are copied back to the stub only when the call succeeded.
            extractAttachments(_call);
            try {
                // A null reply casts to null without conversion. A value of another type throws
                // ClassCastException and falls into the conversion below.
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                // If JavaUtils.convert still returns something that is not a String, this cast
                // throws ClassCastException to the caller.
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

    /**
     * Sends the provider and expects no result; success means only that no RemoteException came
     * back.
     */
    public void updateMetricProvider(com.ixderio.lg.server.metricsprovider.MetricProvider provider) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IMetricProviderTask.task.soapstation.ixderio.com", "updateMetricProvider"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The single positional argument matches the one ParameterDesc in the descriptor at index
        // 1.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {provider});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        // Nothing to return; a successful reply only moves response attachments back to the stub.
        extractAttachments(_call);
    }

    public void deleteMetricProvider(java.lang.String iD) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IMetricProviderTask.task.soapstation.ixderio.com", "deleteMetricProvider"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {iD});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    public com.ixderio.lg.server.metricsprovider.MetricProvider[] getAllMetricProviders() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IMetricProviderTask.task.soapstation.ixderio.com", "getAllMetricProviders"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // No arguments, matching the parameterless descriptor at index 3.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.metricsprovider.MetricProvider[]) _resp;
            } catch (java.lang.Exception _exception) {
                // Fallback when the reply is not already a MetricProvider[]. JavaUtils.convert is
                // asked for that array class, and the outer cast fails if it cannot supply one.
                return (com.ixderio.lg.server.metricsprovider.MetricProvider[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.metricsprovider.MetricProvider[].class);
            }
        }
    }

    public com.ixderio.lg.server.metricsprovider.MetricProviderPluginLC[] getAvailableMetricProviderTypes() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IMetricProviderTask.task.soapstation.ixderio.com", "getAvailableMetricProviderTypes"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.metricsprovider.MetricProviderPluginLC[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.metricsprovider.MetricProviderPluginLC[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.metricsprovider.MetricProviderPluginLC[].class);
            }
        }
    }

}
