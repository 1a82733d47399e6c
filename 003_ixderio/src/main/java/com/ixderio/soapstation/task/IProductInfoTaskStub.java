/*
 * Makes three no-argument remote calls, getVersion, getAllHostNames and getDetails, through Axis
 * and returns each result as a Java value. The static block fills _operations once per class. The
 * constructor chooses the Service and records two type mappings in the four parallel vectors. Each
 * operation first checks that cachedEndpoint is set, then gets a fresh Call from createCall, which
 * copies the stub's cached settings and registers the recorded mappings when firstCall() allows
 * it. The operation then attaches its own descriptor, invokes with an empty argument array, and
 * either rethrows a returned RemoteException or casts or converts the response.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for IProductInfoTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class IProductInfoTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.IProductInfoTask {
    /**
     * The four vectors are parallel: index i in each one describes the same mapping. addSerial is
     * the only method that appends to them, so their sizes stay equal.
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
        // The size of 3 matches the three descriptors filled below. Adding an operation needs a
        // larger array, a new index here, and a method that reads that index.
        _operations = new org.apache.axis.description.OperationDesc[3];
        _initOperationDesc1();
    }

    /**
     * No descriptor declares parameters, which is why every method below invokes with an empty
     * argument array. Each return QName names the unqualified response element that carries the
     * result.
     */
    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getVersion");
        // This type QName is the same one the constructor maps to ProductVersion with the bean
        // factories, so the response can be decoded into that class.
        oper.setReturnType(new javax.xml.namespace.QName("http://ixderio.com", "ProductVersion"));
        oper.setReturnClass(com.ixderio.ProductVersion.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getVersionReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAllHostNames");
        // VectorOfString is mapped to String[] by the constructor's array-factory entry, and that
        // entry is what lets this return class be produced.
        oper.setReturnType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        oper.setReturnClass(java.lang.String[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAllHostNamesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getDetails");
        // xsd:string gets no addSerial entry; it relies on Axis's default mapping to
        // java.lang.String.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getDetailsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;
    }

    /**
     * This constructor leaves cachedEndpoint null, so each operation throws NoEndPointException
     * for as long as it stays null.
     */
    public IProductInfoTaskStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    public IProductInfoTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // this(service) runs first, so the mappings are recorded before the endpoint is stored.
        // createCall and the null checks both read the stored endpoint.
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
    public IProductInfoTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // Factory classes are stored rather than factory instances. createCall casts each entry
        // back to Class, so the Object parameters of addSerial must receive Class values.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://ixderio.com", "ProductVersion", com.ixderio.ProductVersion.class, beansf, beandf);
        addSerial("http://ixderio.com", "VectorOfString", java.lang.String[].class, arraysf, arraydf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // A new Call is built for each invocation, so the operation set on one call cannot
            // carry over to the next.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // The session flag is copied only when it was set explicitly. Otherwise the Call keeps
            // its own default.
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
            // Every cached property is copied to every new Call.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // Holding the stub's lock makes the firstCall() check and the registrations below
                // one step when several threads create Calls.
                if (firstCall()) {
                    // The SOAP 1.1 encoding style matches the Use.ENCODED setting in every
                    // descriptor.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // For example, i = 0 registers ProductVersion with the bean factories and
                        // i = 1 registers String[] with the array factories.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public com.ixderio.ProductVersion getVersion() throws java.rmi.RemoteException {
        // The endpoint is checked before createCall, so no Call is built when there is nowhere to
        // send it.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 0 must stay the getVersion descriptor. Reordering _initOperationDesc1 would attach
        // the wrong return type here.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // With UseSOAPAction on, an empty SOAPAction value is sent.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The namespace of the request element differs from the type namespace used by the
        // mappings.
        _call.setOperationName(new javax.xml.namespace.QName("http://IProductInfoTask.task.soapstation.ixderio.com", "getVersion"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // invoke can return a RemoteException as a value instead of throwing it, which is why the
        // type is checked below.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            // Attachments are extracted only when the response is not a RemoteException.
            extractAttachments(_call);
            try {
                return (com.ixderio.ProductVersion) _resp;
            } catch (java.lang.Exception _exception) {
                // If the cast fails, JavaUtils.convert tries to turn the response into
                // ProductVersion before the final cast.
                return (com.ixderio.ProductVersion) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.ProductVersion.class);
            }
        }
    }

    public java.lang.String[] getAllHostNames() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 1 is the descriptor whose return class is String[].
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IProductInfoTask.task.soapstation.ixderio.com", "getAllHostNames"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String[]) _resp;
            } catch (java.lang.Exception _exception) {
                // Same fallback as getVersion: if the response does not cast to String[], it is
                // converted first.
                return (java.lang.String[]) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String[].class);
            }
        }
    }

    public java.lang.String getDetails() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 2 is the xsd:string descriptor.
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IProductInfoTask.task.soapstation.ixderio.com", "getDetails"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                // Same cast-then-convert fallback, with java.lang.String as the target.
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

}
