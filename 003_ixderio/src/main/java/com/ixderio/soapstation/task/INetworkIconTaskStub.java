/*
 * Client-side SOAP proxy that lets Java callers list, fetch, build and edit network icons on a
 * remote service by calling plain methods. Class loading fills a shared table of twelve operation
 * descriptors. The constructor picks the Axis Service and records seven XML-to-Java type mappings
 * in four parallel vectors. Each public method rejects a missing endpoint, gets a fresh Call from
 * createCall and attaches its own descriptor. It then invokes with boxed arguments and either
 * throws a returned RemoteException or casts, falling back to conversion. createCall copies the
 * inherited cached settings onto every Call, but registers the type mappings only once per stub,
 * under a lock on the stub.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for INetworkIconTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class INetworkIconTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.INetworkIconTask {
    /**
     * Java class of each mapping; index i here pairs with index i in the three vectors below, so
     * entries must only be added through addSerial.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    /**
     * XML type name of each mapping, the schema side of the pair stored at the same index in
     * cachedSerClasses.
     */
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    /**
     * Serializer factory of each mapping; createCall casts every entry to Class, so only Class
     * objects may be stored even though addSerial accepts Object.
     */
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    /**
     * Deserializer factory of each mapping, cast to Class in createCall like the serializer
     * entries.
     */
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * One entry per remote operation, in the order of the methods below; each method reads its
     * own entry by that fixed index.
     */
    static org.apache.axis.description.OperationDesc[] _operations;

    static {
        // Exactly twelve slots, indexes 0 to 11, one per public operation method; adding an
        // operation means growing this size and filling the new slot.
        _operations = new org.apache.axis.description.OperationDesc[12];
        // Runs once when the class loads, so every stub instance shares the same descriptors.
        _initOperationDesc1();
    }

    /**
     * Reuses oper and param as scratch variables, so each descriptor must be complete and stored
     * before the next new OperationDesc replaces oper.
     */
    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("retrieveIcons");
        // The array return class is paired with the VectorOfNetworkIcon XML type, which the
        // constructor maps with the array factories rather than the bean ones.
        oper.setReturnType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfNetworkIcon"));
        oper.setReturnClass(com.ixderio.lg.db.NetworkIcon[].class);
        // Return element names use an empty namespace and the operation name followed by Return.
        oper.setReturnQName(new javax.xml.namespace.QName("", "retrieveIconsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("retrieveNodeIcons");
        oper.setReturnType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfNetworkIcon"));
        oper.setReturnClass(com.ixderio.lg.db.NetworkIcon[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "retrieveNodeIconsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getIcon");
        // Parameters are added in the order the getIcon method places values in its invoke array:
        // id first, then flag; the two trailing false values mark the parameter as carried in
        // neither a request header nor a response header.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "id"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "flag"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NetworkIcon"));
        oper.setReturnClass(com.ixderio.lg.db.NetworkIcon.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getIconReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("findPlatformNodeIcon");
        // Built-in XML Schema string, so no custom mapping is needed for this parameter.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "platform"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NetworkIcon"));
        oper.setReturnClass(com.ixderio.lg.db.NetworkIcon.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "findPlatformNodeIconReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("findDefaultNodeIcon");
        oper.setReturnType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NetworkIcon"));
        oper.setReturnClass(com.ixderio.lg.db.NetworkIcon.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "findDefaultNodeIconReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getNetworkIconImage");
        // The query type lives in its own namespace and is sent through the bean mapping
        // registered for NetworkIconImageQuery in the constructor.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkIconImageQuery"), com.ixderio.lg.server.task.query.NetworkIconImageQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "NetworkIconImageTO"));
        oper.setReturnClass(com.ixderio.task.to.NetworkIconImageTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getNetworkIconImageReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[5] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("buildNetworkIconImage");
        // Parameter and return types come from different namespaces; both are registered in the
        // constructor, otherwise Axis could not map them.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "request"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "BuildNetworkIconImageTO"), com.ixderio.lg.server.task.to.BuildNetworkIconImageTO.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "BuiltNetworkIconImageTO"));
        oper.setReturnClass(com.ixderio.task.to.BuiltNetworkIconImageTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "buildNetworkIconImageReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[6] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getNetworkIconLastModifiedIdentifier");
        // Built-in schema string return, so no custom mapping is needed.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getNetworkIconLastModifiedIdentifierReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[7] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeIDObjectIconTypeFromKey");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "key"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // A primitive int return class; the value reaches computeIDObjectIconTypeFromKey boxed as
        // an Integer and is unwrapped there.
        oper.setReturnClass(int.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeIDObjectIconTypeFromKeyReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[8] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("addUserIcon");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "icon"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://to.task.ixderio.com", "NetworkIconTO"), com.ixderio.task.to.NetworkIconTO.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "addUserIconReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[9] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("deleteUserIcon");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "id"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // AXIS_VOID with no return class or return QName, matching deleteUserIcon, which returns
        // nothing.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[10] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("updateUserIcon");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "icon"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://to.task.ixderio.com", "NetworkIconTO"), com.ixderio.task.to.NetworkIconTO.class, false, false);
        oper.addParameter(param);
        // Void like deleteUserIcon, but the parameter is a NetworkIconTO bean rather than a
        // string.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[11] = oper;
    }

    public INetworkIconTaskStub() throws org.apache.axis.AxisFault {
        // Passing null makes the service constructor create a fresh Axis Service; cachedEndpoint
        // stays null, so every operation throws NoEndPointException until an endpoint is set
        // through the inherited Stub API.
        this(null);
    }

    public INetworkIconTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        // Set after this(service) because Java requires the delegating call first; the endpoint is
        // only read when an operation runs, so this order does not affect the mappings.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to the four parallel vectors at the same index; createCall reads them
     * back by that index.
     */
    private void addSerial(String nsURI, String localPart, Class javaType, Object serFactory, Object deserFactory) {
        // All four adds must happen together; skipping one would shift every later index and pair
        // classes with the wrong names or factories.
        cachedSerQNames.add(new javax.xml.namespace.QName(nsURI, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced with a new Axis Service. Nothing is sent here; the mappings are
     * registered when the first Call is created.
     */
    public INetworkIconTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            // Assigned to the inherited field that createCall later asks for every new Call.
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // Factories are kept as Class objects and handed to registerTypeMapping in createCall.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://db.lg.ixderio.com", "VectorOfNetworkIcon", com.ixderio.lg.db.NetworkIcon[].class, arraysf, arraydf);
        // Bean mapping for a single NetworkIcon, the return type of getIcon, findPlatformNodeIcon
        // and findDefaultNodeIcon.
        addSerial("http://db.lg.ixderio.com", "NetworkIcon", com.ixderio.lg.db.NetworkIcon.class, beansf, beandf);
        // Each remaining mapping covers a parameter or return type named in _operations, so every
        // descriptor's custom type has a matching registration.
        addSerial("http://to.task.ixderio.com", "NetworkIconImageTO", com.ixderio.task.to.NetworkIconImageTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkIconImageQuery", com.ixderio.lg.server.task.query.NetworkIconImageQuery.class, beansf, beandf);
        addSerial("http://to.task.ixderio.com", "BuiltNetworkIconImageTO", com.ixderio.task.to.BuiltNetworkIconImageTO.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "BuildNetworkIconImageTO", com.ixderio.lg.server.task.to.BuildNetworkIconImageTO.class, beansf, beandf);
        addSerial("http://to.task.ixderio.com", "NetworkIconTO", com.ixderio.task.to.NetworkIconTO.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // A new Call per invocation, so the operation, name and arguments set by one method
            // never carry over into another.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // Copied only when the session flag was set explicitly on the stub; otherwise the Call
            // keeps its own default.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Credentials are copied only when non-null, so an unset username or password leaves
            // the Call's values alone.
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // A null endpoint is skipped here; the public methods already refuse to run without
            // one, before calling createCall.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every cached property is copied; keys are cast to String, so a non-String key throws
            // ClassCastException, which the catch below wraps.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                if (firstCall()) {
                    // SOAP 1.1 encoding style is set in this branch only, together with the
                    // mappings.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // The bound uses cachedSerFactories, but all four vectors share one length
                    // because addSerial fills them together; with the seven constructor mappings,
                    // i runs from 0 to 6.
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
            // Catching Throwable turns even an Error into an AxisFault, a RemoteException, so the
            // only checked exception callers see is the declared one.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public com.ixderio.lg.db.NetworkIcon[] retrieveIcons() throws java.rmi.RemoteException {
        // Checked before createCall so no Call is built without an endpoint; NoEndPointException
        // is an AxisFault, so callers receive it as a RemoteException.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 0 must be the retrieveIcons descriptor built in _initOperationDesc1; a wrong index
        // would send another operation's parameters and return type.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // The SOAPAction header is sent, but with an empty value.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // Names the RPC body element; its namespace differs from the type namespaces registered in
        // the constructor.
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "retrieveIcons"));

        // Inherited hooks add headers and attachments set on the stub before sending;
        // extractAttachments later collects any from the reply.
        setRequestHeaders(_call);
        setAttachments(_call);
        // Empty argument array because the descriptor declares no parameters.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        // A RemoteException handed back as the result is thrown rather than returned.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            // The direct cast normally succeeds; if the reply was deserialized as another type,
            // the ClassCastException sends it to JavaUtils.convert, which tries to produce a
            // NetworkIcon array from it.
            try {
                return (com.ixderio.lg.db.NetworkIcon[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.db.NetworkIcon[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.db.NetworkIcon[].class);
            }
        }
    }

    public com.ixderio.lg.db.NetworkIcon[] retrieveNodeIcons() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Same steps as retrieveIcons, but with the descriptor at index 1 and the
        // retrieveNodeIcons operation name.
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "retrieveNodeIcons"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.db.NetworkIcon[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.db.NetworkIcon[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.db.NetworkIcon[].class);
            }
        }
    }

    public com.ixderio.lg.db.NetworkIcon getIcon(int id, boolean flag) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "getIcon"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Primitives are boxed because invoke takes Object[]; the order must match the parameters
        // of _operations[2], so getIcon(5, true) sends {Integer 5, Boolean true}.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {new java.lang.Integer(id), new java.lang.Boolean(flag)});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.db.NetworkIcon) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.db.NetworkIcon) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.db.NetworkIcon.class);
            }
        }
    }

    public com.ixderio.lg.db.NetworkIcon findPlatformNodeIcon(java.lang.String platform) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "findPlatformNodeIcon"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The platform string is placed in the array unchanged, null included; this method does no
        // checking of it.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {platform});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.db.NetworkIcon) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.db.NetworkIcon) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.db.NetworkIcon.class);
            }
        }
    }

    public com.ixderio.lg.db.NetworkIcon findDefaultNodeIcon() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 4 holds the parameterless findDefaultNodeIcon descriptor.
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "findDefaultNodeIcon"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // No arguments, matching the descriptor.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.db.NetworkIcon) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.db.NetworkIcon) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.db.NetworkIcon.class);
            }
        }
    }

    public com.ixderio.task.to.NetworkIconImageTO getNetworkIconImage(com.ixderio.lg.server.task.query.NetworkIconImageQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 5: the query parameter and image return both rely on bean mappings registered in
        // the constructor.
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "getNetworkIconImage"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The query object is serialized by the bean factories for NetworkIconImageQuery.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.task.to.NetworkIconImageTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.task.to.NetworkIconImageTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.task.to.NetworkIconImageTO.class);
            }
        }
    }

    public com.ixderio.task.to.BuiltNetworkIconImageTO buildNetworkIconImage(com.ixderio.lg.server.task.to.BuildNetworkIconImageTO request) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 6 holds the buildNetworkIconImage descriptor, whose request and reply types come
        // from different namespaces.
        _call.setOperation(_operations[6]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "buildNetworkIconImage"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The request bean is serialized with the mapping registered for BuildNetworkIconImageTO.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {request});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.task.to.BuiltNetworkIconImageTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.task.to.BuiltNetworkIconImageTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.task.to.BuiltNetworkIconImageTO.class);
            }
        }
    }

    public java.lang.String getNetworkIconLastModifiedIdentifier() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 7: a parameterless operation returning a schema string.
        _call.setOperation(_operations[7]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "getNetworkIconLastModifiedIdentifier"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A string reply casts directly; convert is reached only when the reply object is
                // of some other type.
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

    public int computeIDObjectIconTypeFromKey(java.lang.String key) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 8 declares a string key and an int return.
        _call.setOperation(_operations[8]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "computeIDObjectIconTypeFromKey"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {key});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The XML int arrives as an Integer and is unwrapped, so a reply of 7 yields 7;
                // any other object type goes through convert with int.class, whose result is cast
                // to Integer and unwrapped.
                return ((java.lang.Integer) _resp).intValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Integer) org.apache.axis.utils.JavaUtils.convert(_resp, int.class)).intValue();
            }
        }
    }

    public java.lang.String addUserIcon(com.ixderio.task.to.NetworkIconTO icon) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 9: adds a user icon and returns the string reply.
        _call.setOperation(_operations[9]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "addUserIcon"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The icon bean is serialized with the NetworkIconTO mapping.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {icon});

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

    public void deleteUserIcon(java.lang.String id) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 10: a void operation with one string parameter.
        _call.setOperation(_operations[10]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "deleteUserIcon"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Any ordinary return value is ignored because the descriptor declares AXIS_VOID.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {id});

        // Only a RemoteException result is acted on; there is no value to cast or convert.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        // Reply attachments are still collected even though nothing is returned.
        extractAttachments(_call);
    }

    public void updateUserIcon(com.ixderio.task.to.NetworkIconTO icon) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 11: void, taking a NetworkIconTO bean like addUserIcon.
        _call.setOperation(_operations[11]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://INetworkIconTask.task.soapstation.ixderio.com", "updateUserIcon"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Same NetworkIconTO mapping as addUserIcon; any non-exception result is discarded.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {icon});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        // As in deleteUserIcon, attachments are extracted and the method returns without a value.
        extractAttachments(_call);
    }

}
