/*
 * Acts as a SOAP client proxy over Apache Axis for user management: creating, reading, updating,
 * deleting and listing users, and getting or setting the external user database. The constructor
 * records the type mappings the service may exchange in four index-aligned lists. Each mapping
 * pairs an XML type name with a Java bean, enum or array class and its serializer and deserializer
 * factory classes. createCall builds a fresh Axis Call from settings cached in the Stub base
 * class, and registers those mappings and the SOAP encoding style only the first time it runs.
 * Each operation method first requires an endpoint, then declares its parameters and return type
 * on a new Call and invokes it in rpc style. It then rethrows a returned RemoteException or casts
 * the reply, falling back to Axis conversion when the cast fails.
 */
package com.ixderio.jetty.task;

import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.classloader.LoadableClassDefinition;
import com.ixderio.cluster.db.ClusterConfig;
import com.ixderio.cluster.db.ClusterMemberConfig;
import com.ixderio.db.PluginProperty;
import com.ixderio.jetty.db.AuthenticatorLC;
import com.ixderio.jetty.db.ExternalUserDatabase;
import com.ixderio.jetty.db.HttpListener;
import com.ixderio.jetty.db.HttpsListener;
import com.ixderio.jetty.db.Role;
import com.ixderio.jetty.db.RoleOverride;
import com.ixderio.jetty.db.User;
import com.ixderio.soapstation.db.AbstractConfigData;
import com.ixderio.soapstation.db.AbstractMinderPolicyServerConfig;
import com.ixderio.soapstation.db.AccessManagerAccessGateConfig;
import com.ixderio.soapstation.db.AlertPluginConfigLC;
import com.ixderio.soapstation.db.AuthorizerLC;
import com.ixderio.soapstation.db.CRLConfig;
import com.ixderio.soapstation.db.CRLEntry;
import com.ixderio.soapstation.db.CertificateEncodingType;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.CertificateMapping;
import com.ixderio.soapstation.db.CertificateMappingType;
import com.ixderio.soapstation.db.ClearTrustConfig;
import com.ixderio.soapstation.db.ConfigData;
import com.ixderio.soapstation.db.CredentialCollectorLC;
import com.ixderio.soapstation.db.CredentialDeterminatorLC;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.CustomUILC;
import com.ixderio.soapstation.db.DateCalculatorLC;
import com.ixderio.soapstation.db.GenericLDAPConfig;
import com.ixderio.soapstation.db.HeaderProcessorLC;
import com.ixderio.soapstation.db.IdentityServerConfig;
import com.ixderio.soapstation.db.JKSConfig;
import com.ixderio.soapstation.db.JavaCustomConditionLC;
import com.ixderio.soapstation.db.JavaCustomInterceptorLC;
import com.ixderio.soapstation.db.JavaInterceptorLC;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.LDAPConfig;
import com.ixderio.soapstation.db.LDAPEntity;
import com.ixderio.soapstation.db.LDAPGroup;
import com.ixderio.soapstation.db.LDAPType;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.soapstation.db.LoadableClass;
import com.ixderio.soapstation.db.MsgFieldEvaluatorLC;
import com.ixderio.soapstation.db.MsgFilterPluginLC;
import com.ixderio.soapstation.db.OAuth10UIPluginLC;
import com.ixderio.soapstation.db.OAuth20UIPluginLC;
import com.ixderio.soapstation.db.OCSPConfig;
import com.ixderio.soapstation.db.PartnerCertificateEntry;
import com.ixderio.soapstation.db.SAMLAttribute;
import com.ixderio.soapstation.db.SAMLIssuerConfig;
import com.ixderio.soapstation.db.SAMLServerConfig;
import com.ixderio.soapstation.db.SSOReplyMessageConfig;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.SSTUser;
import com.ixderio.soapstation.db.SecurityHeaderProcessorLC;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.SelectAccessConfig;
import com.ixderio.soapstation.db.SimpleCertificateEntry;
import com.ixderio.soapstation.db.SiteMinderAgentConfig;
import com.ixderio.soapstation.db.SiteMinderPolicyServerConfig;
import com.ixderio.soapstation.db.TivoliConfig;
import com.ixderio.soapstation.db.TokenProvisionerLC;
import com.ixderio.soapstation.db.TrustServiceLC;
import com.ixderio.soapstation.db.TrustedCertificateEntry;
import com.ixderio.soapstation.db.TxMinderAgentConfig;
import com.ixderio.soapstation.db.TxMinderPolicyServerConfig;
import com.ixderio.soapstation.db.UserCertificateEntry;
import com.ixderio.soapstation.db.UserEntity;
import com.ixderio.soapstation.db.WSSecurityTokenDecoderLC;
import com.ixderio.soapstation.db.WatchdogPluginJavaLC;
import com.ixderio.soapstation.db.XKMSConfig;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.soapstation.task.CRLDef;
import com.ixderio.soapstation.task.CRLEntryDef;
import com.ixderio.soapstation.task.CertificateDef;
import com.ixderio.soapstation.task.DirectoryFilterType;
import com.ixderio.soapstation.task.ExternalDirectoryDef;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.encoding.ser.SimpleDeserializerFactory;
import org.apache.axis.encoding.ser.SimpleSerializerFactory;

/**
 * Extends the Axis client Stub, whose protected fields (service, cachedEndpoint, cachedUsername,
 * cachedPassword, cachedTimeout, cachedPortName, cachedProperties) hold the configuration that
 * createCall copies onto every Call it creates.
 */
public class IUsersTaskStub extends org.apache.axis.client.Stub implements IUsersTask {
    /**
     * Four parallel lists that together describe one type mapping per index. Entry j of
     * cachedSerClasses is the Java class, entry j of cachedSerQNames its XML type, and entry j of
     * the two factory lists its serializer and deserializer factory classes; only addSerial
     * appends to them, so their lengths stay equal.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    /**
     * Both factory lists hold Class objects rather than factory instances, and createCall casts
     * them back to Class when registering.
     */
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();

    /**
     * Delegates with a null Service, so the Service constructor creates a default Axis Service. No
     * endpoint is set, so every operation throws NoEndPointException until cachedEndpoint is given
     * a value.
     */
    public IUsersTaskStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    /**
     * Runs the full type-list setup through this(service) first, as Java requires the delegating
     * call to come before any other statement, and only then stores the endpoint. A null
     * endpointURL leaves cachedEndpoint null, with the same NoEndPointException result as the
     * no-argument constructor.
     */
    public IUsersTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        // The endpoint is kept on the base class and applied to each Call in createCall, not to
        // the Service itself.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to all four lists in the same step. Adding to only some of them would
     * shift later indexes, so createCall would pair a class with another type's QName or
     * factories. The QName is built here from the namespace URI and local name, so callers pass
     * plain strings.
     */
    private void addSerial(String nsURI, String localPart, Class clz, Object serFactory, Object deserFactory) {
        cachedSerQNames.add(new QName(nsURI,localPart));
        cachedSerClasses.add(clz);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * Only builds the lists of type mappings; nothing is handed to Axis until createCall runs for
     * the first time, so constructing a stub does not touch the network or the type registry.
     */
    public IUsersTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // A null service gets a new default Axis Service; otherwise the caller's Service is used
        // as given and is what createCall asks for new Call objects.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        
        // Bean classes use the bean factories, enumeration types the enum factories, and the
        // VectorOf and ArrayOf names, which map to Java arrays, use the array factories. Only
        // these six of the eight local factory classes are passed to addSerial below.
        Class beanSer = BeanSerializerFactory.class;
        Class beanDeser = BeanDeserializerFactory.class;
        Class enumSer = EnumSerializerFactory.class;
        Class enumDeser = EnumDeserializerFactory.class;        
        Class arraySer = ArraySerializerFactory.class;
        Class arrayDeser = ArrayDeserializerFactory.class;        
        Class simpleSer = SimpleSerializerFactory.class;
        Class simpleDeser = SimpleDeserializerFactory.class;

        // Each entry ties an XML type (namespace URI plus local name) to a Java class. For
        // example, VectorOfMsgFieldEvaluatorLC in the db.soapstation namespace maps to
        // MsgFieldEvaluatorLC[], so an encoded array of that XML type is read into, and written
        // from, that Java array type.
        addSerial("http://db.soapstation.ixderio.com", "VectorOfMsgFieldEvaluatorLC", MsgFieldEvaluatorLC[].class, arraySer, arrayDeser);
        addSerial("http://uddi.ixderio.com", "UDDIPluginLC", com.ixderio.uddi.UDDIPluginLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfPartnerCertificateEntry", PartnerCertificateEntry[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "SecurityPluginLC", SecurityPluginLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPGroup", LDAPGroup[].class, arraySer, arrayDeser);
        addSerial("http://config.ixderio.com", "Blob", com.ixderio.config.Blob.class, beanSer, beanDeser);
        // This AuthenticatorLC is the imported com.ixderio.jetty.db class under the db.jetty
        // namespace. The soapstation class with the same simple name is written fully qualified
        // further down under the db.soapstation namespace, so the two mappings differ in both
        // class and QName.
        addSerial("http://db.jetty.ixderio.com", "AuthenticatorLC", AuthenticatorLC.class, beanSer, beanDeser);
        addSerial("http://config.ixderio.com", "RDBBase", com.ixderio.config.RDBBase.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "JavaInterceptorLC", JavaInterceptorLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTxMinderPolicyServerConfig", TxMinderPolicyServerConfig[].class, arraySer, arrayDeser);
        addSerial("http://classloader.ixderio.com", "VectorOfJarContent", com.ixderio.classloader.JarContent[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTivoliConfig", TivoliConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPEntity", LDAPEntity[].class, arraySer, arrayDeser);
        addSerial("http://db.cluster.ixderio.com", "VectorOfClusterMemberConfig", ClusterMemberConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "SiteMinderPolicyServerConfig", SiteMinderPolicyServerConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "ClearTrustConfig", ClearTrustConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "AuthorizerLC", AuthorizerLC.class, beanSer, beanDeser);
        // Unlike the VectorOf names, this array type sits in the task.jetty namespace with an
        // ArrayOf_ prefix, but it is still mapped to a Java array of RDBBase through the array
        // factories.
        addSerial("http://task.jetty.ixderio.com", "ArrayOf_tns2_RDBBase", com.ixderio.config.RDBBase[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSiteMinderPolicyServerConfig", SiteMinderPolicyServerConfig[].class, arraySer, arrayDeser);
        addSerial("http://config.ixderio.com", "VectorOfBaseData", com.ixderio.config.BaseData[].class, arraySer, arrayDeser);
        addSerial("http://db.jetty.ixderio.com", "VectorOfRole", Role[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTokenProvisionerLC", TokenProvisionerLC[].class, arraySer, arrayDeser);
        addSerial("http://db.cluster.ixderio.com", "VectorOfClusterConfig", ClusterConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "IdentityServerConfig", IdentityServerConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfAccessManagerAccessGateConfig", AccessManagerAccessGateConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.jetty.ixderio.com", "HttpListener", HttpListener.class, beanSer, beanDeser);
        addSerial("http://task.soapstation.ixderio.com", "CRLDef", CRLDef.class, beanSer, beanDeser);
        addSerial("http://db.jetty.ixderio.com", "Role", Role.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaCustomConditionLC", JavaCustomConditionLC[].class, arraySer, arrayDeser);
        addSerial("http://uddi.ixderio.com", "VectorOfUDDIPluginLC", com.ixderio.uddi.UDDIPluginLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCredentialDeterminatorLC", CredentialDeterminatorLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "MsgFieldEvaluatorLC", MsgFieldEvaluatorLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCertificateEntry", CertificateEntry[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSecurityPluginLC", SecurityPluginLC[].class, arraySer, arrayDeser);
        // ClusterConfig is written fully qualified here though it is also imported; both forms
        // name the same class, and the array of it is mapped separately as VectorOfClusterConfig.
        addSerial("http://db.cluster.ixderio.com", "ClusterConfig", com.ixderio.cluster.db.ClusterConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "PartnerCertificateEntry", PartnerCertificateEntry.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "LDAPUser", LDAPUser.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfAlertPluginConfigLC", AlertPluginConfigLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCRLConfig", CRLConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCustomUILC", CustomUILC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLoadableClass", LoadableClass[].class, arraySer, arrayDeser);
        // CertificateMappingType, LDAPType, DirectoryFilterType and CertificateEncodingType are
        // the four entries registered with the enum factories; every other entry uses the bean or
        // array factories.
        addSerial("http://db.soapstation.ixderio.com", "CertificateMappingType", CertificateMappingType.class, enumSer, enumDeser);
        addSerial("http://db.soapstation.ixderio.com", "OCSPConfig", OCSPConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "TivoliConfig", TivoliConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "LDAPType", LDAPType.class, enumSer, enumDeser);
        addSerial("http://db.jetty.ixderio.com", "HttpsListener", HttpsListener.class, beanSer, beanDeser);
        addSerial("http://config.ixderio.com", "Property", com.ixderio.config.Property.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "SAMLAttribute", SAMLAttribute.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "GenericLDAPConfig", GenericLDAPConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfAuthorizerLC", AuthorizerLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfXKMSConfig", XKMSConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "SAMLServerConfig", SAMLServerConfig.class, beanSer, beanDeser);
        addSerial("http://ixderio.com", "ProductVersion", com.ixderio.ProductVersion.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJKSConfig", JKSConfig[].class, arraySer, arrayDeser);
        addSerial("http://ixderio.com", "VectorOfObject", Object[].class, arraySer, arrayDeser);
        addSerial("http://config.ixderio.com", "VectorOfProperty", com.ixderio.config.Property[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCertificateMapping", CertificateMapping[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "CertificateMapping", CertificateMapping.class, beanSer, beanDeser);
        addSerial("http://task.soapstation.ixderio.com", "CRLEntryDef", CRLEntryDef.class, beanSer, beanDeser);
        addSerial("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "CredentialDeterminatorLC", CredentialDeterminatorLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "XKMSConfig", XKMSConfig.class, beanSer, beanDeser);
        addSerial("http://task.soapstation.ixderio.com", "DirectoryFilterType", DirectoryFilterType.class, enumSer, enumDeser);
        addSerial("http://db.soapstation.ixderio.com", "CustomUILC", CustomUILC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "JKSConfig", JKSConfig.class, beanSer, beanDeser);
        addSerial("http://db.jetty.ixderio.com", "User", User.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "SSTRole", SSTRole.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfWatchdogPluginJavaLC", WatchdogPluginJavaLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig", SSOReplyMessageConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaInterceptorLC", JavaInterceptorLC[].class, arraySer, arrayDeser);
        addSerial("http://task.soapstation.ixderio.com", "ExternalDirectoryDef", ExternalDirectoryDef.class, beanSer, beanDeser);
        addSerial("http://db.jetty.ixderio.com", "VectorOfRoleOverride", RoleOverride[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSSTRole", SSTRole[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "WSSecurityTokenDecoderLC", WSSecurityTokenDecoderLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCredentialCollectorLC", CredentialCollectorLC[].class, arraySer, arrayDeser);
        addSerial("http://db.jetty.ixderio.com", "ExternalUserDatabase", ExternalUserDatabase.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "LoadableClass", LoadableClass.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "UserCertificateEntry", UserCertificateEntry.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfKeyServiceLC", KeyServiceLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaCustomInterceptorLC", JavaCustomInterceptorLC[].class, arraySer, arrayDeser);
        addSerial("http://db.ixderio.com", "VectorOfPluginProperty", PluginProperty[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "JavaPluginLC", JavaPluginLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSelectAccessConfig", SelectAccessConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTxMinderAgentConfig", TxMinderAgentConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfIdentityServerConfig", IdentityServerConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "ConfigData", ConfigData.class, beanSer, beanDeser);
        addSerial("http://classloader.ixderio.com", "JarContent", com.ixderio.classloader.JarContent.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSiteMinderAgentConfig", SiteMinderAgentConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSSOReplyMessageConfig", SSOReplyMessageConfig[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "SelectAccessConfig", SelectAccessConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "TokenProvisionerLC", TokenProvisionerLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "LDAPConfig", LDAPConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSAMLAttribute", SAMLAttribute[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "TxMinderPolicyServerConfig", TxMinderPolicyServerConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "MsgFilterPluginLC", MsgFilterPluginLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "CRLEntry", CRLEntry.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfMsgFilterPluginLC", MsgFilterPluginLC[].class, arraySer, arrayDeser);
        addSerial("http://classloader.ixderio.com", "VectorOfLoadableClassDefinition", LoadableClassDefinition[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "HeaderProcessorLC", HeaderProcessorLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfOAuth10UIPluginLC", OAuth10UIPluginLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "AbstractMinderPolicyServerConfig", AbstractMinderPolicyServerConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "CertificateEncodingType", CertificateEncodingType.class, enumSer, enumDeser);
        addSerial("http://db.soapstation.ixderio.com", "CertificateEntry", CertificateEntry.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSecurityHeaderProcessorLC", SecurityHeaderProcessorLC[].class, arraySer, arrayDeser);
        // The array of the soapstation AuthenticatorLC, fully qualified because the simple name
        // AuthenticatorLC refers to the imported jetty class in this file.
        addSerial("http://db.soapstation.ixderio.com", "VectorOfAuthenticatorLC", com.ixderio.soapstation.db.AuthenticatorLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTrustServiceLC", TrustServiceLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "CredentialCollectorLC", CredentialCollectorLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "AbstractConfigData", AbstractConfigData.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfOAuth20UIPluginLC", OAuth20UIPluginLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfDateCalculatorLC", DateCalculatorLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "TrustServiceLC", TrustServiceLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "SimpleCertificateEntry", SimpleCertificateEntry.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "KeyServiceLC", KeyServiceLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSAMLServerConfig", SAMLServerConfig[].class, arraySer, arrayDeser);
        addSerial("http://config.ixderio.com", "RecordSetID", com.ixderio.config.RecordSetID.class, beanSer, beanDeser);
        addSerial("http://config.ixderio.com", "EncryptedString", com.ixderio.config.EncryptedString.class, beanSer, beanDeser);
        addSerial("http://db.jetty.ixderio.com", "VectorOfUser", User[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "SecurityHeaderProcessorLC", SecurityHeaderProcessorLC.class, beanSer, beanDeser);
        addSerial("http://classloader.ixderio.com", "LoadableClassDefinition", com.ixderio.classloader.LoadableClassDefinition.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "LDAPEntity", LDAPEntity.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "LDAPGroup", LDAPGroup.class, beanSer, beanDeser);
        // The soapstation AuthenticatorLC bean, the counterpart of the jetty one registered near
        // the top under the db.jetty namespace.
        addSerial("http://db.soapstation.ixderio.com", "AuthenticatorLC", com.ixderio.soapstation.db.AuthenticatorLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfUserEntity", UserEntity[].class, arraySer, arrayDeser);
        addSerial("http://classloader.ixderio.com", "VectorOfDynamicClassLoaderEnvironment", DynamicClassLoaderEnvironment[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSSTUser", SSTUser[].class, arraySer, arrayDeser);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfExternalDirectoryDef", ExternalDirectoryDef[].class, arraySer, arrayDeser);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beanSer, beanDeser);
        addSerial("http://db.jetty.ixderio.com", "RoleOverride", RoleOverride.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "UserEntity", UserEntity.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTrustedCertificateEntry", TrustedCertificateEntry[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaPluginLC", JavaPluginLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "CRLConfig", CRLConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPUser", LDAPUser[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "JavaCustomConditionLC", JavaCustomConditionLC.class, beanSer, beanDeser);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfCRLEntryDef", CRLEntryDef[].class, arraySer, arrayDeser);
        addSerial("http://db.cluster.ixderio.com", "ClusterMemberConfig", com.ixderio.cluster.db.ClusterMemberConfig.class, beanSer, beanDeser);
        addSerial("http://db.ixderio.com", "PluginProperty", PluginProperty.class, beanSer, beanDeser);
        addSerial("http://ixderio.com", "VectorOfString", String[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "TrustedCertificateEntry", TrustedCertificateEntry.class, beanSer, beanDeser);
        addSerial("http://task.soapstation.ixderio.com", "CertificateDef", CertificateDef.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCRLEntry", CRLEntry[].class, arraySer, arrayDeser);
        addSerial("http://db.jetty.ixderio.com", "VectorOfHttpListener", HttpListener[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "OAuth20UIPluginLC", OAuth20UIPluginLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "SiteMinderAgentConfig", SiteMinderAgentConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "Credentials", Credentials.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "DateCalculatorLC", DateCalculatorLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "SSTUser", SSTUser.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "AlertPluginConfigLC", AlertPluginConfigLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "OAuth10UIPluginLC", OAuth10UIPluginLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "JavaCustomInterceptorLC", JavaCustomInterceptorLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "WatchdogPluginJavaLC", WatchdogPluginJavaLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "XmlProcessorLC", XmlProcessorLC.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfXmlProcessorLC", XmlProcessorLC[].class, arraySer, arrayDeser);
        addSerial("http://db.soapstation.ixderio.com", "SAMLIssuerConfig", SAMLIssuerConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "AccessManagerAccessGateConfig", AccessManagerAccessGateConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "TxMinderAgentConfig", TxMinderAgentConfig.class, beanSer, beanDeser);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfHeaderProcessorLC", HeaderProcessorLC[].class, arraySer, arrayDeser);
    }

    /**
     * Creates a new Call for one operation from the shared Service and copies the stub's cached
     * settings onto it. Any failure, including errors and a bad cast of a stored factory, is
     * wrapped in an AxisFault, which is a RemoteException, so callers see a single exception type.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call =
                    (org.apache.axis.client.Call) super.service.createCall();
            // Session handling is passed on only when maintainSession was set explicitly on the
            // stub; otherwise the Call keeps its own default.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // This and the following settings are copied only when non-null, so an unset stub
            // value never overwrites what the Call already has from the Service.
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // A null endpoint leaves the Call without a target address; the operation methods
            // check for this before they call createCall.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every cached property is set on the call, so unknown keys still reach handlers and
            // are not dropped.
            java.util.Enumeration keys = super.cachedProperties.keys();
            // Keys are cast to String and each value is passed on exactly as stored, one
            // setProperty per entry.
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // All the type mapping information is registered
            // when the first call is made.
            synchronized (this) {
                // Holding the lock on this makes the firstCall check and the registration loop one
                // step, so two threads making their first call on the same stub do not both
                // register or overlap. Calls created after the first skip both the encoding style
                // and the loop, so this stub registers nothing on those later Calls.
                if (firstCall()) {
                    _call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    // Walks the four lists by the same index j; this depends on addSerial keeping
                    // them the same length and in the same order.
                    for (int j = 0; j < cachedSerFactories.size(); ++j) {
                        Class cls = (Class) cachedSerClasses.get(j);
                        QName qName =
                                (QName) cachedSerQNames.get(j);
                        Class sf = (Class)
                                cachedSerFactories.get(j);
                        Class df = (Class)
                                cachedDeserFactories.get(j);
                        // The final false is the force flag, so a mapping already registered for
                        // the same class and XML type is left in place rather than replaced.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        }
        catch (Throwable _t) {
            // The original Throwable is kept as the cause, so the underlying error stays visible
            // to callers.
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends one User under an unqualified user element typed as the db.jetty User bean and returns
     * the xsd:string reply as a Java String.
     */
    public String createUser(User user) throws java.rmi.RemoteException {
        // Checked before createCall, so no Call is built without a target. All eight operation
        // methods start with this same guard.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // The empty namespace makes the parameter element unqualified. Its XML type must match a
        // QName registered in the constructor, here db.jetty User, for the User bean serializer to
        // be used.
        _call.addParameter(new QName("", "user"), new QName("http://db.jetty.ixderio.com", "User"), com.ixderio.jetty.db.User.class, javax.xml.rpc.ParameterMode.IN);
        // The reply is declared as xsd:string, so Axis deserializes it to String before the cast
        // below.
        _call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class);
        // With useSOAPAction on and an empty URI, the SOAPAction header is sent with an empty
        // value.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        // rpc style wraps the arguments in an element named by the operation QName set on the next
        // line, in the IUsersTask namespace.
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://IUsersTask.task.jetty.ixderio.com", "createUser"));

        // Arguments are positional and must follow the order of the addParameter calls; here there
        // is only the user.
        Object _resp = _call.invoke(new Object[]{user});

        // A RemoteException handed back as the result value is thrown rather than cast, so it
        // reaches the caller as a checked exception.
        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
        else {
            // A null reply passes the cast and is returned as null. A reply of another type makes
            // the cast throw ClassCastException, which is caught so JavaUtils.convert can try to
            // turn it into a String.
            try {
                return (String) _resp;
            } catch (Exception e) {
                return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
            }
        }
    }

    /**
     * Looks up one user by keyID, sent as xsd:string, and reads the reply as the db.jetty User
     * bean.
     */
    public User retrieveUser(String keyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new QName("", "keyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        // The User QName and class given here must match the constructor's mapping for the bean
        // deserializer to build a User.
        _call.setReturnType(new QName("http://db.jetty.ixderio.com", "User"), com.ixderio.jetty.db.User.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://IUsersTask.task.jetty.ixderio.com", "retrieveUser"));

        // The keyID string goes as the only positional argument; a null keyID is passed to invoke
        // as a null argument.
        Object _resp = _call.invoke(new Object[]{keyID});

        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
        else {
            try {
                // A null reply is returned as null; any other non-User object falls through to the
                // conversion below.
                return (User) _resp;
            } catch (Exception e) {
                // Fallback used only when the deserialized reply is not already a User; convert
                // returns its result as Object, hence the second cast.
                return (User) org.apache.axis.utils.JavaUtils.convert(_resp, User.class);
            }
        }
    }

    /**
     * Sends keyID and declares no return value. Only a returned RemoteException changes the
     * outcome; any other reply object is ignored.
     */
    public void deleteUser(String keyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.addParameter(new QName("", "keyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        // AXIS_VOID tells Axis the operation returns nothing, so no return deserializer is needed.
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://IUsersTask.task.jetty.ixderio.com", "deleteUser"));

        Object _resp = _call.invoke(new Object[]{keyID});

        // With a void operation there is no value to cast; the method simply returns once no
        // RemoteException comes back.
        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
    }

    /**
     * Sends the changed User in the same way createUser does, but declares no return value, so
     * nothing from the reply is passed back to the caller.
     */
    public void updateUser(User user) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Same parameter name and XML type as createUser, so both operations serialize the User
        // bean the same way.
        _call.addParameter(new QName("", "user"), new QName("http://db.jetty.ixderio.com", "User"), User.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://IUsersTask.task.jetty.ixderio.com", "updateUser"));

        Object _resp = _call.invoke(new Object[]{user});

        // As with deleteUser, any reply other than a RemoteException is discarded.
        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
    }

    /**
     * Lists users, with isExternal sent as xsd:boolean; the reply, typed VectorOfUser, maps to
     * User[] through the array factories registered in the constructor.
     */
    public User[] getAllUsers(boolean isExternal) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // The primitive boolean.class is declared as the Java type, so Axis serializes the boxed
        // argument as xsd:boolean.
        _call.addParameter(new QName("", "isExternal"), new QName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://db.jetty.ixderio.com", "VectorOfUser"), User[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://IUsersTask.task.jetty.ixderio.com", "getAllUsers"));

        // invoke takes an Object array, so the primitive flag is boxed into a Boolean before it is
        // sent.
        Object _resp = _call.invoke(new Object[]{new Boolean(isExternal)});

        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
        else {
            try {
                // A null reply is returned as null; an empty list comes back as whatever the
                // deserializer produced, cast to User[].
                return (User[]) _resp;
            } catch (Exception e) {
                // For example, if the reply is deserialized as an Object[] holding three User
                // objects, the cast to User[] throws, and convert builds a User[] of length three
                // from the same elements.
                return (User[]) org.apache.axis.utils.JavaUtils.convert(_resp, User[].class);
            }
        }
    }

    /**
     * Takes no parameters, so no addParameter call is made and the reply is read as the db.jetty
     * ExternalUserDatabase bean.
     */
    public ExternalUserDatabase getExternalUserDatabase() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // The return QName must match the ExternalUserDatabase bean mapping in the constructor.
        _call.setReturnType(new QName("http://db.jetty.ixderio.com", "ExternalUserDatabase"), ExternalUserDatabase.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://IUsersTask.task.jetty.ixderio.com", "getExternalUserDatabase"));

        // An empty argument array matches the absence of declared parameters.
        Object _resp = _call.invoke(new Object[]{});

        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
        else {
            try {
                return (ExternalUserDatabase) _resp;
            } catch (Exception e) {
                // Fallback used only when the reply object is not already an ExternalUserDatabase.
                return (ExternalUserDatabase) org.apache.axis.utils.JavaUtils.convert(_resp, ExternalUserDatabase.class);
            }
        }
    }

    /**
     * Same shape as retrieveUser, but the lookup value is sent under a keyName element instead of
     * keyID, so the two are different operations on the service.
     */
    public User retrieveUserByName(String keyName) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Only the parameter element name and operation name differ from retrieveUser; both the
        // parameter type and the return type are the same.
        _call.addParameter(new QName("", "keyName"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://db.jetty.ixderio.com", "User"), User.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://IUsersTask.task.jetty.ixderio.com", "retrieveUserByName"));

        Object _resp = _call.invoke(new Object[]{keyName});

        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
        else {
            try {
                return (User) _resp;
            } catch (Exception e) {
                // Fallback used only when the reply object is not already a User.
                return (User) org.apache.axis.utils.JavaUtils.convert(_resp, User.class);
            }
        }
    }

    /**
     * Sends an ExternalUserDatabase under an eudb element and declares no return value; it is the
     * write counterpart of getExternalUserDatabase.
     */
    public void setExternalUserDatabase(ExternalUserDatabase eudb) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Typed with the same db.jetty ExternalUserDatabase QName that getExternalUserDatabase
        // uses for its reply, so the same bean mapping serializes it here.
        _call.addParameter(new QName("", "eudb"), new QName("http://db.jetty.ixderio.com", "ExternalUserDatabase"), ExternalUserDatabase.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://IUsersTask.task.jetty.ixderio.com", "setExternalUserDatabase"));

        Object _resp = _call.invoke(new Object[]{eudb});

        // Only a returned RemoteException is acted on; any other reply is ignored, as in the other
        // void operations.
        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
    }

}
