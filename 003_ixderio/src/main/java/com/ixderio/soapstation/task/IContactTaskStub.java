/*
 * Client proxy that turns three contact operations (change, remove and find) into SOAP 1.1
 * RPC/encoded calls through the Apache Axis 1.x client. A static block builds one operation
 * descriptor per remote method. Each constructor fills four parallel vectors that map XML type
 * names to Java classes and to serializer and deserializer factory classes. Every remote method
 * first requires a cached endpoint, then gets a fresh Call from createCall, which copies the
 * stub's cached settings onto it and, on the stub's first call only, registers every type mapping.
 * The method then attaches its descriptor, headers and attachments, invokes, rethrows any returned
 * RemoteException and collects response attachments.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for IContactTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class IContactTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.IContactTask {
    /**
     * Java classes of the mappings, one per entry; entry i here pairs with entry i in the three
     * vectors below. All four are per-instance, filled only in the constructor, and read back only
     * inside createCall.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    /**
     * XML type names of the mappings; each is a namespace and local part, so two entries may share
     * a local part when their namespaces differ.
     */
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    /**
     * Serializer factory classes, stored as Class objects rather than instances; createCall casts
     * each element back to Class, so only Class values may be added here.
     */
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    /**
     * Deserializer factory classes, kept in step with cachedSerFactories; createCall uses that
     * vector's size as the loop bound, so the two must always be the same length.
     */
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * One entry per remote operation, in the order of the methods below; each method reads its
     * own entry by that fixed index.
     */
    static org.apache.axis.description.OperationDesc[] _operations;

    static {
        // Sized for exactly three operations; the methods below read slots 0 to 2, so adding an
        // operation means growing this array and giving the new method its own slot.
        _operations = new org.apache.axis.description.OperationDesc[3];
        // Runs once, when the class is loaded, so every stub instance shares the same descriptors;
        // a Call only reads them through setOperation.
        _initOperationDesc1();
    }

    /**
     * Builds the three descriptors in slot order. Each parameter is an unqualified IN element with
     * an XML type and a Java class, and the two false flags keep it out of the SOAP headers in
     * both directions.
     */
    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("changeContact");
        // The String[] key list is typed as VectorOfString; the constructor maps that same QName
        // to String[] with the array factories, so both sides agree on how the list is encoded.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "contactKeys"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        // The second argument is an LDAPUser bean, matched by the bean-factory mapping the
        // constructor registers for that QName.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "contact"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "LDAPUser"), com.ixderio.soapstation.db.LDAPUser.class, false, false);
        oper.addParameter(param);
        // A void return means changeContact ignores any value invoke produces and only checks it
        // for a RemoteException.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        // RPC style puts the parameters inside an element named after the operation; together with
        // ENCODED use this matches the SOAP 1.1 encoding style that createCall sets on the first
        // Call.
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        // Slot 0 is read only by changeContact; the parameter order above must match the argument
        // order that method passes to invoke.
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // removeContact takes only the key list, typed the same way as changeContact's first
        // parameter.
        oper.setName("removeContact");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "contactKeys"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        // Slot 1 belongs to removeContact.
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // findContact is the only operation of the three that returns a value.
        oper.setName("findContact");
        // The lookup key is a plain XML Schema string mapped to java.lang.String, so it needs none
        // of the stub's custom mappings.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "key"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // The XML return type, the Java return class and the result element name together let Axis
        // deserialize the findContactReturn element into a FindContactOutput bean, using the bean
        // mapping registered for that QName.
        oper.setReturnType(new javax.xml.namespace.QName("http://task.contact.ixderio.com", "FindContactOutput"));
        oper.setReturnClass(com.ixderio.contact.task.FindContactOutput.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "findContactReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        // Slot 2 belongs to findContact.
        _operations[2] = oper;
    }

    /**
     * Delegates with a null service, so a new Axis Service is created. No endpoint is set, so
     * every operation throws NoEndPointException unless cachedEndpoint is given a value later.
     */
    public IContactTaskStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    /**
     * Java requires this(service) to run first, so the mappings are collected before the endpoint
     * is stored. A null endpointURL leaves the stub in the same endpoint-less state as the
     * no-argument constructor.
     */
    public IContactTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to the four parallel vectors at the same index; createCall reads them
     * back by that index.
     */
    private void addSerial(String nsURI, String localPart, Class javaType, Object serFactory, Object deserFactory) {
        // The four adds always run together and in this order, so after n calls each vector holds
        // n elements and index i describes one complete mapping.
        cachedSerQNames.add(new javax.xml.namespace.QName(nsURI, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced with a new Axis Service. Nothing is sent here; the mappings are
     * registered when the first Call is created.
     */
    public IContactTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // A null service is what the no-argument constructor passes in; otherwise the caller's
        // service is kept and createCall will cast the Calls it produces to the Axis Call type.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // Factory classes are passed as Class objects; createCall casts each one back to Class and
        // hands it to registerTypeMapping, which creates the factories itself.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        // Used only for the enumeration types below, such as DBMaintenanceRuleType.
        java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        // Used for every VectorOf entry, each of which maps to a Java array of the element class.
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://ixderio.com", "VectorOfString", java.lang.String[].class, arraysf, arraydf);
        // LDAPUser, the second argument of changeContact, is encoded as a bean.
        addSerial("http://db.soapstation.ixderio.com", "LDAPUser", com.ixderio.soapstation.db.LDAPUser.class, beansf, beandf);
        // FindContactOutput, the return class of findContact, is also a bean mapping.
        addSerial("http://task.contact.ixderio.com", "FindContactOutput", com.ixderio.contact.task.FindContactOutput.class, beansf, beandf);
        // From here on the entries map further types in the same way; every entry is registered on
        // the first Call, whichever operation that Call is used for.
        addSerial("http://db.contact.ixderio.com", "Contact", com.ixderio.contact.db.Contact.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AuthenticatorLC", com.ixderio.soapstation.db.AuthenticatorLC.class, beansf, beandf);
        addSerial("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment.class, beansf, beandf);
        // This local part already appears two lines earlier under another namespace with a
        // different Java class; the QNames differ, so both mappings are kept as separate entries.
        addSerial("http://db.jetty.ixderio.com", "AuthenticatorLC", com.ixderio.jetty.db.AuthenticatorLC.class, beansf, beandf);
        // An array mapping is listed before the mapping for its element class BaseData; the two
        // are separate entries and each is registered independently.
        addSerial("http://config.ixderio.com", "VectorOfBaseData", com.ixderio.config.BaseData[].class, arraysf, arraydf);
        addSerial("http://db.ixderio.com", "VectorOfPluginProperty", com.ixderio.db.PluginProperty[].class, arraysf, arraydf);
        addSerial("http://classloader.ixderio.com", "VectorOfJarContent", com.ixderio.classloader.JarContent[].class, arraysf, arraydf);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "Property", com.ixderio.config.Property.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "PluginProperty", com.ixderio.db.PluginProperty.class, beansf, beandf);
        addSerial("http://classloader.ixderio.com", "JarContent", com.ixderio.classloader.JarContent.class, beansf, beandf);
        // Bean mappings need the Java class on the right to be loadable when this constructor
        // runs, because each class literal is resolved here.
        addSerial("http://ixderio.com", "ProductSettings", com.ixderio.ProductSettings.class, beansf, beandf);
        addSerial("http://classloader.ixderio.com", "LoadableClassDefinition", com.ixderio.classloader.LoadableClassDefinition.class, beansf, beandf);
        addSerial("http://db.cluster.ixderio.com", "ClusterConfig", com.ixderio.cluster.db.ClusterConfig.class, beansf, beandf);
        addSerial("http://db.cluster.ixderio.com", "ClusterMemberConfig", com.ixderio.cluster.db.ClusterMemberConfig.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "Blob", com.ixderio.config.Blob.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "Credential", com.ixderio.config.Credential.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "IDObject", com.ixderio.config.IDObject.class, beansf, beandf);
        addSerial("http://task.contact.ixderio.com", "ContactSettingsTO", com.ixderio.contact.task.ContactSettingsTO.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "UserPreferences", com.ixderio.db.UserPreferences.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "ServerUserPreferences", com.ixderio.lg.server.db.ServerUserPreferences.class, beansf, beandf);
        addSerial("http://db.dbmaintenance.ixderio.com", "DBMaintenanceConfig", com.ixderio.dbmaintenance.db.DBMaintenanceConfig.class, beansf, beandf);
        addSerial("http://db.dbmaintenance.ixderio.com", "DBMaintenanceRule", com.ixderio.dbmaintenance.db.DBMaintenanceRule.class, beansf, beandf);
        addSerial("http://db.dbmaintenance.ixderio.com", "DBMaintenanceState", com.ixderio.dbmaintenance.db.DBMaintenanceState.class, beansf, beandf);
        addSerial("http://deployment.ixderio.com", "DeploymentSummary", com.ixderio.deployment.DeploymentSummary.class, beansf, beandf);
        addSerial("http://deployment.ixderio.com", "ExportProfile", com.ixderio.deployment.ExportProfile.class, beansf, beandf);
        addSerial("http://governance.ixderio.com", "GovernanceSettings", com.ixderio.governance.GovernanceSettings.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "ExternalUserDatabase", com.ixderio.jetty.db.ExternalUserDatabase.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "HttpListener", com.ixderio.jetty.db.HttpListener.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "Role", com.ixderio.jetty.db.Role.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "RoleOverride", com.ixderio.jetty.db.RoleOverride.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "User", com.ixderio.jetty.db.User.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "AgentConfig", com.ixderio.lg.db.AgentConfig.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "AgentInfo", com.ixderio.lg.db.AgentInfo.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "Checkpoint", com.ixderio.lg.db.Checkpoint.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "DBConfig", com.ixderio.lg.db.DBConfig.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "KPI", com.ixderio.lg.db.KPI.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "LGAlert", com.ixderio.lg.db.LGAlert.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "MsgField", com.ixderio.lg.db.MsgField.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "MsgFieldAssignment", com.ixderio.lg.db.MsgFieldAssignment.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "MsgFilterAssignment", com.ixderio.lg.db.MsgFilterAssignment.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "NetworkIcon", com.ixderio.lg.db.NetworkIcon.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "ServerConfig", com.ixderio.lg.db.ServerConfig.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "TrustZone", com.ixderio.lg.db.TrustZone.class, beansf, beandf);
        // The sitecriteria namespace is the only one used for this type; as with every entry, the
        // QName must match what the service sends.
        addSerial("http://sitecriteria.db.lg.ixderio.com", "AbstractSiteCriteria", com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "CustomMetric", com.ixderio.lg.server.db.CustomMetric.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "NetworkOverviewLayout", com.ixderio.lg.server.db.NetworkOverviewLayout.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "NetworkOverviewNode", com.ixderio.lg.server.db.NetworkOverviewNode.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "Portal", com.ixderio.lg.server.db.Portal.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "PortalUser", com.ixderio.lg.server.db.PortalUser.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "BusinessProcessTO", com.ixderio.lg.server.task.to.BusinessProcessTO.class, beansf, beandf);
        addSerial("http://management.license.ixderio.com", "ManagedLicense", com.ixderio.license.management.ManagedLicense.class, beansf, beandf);
        addSerial("http://mail.ixderio.com", "SmtpServer", com.ixderio.mail.SmtpServer.class, beansf, beandf);
        addSerial("http://db.realm.ixderio.com", "RoleBD", com.ixderio.realm.db.RoleBD.class, beansf, beandf);
        addSerial("http://db.realm.ixderio.com", "UserBD", com.ixderio.realm.db.UserBD.class, beansf, beandf);
        addSerial("http://settings.ixderio.com", "ProductSetting", com.ixderio.settings.ProductSetting.class, beansf, beandf);
        addSerial("http://snmp.ixderio.com", "SnmpAgentSettings", com.ixderio.snmp.SnmpAgentSettings.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AbstractSecurityContract", com.ixderio.soapstation.db.AbstractSecurityContract.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Application", com.ixderio.soapstation.db.Application.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CRLEntry", com.ixderio.soapstation.db.CRLEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Condition", com.ixderio.soapstation.db.Condition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "DimMember", com.ixderio.soapstation.db.DimMember.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Dimension", com.ixderio.soapstation.db.Dimension.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Endpoint", com.ixderio.soapstation.db.Endpoint.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "EndpointPrefix", com.ixderio.soapstation.db.EndpointPrefix.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "ExportItem", com.ixderio.soapstation.db.ExportItem.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "ExportItemEntry", com.ixderio.soapstation.db.ExportItemEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "HTTPListener", com.ixderio.soapstation.db.HTTPListener.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "HeartBeat", com.ixderio.soapstation.db.HeartBeat.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "HttpSender", com.ixderio.soapstation.db.HttpSender.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "IDObjectGroup", com.ixderio.soapstation.db.IDObjectGroup.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JavaPluginInstance", com.ixderio.soapstation.db.JavaPluginInstance.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsConnectionFactory", com.ixderio.soapstation.db.JmsConnectionFactory.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsConsumer", com.ixderio.soapstation.db.JmsConsumer.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsDestination", com.ixderio.soapstation.db.JmsDestination.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsProducer", com.ixderio.soapstation.db.JmsProducer.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsProperty", com.ixderio.soapstation.db.JmsProperty.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Jndi", com.ixderio.soapstation.db.Jndi.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "MitiVarInstance", com.ixderio.soapstation.db.MitiVarInstance.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "MitigationVariable", com.ixderio.soapstation.db.MitigationVariable.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "MsgFilterRule", com.ixderio.soapstation.db.MsgFilterRule.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "NodeBehavior", com.ixderio.soapstation.db.NodeBehavior.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "PolicyGroup", com.ixderio.soapstation.db.PolicyGroup.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "PolicyGroupRevsMgr", com.ixderio.soapstation.db.PolicyGroupRevsMgr.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Range", com.ixderio.soapstation.db.Range.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "RestParam", com.ixderio.soapstation.db.RestParam.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "RestRepresentation", com.ixderio.soapstation.db.RestRepresentation.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "RestRequest", com.ixderio.soapstation.db.RestRequest.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "RestResponse", com.ixderio.soapstation.db.RestResponse.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "RestUrlFragmentOrParam", com.ixderio.soapstation.db.RestUrlFragmentOrParam.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Rubric", com.ixderio.soapstation.db.Rubric.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Ruleset", com.ixderio.soapstation.db.Ruleset.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SSODeploymentManifest", com.ixderio.soapstation.db.SSODeploymentManifest.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SSTPolicy", com.ixderio.soapstation.db.SSTPolicy.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SSTRole", com.ixderio.soapstation.db.SSTRole.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SecurityBinding11", com.ixderio.soapstation.db.SecurityBinding11.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SimpleCertificateEntry", com.ixderio.soapstation.db.SimpleCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "StatSelector", com.ixderio.soapstation.db.StatSelector.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SvcGroup", com.ixderio.soapstation.db.SvcGroup.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Transport", com.ixderio.soapstation.db.Transport.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "UDDIDynamicBinding", com.ixderio.soapstation.db.UDDIDynamicBinding.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "UDDIServer", com.ixderio.soapstation.db.UDDIServer.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "UserEntity", com.ixderio.soapstation.db.UserEntity.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "WSSecurityInputConfig", com.ixderio.soapstation.db.WSSecurityInputConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "WSSecurityOutputConfig", com.ixderio.soapstation.db.WSSecurityOutputConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "WatchdogBehavior", com.ixderio.soapstation.db.WatchdogBehavior.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "WsdlBinding", com.ixderio.soapstation.db.WsdlBinding.class, beansf, beandf);
        addSerial("http://db.ws.ixderio.com", "WsMetadata", com.ixderio.ws.db.WsMetadata.class, beansf, beandf);
        addSerial("http://db.ws.ixderio.com", "WsResource", com.ixderio.ws.db.WsResource.class, beansf, beandf);
        addSerial("http://db.wsrm.ixderio.com", "WsrmGlobalSettings", com.ixderio.wsrm.db.WsrmGlobalSettings.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SoapStationSettings", com.ixderio.soapstation.db.SoapStationSettings.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LoadableClass", com.ixderio.soapstation.db.LoadableClass.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "EncryptedString", com.ixderio.config.EncryptedString.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "BranchObject", com.ixderio.config.BranchObject.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "IDObjectHolder", com.ixderio.config.IDObjectHolder.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SvcGroupRevisions", com.ixderio.soapstation.db.SvcGroupRevisions.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SvcNode", com.ixderio.soapstation.db.SvcNode.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SvcOperation", com.ixderio.soapstation.db.SvcOperation.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "VectorOfUserProperty", com.ixderio.db.UserProperty[].class, arraysf, arraydf);
        addSerial("http://db.dbmaintenance.ixderio.com", "VectorOfDBMaintenanceRule", com.ixderio.dbmaintenance.db.DBMaintenanceRule[].class, arraysf, arraydf);
        // Enumeration entries pair the class with enumsf and enumdf; mapping such a type with the
        // bean factories instead would change how its values are written and read.
        addSerial("http://db.dbmaintenance.ixderio.com", "DBMaintenanceRuleType", com.ixderio.dbmaintenance.db.DBMaintenanceRuleType.class, enumsf, enumdf);
        addSerial("http://db.dbmaintenance.ixderio.com", "DBMaintenanceStatus", com.ixderio.dbmaintenance.db.DBMaintenanceStatus.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfExportItem", com.ixderio.soapstation.db.ExportItem[].class, arraysf, arraydf);
        addSerial("http://db.jetty.ixderio.com", "HttpsListener", com.ixderio.jetty.db.HttpsListener.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "LGNode", com.ixderio.lg.db.LGNode.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "VectorOfLGNode", com.ixderio.lg.db.LGNode[].class, arraysf, arraydf);
        addSerial("http://db.lg.ixderio.com", "VectorOfAgentInfo", com.ixderio.lg.db.AgentInfo[].class, arraysf, arraydf);
        addSerial("http://db.lg.ixderio.com", "VectorOfCheckpoint", com.ixderio.lg.db.Checkpoint[].class, arraysf, arraydf);
        addSerial("http://management.license.ixderio.com", "VectorOfManagedLicense", com.ixderio.license.management.ManagedLicense[].class, arraysf, arraydf);
        // Another enumeration, mapped with the enum factory pair like DBMaintenanceRuleType above.
        addSerial("http://management.license.ixderio.com", "LicenseStatusType", com.ixderio.license.management.LicenseStatusType.class, enumsf, enumdf);
        addSerial("http://db.lg.ixderio.com", "DBType", com.ixderio.lg.db.DBType.class, enumsf, enumdf);
        addSerial("http://db.lg.ixderio.com", "RuleType", com.ixderio.lg.db.RuleType.class, enumsf, enumdf);
        addSerial("http://db.lg.ixderio.com", "LGAlertSeverity", com.ixderio.lg.db.LGAlertSeverity.class, enumsf, enumdf);
        addSerial("http://db.lg.ixderio.com", "StatType", com.ixderio.lg.db.StatType.class, enumsf, enumdf);
        addSerial("http://db.server.lg.ixderio.com", "VectorOfCustomMetricEntry", com.ixderio.lg.server.db.CustomMetricEntry[].class, arraysf, arraydf);
        addSerial("http://db.server.lg.ixderio.com", "LGStatType", com.ixderio.lg.server.db.LGStatType.class, enumsf, enumdf);
        addSerial("http://db.server.lg.ixderio.com", "NetworkComponentHandle", com.ixderio.lg.server.db.NetworkComponentHandle.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "VectorOfIDObject", com.ixderio.config.IDObject[].class, arraysf, arraydf);
        addSerial("http://db.server.lg.ixderio.com", "VectorOfCustomMetric", com.ixderio.lg.server.db.CustomMetric[].class, arraysf, arraydf);
        addSerial("http://license.ixderio.com", "LicenseType", com.ixderio.license.LicenseType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "SecurityContract", com.ixderio.soapstation.db.SecurityContract.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCredentialDeterminatorLC", com.ixderio.soapstation.db.CredentialDeterminatorLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfEndpointPrefix", com.ixderio.soapstation.db.EndpointPrefix[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "CertificateEntry", com.ixderio.soapstation.db.CertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Credentials", com.ixderio.soapstation.db.Credentials.class, beansf, beandf);
        // Maps a list of integers to Integer[], an array of boxed values rather than int[], so
        // elements can be null.
        addSerial("http://ixderio.com", "VectorOfInteger", java.lang.Integer[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "PartnerCertificateEntry", com.ixderio.soapstation.db.PartnerCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AlwaysCondition", com.ixderio.soapstation.db.AlwaysCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "ConsumerCondition", com.ixderio.soapstation.db.ConsumerCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "DimensionCondition", com.ixderio.soapstation.db.DimensionCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JavaCustomCondition", com.ixderio.soapstation.db.JavaCustomCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LogLevelCondition", com.ixderio.soapstation.db.LogLevelCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LogMessageCondition", com.ixderio.soapstation.db.LogMessageCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LoggerNameCondition", com.ixderio.soapstation.db.LoggerNameCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "MitigationCondition", com.ixderio.soapstation.db.MitigationCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "MsgFieldCondition", com.ixderio.soapstation.db.MsgFieldCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "NeverCondition", com.ixderio.soapstation.db.NeverCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "ReusableCondition", com.ixderio.soapstation.db.ReusableCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "RolesCondition", com.ixderio.soapstation.db.RolesCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "StatCondition", com.ixderio.soapstation.db.StatCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TimeRangeCondition", com.ixderio.soapstation.db.TimeRangeCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "URLCondition", com.ixderio.soapstation.db.URLCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "XPATHCondition", com.ixderio.soapstation.db.XPATHCondition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfDimMember", com.ixderio.soapstation.db.DimMember[].class, arraysf, arraydf);
        addSerial("http://db.lg.ixderio.com", "VectorOfCallData", com.ixderio.lg.db.CallData[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfDimension", com.ixderio.soapstation.db.Dimension[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "JmsEndpoint", com.ixderio.soapstation.db.JmsEndpoint.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Status", com.ixderio.soapstation.db.Status.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfExportItemEntry", com.ixderio.soapstation.db.ExportItemEntry[].class, arraysf, arraydf);
        addSerial("http://task.soapstation.ixderio.com", "ExportType", com.ixderio.soapstation.task.ExportType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "HeartBeatType", com.ixderio.soapstation.db.HeartBeatType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "JavaPluginLC", com.ixderio.soapstation.db.JavaPluginLC.class, beansf, beandf);
        addSerial("http://governance.ixderio.com", "UDDIGovernancePluginInstance", com.ixderio.governance.UDDIGovernancePluginInstance.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AlertActionConfig", com.ixderio.soapstation.db.AlertActionConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "MsgFieldEvaluator", com.ixderio.soapstation.db.MsgFieldEvaluator.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsDestinationType", com.ixderio.soapstation.db.JmsDestinationType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJmsProperty", com.ixderio.soapstation.db.JmsProperty[].class, arraysf, arraydf);
        // Maps the local type QName to a class of that name in the db package, not to
        // javax.xml.namespace.QName, which the stub uses elsewhere for its keys.
        addSerial("http://db.ixderio.com", "QName", com.ixderio.db.QName.class, beansf, beandf);
        addSerial("http://ixderio.com", "VectorOfNVPair", com.ixderio.NVPair[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfRubric", com.ixderio.soapstation.db.Rubric[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "AlertBehavior", com.ixderio.soapstation.db.AlertBehavior.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AuditBehavior", com.ixderio.soapstation.db.AuditBehavior.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AuditLogBehavior", com.ixderio.soapstation.db.AuditLogBehavior.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "MitigationBehavior", com.ixderio.soapstation.db.MitigationBehavior.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Policy", com.ixderio.soapstation.db.Policy.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "RoundRobinBehavior", com.ixderio.soapstation.db.RoundRobinBehavior.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Rule", com.ixderio.soapstation.db.Rule.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfReusableCondition", com.ixderio.soapstation.db.ReusableCondition[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfPolicy", com.ixderio.soapstation.db.Policy[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfRuleset", com.ixderio.soapstation.db.Ruleset[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfPolicyGroup", com.ixderio.soapstation.db.PolicyGroup[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "PolicyGroupScopeType", com.ixderio.soapstation.db.PolicyGroupScopeType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "RangeOp", com.ixderio.soapstation.db.RangeOp.class, enumsf, enumdf);
        // The most general array mapping, Object[]; its elements are written by whatever mapping
        // matches each element's own type.
        addSerial("http://ixderio.com", "VectorOfObject", java.lang.Object[].class, arraysf, arraydf);
        addSerial("http://db.lg.ixderio.com", "VectorOfMsgFieldAssignment", com.ixderio.lg.db.MsgFieldAssignment[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfRestParam", com.ixderio.soapstation.db.RestParam[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfRestRepresentation", com.ixderio.soapstation.db.RestRepresentation[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SvcNodeType", com.ixderio.soapstation.db.SvcNodeType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfRule", com.ixderio.soapstation.db.Rule[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSSTRole", com.ixderio.soapstation.db.SSTRole[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfUserEntity", com.ixderio.soapstation.db.UserEntity[].class, arraysf, arraydf);
        addSerial("http://model.policy.security.ixderio.com", "CryptographicAlgorithms", com.ixderio.security.policy.model.CryptographicAlgorithms.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSupportingToken11", com.ixderio.soapstation.db.SupportingToken11[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "TrustedCertificateEntry", com.ixderio.soapstation.db.TrustedCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "UserCertificateEntry", com.ixderio.soapstation.db.UserCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSvcNode", com.ixderio.soapstation.db.SvcNode[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "XmlProcessorLC", com.ixderio.soapstation.db.XmlProcessorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "HttpTransport", com.ixderio.soapstation.db.HttpTransport.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "HttpsTransport", com.ixderio.soapstation.db.HttpsTransport.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JmsTransport", com.ixderio.soapstation.db.JmsTransport.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LDAPEntity", com.ixderio.soapstation.db.LDAPEntity.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SSTUser", com.ixderio.soapstation.db.SSTUser.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "VectorOfMsgField", com.ixderio.lg.db.MsgField[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "KeyServiceLC", com.ixderio.soapstation.db.KeyServiceLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TrustServiceLC", com.ixderio.soapstation.db.TrustServiceLC.class, beansf, beandf);
        addSerial("http://db.ws.ixderio.com", "VectorOfWsResource", com.ixderio.ws.db.WsResource[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "CorsAllowableOrigin", com.ixderio.soapstation.db.CorsAllowableOrigin.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "RestMethodNamingScheme", com.ixderio.soapstation.db.RestMethodNamingScheme.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfWebVerb", com.ixderio.soapstation.db.WebVerb[].class, arraysf, arraydf);
        addSerial("http://config.ixderio.com", "VectorOfBranchObject", com.ixderio.config.BranchObject[].class, arraysf, arraydf);
        addSerial("http://db.lg.ixderio.com", "LGCallSite", com.ixderio.lg.db.LGCallSite.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "MsgFieldIDObjectAssignment", com.ixderio.lg.db.MsgFieldIDObjectAssignment.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSvcGroup", com.ixderio.soapstation.db.SvcGroup[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfNodeBehavior", com.ixderio.soapstation.db.NodeBehavior[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSvcOperation", com.ixderio.soapstation.db.SvcOperation[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "AccessPointNode", com.ixderio.soapstation.db.AccessPointNode.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "ManagedServiceNode", com.ixderio.soapstation.db.ManagedServiceNode.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "UserProperty", com.ixderio.db.UserProperty.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "CustomMetricEntry", com.ixderio.lg.server.db.CustomMetricEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfWSSecurityInputConfig", com.ixderio.soapstation.db.WSSecurityInputConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfWSSecurityOutputConfig", com.ixderio.soapstation.db.WSSecurityOutputConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "ApplicationSecurityContract", com.ixderio.soapstation.db.ApplicationSecurityContract.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CredentialDeterminatorLC", com.ixderio.soapstation.db.CredentialDeterminatorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JavaCustomConditionLC", com.ixderio.soapstation.db.JavaCustomConditionLC.class, beansf, beandf);
        // Three enumerations for time-range settings, each mapped with the enum factories.
        addSerial("http://db.soapstation.ixderio.com", "TimeRangeOrdinalTerm", com.ixderio.soapstation.db.TimeRangeOrdinalTerm.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "TimeRangeOrdinalUnit", com.ixderio.soapstation.db.TimeRangeOrdinalUnit.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "TimeRangeType", com.ixderio.soapstation.db.TimeRangeType.class, enumsf, enumdf);
        addSerial("http://db.ixderio.com", "Xpath", com.ixderio.db.Xpath.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "CallData", com.ixderio.lg.db.CallData.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AlertPluginConfigLC", com.ixderio.soapstation.db.AlertPluginConfigLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CustomUILC", com.ixderio.soapstation.db.CustomUILC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "DateCalculatorLC", com.ixderio.soapstation.db.DateCalculatorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JavaInterceptorLC", com.ixderio.soapstation.db.JavaInterceptorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "MsgFieldEvaluatorLC", com.ixderio.soapstation.db.MsgFieldEvaluatorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "MsgFilterPluginLC", com.ixderio.soapstation.db.MsgFilterPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "OAuth10UIPluginLC", com.ixderio.soapstation.db.OAuth10UIPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "OAuth20UIPluginLC", com.ixderio.soapstation.db.OAuth20UIPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SecurityPluginLC", com.ixderio.soapstation.db.SecurityPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "WatchdogPluginJavaLC", com.ixderio.soapstation.db.WatchdogPluginJavaLC.class, beansf, beandf);
        addSerial("http://uddi.ixderio.com", "UDDIPluginLC", com.ixderio.uddi.UDDIPluginLC.class, beansf, beandf);
        addSerial("http://ixderio.com", "NVPair", com.ixderio.NVPair.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SupportingToken11", com.ixderio.soapstation.db.SupportingToken11.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LDAPGroup", com.ixderio.soapstation.db.LDAPGroup.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "WebVerb", com.ixderio.soapstation.db.WebVerb.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "LGGroup", com.ixderio.lg.db.LGGroup.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "LGOperation", com.ixderio.lg.db.LGOperation.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "LGService", com.ixderio.lg.db.LGService.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfAccessPointNode", com.ixderio.soapstation.db.AccessPointNode[].class, arraysf, arraydf);
        addSerial("http://wsp.policy.ixderio.com", "PolicyVersion", com.ixderio.policy.wsp.PolicyVersion.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTokenProvisionerLC", com.ixderio.soapstation.db.TokenProvisionerLC[].class, arraysf, arraydf);
        addSerial("http://db.ixderio.com", "VectorOfXmlns", com.ixderio.db.Xmlns[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "HeaderProcessorLC", com.ixderio.soapstation.db.HeaderProcessorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JavaCustomInterceptorLC", com.ixderio.soapstation.db.JavaCustomInterceptorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SecurityHeaderProcessorLC", com.ixderio.soapstation.db.SecurityHeaderProcessorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AuthorizerLC", com.ixderio.soapstation.db.AuthorizerLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CredentialCollectorLC", com.ixderio.soapstation.db.CredentialCollectorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TokenProvisionerLC", com.ixderio.soapstation.db.TokenProvisionerLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "WSSecurityTokenDecoderLC", com.ixderio.soapstation.db.WSSecurityTokenDecoderLC.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "Xmlns", com.ixderio.db.Xmlns.class, beansf, beandf);
        // Mapped as a bean like the others; no special handling is applied to it here.
        addSerial("http://db.soapstation.ixderio.com", "ClassNotFoundPlaceholder", com.ixderio.soapstation.db.ClassNotFoundPlaceholder.class, beansf, beandf);
        addSerial("http://governance.ixderio.com", "GovernancePluginLC", com.ixderio.governance.GovernancePluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AccessManagerAccessGateConfig", com.ixderio.soapstation.db.AccessManagerAccessGateConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CRLConfig", com.ixderio.soapstation.db.CRLConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CertificateMapping", com.ixderio.soapstation.db.CertificateMapping.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CertificateMappingType", com.ixderio.soapstation.db.CertificateMappingType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "ClearTrustConfig", com.ixderio.soapstation.db.ClearTrustConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "ConfigData", com.ixderio.soapstation.db.ConfigData.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "GenericLDAPConfig", com.ixderio.soapstation.db.GenericLDAPConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "IdentityServerConfig", com.ixderio.soapstation.db.IdentityServerConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JKSConfig", com.ixderio.soapstation.db.JKSConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LDAPConfig", com.ixderio.soapstation.db.LDAPConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LDAPType", com.ixderio.soapstation.db.LDAPType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "OCSPConfig", com.ixderio.soapstation.db.OCSPConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SAMLAttribute", com.ixderio.soapstation.db.SAMLAttribute.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SAMLIssuerConfig", com.ixderio.soapstation.db.SAMLIssuerConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SAMLServerConfig", com.ixderio.soapstation.db.SAMLServerConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig", com.ixderio.soapstation.db.SSOReplyMessageConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SelectAccessConfig", com.ixderio.soapstation.db.SelectAccessConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SiteMinderAgentConfig", com.ixderio.soapstation.db.SiteMinderAgentConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SiteMinderPolicyServerConfig", com.ixderio.soapstation.db.SiteMinderPolicyServerConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TivoliConfig", com.ixderio.soapstation.db.TivoliConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TxMinderAgentConfig", com.ixderio.soapstation.db.TxMinderAgentConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TxMinderPolicyServerConfig", com.ixderio.soapstation.db.TxMinderPolicyServerConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCertificateMapping", com.ixderio.soapstation.db.CertificateMapping[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSAMLAttribute", com.ixderio.soapstation.db.SAMLAttribute[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSiteMinderPolicyServerConfig", com.ixderio.soapstation.db.SiteMinderPolicyServerConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTxMinderPolicyServerConfig", com.ixderio.soapstation.db.TxMinderPolicyServerConfig[].class, arraysf, arraydf);
        // Last entry. A new type added after it must use the matching factory pair (bean, array or
        // enum), and the same QName must not be added twice with different classes.
        addSerial("http://db.soapstation.ixderio.com", "XKMSConfig", com.ixderio.soapstation.db.XKMSConfig.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // The cast needs the service to produce Axis Calls; a ClassCastException here is
            // caught below and reported as an AxisFault.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // maintainSessionSet tells "never set" apart from an explicit false, so the Call's own
            // default is kept unless the stub was configured.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Each cached value is copied only when non-null, so unset credentials, endpoint,
            // timeout and port leave the Call at its defaults.
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // The remote methods already throw when cachedEndpoint is null, so on their path this
            // branch always runs.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every property cached on the stub is copied onto each new Call, so a property set on
            // the stub applies to all later invocations.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                if (firstCall()) {
                    // The SOAP 1.1 encoding style is set only on this first Call, together with
                    // the mappings.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // Walks the parallel vectors by index. For example, i = 0 registers String[]
                    // under VectorOfString with the array serializer and deserializer factories.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // Each entry is registered as a Java class, an XML QName and the two
                        // factory classes, taken from the same index in all four vectors.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends the key list and an LDAPUser in a single request; returns nothing, so success means
     * only that invoke did not throw or return a RemoteException.
     */
    public void changeContact(java.lang.String[] contactKeys, com.ixderio.soapstation.db.LDAPUser contact) throws java.rmi.RemoteException {
        // Checked before createCall, so with no endpoint no Call is built and the first-call
        // registration does not happen yet.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 0 supplies the parameter types, the void return and the RPC/encoded style for this
        // Call.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        // The SOAP version is forced to 1.1 on every Call rather than left to the service default.
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // This QName names the RPC wrapper element in the request body; the descriptor name alone
        // does not set its namespace.
        _call.setOperationName(new javax.xml.namespace.QName("http://IContactTask.task.soapstation.ixderio.com", "changeContact"));

        // The inherited Stub helpers add any headers and attachments the caller set on the stub;
        // they must run after the Call is configured and before invoke.
        setRequestHeaders(_call);
        setAttachments(_call);
        // Argument order must match the parameter order in slot 0: key list first, then the
        // contact.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {contactKeys, contact});

        // invoke can hand back a RemoteException as its result instead of throwing it; it is
        // rethrown here so callers see one failure path.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        // Runs only after a successful invoke, so response attachments become available through
        // the stub.
        extractAttachments(_call);
    }

    /**
     * Same flow as changeContact with a single argument and descriptor slot 1; the key list is the
     * only value sent.
     */
    public void removeContact(java.lang.String[] contactKeys) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 1 declares one IN parameter, so the invoke below passes a one-element array.
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IContactTask.task.soapstation.ixderio.com", "removeContact"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // A null contactKeys is passed through to invoke as the array's only element.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {contactKeys});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    /**
     * Looks up by a single string key and returns the deserialized FindContactOutput.
     */
    public com.ixderio.contact.task.FindContactOutput findContact(java.lang.String key) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 2 carries the return class and return element name that let the response be turned
        // into a FindContactOutput.
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://IContactTask.task.soapstation.ixderio.com", "findContact"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The result of invoke is the deserialized return value, or a RemoteException object.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {key});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            // Attachments are collected before the result is converted, so they are available even
            // if the direct cast fails.
            extractAttachments(_call);
            try {
                // The usual case: Axis has already built a FindContactOutput, so a plain cast
                // works; a null result also casts and is returned as null.
                return (com.ixderio.contact.task.FindContactOutput) _resp;
            } catch (java.lang.Exception _exception) {
                // Reached only when the direct cast throws; JavaUtils.convert tries to turn the
                // value into a FindContactOutput before it is cast again.
                return (com.ixderio.contact.task.FindContactOutput) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.contact.task.FindContactOutput.class);
            }
        }
    }

}
