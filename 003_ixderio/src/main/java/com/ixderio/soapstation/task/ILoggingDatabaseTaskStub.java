/*
 * Sends the 22 ILoggingDatabaseTask operations as SOAP requests. The operations fall into groups:
 * reading and changing the logging database settings, building and paging through queries, and
 * fetching attachments, message variables, log messages and log categories. A static block
 * describes every operation in _operations by a fixed index. The constructor records 29 type
 * mappings that createCall puts on the first Call it builds. Every remote method follows the same
 * path: check the endpoint, take a fresh Call, set the description at its index and the qualified
 * operation name, send the arguments in order, then rethrow a RemoteException reply or cast the
 * result, falling back to JavaUtils.convert.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for ILoggingDatabaseTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class ILoggingDatabaseTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.ILoggingDatabaseTask {
    /**
     * Position i in each of the four vectors describes one mapping. After the constructor runs
     * they hold 29 entries each, and only addSerial may add to them.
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
        // Sized for the 22 operations filled in below. Slot n belongs to the nth remote method in
        // this class, from discardQuery at 0 to getLogCategories at 21, and each method reads its
        // slot by that literal index.
        _operations = new org.apache.axis.description.OperationDesc[22];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        // discardQuery takes one string, queryID, in the SOAP body (both header flags false) and
        // returns nothing.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("discardQuery");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "queryID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        // getLoggingDatabase has no parameters. Its reply is decoded through the DBConfig bean
        // mapping that the constructor registers first.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getLoggingDatabase");
        oper.setReturnType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DBConfig"));
        oper.setReturnClass(com.ixderio.lg.db.DBConfig.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getLoggingDatabaseReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        // updateLoggingDatabase sends one DBConfig named lgDB and expects no result value.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("updateLoggingDatabase");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "lgDB"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DBConfig"), com.ixderio.lg.db.DBConfig.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        // setDefaults is the only operation here that both sends and returns a DBConfig. The value
        // returned is a separate object decoded from the reply, not the argument that was sent.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("setDefaults");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "db"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DBConfig"), com.ixderio.lg.db.DBConfig.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DBConfig"));
        oper.setReturnClass(com.ixderio.lg.db.DBConfig.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "setDefaultsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        // testLoggingDatabase has the same shape as updateLoggingDatabase: one lgDB parameter and
        // a void return. Its method therefore reports a problem only by throwing.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("testLoggingDatabase");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "lgDB"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DBConfig"), com.ixderio.lg.db.DBConfig.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

        // createTables also takes a single DBConfig named lgDB and returns nothing.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("createTables");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "lgDB"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DBConfig"), com.ixderio.lg.db.DBConfig.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[5] = oper;

        // getDefaultDatabase takes no arguments and returns a DefaultDB bean, which has its own
        // bean mapping in the constructor.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getDefaultDatabase");
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "DefaultDB"));
        oper.setReturnClass(com.ixderio.soapstation.task.DefaultDB.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getDefaultDatabaseReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[6] = oper;

        // The return class is an array because VectorOfSqlField is mapped with the array
        // factories; getAllApplicationLogFields, in the next slot, uses the same type.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAllAuditingFields");
        oper.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSqlField"));
        oper.setReturnClass(com.ixderio.soapstation.db.SqlField[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAllAuditingFieldsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[7] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAllApplicationLogFields");
        oper.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSqlField"));
        oper.setReturnClass(com.ixderio.soapstation.db.SqlField[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAllApplicationLogFieldsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[8] = oper;

        // Two array parameters are described in order, ops then values, and the method must pass
        // its arguments in that same order.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("createAuditingQuery");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "ops"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSqlOperation"), com.ixderio.soapstation.db.SqlOperation[].class, false, false);
        oper.addParameter(param);
        // VectorOfString is mapped to String[] in the constructor, so values travels through the
        // array factories.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "values"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "createAuditingQueryReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[9] = oper;

        // createApplicationLogQuery has the same parameters and string return as
        // createAuditingQuery; only the operation name and reply element differ.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("createApplicationLogQuery");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "ops"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSqlOperation"), com.ixderio.soapstation.db.SqlOperation[].class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "values"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "createApplicationLogQueryReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[10] = oper;

        // getRowAt pairs a query ID with a row number and returns one row as a string array.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getRowAt");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "queryID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // The row parameter is declared as primitive int with the XML Schema int type, so the
        // method has to box it before invoke.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "row"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        oper.setReturnClass(java.lang.String[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getRowAtReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[11] = oper;

        // getRowCount returns an XML Schema int decoded to int.class, which its method unboxes.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getRowCount");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "queryID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        oper.setReturnClass(int.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getRowCountReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[12] = oper;

        // getRequestAttachments and getReplyAttachments, in the next slot, share this shape: a
        // message GUID in, an Attachment array out.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getRequestAttachments");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "messageGUID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfAttachment"));
        oper.setReturnClass(com.ixderio.soapstation.task.Attachment[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getRequestAttachmentsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[13] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getReplyAttachments");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "messageGUID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfAttachment"));
        oper.setReturnClass(com.ixderio.soapstation.task.Attachment[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getReplyAttachmentsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[14] = oper;

        // getAttachment returns a single Attachment bean for an attachment GUID, while
        // getAttachmentBody, in the next slot, returns the content of that GUID as a Blob bean.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAttachment");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "attachmentGUID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "Attachment"));
        oper.setReturnClass(com.ixderio.soapstation.task.Attachment.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAttachmentReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[15] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAttachmentBody");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "attachmentGUID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://config.ixderio.com", "Blob"));
        oper.setReturnClass(com.ixderio.config.Blob.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAttachmentBodyReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[16] = oper;

        // getAuditHostName takes no parameters and returns a plain XML Schema string, so no custom
        // mapping is involved.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAuditHostName");
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAuditHostNameReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[17] = oper;

        // getRequestVariables and getReplyVariables each take a message GUID and return MsgVar
        // arrays through the VectorOfMsgVar array mapping.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getRequestVariables");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "messageGUID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfMsgVar"));
        oper.setReturnClass(com.ixderio.soapstation.task.MsgVar[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getRequestVariablesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[18] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getReplyVariables");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "messageGUID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfMsgVar"));
        oper.setReturnClass(com.ixderio.soapstation.task.MsgVar[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getReplyVariablesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[19] = oper;

        // getLogMessages describes category first and richGUID second; the method's argument array
        // follows the same order.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getLogMessages");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "category"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "richGUID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfLogMsg"));
        oper.setReturnClass(com.ixderio.soapstation.task.LogMsg[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getLogMessagesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[20] = oper;

        // getLogCategories describes richGUID first and parentGUID second, and returns a
        // LogCategory array.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getLogCategories");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "richGUID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parentGUID"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfLogCategory"));
        oper.setReturnClass(com.ixderio.soapstation.task.LogCategory[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getLogCategoriesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        // This is the last slot, so an operation added after it needs a larger array as well as
        // its own index.
        _operations[21] = oper;
    }

    public ILoggingDatabaseTaskStub() throws org.apache.axis.AxisFault {
        // Only the two-argument constructor sets cachedEndpoint, so on a stub built here every
        // remote method throws NoEndPointException while that field stays null.
        this(null);
    }

    public ILoggingDatabaseTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        // Set once the delegated constructor has chosen the service and recorded all mappings. A
        // null URL is accepted here and fails only when a remote method is called.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to the four parallel vectors at the same index; createCall reads them
     * back by that index.
     */
    private void addSerial(String nsURI, String localPart, Class javaType, Object serFactory, Object deserFactory) {
        // Every mapping must go through this method. createCall walks all four vectors up to the
        // size of cachedSerFactories, so adding to one vector alone would shift the pairing for
        // every later index.
        cachedSerQNames.add(new javax.xml.namespace.QName(nsURI, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced with a new Axis Service. Nothing is sent here; the mappings are
     * registered when the first Call is created.
     */
    public ILoggingDatabaseTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // A null service is replaced with a new Axis Service, so a stub from the no-argument
        // constructor has a service but no endpoint.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        // Only four types use these enum factories: DBType, SqlOperator, SqlFieldType and
        // DBFunctionalityType.
        java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://db.lg.ixderio.com", "DBConfig", com.ixderio.lg.db.DBConfig.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "DefaultDB", com.ixderio.soapstation.task.DefaultDB.class, beansf, beandf);
        // Each array entry pairs a VectorOf type name with a Java array class. The element type,
        // here SqlField, gets its own bean entry further down.
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSqlField", com.ixderio.soapstation.db.SqlField[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSqlOperation", com.ixderio.soapstation.db.SqlOperation[].class, arraysf, arraydf);
        // VectorOfString serves three places: the values argument of both query-building
        // operations and the reply of getRowAt.
        addSerial("http://ixderio.com", "VectorOfString", java.lang.String[].class, arraysf, arraydf);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfAttachment", com.ixderio.soapstation.task.Attachment[].class, arraysf, arraydf);
        // Attachment is mapped both as an array type, on the line before, and as a single bean,
        // because some operations return arrays and getAttachment returns one.
        addSerial("http://task.soapstation.ixderio.com", "Attachment", com.ixderio.soapstation.task.Attachment.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "Blob", com.ixderio.config.Blob.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfMsgVar", com.ixderio.soapstation.task.MsgVar[].class, arraysf, arraydf);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfLogMsg", com.ixderio.soapstation.task.LogMsg[].class, arraysf, arraydf);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfLogCategory", com.ixderio.soapstation.task.LogCategory[].class, arraysf, arraydf);
        // DBType is the first of the enum-factory entries and comes right after the array entries
        // for log data.
        addSerial("http://db.lg.ixderio.com", "DBType", com.ixderio.lg.db.DBType.class, enumsf, enumdf);
        addSerial("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "EncryptedString", com.ixderio.config.EncryptedString.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SqlField", com.ixderio.soapstation.db.SqlField.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SqlOperation", com.ixderio.soapstation.db.SqlOperation.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "MsgVar", com.ixderio.soapstation.task.MsgVar.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "LogMsg", com.ixderio.soapstation.task.LogMsg.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "LogCategory", com.ixderio.soapstation.task.LogCategory.class, beansf, beandf);
        // JarContent arrays map through VectorOfJarContent; the JarContent element bean is
        // registered two entries later.
        addSerial("http://classloader.ixderio.com", "VectorOfJarContent", com.ixderio.classloader.JarContent[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SqlOperator", com.ixderio.soapstation.db.SqlOperator.class, enumsf, enumdf);
        addSerial("http://classloader.ixderio.com", "JarContent", com.ixderio.classloader.JarContent.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SqlFieldType", com.ixderio.soapstation.db.SqlFieldType.class, enumsf, enumdf);
        addSerial("http://sql.ixderio.com", "DBFunctionalityType", com.ixderio.sql.DBFunctionalityType.class, enumsf, enumdf);
        // Four more bean entries from the sql namespace close the list, giving 29 mappings that
        // createCall registers in this order.
        addSerial("http://sql.ixderio.com", "BlobSqlField", com.ixderio.sql.BlobSqlField.class, beansf, beandf);
        addSerial("http://sql.ixderio.com", "DateSqlField", com.ixderio.sql.DateSqlField.class, beansf, beandf);
        addSerial("http://sql.ixderio.com", "IntegerSqlField", com.ixderio.sql.IntegerSqlField.class, beansf, beandf);
        addSerial("http://sql.ixderio.com", "StringSqlField", com.ixderio.sql.StringSqlField.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // A new Call per invocation keeps each method's operation, name and SOAPAction
            // settings confined to that one request.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // Session, credentials, endpoint, timeout and port name are copied only when set on
            // the stub, so unset values leave the Call's defaults in place.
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
            // Copies every property stored on the stub onto the new Call, each under the same key.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // With the stub's lock held, only one thread can see firstCall as true and run the
                // loop. The SOAP 1.1 encoding style is set inside that same branch.
                if (firstCall()) {
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // For i from 0 to 28 the loop reads the same position from all four vectors.
                    // For example, i = 0 registers DBConfig with the bean factories and i = 2
                    // registers SqlField[] with the array factories.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        // A factory that is not a Class object fails this cast, and the outer
                        // catch turns that into an AxisFault.
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Every failure, unchecked ones included, reaches the caller as an AxisFault that
            // carries the original cause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends queryID under the description in slot 0. The endpoint check comes before createCall,
     * so no Call is built when there is no target.
     */
    public void discardQuery(java.lang.String queryID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // The index must match the slot where _initOperationDesc1 stored discardQuery's
        // description; otherwise the wrong parameter and return description would be used.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "discardQuery"));

        // Headers and attachments held on the stub are put on the Call before invoke, so they go
        // out with this request.
        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {queryID});

        // A RemoteException returned as the result is thrown. Any other reply is dropped because
        // the operation is void.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        // Reply attachments are collected only when invoke returned normally and its result was
        // not a RemoteException.
        extractAttachments(_call);
    }

    /**
     * Takes no arguments, uses slot 1, and returns the DBConfig decoded from the reply.
     */
    public com.ixderio.lg.db.DBConfig getLoggingDatabase() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getLoggingDatabase"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            // Reply attachments are collected before the result is cast, so they are available
            // whichever branch of the cast runs.
            extractAttachments(_call);
            try {
                // A null reply passes the cast and comes back as null. A reply of another class
                // raises ClassCastException and is handed to JavaUtils.convert.
                return (com.ixderio.lg.db.DBConfig) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.db.DBConfig) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.db.DBConfig.class);
            }
        }
    }

    /**
     * Uses slot 2 and sends lgDB as its one argument; the method returns nothing unless the reply
     * is a RemoteException, which it throws.
     */
    public void updateLoggingDatabase(com.ixderio.lg.db.DBConfig lgDB) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "updateLoggingDatabase"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The argument array holds lgDB alone, matching the single parameter in the description.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {lgDB});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    /**
     * Uses slot 3, sends db and returns the DBConfig taken from the reply.
     */
    public com.ixderio.lg.db.DBConfig setDefaults(com.ixderio.lg.db.DBConfig db) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "setDefaults"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {db});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The object returned is the one decoded from the reply, not the db argument, so
                // changes made by the service show up only in this value.
                return (com.ixderio.lg.db.DBConfig) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.db.DBConfig) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.db.DBConfig.class);
            }
        }
    }

    /**
     * Uses slot 4 and sends lgDB; the method returns normally unless the reply is a
     * RemoteException or invoke itself throws, so those are its only ways to report a problem.
     */
    public void testLoggingDatabase(com.ixderio.lg.db.DBConfig lgDB) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "testLoggingDatabase"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {lgDB});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    /**
     * Uses slot 5 with the same single-DBConfig, void flow as updateLoggingDatabase and
     * testLoggingDatabase; only the index and operation name differ.
     */
    public void createTables(com.ixderio.lg.db.DBConfig lgDB) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "createTables"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {lgDB});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    /**
     * Uses slot 6 with no arguments and returns the DefaultDB decoded from the reply.
     */
    public com.ixderio.soapstation.task.DefaultDB getDefaultDatabase() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[6]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getDefaultDatabase"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // Same cast-then-convert handling as the other getters, here with DefaultDB as the
                // target class.
                return (com.ixderio.soapstation.task.DefaultDB) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.soapstation.task.DefaultDB) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.DefaultDB.class);
            }
        }
    }

    /**
     * Uses slot 7 with no arguments. The array cast works when Axis has already decoded the reply
     * as SqlField[] through the registered array mapping.
     */
    public com.ixderio.soapstation.db.SqlField[] getAllAuditingFields() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[7]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getAllAuditingFields"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.db.SqlField[]) _resp;
            } catch (java.lang.Exception _exception) {
                // Otherwise JavaUtils.convert is asked to turn the reply into a SqlField[].
                return (com.ixderio.soapstation.db.SqlField[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.SqlField[].class);
            }
        }
    }

    /**
     * Uses slot 8; apart from the index and operation name, it follows the same path as
     * getAllAuditingFields.
     */
    public com.ixderio.soapstation.db.SqlField[] getAllApplicationLogFields() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[8]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getAllApplicationLogFields"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.db.SqlField[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.soapstation.db.SqlField[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.SqlField[].class);
            }
        }
    }

    /**
     * Uses slot 9, sends ops and values as two separate parameters, and returns the string from
     * the reply.
     */
    public java.lang.String createAuditingQuery(com.ixderio.soapstation.db.SqlOperation[] ops, java.lang.String[] values) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[9]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "createAuditingQuery"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Arguments are matched to the description by position, so ops must come first and values
        // second.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {ops, values});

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

    /**
     * Uses slot 10 and sends the same two arrays as createAuditingQuery, differing only in the
     * index and operation name.
     */
    public java.lang.String createApplicationLogQuery(com.ixderio.soapstation.db.SqlOperation[] ops, java.lang.String[] values) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[10]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "createApplicationLogQuery"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {ops, values});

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

    /**
     * Uses slot 11 and sends a query ID with a row number; the row comes back as a String array.
     */
    public java.lang.String[] getRowAt(java.lang.String queryID, int row) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[11]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getRowAt"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The int row is wrapped in an Integer because invoke takes an Object array; for example,
        // row 4 goes out as Integer 4 under the row parameter.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {queryID, new java.lang.Integer(row)});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String[]) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String[].class);
            }
        }
    }

    /**
     * Uses slot 12, sends queryID, and unboxes the int count from the reply.
     */
    public int getRowCount(java.lang.String queryID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[12]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getRowCount"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {queryID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A reply decoded as Integer 7 returns 7. A null reply makes intValue throw
                // NullPointerException, which the catch also takes, passing null on to convert.
                return ((java.lang.Integer) _resp).intValue();
            } catch (java.lang.Exception _exception) {
                // The result of convert is cast to Integer before unboxing, so this branch depends
                // on convert returning an Integer for int.class.
                return ((java.lang.Integer) org.apache.axis.utils.JavaUtils.convert(_resp, int.class)).intValue();
            }
        }
    }

    /**
     * Uses slot 13, sends messageGUID, and returns the Attachment array from the reply.
     */
    public com.ixderio.soapstation.task.Attachment[] getRequestAttachments(java.lang.String messageGUID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[13]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getRequestAttachments"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {messageGUID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.task.Attachment[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.soapstation.task.Attachment[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.Attachment[].class);
            }
        }
    }

    /**
     * Uses slot 14; only the index and operation name differ from getRequestAttachments.
     */
    public com.ixderio.soapstation.task.Attachment[] getReplyAttachments(java.lang.String messageGUID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[14]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getReplyAttachments"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {messageGUID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.task.Attachment[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.soapstation.task.Attachment[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.Attachment[].class);
            }
        }
    }

    /**
     * Uses slot 15, sends attachmentGUID, and returns one Attachment bean decoded through its
     * single-bean mapping.
     */
    public com.ixderio.soapstation.task.Attachment getAttachment(java.lang.String attachmentGUID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[15]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getAttachment"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {attachmentGUID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.task.Attachment) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.soapstation.task.Attachment) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.Attachment.class);
            }
        }
    }

    /**
     * Uses slot 16 and takes the same attachmentGUID argument as getAttachment, but the reply is
     * decoded and returned as a Blob.
     */
    public com.ixderio.config.Blob getAttachmentBody(java.lang.String attachmentGUID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[16]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getAttachmentBody"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {attachmentGUID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.config.Blob) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.config.Blob) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.config.Blob.class);
            }
        }
    }

    /**
     * Uses slot 17 with no arguments and returns the reply string.
     */
    public java.lang.String getAuditHostName() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[17]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getAuditHostName"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A String reply is returned as it is; anything else goes through
                // JavaUtils.convert to String.
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

    /**
     * Uses slot 18, sends messageGUID, and returns the MsgVar array from the reply.
     */
    public com.ixderio.soapstation.task.MsgVar[] getRequestVariables(java.lang.String messageGUID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[18]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getRequestVariables"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {messageGUID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.task.MsgVar[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.soapstation.task.MsgVar[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.MsgVar[].class);
            }
        }
    }

    /**
     * Uses slot 19; only the index and operation name differ from getRequestVariables.
     */
    public com.ixderio.soapstation.task.MsgVar[] getReplyVariables(java.lang.String messageGUID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[19]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getReplyVariables"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {messageGUID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.task.MsgVar[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.soapstation.task.MsgVar[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.MsgVar[].class);
            }
        }
    }

    /**
     * Uses slot 20, sends category and richGUID, and returns the LogMsg array from the reply.
     */
    public com.ixderio.soapstation.task.LogMsg[] getLogMessages(java.lang.String category, java.lang.String richGUID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[20]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getLogMessages"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // category and richGUID are passed in the order given by the description in slot 20.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {category, richGUID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.soapstation.task.LogMsg[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.soapstation.task.LogMsg[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.LogMsg[].class);
            }
        }
    }

    /**
     * Uses slot 21, the last description, sends richGUID and parentGUID, and returns the
     * LogCategory array from the reply.
     */
    public com.ixderio.soapstation.task.LogCategory[] getLogCategories(java.lang.String richGUID, java.lang.String parentGUID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[21]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILoggingDatabaseTask.task.soapstation.ixderio.com", "getLogCategories"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // richGUID goes first and parentGUID second, which is the reverse of the method's own name
        // order for neither and matches the parameter order in slot 21.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {richGUID, parentGUID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A null reply returns null, and a reply of another class is handed to
                // JavaUtils.convert for a LogCategory array.
                return (com.ixderio.soapstation.task.LogCategory[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.soapstation.task.LogCategory[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.LogCategory[].class);
            }
        }
    }

}
