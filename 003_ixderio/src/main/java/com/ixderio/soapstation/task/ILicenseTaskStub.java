/*
 * Client proxy for the server's license-key operations. Each public method requires a cached
 * endpoint and takes a new Call from createCall. It attaches its indexed OperationDesc and an
 * element name in the ILicenseTask operation namespace, invokes, and then converts the reply. The
 * six descriptors are built once at class load. The constructor fills four parallel mapping
 * vectors, which the first createCall registers with Axis. Two methods unbox a boolean reply, two
 * return the server license info bean, and two return nothing.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for ILicenseTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class ILicenseTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.ILicenseTask {
    /**
     * Java classes of the mappings; entry i pairs with entry i of the QName and factory vectors,
     * so the four vectors are only ever appended to together through addSerial.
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
        // There are six slots, one per operation below, and the methods read indexes 0 to 5 in
        // declaration order; inserting an operation means resizing this array and keeping every
        // method's index in step.
        _operations = new org.apache.axis.description.OperationDesc[6];
        _initOperationDesc1();
    }

    /**
     * Every parameter is named in0 with an empty namespace; the three operations without arguments
     * add no ParameterDesc, and their methods pass an empty array.
     */
    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("updateLicenseKey");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("updateLicenseKeys");
        // The parameter uses the VectorOfLicense QName, which the constructor maps to License[]
        // with the array factories.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://license.ixderio.com", "VectorOfLicense"), com.ixderio.license.License[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getLicenseInfo");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // getLicenseInfo and getRegisteredLicenseInfo share this return type and class, which is
        // registered as a bean in the constructor.
        oper.setReturnType(new javax.xml.namespace.QName("http://license.ixderio.com", "IxderioServerLicenseInfo"));
        oper.setReturnClass(com.ixderio.license.IxderioServerLicenseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getLicenseInfoReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getRegisteredLicenseInfo");
        oper.setReturnType(new javax.xml.namespace.QName("http://license.ixderio.com", "IxderioServerLicenseInfo"));
        oper.setReturnClass(com.ixderio.license.IxderioServerLicenseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getRegisteredLicenseInfoReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("hasLicense");
        // Boolean results use the built-in XML Schema boolean type, so they need no entry in the
        // constructor's mappings; the return class is primitive boolean.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        oper.setReturnClass(boolean.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "hasLicenseReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("isLicensed");
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        oper.setReturnClass(boolean.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "isLicensedReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[5] = oper;
    }

    public ILicenseTaskStub() throws org.apache.axis.AxisFault {
        // A null service is passed on, so a fresh Axis Service is created and no endpoint is
        // cached.
        this(null);
    }

    public ILicenseTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        // Every operation tests this field first, so a stub made without a URL throws
        // NoEndPointException until an endpoint is set.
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
    public ILicenseTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // These are Class objects for the six factories; createCall later casts each stored
        // factory back to Class.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://license.ixderio.com", "VectorOfLicense", com.ixderio.license.License[].class, arraysf, arraydf);
        addSerial("http://license.ixderio.com", "IxderioServerLicenseInfo", com.ixderio.license.IxderioServerLicenseInfo.class, beansf, beandf);
        addSerial("http://license.ixderio.com", "License", com.ixderio.license.License.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "EncryptedString", com.ixderio.config.EncryptedString.class, beansf, beandf);
        // LicenseType alone uses the enum factories here.
        addSerial("http://license.ixderio.com", "LicenseType", com.ixderio.license.LicenseType.class, enumsf, enumdf);
        // ManagedLicense comes from the management namespace and is mapped even though no
        // operation in this stub takes or returns it directly.
        addSerial("http://management.license.ixderio.com", "ManagedLicense", com.ixderio.license.management.ManagedLicense.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // Each invocation gets a new Call, so settings made on one Call do not carry over to
            // the next; only the state cached on the stub is reapplied below.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // Each stub setting is copied only when it was set, so an unset timeout or credential
            // keeps the Call's own default.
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
            // Properties are copied one by one; keys are cast to String, and a ClassCastException
            // here ends as the AxisFault at the bottom.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // A second thread entering concurrently blocks on the lock until registration is
                // done, and it then sees firstCall() return false.
                if (firstCall()) {
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // The final false asks Axis not to replace a mapping already registered
                        // for this class and QName.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Wrapping keeps the declared RemoteException contract for any failure while building
            // the Call.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public void updateLicenseKey(java.lang.String in0) throws java.rmi.RemoteException {
        // Checked before any Call is created; NoEndPointException is an AxisFault, so callers can
        // catch it as a RemoteException.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 0 must stay the updateLicenseKey descriptor; a mismatched index would encode the
        // argument with another operation's types.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // SOAPAction is enabled and sent with an empty value.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The body element is named in the operation namespace used by every method of this stub;
        // it must match the server's binding.
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseTask.license.ixderio.com", "updateLicenseKey"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {in0});

        // A returned RemoteException is rethrown; otherwise the empty reply is dropped once
        // attachments are extracted.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    public void updateLicenseKeys(com.ixderio.license.License[] in0) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseTask.license.ixderio.com", "updateLicenseKeys"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The License array is wrapped as the one argument, so it is sent as a single
        // VectorOfLicense part.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {in0});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    public com.ixderio.license.IxderioServerLicenseInfo getLicenseInfo(java.lang.String in0) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseTask.license.ixderio.com", "getLicenseInfo"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The string is the single in0 argument declared by descriptor 2.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {in0});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A null reply or one already of the bean class passes the cast; anything else
                // goes to JavaUtils.convert for coercion to that class.
                return (com.ixderio.license.IxderioServerLicenseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.license.IxderioServerLicenseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.license.IxderioServerLicenseInfo.class);
            }
        }
    }

    public com.ixderio.license.IxderioServerLicenseInfo getRegisteredLicenseInfo() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseTask.license.ixderio.com", "getRegisteredLicenseInfo"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // No arguments are sent: the empty array matches the descriptor's zero parameters.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.license.IxderioServerLicenseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.license.IxderioServerLicenseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.license.IxderioServerLicenseInfo.class);
            }
        }
    }

    public boolean hasLicense() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 4 is the hasLicense descriptor, whose return class is primitive boolean.
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseTask.license.ixderio.com", "hasLicense"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The reply is cast to Boolean and unboxed; if that throws, the value is passed to
                // JavaUtils.convert for boolean.class and the result is unboxed again.
                return ((java.lang.Boolean) _resp).booleanValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
            }
        }
    }

    public boolean isLicensed() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseTask.license.ixderio.com", "isLicensed"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // This uses the same unboxing and conversion fallback as hasLicense; the two
                // methods differ only in descriptor index and operation name.
                return ((java.lang.Boolean) _resp).booleanValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
            }
        }
    }

}
