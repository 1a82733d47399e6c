/*
 * Client-side proxy that turns each method of the configuration task interface into a remote SOAP
 * invocation. Six operation descriptions are built once when the class loads, and the constructor
 * queues two XML-to-Java type mappings in four parallel vectors. Each public method first requires
 * a cached endpoint, then takes a fresh Call from createCall, which copies the stub's credentials,
 * timeout and properties. The method then binds its own description and operation QName, invokes,
 * rethrows a RemoteException result and otherwise returns the response by cast or conversion. The
 * queued mappings reach a Call only during the stub's first createCall.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for IKafkaConfigurationTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class IKafkaConfigurationTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.IKafkaConfigurationTask {
    /**
     * Entry i of each of the four vectors describes one mapping. Only addSerial appends, one
     * element to each, so their lengths stay equal; the loop in createCall is bounded by
     * cachedSerFactories alone and relies on that.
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
        // The length must cover the highest index written below, here 5. Adding a seventh
        // operation without enlarging the array would throw during class initialization and leave
        // the class unusable.
        _operations = new org.apache.axis.description.OperationDesc[6];
        // Runs once per class load, so every stub instance shares the same descriptions.
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        // Operation 0 declares no parameters and an xsd:anyType result, which is why its method is
        // typed to return a plain Object.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("findKafkaProducerNonReservedSettings");
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"));
        oper.setReturnClass(java.lang.Object.class);
        // The return element has an empty namespace, so the response part is matched by this
        // unqualified local name.
        oper.setReturnQName(new javax.xml.namespace.QName("", "findKafkaProducerNonReservedSettingsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("updateKafkaConfiguration");
        // The two trailing false flags keep the argument in the SOAP body rather than a header.
        // Its XML type is the bean type queued in the constructor, so serializing it depends on
        // that mapping.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "pKafkaConfigTOs"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://task.launcher.ixderio.com", "KafkaConfigTO"), com.ixderio.launcher.task.KafkaConfigTO.class, false, false);
        oper.addParameter(param);
        // A void return records no return class or element, so updateKafkaConfiguration only
        // checks the response for a RemoteException.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("findKafkaConfigurationByKeyID");
        // Operations 2 and 5 both take this single xsd:string parameter named pKafkaKey.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "pKafkaKey"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.launcher.ixderio.com", "KafkaConfigTO"));
        oper.setReturnClass(com.ixderio.launcher.task.KafkaConfigTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "findKafkaConfigurationByKeyIDReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("listAllKafkaConfiguration");
        // The list result is the VectorOfKafkaConfigTO array type. The constructor maps it to
        // KafkaConfigTO[] with the array factories, so the direct cast in
        // listAllKafkaConfiguration can succeed without conversion.
        oper.setReturnType(new javax.xml.namespace.QName("http://task.launcher.ixderio.com", "VectorOfKafkaConfigTO"));
        oper.setReturnClass(com.ixderio.launcher.task.KafkaConfigTO[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "listAllKafkaConfigurationReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("addKafkaConfiguration");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "pKafkaConfigTOs"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://task.launcher.ixderio.com", "KafkaConfigTO"), com.ixderio.launcher.task.KafkaConfigTO.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "addKafkaConfigurationReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("deleteKafkaConfiguration");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "pKafkaKey"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[5] = oper;
    }

    /**
     * Passes null on, so a new Axis Service is created. No endpoint is cached, so each operation
     * throws NoEndPointException until one is set on the stub.
     */
    public IKafkaConfigurationTaskStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    public IKafkaConfigurationTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        // Stored after the delegated constructor has queued the mappings. A null URL leaves the
        // stub as unable to send as the no-argument constructor does.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to the four parallel vectors at the same index; createCall reads them
     * back by that index.
     */
    private void addSerial(String nsURI, String localPart, Class javaType, Object serFactory, Object deserFactory) {
        // The factories are stored as Object but createCall casts them back to Class, so only
        // Class objects may be passed here.
        cachedSerQNames.add(new javax.xml.namespace.QName(nsURI, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced with a new Axis Service. Nothing is sent here; the mappings are
     * registered when the first Call is created.
     */
    public IKafkaConfigurationTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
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
        addSerial("http://task.launcher.ixderio.com", "KafkaConfigTO", com.ixderio.launcher.task.KafkaConfigTO.class, beansf, beandf);
        // The array type is queued after its element type KafkaConfigTO. Both are registered in
        // the same loop, in the first Call.
        addSerial("http://task.launcher.ixderio.com", "VectorOfKafkaConfigTO", com.ixderio.launcher.task.KafkaConfigTO[].class, arraysf, arraydf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // A new Call per invocation keeps settings that one method applies, such as its
            // operation, from carrying over to the next method.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // The session mode is applied only when the caller chose one on the stub; otherwise
            // the Call keeps its default.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // The operation methods check cachedEndpoint before calling here, so this branch is
            // taken on those paths.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Each cached property is copied after the fixed settings. Keys are cast to String, so
            // a non-String key makes call creation fail with the AxisFault below.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // The Axis Stub base's firstCall() returns true once and false afterwards. Holding
                // the stub's lock across the check and the registrations makes a second thread
                // wait until they finish. Without it, that thread could get false and invoke
                // before the mappings exist.
                if (firstCall()) {
                    // The SOAP 1.1 encoding style is set here, on the first Call only.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // The false argument leaves a mapping already registered for this class
                        // and QName in place rather than replacing it.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Catching Throwable means cast failures and other runtime errors above also leave
            // this method as an AxisFault.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public java.lang.Object findKafkaProducerNonReservedSettings() throws java.rmi.RemoteException {
        // Fails before any Call is built when there is nowhere to send the request.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 0 must stay paired with the findKafkaProducerNonReservedSettings description built
        // in the static initializer.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // With SOAPAction enabled and an empty URI, the request carries an empty SOAPAction value.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IKafkaConfigurationTask.task.soapstation.ixderio.com", "findKafkaProducerNonReservedSettings"));

        // Headers and attachments queued on the stub go onto this Call before invoke. Response
        // attachments are collected only when no RemoteException came back.
        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        // A RemoteException returned as the result object is rethrown unchanged.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return _resp;
            } catch (java.lang.Exception _exception) {
                return org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.Object.class);
            }
        }
    }

    public void updateKafkaConfiguration(com.ixderio.launcher.task.KafkaConfigTO pKafkaConfigTOs) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IKafkaConfigurationTask.task.soapstation.ixderio.com", "updateKafkaConfiguration"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The single argument fills the one parameter declared in _operations[1].
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {pKafkaConfigTOs});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    public com.ixderio.launcher.task.KafkaConfigTO findKafkaConfigurationByKeyID(java.lang.String pKafkaKey) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IKafkaConfigurationTask.task.soapstation.ixderio.com", "findKafkaConfigurationByKeyID"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {pKafkaKey});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // If the deserialized value is not already a KafkaConfigTO, the cast throws
                // ClassCastException. The catch then passes the value to JavaUtils.convert to
                // adapt it to the declared class.
                return (com.ixderio.launcher.task.KafkaConfigTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.launcher.task.KafkaConfigTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.launcher.task.KafkaConfigTO.class);
            }
        }
    }

    public com.ixderio.launcher.task.KafkaConfigTO[] listAllKafkaConfiguration() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IKafkaConfigurationTask.task.soapstation.ixderio.com", "listAllKafkaConfiguration"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The direct cast works when the array deserializer built a KafkaConfigTO[]; any
                // other form falls through to JavaUtils.convert.
                return (com.ixderio.launcher.task.KafkaConfigTO[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.launcher.task.KafkaConfigTO[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.launcher.task.KafkaConfigTO[].class);
            }
        }
    }

    public java.lang.String addKafkaConfiguration(com.ixderio.launcher.task.KafkaConfigTO pKafkaConfigTOs) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IKafkaConfigurationTask.task.soapstation.ixderio.com", "addKafkaConfiguration"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Unlike updateKafkaConfiguration, this operation returns an xsd:string result.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {pKafkaConfigTOs});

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

    public void deleteKafkaConfiguration(java.lang.String pKafkaKey) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IKafkaConfigurationTask.task.soapstation.ixderio.com", "deleteKafkaConfiguration"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The key is the sole argument, and, as with update, no result is returned.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {pKafkaKey});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

}
