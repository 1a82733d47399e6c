/*
 * Turns each IDirectoryServiceTask method into an rpc-style SOAP request made through Apache Axis.
 * The constructor fills four parallel lists. Each entry pairs a Java type with an XML qualified
 * name and with serializer and deserializer factory classes. createCall builds a new Call for
 * every request. It copies the stub's cached endpoint, credentials, timeout, port name and
 * properties onto that Call, and it registers the list entries with Axis the first time this stub
 * makes a Call. Each operation first checks that an endpoint is set. It then gets a Call, declares
 * its parameters, return type and operation name, and invokes it. A returned RemoteException is
 * rethrown; any other result is cast to the declared type, or converted when the cast fails.
 */
package com.ixderio.jetty.task;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.encoding.ser.SimpleDeserializerFactory;
import org.apache.axis.encoding.ser.SimpleSerializerFactory;

/**
 * Extends the Axis Stub, whose inherited fields hold the endpoint, username, password, timeout,
 * port name, session flag and property map that createCall reads. All operations on one stub share
 * that state, so changing any cached setting affects every later call made through this instance.
 */
public class IDirectoryServiceTaskStub extends org.apache.axis.client.Stub implements com.ixderio.jetty.task.IDirectoryServiceTask {
    /**
     * Entry i of each of these four vectors describes one type mapping. createCall reads them
     * together by index, up to the size of cachedSerFactories. Entries must therefore only be
     * added through addSerial, which appends to all four at once and keeps their lengths equal.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    /**
     * Holds factory Class objects, even though addSerial takes them as Object. createCall casts
     * each entry back to Class, so a value of any other kind would make createCall fail with an
     * AxisFault.
     */
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Passes a null service, so the one-argument constructor creates a new Axis Service. No
     * endpoint is set, so every operation throws NoEndPointException until cachedEndpoint is given
     * a value.
     */
    public IDirectoryServiceTaskStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    /**
     * this(service) runs first, as Java requires, and sets up the service and the type tables.
     * Only then is the endpoint stored. Every operation sends its request to this URL, and a null
     * URL here leaves the stub in the same state as the no-argument constructor.
     */
    public IDirectoryServiceTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to all four vectors at the same index. For example, the first call in
     * the constructor puts the QName for VectorOfMsgFieldEvaluatorLC at index 0 of
     * cachedSerQNames, MsgFieldEvaluatorLC[].class at index 0 of cachedSerClasses, and the two
     * array factory classes at index 0 of the two factory vectors.
     */
    private void addSerial(String nsURI, String lname, Class cls, Object ser, Object deser) {
        cachedSerQNames.add(new QName(nsURI, lname));
        cachedSerClasses.add(cls);
        cachedSerFactories.add(ser);
        cachedDeserFactories.add(deser);
    }

    /**
     * Uses the caller's Service when one is given, otherwise a new org.apache.axis.client.Service.
     * It then records every type the operations below can send or receive. Nothing is registered
     * with Axis here; that happens inside createCall, on the first Call this stub makes.
     */
    public IDirectoryServiceTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // These local variables hold factory classes, not instances, and they are what ends up in
        // the two factory vectors. registerTypeMapping in createCall later receives these same
        // Class values.
        Class beansf = BeanSerializerFactory.class;
        Class beandf = BeanDeserializerFactory.class;
        Class enumsf = EnumSerializerFactory.class;
        Class enumdf = EnumDeserializerFactory.class;
        Class arraysf = ArraySerializerFactory.class;
        Class arraydf = ArrayDeserializerFactory.class;
        Class simplesf = SimpleSerializerFactory.class;
        Class simpledf = SimpleDeserializerFactory.class;

        // Three kinds of pairing follow. Array types such as X[] use the array factories, plain
        // beans use the bean factories, and four enumerations use the enum factories:
        // CertificateMappingType, LDAPType, DirectoryFilterType and CertificateEncodingType. Most
        // array QNames begin with VectorOf, and each normally appears next to, or somewhere near,
        // the mapping for its element type.
        addSerial("http://db.soapstation.ixderio.com", "VectorOfMsgFieldEvaluatorLC", com.ixderio.soapstation.db.MsgFieldEvaluatorLC[].class, arraysf, arraydf);
        addSerial("http://uddi.ixderio.com", "UDDIPluginLC", com.ixderio.uddi.UDDIPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfPartnerCertificateEntry", com.ixderio.soapstation.db.PartnerCertificateEntry[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SecurityPluginLC", com.ixderio.soapstation.db.SecurityPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPGroup", com.ixderio.soapstation.db.LDAPGroup[].class, arraysf, arraydf);
        addSerial("http://config.ixderio.com", "Blob", com.ixderio.config.Blob.class, beansf, beandf);
        // The same local name can appear under more than one namespace. This AuthenticatorLC QName
        // maps to the class in the jetty db package. A later AuthenticatorLC entry, under another
        // namespace, maps to a different class, and that later one is the class the operations
        // below send and receive.
        addSerial("http://db.jetty.ixderio.com", "AuthenticatorLC", com.ixderio.jetty.db.AuthenticatorLC.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "RDBBase", com.ixderio.config.RDBBase.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JavaInterceptorLC", com.ixderio.soapstation.db.JavaInterceptorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTxMinderPolicyServerConfig", com.ixderio.soapstation.db.TxMinderPolicyServerConfig[].class, arraysf, arraydf);
        addSerial("http://classloader.ixderio.com", "VectorOfJarContent", com.ixderio.classloader.JarContent[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTivoliConfig", com.ixderio.soapstation.db.TivoliConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPEntity", com.ixderio.soapstation.db.LDAPEntity[].class, arraysf, arraydf);
        addSerial("http://db.cluster.ixderio.com", "VectorOfClusterMemberConfig", com.ixderio.cluster.db.ClusterMemberConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SiteMinderPolicyServerConfig", com.ixderio.soapstation.db.SiteMinderPolicyServerConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "ClearTrustConfig", com.ixderio.soapstation.db.ClearTrustConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AuthorizerLC", com.ixderio.soapstation.db.AuthorizerLC.class, beansf, beandf);
        // RDBBase arrays are registered under an ArrayOf name in the task namespace, unlike the
        // VectorOf names used for most arrays here. Changing this local name would change the
        // QName that Axis pairs with RDBBase[].
        addSerial("http://task.jetty.ixderio.com", "ArrayOf_tns2_RDBBase", com.ixderio.config.RDBBase[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSiteMinderPolicyServerConfig", com.ixderio.soapstation.db.SiteMinderPolicyServerConfig[].class, arraysf, arraydf);
        addSerial("http://config.ixderio.com", "VectorOfBaseData", com.ixderio.config.BaseData[].class, arraysf, arraydf);
        addSerial("http://db.jetty.ixderio.com", "VectorOfRole", com.ixderio.jetty.db.Role[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTokenProvisionerLC", com.ixderio.soapstation.db.TokenProvisionerLC[].class, arraysf, arraydf);
        addSerial("http://db.cluster.ixderio.com", "VectorOfClusterConfig", com.ixderio.cluster.db.ClusterConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "IdentityServerConfig", com.ixderio.soapstation.db.IdentityServerConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfAccessManagerAccessGateConfig", com.ixderio.soapstation.db.AccessManagerAccessGateConfig[].class, arraysf, arraydf);
        addSerial("http://db.jetty.ixderio.com", "HttpListener", com.ixderio.jetty.db.HttpListener.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "CRLDef", com.ixderio.soapstation.task.CRLDef.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "Role", com.ixderio.jetty.db.Role.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaCustomConditionLC", com.ixderio.soapstation.db.JavaCustomConditionLC[].class, arraysf, arraydf);
        addSerial("http://uddi.ixderio.com", "VectorOfUDDIPluginLC", com.ixderio.uddi.UDDIPluginLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCredentialDeterminatorLC", com.ixderio.soapstation.db.CredentialDeterminatorLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "MsgFieldEvaluatorLC", com.ixderio.soapstation.db.MsgFieldEvaluatorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCertificateEntry", com.ixderio.soapstation.db.CertificateEntry[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSecurityPluginLC", com.ixderio.soapstation.db.SecurityPluginLC[].class, arraysf, arraydf);
        addSerial("http://db.cluster.ixderio.com", "ClusterConfig", com.ixderio.cluster.db.ClusterConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LDAPUser", com.ixderio.soapstation.db.LDAPUser.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "PartnerCertificateEntry", com.ixderio.soapstation.db.PartnerCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfAlertPluginConfigLC", com.ixderio.soapstation.db.AlertPluginConfigLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCRLConfig", com.ixderio.soapstation.db.CRLConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCustomUILC", com.ixderio.soapstation.db.CustomUILC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLoadableClass", com.ixderio.soapstation.db.LoadableClass[].class, arraysf, arraydf);
        // CertificateMappingType is one of the four enumeration types, so it gets the enum
        // factories instead of the bean factories used for ordinary data classes.
        addSerial("http://db.soapstation.ixderio.com", "CertificateMappingType", com.ixderio.soapstation.db.CertificateMappingType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "OCSPConfig", com.ixderio.soapstation.db.OCSPConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TivoliConfig", com.ixderio.soapstation.db.TivoliConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LDAPType", com.ixderio.soapstation.db.LDAPType.class, enumsf, enumdf);
        addSerial("http://db.jetty.ixderio.com", "HttpsListener", com.ixderio.jetty.db.HttpsListener.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "Property", com.ixderio.config.Property.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SAMLAttribute", com.ixderio.soapstation.db.SAMLAttribute.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "GenericLDAPConfig", com.ixderio.soapstation.db.GenericLDAPConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfAuthorizerLC", com.ixderio.soapstation.db.AuthorizerLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfXKMSConfig", com.ixderio.soapstation.db.XKMSConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SAMLServerConfig", com.ixderio.soapstation.db.SAMLServerConfig.class, beansf, beandf);
        addSerial("http://ixderio.com", "ProductVersion", com.ixderio.ProductVersion.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJKSConfig", com.ixderio.soapstation.db.JKSConfig[].class, arraysf, arraydf);
        // Plain Object[] here, and String[] further down, each get their own VectorOf QName, so
        // generic and string arrays have a registered XML type just like the typed arrays.
        addSerial("http://ixderio.com", "VectorOfObject", java.lang.Object[].class, arraysf, arraydf);
        addSerial("http://config.ixderio.com", "VectorOfProperty", com.ixderio.config.Property[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCertificateMapping", com.ixderio.soapstation.db.CertificateMapping[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "CertificateMapping", com.ixderio.soapstation.db.CertificateMapping.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "CRLEntryDef", com.ixderio.soapstation.task.CRLEntryDef.class, beansf, beandf);
        addSerial("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CredentialDeterminatorLC", com.ixderio.soapstation.db.CredentialDeterminatorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "XKMSConfig", com.ixderio.soapstation.db.XKMSConfig.class, beansf, beandf);
        // DirectoryFilterType is the enumeration that getUserEntities sends as its filterType
        // part. The QName and enum factories here must stay consistent with what that method
        // declares in addParameter.
        addSerial("http://task.soapstation.ixderio.com", "DirectoryFilterType", com.ixderio.soapstation.task.DirectoryFilterType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "CustomUILC", com.ixderio.soapstation.db.CustomUILC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JKSConfig", com.ixderio.soapstation.db.JKSConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SSTRole", com.ixderio.soapstation.db.SSTRole.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "User", com.ixderio.jetty.db.User.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfWatchdogPluginJavaLC", com.ixderio.soapstation.db.WatchdogPluginJavaLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig", com.ixderio.soapstation.db.SSOReplyMessageConfig.class, beansf, beandf);
        // ExternalDirectoryDef is registered as a bean. Its array form,
        // VectorOfExternalDirectoryDef, is the declared return type of
        // getSupportedExternalUserDirectories.
        addSerial("http://task.soapstation.ixderio.com", "ExternalDirectoryDef", com.ixderio.soapstation.task.ExternalDirectoryDef.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaInterceptorLC", com.ixderio.soapstation.db.JavaInterceptorLC[].class, arraysf, arraydf);
        addSerial("http://db.jetty.ixderio.com", "VectorOfRoleOverride", com.ixderio.jetty.db.RoleOverride[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSSTRole", com.ixderio.soapstation.db.SSTRole[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "WSSecurityTokenDecoderLC", com.ixderio.soapstation.db.WSSecurityTokenDecoderLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCredentialCollectorLC", com.ixderio.soapstation.db.CredentialCollectorLC[].class, arraysf, arraydf);
        addSerial("http://db.jetty.ixderio.com", "ExternalUserDatabase", com.ixderio.jetty.db.ExternalUserDatabase.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LoadableClass", com.ixderio.soapstation.db.LoadableClass.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "UserCertificateEntry", com.ixderio.soapstation.db.UserCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfKeyServiceLC", com.ixderio.soapstation.db.KeyServiceLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaCustomInterceptorLC", com.ixderio.soapstation.db.JavaCustomInterceptorLC[].class, arraysf, arraydf);
        addSerial("http://db.ixderio.com", "VectorOfPluginProperty", com.ixderio.db.PluginProperty[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "JavaPluginLC", com.ixderio.soapstation.db.JavaPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSelectAccessConfig", com.ixderio.soapstation.db.SelectAccessConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTxMinderAgentConfig", com.ixderio.soapstation.db.TxMinderAgentConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfIdentityServerConfig", com.ixderio.soapstation.db.IdentityServerConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "ConfigData", com.ixderio.soapstation.db.ConfigData.class, beansf, beandf);
        addSerial("http://classloader.ixderio.com", "JarContent", com.ixderio.classloader.JarContent.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSiteMinderAgentConfig", com.ixderio.soapstation.db.SiteMinderAgentConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSSOReplyMessageConfig", com.ixderio.soapstation.db.SSOReplyMessageConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SelectAccessConfig", com.ixderio.soapstation.db.SelectAccessConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TokenProvisionerLC", com.ixderio.soapstation.db.TokenProvisionerLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LDAPConfig", com.ixderio.soapstation.db.LDAPConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSAMLAttribute", com.ixderio.soapstation.db.SAMLAttribute[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "TxMinderPolicyServerConfig", com.ixderio.soapstation.db.TxMinderPolicyServerConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "MsgFilterPluginLC", com.ixderio.soapstation.db.MsgFilterPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CRLEntry", com.ixderio.soapstation.db.CRLEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfMsgFilterPluginLC", com.ixderio.soapstation.db.MsgFilterPluginLC[].class, arraysf, arraydf);
        addSerial("http://classloader.ixderio.com", "VectorOfLoadableClassDefinition", com.ixderio.classloader.LoadableClassDefinition[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "HeaderProcessorLC", com.ixderio.soapstation.db.HeaderProcessorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfOAuth10UIPluginLC", com.ixderio.soapstation.db.OAuth10UIPluginLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "AbstractMinderPolicyServerConfig", com.ixderio.soapstation.db.AbstractMinderPolicyServerConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CertificateEncodingType", com.ixderio.soapstation.db.CertificateEncodingType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "CertificateEntry", com.ixderio.soapstation.db.CertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSecurityHeaderProcessorLC", com.ixderio.soapstation.db.SecurityHeaderProcessorLC[].class, arraysf, arraydf);
        // VectorOfAuthenticatorLC maps to the AuthenticatorLC array used by the three operations
        // that return a list of directories. Removing this entry would leave their declared return
        // QName without a registered array mapping.
        addSerial("http://db.soapstation.ixderio.com", "VectorOfAuthenticatorLC", com.ixderio.soapstation.db.AuthenticatorLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTrustServiceLC", com.ixderio.soapstation.db.TrustServiceLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "CredentialCollectorLC", com.ixderio.soapstation.db.CredentialCollectorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AbstractConfigData", com.ixderio.soapstation.db.AbstractConfigData.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfOAuth20UIPluginLC", com.ixderio.soapstation.db.OAuth20UIPluginLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfDateCalculatorLC", com.ixderio.soapstation.db.DateCalculatorLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "TrustServiceLC", com.ixderio.soapstation.db.TrustServiceLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SimpleCertificateEntry", com.ixderio.soapstation.db.SimpleCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "KeyServiceLC", com.ixderio.soapstation.db.KeyServiceLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSAMLServerConfig", com.ixderio.soapstation.db.SAMLServerConfig[].class, arraysf, arraydf);
        addSerial("http://config.ixderio.com", "RecordSetID", com.ixderio.config.RecordSetID.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "EncryptedString", com.ixderio.config.EncryptedString.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "VectorOfUser", com.ixderio.jetty.db.User[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SecurityHeaderProcessorLC", com.ixderio.soapstation.db.SecurityHeaderProcessorLC.class, beansf, beandf);
        addSerial("http://classloader.ixderio.com", "LoadableClassDefinition", com.ixderio.classloader.LoadableClassDefinition.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LDAPEntity", com.ixderio.soapstation.db.LDAPEntity.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LDAPGroup", com.ixderio.soapstation.db.LDAPGroup.class, beansf, beandf);
        // This is the AuthenticatorLC class that createExternalUserDirectory,
        // validateUserDirectory, retrieveUserDirectory and the other directory operations declare.
        // It is distinct from the same-named class registered earlier under another namespace.
        addSerial("http://db.soapstation.ixderio.com", "AuthenticatorLC", com.ixderio.soapstation.db.AuthenticatorLC.class, beansf, beandf);
        // VectorOfUserEntity is the return type declared by both getUserEntities and getGroups.
        // This entry and the UserEntity bean entry below must stay registered for those replies to
        // map back to UserEntity objects.
        addSerial("http://db.soapstation.ixderio.com", "VectorOfUserEntity", com.ixderio.soapstation.db.UserEntity[].class, arraysf, arraydf);
        addSerial("http://classloader.ixderio.com", "VectorOfDynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSSTUser", com.ixderio.soapstation.db.SSTUser[].class, arraysf, arraydf);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfExternalDirectoryDef", com.ixderio.soapstation.task.ExternalDirectoryDef[].class, arraysf, arraydf);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "RoleOverride", com.ixderio.jetty.db.RoleOverride.class, beansf, beandf);
        // UserEntity is the bean used by createUser, retrieveUser, updateUser and validateEntity,
        // declared under this same namespace and local name.
        addSerial("http://db.soapstation.ixderio.com", "UserEntity", com.ixderio.soapstation.db.UserEntity.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTrustedCertificateEntry", com.ixderio.soapstation.db.TrustedCertificateEntry[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaPluginLC", com.ixderio.soapstation.db.JavaPluginLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "CRLConfig", com.ixderio.soapstation.db.CRLConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPUser", com.ixderio.soapstation.db.LDAPUser[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "JavaCustomConditionLC", com.ixderio.soapstation.db.JavaCustomConditionLC.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfCRLEntryDef", com.ixderio.soapstation.task.CRLEntryDef[].class, arraysf, arraydf);
        addSerial("http://db.cluster.ixderio.com", "ClusterMemberConfig", com.ixderio.cluster.db.ClusterMemberConfig.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "PluginProperty", com.ixderio.db.PluginProperty.class, beansf, beandf);
        addSerial("http://ixderio.com", "VectorOfString", java.lang.String[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "TrustedCertificateEntry", com.ixderio.soapstation.db.TrustedCertificateEntry.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "CertificateDef", com.ixderio.soapstation.task.CertificateDef.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCRLEntry", com.ixderio.soapstation.db.CRLEntry[].class, arraysf, arraydf);
        addSerial("http://db.jetty.ixderio.com", "VectorOfHttpListener", com.ixderio.jetty.db.HttpListener[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "OAuth20UIPluginLC", com.ixderio.soapstation.db.OAuth20UIPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SiteMinderAgentConfig", com.ixderio.soapstation.db.SiteMinderAgentConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "Credentials", com.ixderio.soapstation.db.Credentials.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "DateCalculatorLC", com.ixderio.soapstation.db.DateCalculatorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SSTUser", com.ixderio.soapstation.db.SSTUser.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AlertPluginConfigLC", com.ixderio.soapstation.db.AlertPluginConfigLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "OAuth10UIPluginLC", com.ixderio.soapstation.db.OAuth10UIPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JavaCustomInterceptorLC", com.ixderio.soapstation.db.JavaCustomInterceptorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "WatchdogPluginJavaLC", com.ixderio.soapstation.db.WatchdogPluginJavaLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "XmlProcessorLC", com.ixderio.soapstation.db.XmlProcessorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfXmlProcessorLC", com.ixderio.soapstation.db.XmlProcessorLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SAMLIssuerConfig", com.ixderio.soapstation.db.SAMLIssuerConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "AccessManagerAccessGateConfig", com.ixderio.soapstation.db.AccessManagerAccessGateConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "TxMinderAgentConfig", com.ixderio.soapstation.db.TxMinderAgentConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfHeaderProcessorLC", com.ixderio.soapstation.db.HeaderProcessorLC[].class, arraysf, arraydf);
        addSerial("http://db.ixderio.com", "UserPreferences", com.ixderio.db.UserPreferences.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "ServerUserPreferences", com.ixderio.lg.server.db.ServerUserPreferences.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "UserProperty", com.ixderio.db.UserProperty.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "ClassNotFoundPlaceholder", com.ixderio.soapstation.db.ClassNotFoundPlaceholder.class, beansf, beandf);
        // The final registration. Any new type must be appended with addSerial in this
        // constructor. createCall copies these vectors into Axis only on the stub's first call, so
        // anything added later would never be registered.
        addSerial("http://governance.ixderio.com", "GovernancePluginLC", com.ixderio.governance.GovernancePluginLC.class, beansf, beandf);

    }

    /**
     * Builds a new Call from the service for every operation. It copies only the cached settings
     * that are non-null or explicitly set, so an unset username, password, endpoint, timeout or
     * port name leaves the Call's own default in place. Any failure, including a bad cast of a
     * registration entry, is wrapped in an AxisFault that keeps the original cause.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // Session handling is copied only when it was explicitly set on the stub. A stub that
            // never touched it leaves the Call's own default session behaviour unchanged.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // Every operation checks the endpoint before calling createCall, so here it is
            // non-null when reached from an operation. createCall itself does not require an
            // endpoint and simply skips this step when it is null.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every cached property is set on the call, so that it still reaches the call.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                // Each key is cast to String, so a property stored under a key of any other type
                // would end in the AxisFault thrown below rather than being set on the Call.
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // Type mappings are registered on the first call only.
            synchronized (this) {
                if (firstCall()) {
                    // The SOAP encoding style is set inside this branch, so only the first Call
                    // made by this stub receives it from this code.
                    _call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    // The loop is bounded by the size of cachedSerFactories and reads the same
                    // index from the other three vectors. This works because addSerial keeps all
                    // four vectors the same length. For the first entry, i = 0, it registers
                    // MsgFieldEvaluatorLC[] with the array factories.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName =
                                (QName) cachedSerQNames.get(i);
                        Class sf = (Class)
                                 cachedSerFactories.get(i);
                        Class df = (Class)
                                 cachedDeserFactories.get(i);
                        // The last argument is the force flag. Passing false means a mapping that
                        // already exists for this type pair is not overridden by this
                        // registration.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        }
        catch (Throwable _t) {
            // AxisFault is a RemoteException, so callers see setup failures through the same
            // throws clause as remote failures. The message is fixed, and the wrapped Throwable
            // carries the actual cause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends one UserEntity as the part named user and returns the String the service replies with.
     * The steps run in a fixed order: endpoint check, createCall, parameter and return
     * declarations, then invoke. The Object array passed to invoke must list the arguments in the
     * same order as the addParameter calls.
     */
    @Override
    public String createUser(com.ixderio.soapstation.db.UserEntity user) throws java.rmi.RemoteException {
        // Throws before any Call is built. An unset endpoint therefore never reaches createCall,
        // and does not use up the stub's one-time type registration.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Part names have an empty namespace. The XML type must equal a QName registered in the
        // constructor for the UserEntity bean, or Axis has no serializer paired with that type.
        _call.addParameter(new javax.xml.namespace.QName("", "user"), new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UserEntity"), com.ixderio.soapstation.db.UserEntity.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class);
        // A SOAPAction header is requested with an empty URI. rpc style wraps the parameters in an
        // element named by the operation QName set next, which uses the interface namespace rather
        // than any type namespace.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "createUser"));

        // invoke can hand back a RemoteException as its result instead of throwing it. That is why
        // the result is tested before the cast, and such a result is rethrown unchanged.
        Object _resp = _call.invoke(new Object[] {user});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A null reply passes the cast and is returned as null. Only a non-null value of
            // another type fails the cast and is handed to JavaUtils.convert, which is asked for a
            // String.
            try {
                return (java.lang.String) _resp;
            } catch (Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
  }

    /**
     * Looks up one UserEntity by its key string. The return QName declared below must match the
     * UserEntity bean mapping so the reply is built as a UserEntity.
     */
    @Override
    public com.ixderio.soapstation.db.UserEntity retrieveUser(String keyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "keyID"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UserEntity"), com.ixderio.soapstation.db.UserEntity.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "retrieveUser"));

        Object _resp = _call.invoke(new Object[] {keyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // If the reply is some other object, convert is asked for a UserEntity. If what it
            // returns is still not a UserEntity, the outer cast throws ClassCastException. That
            // exception is unchecked and falls outside the declared RemoteException.
            try {
                return (com.ixderio.soapstation.db.UserEntity) _resp;
            } catch (Exception _exception) {
                return (com.ixderio.soapstation.db.UserEntity) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.UserEntity.class);
            }
        }
  }

    /**
     * A void operation: AXIS_VOID as the return type means no result value is expected. Any
     * response that is not a RemoteException is discarded, so the method returns normally unless a
     * fault comes back or invoke throws.
     */
    @Override
    public void deleteUser(String keyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "keyID"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "deleteUser"));

        // The single keyID argument lines up with the one declared keyID part, and the result is
        // read only to check for a returned RemoteException.
        Object _resp = _call.invoke(new Object[] {keyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
  }

    /**
     * Sends the whole UserEntity under the part name user, as createUser does, but declares no
     * return value. Nothing comes back to report what was changed; success is simply the absence
     * of a fault.
     */
    @Override
    public void updateUser(com.ixderio.soapstation.db.UserEntity user) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "user"), new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UserEntity"), com.ixderio.soapstation.db.UserEntity.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "updateUser"));

        Object _resp = _call.invoke(new Object[] {user});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
  }

    /**
     * Takes no arguments, so no addParameter call is made and invoke receives an empty array. The
     * reply is declared as the VectorOfAuthenticatorLC array type registered in the constructor.
     */
    @Override
    public com.ixderio.soapstation.db.AuthenticatorLC[] getAllExternalUserDirectoryWithNoContactSettings() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfAuthenticatorLC"), com.ixderio.soapstation.db.AuthenticatorLC[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "getAllExternalUserDirectoryWithNoContactSettings"));

        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                // For example, if the reply arrives as an Object[] holding AuthenticatorLC
                // elements rather than as an AuthenticatorLC[], this cast throws
                // ClassCastException. The catch then asks JavaUtils.convert for an
                // AuthenticatorLC[] instead.
                return (com.ixderio.soapstation.db.AuthenticatorLC[]) _resp;
            } catch (Exception _exception) {
                return (com.ixderio.soapstation.db.AuthenticatorLC[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.AuthenticatorLC[].class);
            }
        }
  }

    /**
     * Calls a no-argument operation that returns ExternalDirectoryDef[]. Its return QName is in
     * the task namespace, matching the VectorOfExternalDirectoryDef registration, not the db
     * namespace used by most other replies here.
     */
    @Override
    public com.ixderio.soapstation.task.ExternalDirectoryDef[] getSupportedExternalUserDirectories() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setReturnType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfExternalDirectoryDef"), com.ixderio.soapstation.task.ExternalDirectoryDef[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "getSupportedExternalUserDirectories"));

        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                // A null reply is returned as null. A reply of another array or collection type
                // goes through JavaUtils.convert with ExternalDirectoryDef[] as the target class.
                return (com.ixderio.soapstation.task.ExternalDirectoryDef[]) _resp;
            } catch (Exception _exception) {
                return (com.ixderio.soapstation.task.ExternalDirectoryDef[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.ExternalDirectoryDef[].class);
            }
        }
  }

    /**
     * Declares three parts in the order userDirectoryID, filter, filterType, and invoke receives
     * the arguments in that same order. Swapping either list would send a value under the wrong
     * part name.
     */
    @Override
    public com.ixderio.soapstation.db.UserEntity[] getUserEntities(String userDirectoryID, String filter, com.ixderio.soapstation.task.DirectoryFilterType filterType) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "userDirectoryID"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new javax.xml.namespace.QName("", "filter"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        // filterType is an enumeration. It relies on the DirectoryFilterType enum mapping
        // registered in the constructor, and uses the task namespace rather than the XML Schema
        // string type of the two parts above.
        _call.addParameter(new javax.xml.namespace.QName("", "filterType"), new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "DirectoryFilterType"), com.ixderio.soapstation.task.DirectoryFilterType.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfUserEntity"), com.ixderio.soapstation.db.UserEntity[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "getUserEntities"));

        // The array has three elements, matching the three addParameter calls above position for
        // position.
        Object _resp = _call.invoke(new Object[] {userDirectoryID, filter, filterType});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                return (com.ixderio.soapstation.db.UserEntity[]) _resp;
            } catch (Exception _exception) {
                return (com.ixderio.soapstation.db.UserEntity[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.UserEntity[].class);
            }
        }
  }

    /**
     * Works like getUserEntities without the filter type: two string parts. Groups come back typed
     * as UserEntity[] under VectorOfUserEntity, so callers receive group entries as UserEntity
     * objects.
     */
    @Override
    public com.ixderio.soapstation.db.UserEntity[] getGroups(String userDirectoryID, String filter) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "userDirectoryID"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new javax.xml.namespace.QName("", "filter"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfUserEntity"), com.ixderio.soapstation.db.UserEntity[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "getGroups"));

        // Passes exactly two arguments, matching the two declared parts; a third element would
        // have no declared part to go with it.
        Object _resp = _call.invoke(new Object[] {userDirectoryID, filter});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                return (com.ixderio.soapstation.db.UserEntity[]) _resp;
            } catch (Exception _exception) {
                return (com.ixderio.soapstation.db.UserEntity[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.UserEntity[].class);
            }
        }
  }

    /**
     * A void operation whose only outcome is whether a RemoteException comes back. A normal return
     * means the call completed without a fault for this entity.
     */
    @Override
    public void validateEntity(com.ixderio.soapstation.db.UserEntity entity) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // The part is named entity here, unlike the user part used by createUser and updateUser.
        // Part names differ per operation even when the type is the same UserEntity.
        _call.addParameter(new javax.xml.namespace.QName("", "entity"), new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UserEntity"), com.ixderio.soapstation.db.UserEntity.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "validateEntity"));

        Object _resp = _call.invoke(new Object[] {entity});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
  }

    /**
     * Sends an AuthenticatorLC under the part name prov and returns the String from the reply.
     * When the reply is not already a String, JavaUtils.convert is asked to produce one.
     */
    @Override
    public String createExternalUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC prov) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // The XML type is the AuthenticatorLC QName in the same namespace as UserEntity, so the
        // mapping used is the AuthenticatorLC class this method takes, not the same-named class
        // under the other namespace.
        _call.addParameter(new javax.xml.namespace.QName("", "prov"), new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuthenticatorLC"), com.ixderio.soapstation.db.AuthenticatorLC.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "createExternalUserDirectory"));

        Object _resp = _call.invoke(new Object[] {prov});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                return (java.lang.String) _resp;
            } catch (Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
  }

    /**
     * Sends an AuthenticatorLC, as validateEntity sends a UserEntity, but under the part name
     * pluginLC. The method returns normally unless the reply or invoke yields a RemoteException.
     */
    @Override
    public void validateUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC pluginLC) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "pluginLC"), new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuthenticatorLC"), com.ixderio.soapstation.db.AuthenticatorLC.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "validateUserDirectory"));

        Object _resp = _call.invoke(new Object[] {pluginLC});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
  }

    /**
     * Fetches one AuthenticatorLC by its key. The declared reply type is the AuthenticatorLC QName
     * in the UserEntity namespace, paired with the same class the method returns.
     */
    @Override
    public com.ixderio.soapstation.db.AuthenticatorLC retrieveUserDirectory(String keyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "keyID"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuthenticatorLC"), com.ixderio.soapstation.db.AuthenticatorLC.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "retrieveUserDirectory"));

        Object _resp = _call.invoke(new Object[] {keyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                // A null reply is returned as is. A reply of another type goes to
                // JavaUtils.convert, and the outer cast throws ClassCastException if the converted
                // value is still not an AuthenticatorLC.
                return (com.ixderio.soapstation.db.AuthenticatorLC) _resp;
            } catch (Exception _exception) {
                return (com.ixderio.soapstation.db.AuthenticatorLC) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.AuthenticatorLC.class);
            }
        }
  }

    /**
     * Has the same shape as getAllExternalUserDirectoryWithNoContactSettings: no parameters, an
     * empty argument array, and a VectorOfAuthenticatorLC reply. Only the operation name sent to
     * the service differs.
     */
    @Override
    public com.ixderio.soapstation.db.AuthenticatorLC[] getAllExternalUserDirectory() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfAuthenticatorLC"), com.ixderio.soapstation.db.AuthenticatorLC[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "getAllExternalUserDirectory"));

        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                return (com.ixderio.soapstation.db.AuthenticatorLC[]) _resp;
            } catch (Exception _exception) {
                return (com.ixderio.soapstation.db.AuthenticatorLC[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.AuthenticatorLC[].class);
            }
        }
  }

    /**
     * Returns a single AuthenticatorLC from a no-argument operation, so its return QName is the
     * bean type rather than the VectorOf array type used by the list operations.
     */
    @Override
    public com.ixderio.soapstation.db.AuthenticatorLC getSOAPstationUserDirectory() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuthenticatorLC"), com.ixderio.soapstation.db.AuthenticatorLC.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "getSOAPstationUserDirectory"));

        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                return (com.ixderio.soapstation.db.AuthenticatorLC) _resp;
            } catch (Exception _exception) {
                return (com.ixderio.soapstation.db.AuthenticatorLC) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.AuthenticatorLC.class);
            }
        }
  }

    /**
     * A third no-argument operation returning AuthenticatorLC[]. It is distinguished from the two
     * similar list calls only by the operation name in the request.
     */
    @Override
    public com.ixderio.soapstation.db.AuthenticatorLC[] getAllUserDirectory() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfAuthenticatorLC"), com.ixderio.soapstation.db.AuthenticatorLC[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "getAllUserDirectory"));

        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                return (com.ixderio.soapstation.db.AuthenticatorLC[]) _resp;
            } catch (Exception _exception) {
                return (com.ixderio.soapstation.db.AuthenticatorLC[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.AuthenticatorLC[].class);
            }
        }
  }

    /**
     * A void removal by key. The reply is ignored unless it is a RemoteException, so a key the
     * service does not act on is not visible here unless the service answers with a fault.
     */
    @Override
    public void removeExternalUserDirectory(String keyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "keyID"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "removeExternalUserDirectory"));

        Object _resp = _call.invoke(new Object[] {keyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
  }

    /**
     * Sends a complete AuthenticatorLC under the part name prov, the same part name
     * createExternalUserDirectory uses, but declares no return value.
     */
    @Override
    public void updateExternalUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC prov) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "prov"), new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuthenticatorLC"), com.ixderio.soapstation.db.AuthenticatorLC.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "updateExternalUserDirectory"));

        Object _resp = _call.invoke(new Object[] {prov});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
  }

    /**
     * Returns the roles for one key as SSTRole[]. The reply QName is VectorOfSSTRole, which the
     * constructor pairs with SSTRole[] and the array factories.
     */
    @Override
    public com.ixderio.soapstation.db.SSTRole[] retrieveUserRoles(String keyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new javax.xml.namespace.QName("", "keyID"), new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSSTRole"), com.ixderio.soapstation.db.SSTRole[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://IDirectoryServiceTask.task.soapstation.ixderio.com", "retrieveUserRoles"));

        Object _resp = _call.invoke(new Object[] {keyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            try {
                // A null reply passes the cast and is returned as null. A reply of another type
                // goes through JavaUtils.convert with SSTRole[] as the target, and a result that
                // is still not an SSTRole[] makes the cast throw ClassCastException.
                return (com.ixderio.soapstation.db.SSTRole[]) _resp;
            } catch (Exception _exception) {
                return (com.ixderio.soapstation.db.SSTRole[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.SSTRole[].class);
            }
        }
  }

}
