/*
 * Client-side proxy that sends each call on the IDeploymentTask interface to a remote SOAP service
 * through Apache Axis and turns the reply back into Java objects. The operation descriptors are
 * built once, when the class loads, and all instances share them. Each constructor fills four
 * parallel vectors with XML-to-Java type mappings. Every public method checks that an endpoint is
 * set, asks createCall for a fresh Call, selects its descriptor by a fixed index, invokes it, and
 * casts or converts the result. The endpoint must be supplied, for example through the
 * two-argument constructor, before any operation is called.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for IDeploymentTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class IDeploymentTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.IDeploymentTask {
    /**
     * Holds the Java types of the mappings, in the order the constructor's addSerial calls appear;
     * the three vectors below hold the same entries by the same index, so they must always stay
     * the same length.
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
        // The length must equal the number of descriptors filled in below; a store past slot 6
        // would throw while the class loads and make the class unusable.
        _operations = new org.apache.axis.description.OperationDesc[7];
        // Runs once per class load, so the descriptors are never rebuilt per instance or per call.
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getDependencies");
        // The unqualified element name collectedItems is what the parameter is called in the
        // request; the two false flags keep it in the SOAP body rather than in a header.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "collectedItems"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfExportItem"), com.ixderio.soapstation.db.ExportItem[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfExportItem"));
        oper.setReturnClass(com.ixderio.soapstation.db.ExportItem[].class);
        // The reply's return element is looked up by this unqualified name, and its value is
        // deserialized as ExportItem[].
        oper.setReturnQName(new javax.xml.namespace.QName("", "getDependenciesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        // getDependencies reads slot 0, so moving this descriptor to another index means changing
        // that method too.
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("importCustom");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "importDef"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ImportDef"), com.ixderio.soapstation.task.ImportDef.class, false, false);
        oper.addParameter(param);
        // The reply is a plain xsd:string, so no custom type mapping is needed for it.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "importCustomReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("export");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "exportItems"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfExportItem"), com.ixderio.soapstation.db.ExportItem[].class, false, false);
        oper.addParameter(param);
        // VectorOfFileDef resolves to FileDef[] only because the constructor registers an array
        // mapping for that QName.
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfFileDef"));
        oper.setReturnClass(com.ixderio.soapstation.task.FileDef[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "exportReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("hasDataToExport");
        // Unlike the other export operations, this takes a single ExportItem bean, not an array.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "exportItem"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ExportItem"), com.ixderio.soapstation.db.ExportItem.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // The primitive return class makes Axis hand back a Boolean wrapper, which hasDataToExport
        // then unboxes.
        oper.setReturnClass(boolean.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "hasDataToExportReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // No parameter is added, so this operation's request carries no arguments and its method
        // invokes with an empty array.
        oper.setName("getAvailableExportTypes");
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfExportType"));
        oper.setReturnClass(com.ixderio.soapstation.task.ExportType[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAvailableExportTypesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getExportInfo");
        // The query bean is serialized with the bean factories that the constructor registers for
        // ExportInfoQuery.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ExportInfoQuery"), com.ixderio.soapstation.task.ExportInfoQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ExportInfoTO"));
        oper.setReturnClass(com.ixderio.soapstation.task.ExportInfoTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getExportInfoReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[5] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("collectItemsForSummary");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "exportItems"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfExportItem"), com.ixderio.soapstation.db.ExportItem[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfExportItem"));
        oper.setReturnClass(com.ixderio.soapstation.db.ExportItem[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "collectItemsForSummaryReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        // Slot 6 is the last one; adding an eighth operation means growing the array allocated in
        // the static block.
        _operations[6] = oper;
    }

    public IDeploymentTaskStub() throws org.apache.axis.AxisFault {
        // With a null service a new default Axis Service is created, and no endpoint is cached, so
        // every operation throws NoEndPointException until one is set.
        this(null);
    }

    public IDeploymentTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // The call to this(service) must come first, so the endpoint is stored only after the
        // service and all mappings are in place.
        this(service);
        // Each operation reads this cached endpoint both for its null check and, through
        // createCall, as the target address of the Call.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to the four parallel vectors at the same index; createCall reads them
     * back by that index.
     */
    private void addSerial(String nsURI, String localPart, Class javaType, Object serFactory, Object deserFactory) {
        // All four adds happen together so that index i names the same mapping in every vector.
        cachedSerQNames.add(new javax.xml.namespace.QName(nsURI, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced with a new Axis Service. Nothing is sent here; the mappings are
     * registered when the first Call is created.
     */
    public IDeploymentTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            // A default client Service is created with no endpoint or mappings of its own.
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // The factories are stored as Class objects, not instances; createCall casts each stored
        // entry back to Class when it registers the mapping.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://db.soapstation.ixderio.com", "VectorOfExportItem", com.ixderio.soapstation.db.ExportItem[].class, arraysf, arraydf);
        addSerial("http://task.soapstation.ixderio.com", "ImportDef", com.ixderio.soapstation.task.ImportDef.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfFileDef", com.ixderio.soapstation.task.FileDef[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "ExportItem", com.ixderio.soapstation.db.ExportItem.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfExportType", com.ixderio.soapstation.task.ExportType[].class, arraysf, arraydf);
        addSerial("http://task.soapstation.ixderio.com", "ExportInfoTO", com.ixderio.soapstation.task.ExportInfoTO.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "ExportInfoQuery", com.ixderio.soapstation.task.ExportInfoQuery.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "FileDef", com.ixderio.soapstation.task.FileDef.class, beansf, beandf);
        // VectorOfExportItemEntry, ExportItemEntry and BaseData are not named by any operation
        // descriptor, yet they are registered on the first call along with the rest.
        addSerial("http://db.soapstation.ixderio.com", "VectorOfExportItemEntry", com.ixderio.soapstation.db.ExportItemEntry[].class, arraysf, arraydf);
        // ExportType is the only type here mapped with the enum factories; its array form
        // VectorOfExportType still uses the array factories.
        addSerial("http://task.soapstation.ixderio.com", "ExportType", com.ixderio.soapstation.task.ExportType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "ExportItemEntry", com.ixderio.soapstation.db.ExportItemEntry.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // Each invocation gets its own Call, so per-call settings such as the operation never
            // leak between methods.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // The separate flag tells "session maintenance never configured" apart from an
            // explicit false, so the Call keeps its own default unless a value was set.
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
            // Every cached property set on the stub is copied onto the Call, so the settings apply
            // to each later invocation.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // firstCall reports true only once per stub; the lock ensures that two threads
                // creating their first Calls at the same moment cannot both see true.
                if (firstCall()) {
                    // The SOAP 1.1 encoding style is set in the same first-call branch that
                    // registers the mappings.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // The final false argument asks Axis not to replace an existing mapping
                        // for the same class and QName.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Catching Throwable means runtime errors from Call setup also reach the caller as an
            // AxisFault, which is a RemoteException.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public com.ixderio.soapstation.db.ExportItem[] getDependencies(com.ixderio.soapstation.db.ExportItem[] collectedItems) throws java.rmi.RemoteException {
        // The endpoint is checked before any Call is built, so a stub without one fails fast and
        // never contacts a service.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 0 supplies the parameter and return description that this method relies on.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // A SOAPAction header is sent, and its value is the empty URI.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation element uses its own namespace, which differs from the db and task
        // namespaces of the data types.
        _call.setOperationName(new javax.xml.namespace.QName("http://IDeploymentTask.task.soapstation.ixderio.com", "getDependencies"));

        // Headers and attachments set on the stub are copied onto this Call before it is sent.
        setRequestHeaders(_call);
        setAttachments(_call);
        // The argument array must match the descriptor's parameter list in count and order.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {collectedItems});

        // Axis can return a fault as a RemoteException value instead of throwing it, so it is
        // rethrown here.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            // Attachments from the reply are made available on the stub before the result is
            // returned.
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.db.ExportItem[]) _resp;
            } catch (java.lang.Exception _exception) {
                // If the deserialized value is not already an ExportItem[], for example a List of
                // ExportItem, JavaUtils.convert builds the array from it.
                return (com.ixderio.soapstation.db.ExportItem[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.ExportItem[].class);
            }
        }
    }

    public java.lang.String importCustom(com.ixderio.soapstation.task.ImportDef importDef) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 1 describes a single ImportDef argument and a string reply.
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IDeploymentTask.task.soapstation.ixderio.com", "importCustom"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The ImportDef is serialized by the bean factories registered under the task namespace.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {importDef});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                // If the reply is not already a String, convert is asked to produce one from the
                // deserialized value.
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

    public com.ixderio.soapstation.task.FileDef[] export(com.ixderio.soapstation.db.ExportItem[] exportItems) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 2 maps the VectorOfFileDef reply onto FileDef[].
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IDeploymentTask.task.soapstation.ixderio.com", "export"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The ExportItem[] is sent as an encoded VectorOfExportItem array.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {exportItems});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.task.FileDef[]) _resp;
            } catch (java.lang.Exception _exception) {
                // If the reply is another collection form, such as a List of FileDef, convert
                // turns it into FileDef[].
                return (com.ixderio.soapstation.task.FileDef[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.FileDef[].class);
            }
        }
    }

    public boolean hasDataToExport(com.ixderio.soapstation.db.ExportItem exportItem) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 3 declares a primitive boolean return.
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IDeploymentTask.task.soapstation.ixderio.com", "hasDataToExport"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {exportItem});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The reply arrives as a Boolean wrapper and is unboxed here.
                return ((java.lang.Boolean) _resp).booleanValue();
            } catch (java.lang.Exception _exception) {
                // If it is not a Boolean, convert is asked for boolean.class and the result is
                // unboxed.
                return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
            }
        }
    }

    public com.ixderio.soapstation.task.ExportType[] getAvailableExportTypes() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 4 has no parameters, which is why the argument array below is empty.
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IDeploymentTask.task.soapstation.ixderio.com", "getAvailableExportTypes"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // An empty array, not null, matches the descriptor's empty parameter list.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.task.ExportType[]) _resp;
            } catch (java.lang.Exception _exception) {
                // ExportType elements are read through the enum deserializer, and convert is only
                // needed when the container itself is not already ExportType[].
                return (com.ixderio.soapstation.task.ExportType[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.ExportType[].class);
            }
        }
    }

    public com.ixderio.soapstation.task.ExportInfoTO getExportInfo(com.ixderio.soapstation.task.ExportInfoQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 5 pairs an ExportInfoQuery argument with an ExportInfoTO reply.
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IDeploymentTask.task.soapstation.ixderio.com", "getExportInfo"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The query is sent as the single body parameter named query.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.task.ExportInfoTO) _resp;
            } catch (java.lang.Exception _exception) {
                // If the reply is not already an ExportInfoTO, convert is asked to produce one.
                return (com.ixderio.soapstation.task.ExportInfoTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.ExportInfoTO.class);
            }
        }
    }

    public com.ixderio.soapstation.db.ExportItem[] collectItemsForSummary(com.ixderio.soapstation.db.ExportItem[] exportItems) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 6 uses the same array types as getDependencies but names a different operation and
        // return element.
        _call.setOperation(_operations[6]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IDeploymentTask.task.soapstation.ixderio.com", "collectItemsForSummary"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The items are sent under the element name exportItems, as declared in slot 6.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {exportItems});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.db.ExportItem[]) _resp;
            } catch (java.lang.Exception _exception) {
                // If the reply is another collection form, convert turns it into ExportItem[].
                return (com.ixderio.soapstation.db.ExportItem[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.ExportItem[].class);
            }
        }
    }

}
