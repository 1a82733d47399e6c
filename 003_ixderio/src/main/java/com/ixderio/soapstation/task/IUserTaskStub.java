/*
 * Client proxy that sends each IUserTask method as an RPC/encoded SOAP 1.1 request and converts
 * the reply into Java types. Four operation descriptors are built once at class load. Each
 * constructor records seven XML-to-Java mappings in parallel vectors, which createCall registers
 * on the first Call it creates. Each operation method checks for an endpoint, takes a fresh Call
 * from createCall, and binds its descriptor and a qualified name in the IUserTask namespace. It
 * then invokes the Call and casts or converts the result.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for IUserTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class IUserTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.IUserTask {
    /**
     * Filled in step by addSerial. Position i in each of the four vectors belongs to the same
     * mapping, and there are seven mappings after construction.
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
        // Four slots for indices 0 to 3, which the operation methods below hard-code.
        _operations = new org.apache.axis.description.OperationDesc[4];
        _initOperationDesc1();
    }

    /**
     * Runs once from the static block. Each descriptor fixes the wire name, the parameter element
     * names and types, the return type and the response element. Every operation here uses RPC
     * style with encoded use.
     */
    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getUserProperty");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://db.ixderio.com", "UserProperty"));
        oper.setReturnClass(com.ixderio.db.UserProperty.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getUserPropertyReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("setUserProperty");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // The second argument is declared xsd:anyType with Java class Object, so setUserProperty
        // accepts any value; how it is encoded depends on the object passed.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in1"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"), java.lang.Object.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "setUserPropertyReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("setUserPreferences");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.ixderio.com", "UserPreferences"), com.ixderio.db.UserPreferences.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "setUserPreferencesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getUserPreferences");
        // The only primitive parameter: xsd:boolean mapped to boolean, which getUserPreferences
        // boxes before invoking.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://db.ixderio.com", "UserPreferences"));
        oper.setReturnClass(com.ixderio.db.UserPreferences.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getUserPreferencesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;
    }

    public IUserTaskStub() throws org.apache.axis.AxisFault {
        // A null service makes the other constructor create an Axis Service. No endpoint is
        // cached, so operations fail with NoEndPointException until one is set.
        this(null);
    }

    public IUserTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        // Stored only after this(service) has built the service and collected the mappings.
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
    public IUserTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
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
        addSerial("http://db.ixderio.com", "UserProperty", com.ixderio.db.UserProperty.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "UserPreferences", com.ixderio.db.UserPreferences.class, beansf, beandf);
        // ServerUserPreferences, BaseData, Property and PluginProperty are mapped even though no
        // operation descriptor names them as a parameter or return type.
        addSerial("http://db.server.lg.ixderio.com", "ServerUserPreferences", com.ixderio.lg.server.db.ServerUserPreferences.class, beansf, beandf);
        // The only array mapping in this stub: VectorOfUserProperty to UserProperty[] through the
        // array factories.
        addSerial("http://db.ixderio.com", "VectorOfUserProperty", com.ixderio.db.UserProperty[].class, arraysf, arraydf);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "Property", com.ixderio.config.Property.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "PluginProperty", com.ixderio.db.PluginProperty.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // Each invocation gets its own Call, so one method's descriptor and arguments never
            // reach another method's request.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // Never null when reached from the operation methods, since each of them checks
            // cachedEndpoint before calling createCall.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // Under this lock only one thread gets true from firstCall. With seven entries, i
                // runs from 0 to 6, and i = 0 registers UserProperty with the bean factories.
                if (firstCall()) {
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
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
            // Wraps every Throwable so callers see only a RemoteException subtype, with the
            // original cause attached.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public com.ixderio.db.UserProperty getUserProperty(java.lang.String in0) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 0 pairs getUserProperty with its descriptor, and the string key travels as in0.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The request wrapper is qualified by the IUserTask namespace, which differs from the
        // operation namespace IUserBDTaskStub uses.
        _call.setOperationName(new javax.xml.namespace.QName("http://IUserTask.task.ixderio.com", "getUserProperty"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {in0});

        // A RemoteException handed back by invoke, rather than thrown, is rethrown here before any
        // attachments are read.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A null reply returns null. A value of a different class fails the cast and goes
                // to JavaUtils.convert.
                return (com.ixderio.db.UserProperty) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.db.UserProperty) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.db.UserProperty.class);
            }
        }
    }

    public java.lang.String setUserProperty(java.lang.String in0, java.lang.Object in1) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IUserTask.task.ixderio.com", "setUserProperty"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Both arguments go out in descriptor order: in0 is the string, and in1 is the untyped
        // value.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {in0, in1});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

    public java.lang.String setUserPreferences(com.ixderio.db.UserPreferences in0) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Descriptor 2 encodes the UserPreferences bean with the bean factories registered in the
        // constructor and expects an xsd:string back.
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IUserTask.task.ixderio.com", "setUserPreferences"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {in0});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

    public com.ixderio.db.UserPreferences getUserPreferences(boolean in0) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IUserTask.task.ixderio.com", "getUserPreferences"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // invoke takes only objects, so the boolean is boxed; for example, true is sent as the
        // xsd:boolean in0.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {new java.lang.Boolean(in0)});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.db.UserPreferences) _resp;
            } catch (java.lang.Exception _exception) {
                // Falls back to conversion when the reply is not already a UserPreferences
                // instance.
                return (com.ixderio.db.UserPreferences) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.db.UserPreferences.class);
            }
        }
    }

}
