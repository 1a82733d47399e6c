/*
 * Turns three Java method calls into SOAP 1.1 RPC/encoded requests through Apache Axis. A static
 * block fills _operations once per class load with each operation's name, parameters and return
 * type, and the constructor queues XML-type-to-class mappings in four parallel vectors. createCall
 * builds a fresh Call from the stub's cached settings and registers those mappings on the first
 * call only. Each public method needs a cached endpoint, binds its description by index and passes
 * its arguments in declared order. It then rethrows a returned RemoteException and, for a result,
 * casts it or converts it.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for ISOAPstationTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class ISOAPstationTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.ISOAPstationTask {
    /**
     * Entry i of each of these four vectors describes one mapping: Java class, XML QName,
     * serializer factory class and deserializer factory class. Their sizes must stay equal, and
     * addSerial is the only method here that appends to them.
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
        // The length must match the indices that _initOperationDesc1 writes, 0 to 2 here; writing
        // index 3 without enlarging the array would throw during class initialization and leave
        // the stub class unusable.
        _operations = new org.apache.axis.description.OperationDesc[3];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getSettings");
        // The declared XML return type; setReturnClass on the next line names the Java class Axis
        // should produce, which depends on the bean mapping queued for this same QName in the
        // constructor.
        oper.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SoapStationSettings"));
        oper.setReturnClass(com.ixderio.soapstation.db.SoapStationSettings.class);
        // The result is expected in a response element with this local name and an empty
        // namespace.
        oper.setReturnQName(new javax.xml.namespace.QName("", "getSettingsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("setSettings");
        // The two false flags keep settings in the SOAP body rather than in a header; the
        // empty-namespace QName makes the element name on the wire settings.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "settings"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SoapStationSettings"), com.ixderio.soapstation.db.SoapStationSettings.class, false, false);
        oper.addParameter(param);
        // AXIS_VOID declares that no result value is expected, which is why this description sets
        // no return class or return QName.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("globalCallTimeoutSec");
        // Declared as the XML Schema int and bound to primitive int; globalCallTimeoutSec unboxes
        // the Integer that comes back.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        oper.setReturnClass(int.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "globalCallTimeoutSecReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;
    }

    public ISOAPstationTaskStub() throws org.apache.axis.AxisFault {
        // Delegates with null, so the service constructor creates a new Axis Service;
        // cachedEndpoint stays null, and every operation throws NoEndPointException until it is
        // set.
        this(null);
    }

    public ISOAPstationTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // Java requires this(service) first, so the service is stored and the mappings are queued
        // before the endpoint is cached.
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
    public ISOAPstationTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // Factory Class objects are queued rather than factory instances; createCall casts each
        // vector element back to Class, so a value of another kind would fail there and surface as
        // an AxisFault.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://db.soapstation.ixderio.com", "SoapStationSettings", com.ixderio.soapstation.db.SoapStationSettings.class, beansf, beandf);
        // Each key is a full QName, namespace plus local name, so types drawn from different
        // namespaces, like these two, cannot collide even if their local names matched.
        addSerial("http://db.lg.ixderio.com", "DBConfig", com.ixderio.lg.db.DBConfig.class, beansf, beandf);
        addSerial("http://db.wsrm.ixderio.com", "WsrmGlobalSettings", com.ixderio.wsrm.db.WsrmGlobalSettings.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CorsAllowableOrigin", com.ixderio.soapstation.db.CorsAllowableOrigin.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "RestMethodNamingScheme", com.ixderio.soapstation.db.RestMethodNamingScheme.class, enumsf, enumdf);
        // VectorOfString maps to String[]; String needs no entry of its own since Axis treats it
        // as a built-in schema type.
        addSerial("http://ixderio.com", "VectorOfString", java.lang.String[].class, arraysf, arraydf);
        // The NVPair[] array is queued before the NVPair bean further down; the order is harmless
        // because all entries are registered in one pass before the first request is sent.
        addSerial("http://ixderio.com", "VectorOfNVPair", com.ixderio.NVPair[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "CertificateEntry", com.ixderio.soapstation.db.CertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfWebVerb", com.ixderio.soapstation.db.WebVerb[].class, arraysf, arraydf);
        addSerial("http://db.lg.ixderio.com", "DBType", com.ixderio.lg.db.DBType.class, enumsf, enumdf);
        addSerial("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "EncryptedString", com.ixderio.config.EncryptedString.class, beansf, beandf);
        addSerial("http://ixderio.com", "NVPair", com.ixderio.NVPair.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "Blob", com.ixderio.config.Blob.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "WebVerb", com.ixderio.soapstation.db.WebVerb.class, beansf, beandf);
        addSerial("http://classloader.ixderio.com", "VectorOfJarContent", com.ixderio.classloader.JarContent[].class, arraysf, arraydf);
        addSerial("http://classloader.ixderio.com", "JarContent", com.ixderio.classloader.JarContent.class, beansf, beandf);
        addSerial("http://db.wsrm.ixderio.com", "DeliveryInsurance", com.ixderio.wsrm.db.DeliveryInsurance.class, enumsf, enumdf);
        addSerial("http://sql.ixderio.com", "DBFunctionalityType", com.ixderio.sql.DBFunctionalityType.class, enumsf, enumdf);
        addSerial("http://wsrm.policy.ixderio.com", "RMAssertion", com.ixderio.policy.wsrm.RMAssertion.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "PartnerCertificateEntry", com.ixderio.soapstation.db.PartnerCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SimpleCertificateEntry", com.ixderio.soapstation.db.SimpleCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TrustedCertificateEntry", com.ixderio.soapstation.db.TrustedCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "UserCertificateEntry", com.ixderio.soapstation.db.UserCertificateEntry.class, beansf, beandf);
        addSerial("http://ixderio.com", "ProductSettings", com.ixderio.ProductSettings.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "AgentSettings", com.ixderio.lg.db.AgentSettings.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "LookingGlassSettings", com.ixderio.lg.db.LookingGlassSettings.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // A new Call per invocation keeps one method's operation settings out of the next
            // request; if the constructor received a Service that is not an Axis client Service,
            // this cast fails and is wrapped below.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // maintainSessionSet tells an explicit false apart from a value never configured, so
            // the Call keeps its own default unless the stub was set.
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
            // Every property cached on the stub is copied to the Call; keys are cast to String, so
            // a non-String key ends in the AxisFault below.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // firstCall() is true only once per stub; holding the lock makes a second thread
                // wait until the loop finishes, so it cannot send a request before the mappings
                // are in place.
                if (firstCall()) {
                    // Only this first Call is given the SOAP 1.1 encoding style here.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // The false argument asks Axis not to force this mapping over one already
                        // registered.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Catching Throwable wraps any failure, including the casts above, in AxisFault, a
            // RemoteException, so callers see one exception type.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public com.ixderio.soapstation.db.SoapStationSettings getSettings() throws java.rmi.RemoteException {
        // Checked before a Call is created, so a stub without an endpoint fails with
        // NoEndPointException and sends nothing.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 0 must stay the getSettings description; binding another index would encode this
        // request with the wrong parameters and return type.
        _call.setOperation(_operations[0]);
        // SOAPAction is sent, with an empty value.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // Sets the namespace and local name of the request body element; all three methods use the
        // same namespace and differ only in the local name.
        _call.setOperationName(new javax.xml.namespace.QName("http://ISOAPstationTask.task.soapstation.ixderio.com", "getSettings"));

        // Stub-level headers and attachments are applied to the Call before invoke.
        setRequestHeaders(_call);
        setAttachments(_call);
        // The empty array matches the zero parameters in this operation's description.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        // A RemoteException returned as the result, rather than thrown, is rethrown unchanged, and
        // response attachments are then not extracted.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A null response casts to null; a response of another class throws
                // ClassCastException, caught below.
                return (com.ixderio.soapstation.db.SoapStationSettings) _resp;
            } catch (java.lang.Exception _exception) {
                // JavaUtils.convert gets a chance to turn the value into SoapStationSettings; if
                // it returns something else, this cast throws to the caller.
                return (com.ixderio.soapstation.db.SoapStationSettings) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.SoapStationSettings.class);
            }
        }
    }

    public void setSettings(com.ixderio.soapstation.db.SoapStationSettings settings) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ISOAPstationTask.task.soapstation.ixderio.com", "setSettings"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The single argument lines up with the only ParameterDesc in _operations[1].
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {settings});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        // No result value is read; only response attachments are extracted.
        extractAttachments(_call);
    }

    public int globalCallTimeoutSec() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ISOAPstationTask.task.soapstation.ixderio.com", "globalCallTimeoutSec"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // An Integer response is unboxed directly; any other class, or null, leads to the
                // catch.
                return ((java.lang.Integer) _resp).intValue();
            } catch (java.lang.Exception _exception) {
                // Otherwise convert is asked for an int, and its boxed Integer result is unboxed.
                return ((java.lang.Integer) org.apache.axis.utils.JavaUtils.convert(_resp, int.class)).intValue();
            }
        }
    }

}
