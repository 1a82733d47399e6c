/*
 * Client proxy for the license-management operations. Each public method first checks that an
 * endpoint is cached. It then takes a fresh Call from createCall, binds it to its indexed
 * OperationDesc and the operation's element name, and invokes it with the arguments. Finally it
 * either rethrows a returned RemoteException or turns the reply into the declared return type. The
 * operation table is static and filled once at class load. The four parallel mapping vectors are
 * per instance: the constructor fills them and the first createCall hands them to Axis. Of the
 * constructors here, only the one taking a URL caches an endpoint, so the others leave every
 * operation throwing NoEndPointException until an endpoint is set.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for ILicenseServerManagementTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class ILicenseServerManagementTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.ILicenseServerManagementTask {
    /**
     * Java classes of the type mappings; entry i pairs with entry i of the other three vectors, so
     * all four must grow together, which addSerial does.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    /**
     * Factories are stored as Class objects; createCall casts each entry back to Class, so any
     * other kind of object added here would fail there.
     */
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * One entry per remote operation, in the order of the methods below; each method reads its
     * own entry by that fixed index.
     */
    static org.apache.axis.description.OperationDesc[] _operations;

    static {
        // The length must equal the number of descriptors written in _initOperationDesc1; adding
        // an operation means growing this array and giving the new entry the next free index,
        // which its method then reads.
        _operations = new org.apache.axis.description.OperationDesc[5];
        _initOperationDesc1();
    }

    /**
     * Each descriptor holds the parameter element names, XML and Java types, the return type and
     * the RPC/encoded binding; parameter and return names carry an empty namespace, so they go on
     * the wire unqualified.
     */
    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("parseLicenseFile");
        // The ParameterDesc arguments are the element name, IN mode, XML Schema type and Java
        // class; the two false flags keep the value in the body rather than in a SOAP header.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "licenseFile"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "LicenseFileDetailsTO"));
        oper.setReturnClass(com.ixderio.license.management.LicenseFileDetailsTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "parseLicenseFileReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("addManagedLicenses");
        // The parameter is declared with the VectorOfManagedLicense QName, which the constructor
        // maps to ManagedLicense[] through the array factories, so both places must name the same
        // QName.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "licenses"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://management.license.ixderio.com", "VectorOfManagedLicense"), com.ixderio.license.management.ManagedLicense[].class, false, false);
        oper.addParameter(param);
        // Void operations set AXIS_VOID and no return class or return QName, so their methods only
        // check for a returned RemoteException.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("findManagedLicenses");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://management.license.ixderio.com", "ManagedLicenseQuery"), com.ixderio.license.management.ManagedLicenseQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "VectorOfManagedLicenseTO"));
        // findManagedLicenses casts its reply to this same array class, so the two must stay in
        // step.
        oper.setReturnClass(com.ixderio.license.management.ManagedLicenseTO[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "findManagedLicensesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("deleteManagedLicense");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "id"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // No ParameterDesc is added, so deallocateAllManagedLicenses invokes with an empty
        // argument array.
        oper.setName("deallocateAllManagedLicenses");
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;
    }

    public ILicenseServerManagementTaskStub() throws org.apache.axis.AxisFault {
        // Delegates with a null service, so a new Axis Service is created and no endpoint is
        // cached.
        this(null);
    }

    public ILicenseServerManagementTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        // Every operation tests this field before building a Call; passing a null URL leaves all
        // five operations throwing NoEndPointException.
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
    public ILicenseServerManagementTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // Factory classes, not factory instances, are recorded; createCall later passes them to
        // registerTypeMapping as classes.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://management.license.ixderio.com", "LicenseFileDetailsTO", com.ixderio.license.management.LicenseFileDetailsTO.class, beansf, beandf);
        addSerial("http://management.license.ixderio.com", "VectorOfManagedLicense", com.ixderio.license.management.ManagedLicense[].class, arraysf, arraydf);
        addSerial("http://management.license.ixderio.com", "VectorOfManagedLicenseTO", com.ixderio.license.management.ManagedLicenseTO[].class, arraysf, arraydf);
        addSerial("http://management.license.ixderio.com", "ManagedLicenseQuery", com.ixderio.license.management.ManagedLicenseQuery.class, beansf, beandf);
        // VectorOfLicense and License use a different namespace from the management types; each
        // QName must match the one the server uses for the type, or the reply cannot be mapped
        // back to the class.
        addSerial("http://license.ixderio.com", "VectorOfLicense", com.ixderio.license.License[].class, arraysf, arraydf);
        addSerial("http://management.license.ixderio.com", "ManagedLicense", com.ixderio.license.management.ManagedLicense.class, beansf, beandf);
        addSerial("http://management.license.ixderio.com", "ManagedLicenseTO", com.ixderio.license.management.ManagedLicenseTO.class, beansf, beandf);
        addSerial("http://license.ixderio.com", "License", com.ixderio.license.License.class, beansf, beandf);
        // LicenseType is the only entry in this stub that uses the enum factories.
        addSerial("http://license.ixderio.com", "LicenseType", com.ixderio.license.LicenseType.class, enumsf, enumdf);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "EncryptedString", com.ixderio.config.EncryptedString.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // The service must produce an Axis Call; a JAX-RPC service returning another Call type
            // fails this cast, and the failure surfaces as the AxisFault below.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // Session handling is copied only when it was set on the stub, so otherwise the Call
            // keeps its own default.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Credentials, endpoint, timeout and port name are each copied only when non-null,
            // leaving the Call's defaults for anything unset.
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
            // Every cached stub property is copied; keys are cast to String, so a non-String key
            // ends as the AxisFault below.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // Inside the lock a concurrent second caller waits until the first has finished
                // the loop, so no Call is returned while the mappings are only half registered.
                if (firstCall()) {
                    // SOAP 1.1 encoding matches the ENCODED use declared on every operation
                    // descriptor.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // Registers class i with QName i and factories i; the final false asks
                        // Axis not to replace a mapping already registered for that pair.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Any Throwable, including errors from the casts above, is wrapped, so callers only
            // ever see a RemoteException subtype from here.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public com.ixderio.license.management.LicenseFileDetailsTO parseLicenseFile(java.lang.String licenseFile) throws java.rmi.RemoteException {
        // Checked before createCall, so no Call is built when no endpoint is cached.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 0 must stay the parseLicenseFile descriptor; its parameter and return types drive
        // the encoding of the argument and the decoding of the reply.
        _call.setOperation(_operations[0]);
        // The request carries a SOAPAction header with an empty value.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The RPC body element is named with this namespace and local name.
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseServerManagementTask.task.soapstation.ixderio.com", "parseLicenseFile"));

        // Headers and attachments added to the stub are applied to this Call before it is sent.
        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {licenseFile});

        // A RemoteException returned as the value, rather than thrown, is rethrown here.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            // Reply attachments are extracted onto the stub before the value is returned.
            extractAttachments(_call);
            try {
                // A null reply or one already of this class passes the cast; otherwise the
                // ClassCastException leads to JavaUtils.convert, which tries to coerce the value
                // to the declared class.
                return (com.ixderio.license.management.LicenseFileDetailsTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.license.management.LicenseFileDetailsTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.license.management.LicenseFileDetailsTO.class);
            }
        }
    }

    /**
     * The reply carries no value, so the only outcomes are a thrown or returned RemoteException or
     * a normal return.
     */
    public void addManagedLicenses(com.ixderio.license.management.ManagedLicense[] licenses) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseServerManagementTask.task.soapstation.ixderio.com", "addManagedLicenses"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The array is wrapped as the single element of the argument list, so it travels as one
        // VectorOfManagedLicense part rather than being spread into several arguments.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {licenses});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    public com.ixderio.license.management.ManagedLicenseTO[] findManagedLicenses(com.ixderio.license.management.ManagedLicenseQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseServerManagementTask.task.soapstation.ixderio.com", "findManagedLicenses"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The query bean is sent as one argument, encoded through the ManagedLicenseQuery bean
        // mapping.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The cast works when Axis has already built a ManagedLicenseTO[]; otherwise
                // JavaUtils.convert is asked to produce an array of that type from the
                // deserialized value.
                return (com.ixderio.license.management.ManagedLicenseTO[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.license.management.ManagedLicenseTO[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.license.management.ManagedLicenseTO[].class);
            }
        }
    }

    public void deleteManagedLicense(java.lang.String id) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 3 must stay the deleteManagedLicense descriptor, which declares the single string
        // parameter id.
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseServerManagementTask.task.soapstation.ixderio.com", "deleteManagedLicense"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The id string is the only argument, matching the single parameter in the descriptor.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {id});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    public void deallocateAllManagedLicenses() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 4 is the one descriptor in the table with no parameter.
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILicenseServerManagementTask.task.soapstation.ixderio.com", "deallocateAllManagedLicenses"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The empty array matches the descriptor's zero parameters; passing any argument here
        // would not match the descriptor.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

}
