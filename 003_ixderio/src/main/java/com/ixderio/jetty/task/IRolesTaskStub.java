/*
 * An Apache Axis RPC client stub that lets Java code call a remote role-management SOAP service
 * through the IRolesTask interface. The constructor fills four parallel vectors with
 * XML-type-to-Java-class mappings and their serializer and deserializer factory classes.
 * createCall builds a fresh Axis Call for every request, copies the stub's cached settings onto
 * it, and registers those mappings only when the stub builds its first Call. Each operation method
 * needs an endpoint already set on the stub. It then declares the parameters and return type,
 * invokes the call, and turns the reply into the declared Java type or a thrown RemoteException.
 */
package com.ixderio.jetty.task;

/**
 * Extends the Axis Stub base, which supplies the service, cachedEndpoint, cachedProperties and
 * firstCall state that every method here reads.
 */
public class IRolesTaskStub extends org.apache.axis.client.Stub implements com.ixderio.jetty.task.IRolesTask {
    /**
     * The four vectors are parallel: index i in each one describes the same mapping (Java class,
     * XML QName, serializer factory class, deserializer factory class). Only addSerial appends to
     * them, always to all four, so the indices stay aligned.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Passes null to the Service constructor, which then creates a new default Axis Service. No
     * endpoint is set, so every operation throws NoEndPointException until one is supplied.
     */
    public IRolesTaskStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    /**
     * this(service) must run first because Java requires the delegating constructor call to come
     * before any other statement. The endpoint is therefore stored after the type mappings are
     * queued.
     */
    public IRolesTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to the four parallel vectors in a fixed order. The ser and des arguments
     * are factory Class objects, not factory instances, because createCall later casts each stored
     * entry back to java.lang.Class.
     */
    private void addSerial(String nsURI, String ln, Class javaType, Object ser, Object des){
         cachedSerQNames.add(new javax.xml.namespace.QName(nsURI, ln));
         cachedSerClasses.add(javaType);
         cachedSerFactories.add(ser);
         cachedDeserFactories.add(des);
    }

    /**
     * Queues every mapping the service contract needs. Nothing is registered with Axis here.
     * Registration waits for the first createCall, so constructing the stub makes no network or
     * engine calls.
     */
    public IRolesTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         // Keeps a caller-supplied Service if there is one, otherwise falls back to a fresh Axis
         // Service. Either way, super.service is non-null before createCall uses it.
         if (service == null) {
             super.service = new org.apache.axis.client.Service();
         } else {
             super.service = service;
         }
         // Holds factory classes rather than instances. Bean factories map structured types
         // property by property, array factories map the Java arrays, and enum factories map the
         // enumeration types.
         java.lang.Class beanSer=org.apache.axis.encoding.ser.BeanSerializerFactory.class;
         java.lang.Class beanDeser=org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
         java.lang.Class enumSer=org.apache.axis.encoding.ser.EnumSerializerFactory.class;
         java.lang.Class enumDeser=org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
         java.lang.Class arraySer=org.apache.axis.encoding.ser.ArraySerializerFactory.class;
         java.lang.Class arrayDeser=org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;
         java.lang.Class simpSer=org.apache.axis.encoding.ser.SimpleSerializerFactory.class;
         java.lang.Class simpDeser=org.apache.axis.encoding.ser.SimpleDeserializerFactory.class;
         
         // Names starting with VectorOf are paired with Java arrays and the array factories, not
         // with java.util.Vector. For example, this entry maps a sequence of MsgFieldEvaluatorLC
         // elements to MsgFieldEvaluatorLC[].
         addSerial("http://db.soapstation.ixderio.com", "VectorOfMsgFieldEvaluatorLC", com.ixderio.soapstation.db.MsgFieldEvaluatorLC[].class, arraySer, arrayDeser); 
         addSerial("http://uddi.ixderio.com", "UDDIPluginLC", com.ixderio.uddi.UDDIPluginLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfPartnerCertificateEntry", com.ixderio.soapstation.db.PartnerCertificateEntry[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SecurityPluginLC", com.ixderio.soapstation.db.SecurityPluginLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPGroup", com.ixderio.soapstation.db.LDAPGroup[].class, arraySer, arrayDeser); 
         addSerial("http://config.ixderio.com", "Blob", com.ixderio.config.Blob.class, beanSer, beanDeser); 
         // The same local name can appear under two namespaces. This AuthenticatorLC is the jetty
         // db class, while a later AuthenticatorLC entry uses a different namespace and a
         // different class, so the two QNames never collide.
         addSerial("http://db.jetty.ixderio.com", "AuthenticatorLC", com.ixderio.jetty.db.AuthenticatorLC.class, beanSer, beanDeser); 
         addSerial("http://config.ixderio.com", "RDBBase", com.ixderio.config.RDBBase.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "JavaInterceptorLC", com.ixderio.soapstation.db.JavaInterceptorLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfTxMinderPolicyServerConfig", com.ixderio.soapstation.db.TxMinderPolicyServerConfig[].class, arraySer, arrayDeser); 
         addSerial("http://classloader.ixderio.com", "VectorOfJarContent", com.ixderio.classloader.JarContent[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfTivoliConfig", com.ixderio.soapstation.db.TivoliConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPEntity", com.ixderio.soapstation.db.LDAPEntity[].class, arraySer, arrayDeser); 
         addSerial("http://db.cluster.ixderio.com", "VectorOfClusterMemberConfig", com.ixderio.cluster.db.ClusterMemberConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SiteMinderPolicyServerConfig", com.ixderio.soapstation.db.SiteMinderPolicyServerConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "ClearTrustConfig", com.ixderio.soapstation.db.ClearTrustConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "AuthorizerLC", com.ixderio.soapstation.db.AuthorizerLC.class, beanSer, beanDeser); 
         // This array entry uses the task namespace and an ArrayOf name instead of the VectorOf
         // pattern, yet it still pairs RDBBase[] with the array factories.
         addSerial("http://task.jetty.ixderio.com", "ArrayOf_tns2_RDBBase", com.ixderio.config.RDBBase[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfSiteMinderPolicyServerConfig", com.ixderio.soapstation.db.SiteMinderPolicyServerConfig[].class, arraySer, arrayDeser); 
         addSerial("http://config.ixderio.com", "VectorOfBaseData", com.ixderio.config.BaseData[].class, arraySer, arrayDeser); 
         // getAllRoles declares this same QName and Role[] as its return type, so its reply is
         // deserialized through this entry.
         addSerial("http://db.jetty.ixderio.com", "VectorOfRole", com.ixderio.jetty.db.Role[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfTokenProvisionerLC", com.ixderio.soapstation.db.TokenProvisionerLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.cluster.ixderio.com", "VectorOfClusterConfig", com.ixderio.cluster.db.ClusterConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "IdentityServerConfig", com.ixderio.soapstation.db.IdentityServerConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfAccessManagerAccessGateConfig", com.ixderio.soapstation.db.AccessManagerAccessGateConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.jetty.ixderio.com", "HttpListener", com.ixderio.jetty.db.HttpListener.class, beanSer, beanDeser); 
         addSerial("http://task.soapstation.ixderio.com", "CRLDef", com.ixderio.soapstation.task.CRLDef.class, beanSer, beanDeser); 
         // Role is the bean that updateRole and createRole send and that retrieveRole returns.
         // Changing this QName or class breaks all three operations.
         addSerial("http://db.jetty.ixderio.com", "Role", com.ixderio.jetty.db.Role.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaCustomConditionLC", com.ixderio.soapstation.db.JavaCustomConditionLC[].class, arraySer, arrayDeser); 
         addSerial("http://uddi.ixderio.com", "VectorOfUDDIPluginLC", com.ixderio.uddi.UDDIPluginLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfCredentialDeterminatorLC", com.ixderio.soapstation.db.CredentialDeterminatorLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "MsgFieldEvaluatorLC", com.ixderio.soapstation.db.MsgFieldEvaluatorLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfCertificateEntry", com.ixderio.soapstation.db.CertificateEntry[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfSecurityPluginLC", com.ixderio.soapstation.db.SecurityPluginLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.cluster.ixderio.com", "ClusterConfig", com.ixderio.cluster.db.ClusterConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "PartnerCertificateEntry", com.ixderio.soapstation.db.PartnerCertificateEntry.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "LDAPUser", com.ixderio.soapstation.db.LDAPUser.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfAlertPluginConfigLC", com.ixderio.soapstation.db.AlertPluginConfigLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfCRLConfig", com.ixderio.soapstation.db.CRLConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfCustomUILC", com.ixderio.soapstation.db.CustomUILC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfLoadableClass", com.ixderio.soapstation.db.LoadableClass[].class, arraySer, arrayDeser); 
         // This type uses the enum factories, as do LDAPType, DirectoryFilterType and
         // CertificateEncodingType further down. It is converted as an enumeration value, not as a
         // bean.
         addSerial("http://db.soapstation.ixderio.com", "CertificateMappingType", com.ixderio.soapstation.db.CertificateMappingType.class, enumSer, enumDeser); 
         addSerial("http://db.soapstation.ixderio.com", "OCSPConfig", com.ixderio.soapstation.db.OCSPConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "TivoliConfig", com.ixderio.soapstation.db.TivoliConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "LDAPType", com.ixderio.soapstation.db.LDAPType.class, enumSer, enumDeser); 
         addSerial("http://db.jetty.ixderio.com", "HttpsListener", com.ixderio.jetty.db.HttpsListener.class, beanSer, beanDeser); 
         addSerial("http://config.ixderio.com", "Property", com.ixderio.config.Property.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SAMLAttribute", com.ixderio.soapstation.db.SAMLAttribute.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "GenericLDAPConfig", com.ixderio.soapstation.db.GenericLDAPConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfAuthorizerLC", com.ixderio.soapstation.db.AuthorizerLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfXKMSConfig", com.ixderio.soapstation.db.XKMSConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SAMLServerConfig", com.ixderio.soapstation.db.SAMLServerConfig.class, beanSer, beanDeser); 
         addSerial("http://ixderio.com", "ProductVersion", com.ixderio.ProductVersion.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfJKSConfig", com.ixderio.soapstation.db.JKSConfig[].class, arraySer, arrayDeser); 
         // Maps a generic sequence to Object[], so each element is handled by whatever mapping
         // matches that element's own type.
         addSerial("http://ixderio.com", "VectorOfObject", java.lang.Object[].class, arraySer, arrayDeser); 
         addSerial("http://config.ixderio.com", "VectorOfProperty", com.ixderio.config.Property[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfCertificateMapping", com.ixderio.soapstation.db.CertificateMapping[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "CertificateMapping", com.ixderio.soapstation.db.CertificateMapping.class, beanSer, beanDeser); 
         addSerial("http://task.soapstation.ixderio.com", "CRLEntryDef", com.ixderio.soapstation.task.CRLEntryDef.class, beanSer, beanDeser); 
         addSerial("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "CredentialDeterminatorLC", com.ixderio.soapstation.db.CredentialDeterminatorLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "XKMSConfig", com.ixderio.soapstation.db.XKMSConfig.class, beanSer, beanDeser); 
         addSerial("http://task.soapstation.ixderio.com", "DirectoryFilterType", com.ixderio.soapstation.task.DirectoryFilterType.class, enumSer, enumDeser); 
         addSerial("http://db.soapstation.ixderio.com", "CustomUILC", com.ixderio.soapstation.db.CustomUILC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "JKSConfig", com.ixderio.soapstation.db.JKSConfig.class, beanSer, beanDeser); 
         addSerial("http://db.jetty.ixderio.com", "User", com.ixderio.jetty.db.User.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SSTRole", com.ixderio.soapstation.db.SSTRole.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfWatchdogPluginJavaLC", com.ixderio.soapstation.db.WatchdogPluginJavaLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig", com.ixderio.soapstation.db.SSOReplyMessageConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaInterceptorLC", com.ixderio.soapstation.db.JavaInterceptorLC[].class, arraySer, arrayDeser); 
         addSerial("http://task.soapstation.ixderio.com", "ExternalDirectoryDef", com.ixderio.soapstation.task.ExternalDirectoryDef.class, beanSer, beanDeser); 
         addSerial("http://db.jetty.ixderio.com", "VectorOfRoleOverride", com.ixderio.jetty.db.RoleOverride[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfSSTRole", com.ixderio.soapstation.db.SSTRole[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "WSSecurityTokenDecoderLC", com.ixderio.soapstation.db.WSSecurityTokenDecoderLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfCredentialCollectorLC", com.ixderio.soapstation.db.CredentialCollectorLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.jetty.ixderio.com", "ExternalUserDatabase", com.ixderio.jetty.db.ExternalUserDatabase.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "LoadableClass", com.ixderio.soapstation.db.LoadableClass.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "UserCertificateEntry", com.ixderio.soapstation.db.UserCertificateEntry.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfKeyServiceLC", com.ixderio.soapstation.db.KeyServiceLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaCustomInterceptorLC", com.ixderio.soapstation.db.JavaCustomInterceptorLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.ixderio.com", "VectorOfPluginProperty", com.ixderio.db.PluginProperty[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "JavaPluginLC", com.ixderio.soapstation.db.JavaPluginLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfSelectAccessConfig", com.ixderio.soapstation.db.SelectAccessConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfTxMinderAgentConfig", com.ixderio.soapstation.db.TxMinderAgentConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfIdentityServerConfig", com.ixderio.soapstation.db.IdentityServerConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "ConfigData", com.ixderio.soapstation.db.ConfigData.class, beanSer, beanDeser); 
         addSerial("http://classloader.ixderio.com", "JarContent", com.ixderio.classloader.JarContent.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfSiteMinderAgentConfig", com.ixderio.soapstation.db.SiteMinderAgentConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfSSOReplyMessageConfig", com.ixderio.soapstation.db.SSOReplyMessageConfig[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SelectAccessConfig", com.ixderio.soapstation.db.SelectAccessConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "TokenProvisionerLC", com.ixderio.soapstation.db.TokenProvisionerLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "LDAPConfig", com.ixderio.soapstation.db.LDAPConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfSAMLAttribute", com.ixderio.soapstation.db.SAMLAttribute[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "TxMinderPolicyServerConfig", com.ixderio.soapstation.db.TxMinderPolicyServerConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "MsgFilterPluginLC", com.ixderio.soapstation.db.MsgFilterPluginLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "CRLEntry", com.ixderio.soapstation.db.CRLEntry.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfMsgFilterPluginLC", com.ixderio.soapstation.db.MsgFilterPluginLC[].class, arraySer, arrayDeser); 
         addSerial("http://classloader.ixderio.com", "VectorOfLoadableClassDefinition", com.ixderio.classloader.LoadableClassDefinition[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "HeaderProcessorLC", com.ixderio.soapstation.db.HeaderProcessorLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfOAuth10UIPluginLC", com.ixderio.soapstation.db.OAuth10UIPluginLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "AbstractMinderPolicyServerConfig", com.ixderio.soapstation.db.AbstractMinderPolicyServerConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "CertificateEncodingType", com.ixderio.soapstation.db.CertificateEncodingType.class, enumSer, enumDeser); 
         addSerial("http://db.soapstation.ixderio.com", "CertificateEntry", com.ixderio.soapstation.db.CertificateEntry.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfSecurityHeaderProcessorLC", com.ixderio.soapstation.db.SecurityHeaderProcessorLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfAuthenticatorLC", com.ixderio.soapstation.db.AuthenticatorLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfTrustServiceLC", com.ixderio.soapstation.db.TrustServiceLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "CredentialCollectorLC", com.ixderio.soapstation.db.CredentialCollectorLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "AbstractConfigData", com.ixderio.soapstation.db.AbstractConfigData.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfOAuth20UIPluginLC", com.ixderio.soapstation.db.OAuth20UIPluginLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfDateCalculatorLC", com.ixderio.soapstation.db.DateCalculatorLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "TrustServiceLC", com.ixderio.soapstation.db.TrustServiceLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SimpleCertificateEntry", com.ixderio.soapstation.db.SimpleCertificateEntry.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "KeyServiceLC", com.ixderio.soapstation.db.KeyServiceLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfSAMLServerConfig", com.ixderio.soapstation.db.SAMLServerConfig[].class, arraySer, arrayDeser); 
         addSerial("http://config.ixderio.com", "RecordSetID", com.ixderio.config.RecordSetID.class, beanSer, beanDeser); 
         addSerial("http://config.ixderio.com", "EncryptedString", com.ixderio.config.EncryptedString.class, beanSer, beanDeser); 
         addSerial("http://db.jetty.ixderio.com", "VectorOfUser", com.ixderio.jetty.db.User[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SecurityHeaderProcessorLC", com.ixderio.soapstation.db.SecurityHeaderProcessorLC.class, beanSer, beanDeser); 
         addSerial("http://classloader.ixderio.com", "LoadableClassDefinition", com.ixderio.classloader.LoadableClassDefinition.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "LDAPEntity", com.ixderio.soapstation.db.LDAPEntity.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "LDAPGroup", com.ixderio.soapstation.db.LDAPGroup.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "AuthenticatorLC", com.ixderio.soapstation.db.AuthenticatorLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfUserEntity", com.ixderio.soapstation.db.UserEntity[].class, arraySer, arrayDeser); 
         addSerial("http://classloader.ixderio.com", "VectorOfDynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfSSTUser", com.ixderio.soapstation.db.SSTUser[].class, arraySer, arrayDeser); 
         addSerial("http://task.soapstation.ixderio.com", "VectorOfExternalDirectoryDef", com.ixderio.soapstation.task.ExternalDirectoryDef[].class, arraySer, arrayDeser); 
         addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beanSer, beanDeser); 
         addSerial("http://db.jetty.ixderio.com", "RoleOverride", com.ixderio.jetty.db.RoleOverride.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "UserEntity", com.ixderio.soapstation.db.UserEntity.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfTrustedCertificateEntry", com.ixderio.soapstation.db.TrustedCertificateEntry[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaPluginLC", com.ixderio.soapstation.db.JavaPluginLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "CRLConfig", com.ixderio.soapstation.db.CRLConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPUser", com.ixderio.soapstation.db.LDAPUser[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "JavaCustomConditionLC", com.ixderio.soapstation.db.JavaCustomConditionLC.class, beanSer, beanDeser); 
         addSerial("http://task.soapstation.ixderio.com", "VectorOfCRLEntryDef", com.ixderio.soapstation.task.CRLEntryDef[].class, arraySer, arrayDeser); 
         addSerial("http://db.cluster.ixderio.com", "ClusterMemberConfig", com.ixderio.cluster.db.ClusterMemberConfig.class, beanSer, beanDeser); 
         addSerial("http://db.ixderio.com", "PluginProperty", com.ixderio.db.PluginProperty.class, beanSer, beanDeser); 
         // Maps a sequence of strings to String[] under the root namespace. It is used wherever a
         // contract type carries a VectorOfString.
         addSerial("http://ixderio.com", "VectorOfString", java.lang.String[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "TrustedCertificateEntry", com.ixderio.soapstation.db.TrustedCertificateEntry.class, beanSer, beanDeser); 
         addSerial("http://task.soapstation.ixderio.com", "CertificateDef", com.ixderio.soapstation.task.CertificateDef.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfCRLEntry", com.ixderio.soapstation.db.CRLEntry[].class, arraySer, arrayDeser); 
         addSerial("http://db.jetty.ixderio.com", "VectorOfHttpListener", com.ixderio.jetty.db.HttpListener[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "OAuth20UIPluginLC", com.ixderio.soapstation.db.OAuth20UIPluginLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SiteMinderAgentConfig", com.ixderio.soapstation.db.SiteMinderAgentConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "Credentials", com.ixderio.soapstation.db.Credentials.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "DateCalculatorLC", com.ixderio.soapstation.db.DateCalculatorLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SSTUser", com.ixderio.soapstation.db.SSTUser.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "AlertPluginConfigLC", com.ixderio.soapstation.db.AlertPluginConfigLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "OAuth10UIPluginLC", com.ixderio.soapstation.db.OAuth10UIPluginLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "JavaCustomInterceptorLC", com.ixderio.soapstation.db.JavaCustomInterceptorLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "WatchdogPluginJavaLC", com.ixderio.soapstation.db.WatchdogPluginJavaLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "XmlProcessorLC", com.ixderio.soapstation.db.XmlProcessorLC.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfXmlProcessorLC", com.ixderio.soapstation.db.XmlProcessorLC[].class, arraySer, arrayDeser); 
         addSerial("http://db.soapstation.ixderio.com", "SAMLIssuerConfig", com.ixderio.soapstation.db.SAMLIssuerConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "AccessManagerAccessGateConfig", com.ixderio.soapstation.db.AccessManagerAccessGateConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "TxMinderAgentConfig", com.ixderio.soapstation.db.TxMinderAgentConfig.class, beanSer, beanDeser); 
         addSerial("http://db.soapstation.ixderio.com", "VectorOfHeaderProcessorLC", com.ixderio.soapstation.db.HeaderProcessorLC[].class, arraySer, arrayDeser); 
         
    }

    /**
     * Builds a new Call for each request so that per-operation parameters and return types never
     * carry over between calls. The stub-level settings (session, credentials, endpoint, timeout,
     * port, properties) are copied from the base Stub fields.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // Casts the javax.xml.rpc Call returned by the service to the Axis Call, which
            // provides the Axis-specific setters used below.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // Applies the session flag only when the caller explicitly set it on the stub.
            // Otherwise the Call keeps its own default.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Username and password are copied independently, so a stub that sets only one of them
            // passes only that one on.
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // Every operation already throws when cachedEndpoint is null, so in practice this
            // branch always runs for those operations.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            // A null cachedTimeout leaves the Call's own default timeout in place.
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every cached property is set on the call, so custom keys still reach handlers
            // instead of being rejected.
            java.util.Enumeration keys = super.cachedProperties.keys();
            // cachedProperties is enumerated by key, and each value is read with get. A key
            // removed from the table during this loop could yield a null value.
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // All the type mapping information is registered
            // when the first call is made.
            synchronized (this) {
                // firstCall() comes from the Axis Stub base and returns true only once per stub
                // instance. The synchronized block stops two threads that create calls at the same
                // moment from both seeing true or interleaving the registration.
                if (firstCall()) {
                    // The SOAP encoding style is set inside this same first-call block, together
                    // with the type mappings.
                    _call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    // Walks the parallel vectors by a shared index. If a stored factory entry is
                    // not a Class, the cast throws and the catch below turns it into an AxisFault.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName =
                                (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class)
                             cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class)
                             cachedDeserFactories.get(i);
                        // Registers one Java class and XML type pair with its factories. The final
                        // false asks Axis not to force the registration if that pair is already
                        // registered.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        }
        catch (java.lang.Throwable t) {
            // Catches every Throwable, including casting and service errors, and wraps it in an
            // AxisFault, which is a RemoteException. Callers therefore see a single checked
            // failure type with the cause attached.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", t);
        }
    }

    /**
     * Sends a one-way RPC request naming the role by key. Nothing is returned. A fault from the
     * server surfaces as a RemoteException, either thrown by invoke or returned by it and rethrown
     * here.
     */
    public void deleteRole(String keyID) throws java.rmi.RemoteException {
        // Fails fast without building a Call when no endpoint is set. This check precedes
        // createCall, so a stub without an endpoint never triggers the one-time type registration.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // The parameter element name has an empty namespace and is typed as an XML Schema string.
        // The value passed to invoke must therefore be a String, and it lines up by position with
        // this first declared parameter.
        _call.addParameter(new javax.xml.namespace.QName("", "keyID"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        // AXIS_VOID tells Axis to expect no return value, so _resp is only checked for a
        // RemoteException.
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
         
        // Sends a SOAPAction header with an empty value. Each operation here uses the same empty
        // action, so the server tells them apart by the operation QName in the body.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        // The operation QName becomes the RPC body element. Its namespace and local name must
        // match what the server exposes, or the request will not dispatch.
        _call.setOperationName(new javax.xml.namespace.QName("http://IRolesTask.task.jetty.ixderio.com", "deleteRole"));

        // Arguments are passed positionally in the order the parameters were declared above. Here
        // the single keyID fills the one keyID slot.
        Object _resp = _call.invoke(new Object[] {keyID});

        // invoke may hand back a RemoteException as a value rather than throwing it, so the stub
        // rethrows it to keep the interface's checked-exception contract.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
    }

    /**
     * Takes no arguments and returns every role the server sends, as a Role[] decoded through the
     * VectorOfRole mapping. A null reply casts to null and is returned as null.
     */
    public com.ixderio.jetty.db.Role[] getAllRoles() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Declares both the XML return type and the Java class, so the array deserializer
        // registered for VectorOfRole builds a Role[] directly.
        _call.setReturnType(new javax.xml.namespace.QName("http://db.jetty.ixderio.com", "VectorOfRole"), com.ixderio.jetty.db.Role[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IRolesTask.task.jetty.ixderio.com", "getAllRoles"));

        // An empty argument array matches the absence of any addParameter call.
        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A direct cast is tried first. If the deserializer produced another representation,
            // the ClassCastException is caught and JavaUtils.convert attempts to coerce the value
            // into Role[].
            try {
                return (com.ixderio.jetty.db.Role[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.jetty.db.Role[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.jetty.db.Role[].class);
            }
        }
    }

    /**
     * Sends the whole Role bean to the server and expects no return value. The bean is serialized
     * through the Role mapping, property by property with the bean factories.
     */
    public void updateRole(com.ixderio.jetty.db.Role role) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Declared with the Role QName and class, so the argument passed to invoke must be a Role
        // or null.
        _call.addParameter(new javax.xml.namespace.QName("", "role"), new javax.xml.namespace.QName("http://db.jetty.ixderio.com", "Role"), com.ixderio.jetty.db.Role.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
         
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IRolesTask.task.jetty.ixderio.com", "updateRole"));

        // The single role argument fills the one declared role parameter.
        Object _resp = _call.invoke(new Object[] {role});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
    }

    /**
     * Sends a key as an XML string and returns the single Role the server replies with. A null
     * reply is returned as null, because casting null succeeds.
     */
    public com.ixderio.jetty.db.Role retrieveRole(String keyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "keyID"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        // The expected return is one Role bean rather than the array type used by getAllRoles.
        _call.setReturnType(new javax.xml.namespace.QName("http://db.jetty.ixderio.com", "Role"), com.ixderio.jetty.db.Role.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IRolesTask.task.jetty.ixderio.com", "retrieveRole"));

        Object _resp = _call.invoke(new Object[] {keyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                // Same cast-then-convert fallback as getAllRoles. Only when the direct cast to
                // Role fails does JavaUtils.convert run.
                return (com.ixderio.jetty.db.Role) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.jetty.db.Role) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.jetty.db.Role.class);
            }
        }
    }

    /**
     * Sends a Role bean and returns the string the server replies with, decoded as an XML Schema
     * string.
     */
    public String createRole(com.ixderio.jetty.db.Role role) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "role"), new javax.xml.namespace.QName("http://db.jetty.ixderio.com", "Role"), com.ixderio.jetty.db.Role.class, javax.xml.rpc.ParameterMode.IN);
        // Declares an XML Schema string return, so _resp is normally already a String.
        _call.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IRolesTask.task.jetty.ixderio.com", "createRole"));

        // The role argument is passed positionally as the only declared parameter.
        Object _resp = _call.invoke(new Object[] {role});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A direct cast is tried first. If _resp is some other type, the ClassCastException
            // sends it through JavaUtils.convert to obtain a String instead.
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

}
