/*
 * Turns each ILGEntityTask method into a remote SOAP request and turns the reply back into the
 * declared Java return type. A static block describes all seven operations once, and the
 * constructor picks the Axis service and records which XML type maps to which Java class. Each
 * business method checks that an endpoint is cached, gets a fresh Call from createCall, attaches
 * its operation description and invokes it with the arguments boxed in declaration order. The
 * first Call created also registers the recorded type mappings. An endpoint must be cached before
 * any operation is called, or it fails before anything is sent.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for ILGEntityTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class ILGEntityTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.ILGEntityTask {
    /**
     * These four vectors are kept in step: index i of each one describes the same mapping. For
     * example, the second addSerial call puts VectorOfCallData, CallData[], the array serializer
     * factory and the array deserializer factory at index 1 of each vector.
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
        // The array holds exactly seven slots, indexed 0 to 6. Adding an operation means enlarging
        // it and giving the new descriptor a free index.
        _operations = new org.apache.axis.description.OperationDesc[7];
        // The descriptors are filled once, when the class loads, and every stub instance shares
        // them.
        _initOperationDesc1();
    }

    /**
     * Each block builds one descriptor: its parameters in wire order, the return type's XML name
     * and Java class, the return element name, and RPC style with encoded use. The six-argument
     * ParameterDesc constructor takes the element name, the IN mode, the XML schema type, the Java
     * class, and two false flags that keep the parameter out of the SOAP headers.
     */
    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("fetchEntityBucket");
        // Parameter element names have an empty namespace, so they go on the wire unqualified. The
        // order of addParameter calls must match the order of values in the argument array passed
        // to invoke.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "call_time"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"), long.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "ms_duration"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"), long.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "entity_type"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "entity_name"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // This return type must have a mapping registered in the constructor, or the reply cannot
        // be turned back into CallData. Here it uses the bean factories.
        oper.setReturnType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "CallData"));
        oper.setReturnClass(com.ixderio.lg.db.CallData.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "fetchEntityBucketReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("fetchEntityHist");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "call_time"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"), long.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "ms_duration"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"), long.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "entity_type"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "entity_name"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // VectorOfCallData is read back as a CallData array, through the array factories
        // registered for it in the constructor.
        oper.setReturnType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallData"));
        oper.setReturnClass(com.ixderio.lg.db.CallData[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "fetchEntityHistReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // This operation sends a whole CallData bean as its third parameter and gets a plain XML
        // boolean back.
        oper.setName("setEntityStats");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "entity_type"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "entity_name"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "callData"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.lg.ixderio.com", "CallData"), com.ixderio.lg.db.CallData.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        oper.setReturnClass(boolean.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "setEntityStatsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // The six parameters are sent in this order: one time value, two strings and three longs.
        // The adjustAbsoluteEntityCount method boxes its arguments in the same order.
        oper.setName("adjustAbsoluteEntityCount");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "call_time"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"), long.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "type"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "name"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "delta"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"), long.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "next_delta"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"), long.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "prev_delta"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"), long.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        oper.setReturnClass(boolean.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "adjustAbsoluteEntityCountReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("fetchEntityFlow");
        // The time range is a bean type in the task namespace. The two string lists use
        // VectorOfString in a separate namespace, and it maps to String[].
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "time_range"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://task.server.lg.ixderio.com", "LGTimeRange"), com.ixderio.lg.server.task.LGTimeRange.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "entities"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "links"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.server.lg.ixderio.com", "LGEntityFlowData"));
        oper.setReturnClass(com.ixderio.lg.server.task.LGEntityFlowData.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "fetchEntityFlowReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // This operation has the same parameter shapes and the same single LGEntityFlowData return
        // as fetchEntityFlow, but with different element names.
        oper.setName("fetchEntitySiteImpact");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "time_range"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://task.server.lg.ixderio.com", "LGTimeRange"), com.ixderio.lg.server.task.LGTimeRange.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "business_services"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "sites"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.server.lg.ixderio.com", "LGEntityFlowData"));
        oper.setReturnClass(com.ixderio.lg.server.task.LGEntityFlowData.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "fetchEntitySiteImpactReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[5] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("fetchEntityBPStatus");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "time_range"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://task.server.lg.ixderio.com", "LGTimeRange"), com.ixderio.lg.server.task.LGTimeRange.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "entity_type"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "business_services"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "sites"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        // The trailing boolean is boxed to a Boolean by fetchEntityBPStatus before it is sent.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "includeAll"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false);
        oper.addParameter(param);
        // This is the only operation that returns an array of LGEntityFlowData, mapped through
        // VectorOfLGEntityFlowData.
        oper.setReturnType(new javax.xml.namespace.QName("http://task.server.lg.ixderio.com", "VectorOfLGEntityFlowData"));
        oper.setReturnClass(com.ixderio.lg.server.task.LGEntityFlowData[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "fetchEntityBPStatusReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[6] = oper;
    }

    /**
     * Passes a null service, so a new Axis Service is created. No endpoint is cached, so every
     * operation throws NoEndPointException until an endpoint is set on the stub.
     */
    public ILGEntityTaskStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    /**
     * The chained constructor must run first, since Java requires it, so the endpoint is cached
     * only after the service and the type mappings are in place. A null URL leaves the stub with
     * no endpoint.
     */
    public ILGEntityTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to the four parallel vectors at the same index; createCall reads them
     * back by that index.
     */
    private void addSerial(String nsURI, String localPart, Class javaType, Object serFactory, Object deserFactory) {
        // All four adds must happen together. If one is skipped, the vectors shift out of step and
        // createCall pairs a class with the wrong XML name or factory.
        cachedSerQNames.add(new javax.xml.namespace.QName(nsURI, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced with a new Axis Service. Nothing is sent here; the mappings are
     * registered when the first Call is created.
     */
    public ILGEntityTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // Any javax.xml.rpc.Service is accepted here. However, createCall later casts what it
        // returns to an Axis Call, and a failure of that cast surfaces there as an AxisFault.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // The factories are stored as Class objects, not instances. createCall casts each stored
        // factory back to Class, so addSerial must only ever receive Class values for them.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://db.lg.ixderio.com", "CallData", com.ixderio.lg.db.CallData.class, beansf, beandf);
        // Array types must be registered with the array factories. Here CallData[] goes on the
        // wire as VectorOfCallData.
        addSerial("http://db.lg.ixderio.com", "VectorOfCallData", com.ixderio.lg.db.CallData[].class, arraysf, arraydf);
        addSerial("http://task.server.lg.ixderio.com", "LGEntityFlowData", com.ixderio.lg.server.task.LGEntityFlowData.class, beansf, beandf);
        addSerial("http://task.server.lg.ixderio.com", "LGTimeRange", com.ixderio.lg.server.task.LGTimeRange.class, beansf, beandf);
        // The single String[] mapping serves every list parameter of fetchEntityFlow,
        // fetchEntitySiteImpact and fetchEntityBPStatus.
        addSerial("http://ixderio.com", "VectorOfString", java.lang.String[].class, arraysf, arraydf);
        addSerial("http://task.server.lg.ixderio.com", "VectorOfLGEntityFlowData", com.ixderio.lg.server.task.LGEntityFlowData[].class, arraysf, arraydf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // A new Call is made on every invocation, so settings from one request do not carry
            // over to the next except through the stub's cached fields.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // Session handling is applied only if it was set explicitly on the stub. Otherwise the
            // Call keeps its own default.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Credentials, endpoint, timeout and port name are each copied only when non-null, so
            // unset values never overwrite the Call's defaults.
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
            // Every property cached on the stub is copied onto the Call. Keys are cast to String,
            // so a property with a non-String key would fail here and be wrapped in an AxisFault.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // firstCall is checked while holding the stub's lock. Concurrent createCall
                // invocations therefore pass through this block one at a time.
                if (firstCall()) {
                    // SOAP 1.1 encoding matches the ENCODED use set on every operation descriptor.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // The loop is bounded by the factory vector's size, and the same i indexes all
                    // four vectors. With the six mappings added in the constructor, i runs from 0
                    // to 5.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // The false flag asks Axis not to force a replacement of a mapping already
                        // registered for the same type.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Any Throwable, including errors and cast failures from the steps above, reaches the
            // caller as an AxisFault with the original as its cause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public com.ixderio.lg.db.CallData fetchEntityBucket(long call_time, long ms_duration, java.lang.String entity_type, java.lang.String entity_name) throws java.rmi.RemoteException {
        // The endpoint is checked before a Call is created, so a missing endpoint fails fast
        // without touching the service or the type mappings.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 0 must stay the fetchEntityBucket descriptor. It supplies the parameter types and
        // the return class that invoke uses.
        _call.setOperation(_operations[0]);
        // A SOAPAction header is sent with an empty value for every operation in this stub.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation's element namespace is separate from the namespaces of the data types
        // registered in the constructor.
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGEntityTask.task.server.lg.ixderio.com", "fetchEntityBucket"));

        // Headers and attachments set on the stub are copied onto this Call before sending. After
        // a successful reply, extractAttachments collects any attachments in it.
        setRequestHeaders(_call);
        setAttachments(_call);
        // The long arguments are boxed, and the array follows the four addParameter calls of
        // descriptor 0 in the same order.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {new java.lang.Long(call_time), new java.lang.Long(ms_duration), entity_type, entity_name});

        // If invoke returns a RemoteException as its result instead of throwing it, the exception
        // is rethrown here.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            // A direct cast covers the usual case. If it throws, JavaUtils.convert is asked to
            // turn the response into CallData instead.
            try {
                return (com.ixderio.lg.db.CallData) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.db.CallData) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.db.CallData.class);
            }
        }
    }

    public com.ixderio.lg.db.CallData[] fetchEntityHist(long call_time, long ms_duration, java.lang.String entity_type, java.lang.String entity_name) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 1 holds the fetchEntityHist descriptor, whose return class is CallData[].
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGEntityTask.task.server.lg.ixderio.com", "fetchEntityHist"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The same four values are sent as for fetchEntityBucket, but the reply is deserialized as
        // a VectorOfCallData array.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {new java.lang.Long(call_time), new java.lang.Long(ms_duration), entity_type, entity_name});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            // If the response is not already a CallData[], the cast throws and convert tries to
            // build the array from what came back.
            try {
                return (com.ixderio.lg.db.CallData[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.db.CallData[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.db.CallData[].class);
            }
        }
    }

    public boolean setEntityStats(java.lang.String entity_type, java.lang.String entity_name, com.ixderio.lg.db.CallData callData) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 2 is setEntityStats. Its third parameter is sent as a CallData bean using the bean
        // serializer.
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGEntityTask.task.server.lg.ixderio.com", "setEntityStats"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Only the two strings and the bean are sent, in descriptor order. No boxing is needed
        // since none of them is primitive.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {entity_type, entity_name, callData});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            // Boolean.TRUE unboxes to true directly. Any other response type makes the cast throw
            // and goes through convert to boolean.
            try {
                return ((java.lang.Boolean) _resp).booleanValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
            }
        }
    }

    public boolean adjustAbsoluteEntityCount(long call_time, java.lang.String type, java.lang.String name, long delta, long next_delta, long prev_delta) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 3 is adjustAbsoluteEntityCount, with six parameters.
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGEntityTask.task.server.lg.ixderio.com", "adjustAbsoluteEntityCount"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Four longs are boxed. Their positions in the array (first, fourth, fifth and sixth)
        // match the parameter order of descriptor 3.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {new java.lang.Long(call_time), type, name, new java.lang.Long(delta), new java.lang.Long(next_delta), new java.lang.Long(prev_delta)});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            // The reply is unboxed the same way as in setEntityStats: a direct Boolean cast first,
            // then convert if that cast throws.
            try {
                return ((java.lang.Boolean) _resp).booleanValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
            }
        }
    }

    public com.ixderio.lg.server.task.LGEntityFlowData fetchEntityFlow(com.ixderio.lg.server.task.LGTimeRange time_range, java.lang.String[] entities, java.lang.String[] links) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 4 is fetchEntityFlow. The time range is sent as a bean, and both arrays are sent
        // as VectorOfString.
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGEntityTask.task.server.lg.ixderio.com", "fetchEntityFlow"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The arrays are passed as they are. How null or empty arrays are encoded is left to the
        // registered array serializer.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {time_range, entities, links});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            // The reply is cast to LGEntityFlowData, with convert as the fallback if the cast
            // throws.
            try {
                return (com.ixderio.lg.server.task.LGEntityFlowData) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.LGEntityFlowData) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.LGEntityFlowData.class);
            }
        }
    }

    public com.ixderio.lg.server.task.LGEntityFlowData fetchEntitySiteImpact(com.ixderio.lg.server.task.LGTimeRange time_range, java.lang.String[] business_services, java.lang.String[] sites) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 5 is fetchEntitySiteImpact. It differs from fetchEntityFlow only in the operation
        // name and the parameter element names.
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGEntityTask.task.server.lg.ixderio.com", "fetchEntitySiteImpact"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The order is time range, business services, then sites, matching descriptor 5.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {time_range, business_services, sites});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.LGEntityFlowData) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.LGEntityFlowData) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.LGEntityFlowData.class);
            }
        }
    }

    public com.ixderio.lg.server.task.LGEntityFlowData[] fetchEntityBPStatus(com.ixderio.lg.server.task.LGTimeRange time_range, java.lang.String entity_type, java.lang.String[] business_services, java.lang.String[] sites, boolean includeAll) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 6 is fetchEntityBPStatus, the last descriptor built by the static initializer.
        _call.setOperation(_operations[6]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGEntityTask.task.server.lg.ixderio.com", "fetchEntityBPStatus"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // includeAll is boxed to Boolean as the fifth value, matching the last parameter of
        // descriptor 6.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {time_range, entity_type, business_services, sites, new java.lang.Boolean(includeAll)});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The reply is read as an LGEntityFlowData array through the
                // VectorOfLGEntityFlowData mapping, with convert as the fallback if the cast
                // throws.
                return (com.ixderio.lg.server.task.LGEntityFlowData[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.LGEntityFlowData[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.LGEntityFlowData[].class);
            }
        }
    }

}
