/*
 * Acts as a client-side SOAP proxy for the ICertificateTask interface, built on the Apache Axis 1
 * client, where each interface method becomes one rpc-style remote call. The constructor fills
 * four parallel lists, one entry per XML type, each entry pairing a QName, a Java class and
 * serializer and deserializer factory classes. createCall copies the stub's cached endpoint,
 * credentials, timeout, port name and properties onto a fresh Call, and registers the queued
 * mappings on the stub's first call only. Every operation checks for an endpoint, declares its
 * parameters and return type, invokes with positional arguments, then rethrows a returned
 * RemoteException or casts the response, falling back to Axis conversion.
 */
package com.ixderio.jetty.task;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;

import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;

public class ICertificateTaskStub extends org.apache.axis.client.Stub implements com.ixderio.jetty.task.ICertificateTask {
    /**
     * Java type of each queued mapping. Index i in this list and in the three lists below together
     * describes one mapping, so the four lists must always grow in step. addSerial keeps them
     * aligned by appending to all four at once.
     */
    private Vector cachedSerClasses = new Vector();
    /**
     * XML schema type names, each a QName of namespace and local part. createCall pairs each one
     * with the class at the same index in cachedSerClasses.
     */
    private Vector cachedSerQNames = new Vector();
    /**
     * Serializer factory classes, stored as Class objects rather than factory instances.
     * createCall casts every entry back to Class, so anything stored here must be a Class or
     * createCall fails inside its Throwable handler.
     */
    private Vector cachedSerFactories = new Vector();
    /**
     * Deserializer factory classes, indexed like the lists above. createCall loops up to the size
     * of the serializer list and reads this list at the same index, so a shorter list here would
     * fail there.
     */
    private Vector cachedDeserFactories = new Vector();

    /**
     * Delegates to the Service constructor with null, which creates a default Axis client Service.
     * No endpoint is stored, so every operation throws NoEndPointException while the inherited
     * cachedEndpoint stays null.
     */
    public ICertificateTaskStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    /**
     * Runs the Service constructor first, so the type mappings are queued and super.service is
     * chosen before the endpoint is stored. The URL becomes the target address that createCall
     * copies onto each Call. A null URL leaves the stub in the same state as the other
     * constructors.
     */
    public ICertificateTaskStub(URL endpointURL, Service service) throws org.apache.axis.AxisFault {
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to all four parallel lists in a single step, which keeps their indexes
     * aligned. The ser and deser arguments are the factory Class objects, typed as Object only so
     * they fit the raw Vectors. Duplicates are not checked, so adding the same pair twice makes
     * createCall register it twice.
     */
    private void addSerial(String namespace, String localPart, Class javaType, Object ser, Object deser) {
        cachedSerQNames.add(new QName(namespace, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(ser);
        cachedDeserFactories.add(deser);
    }

    /**
     * Chooses the Service that every later Call comes from and queues each XML type mapping for
     * this stub. Nothing is registered with Axis here; registration waits until createCall runs
     * for the first time.
     */
    public ICertificateTaskStub(Service service) throws org.apache.axis.AxisFault {
        // A null argument gets a fresh Axis client Service, so super.service is never null after
        // this constructor and createCall can always ask it for a Call.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // Bean factories serialize a type property by property; they back every single-object,
        // non-enum entry below.
        Class beansf = BeanSerializerFactory.class;
        Class beandf = BeanDeserializerFactory.class;
        // Enum factories back exactly four entries below: CertificateMappingType, LDAPType,
        // DirectoryFilterType and CertificateEncodingType.
        Class enumsf = EnumSerializerFactory.class;
        Class enumdf = EnumDeserializerFactory.class;
        // Array factories back every name that begins with VectorOf, plus the single ArrayOf
        // entry. Each of these maps to a Java array of its element class, so the remote side's
        // vectors arrive as typed arrays.
        Class arraysf = ArraySerializerFactory.class;
        Class arraydf = ArrayDeserializerFactory.class;
        Class simplesf = org.apache.axis.encoding.ser.SimpleSerializerFactory.class;
        Class simpledf = org.apache.axis.encoding.ser.SimpleDeserializerFactory.class;
        // For example, a VectorOfMsgFieldEvaluatorLC value in a reply is read by the array
        // deserializer into a MsgFieldEvaluatorLC[]. The element class itself is queued further
        // down as a bean entry, so each element can be read too.
        addSerial("http://db.soapstation.ixderio.com", "VectorOfMsgFieldEvaluatorLC", com.ixderio.soapstation.db.MsgFieldEvaluatorLC[].class, arraysf, arraydf);
        addSerial("http://uddi.ixderio.com", "UDDIPluginLC", com.ixderio.uddi.UDDIPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfPartnerCertificateEntry", com.ixderio.soapstation.db.PartnerCertificateEntry[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SecurityPluginLC", com.ixderio.soapstation.db.SecurityPluginLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPGroup", com.ixderio.soapstation.db.LDAPGroup[].class, arraysf, arraydf);
        // Blob is the parameter or return type of every operation below that passes encoded
        // certificate, CRL or CSR data, so this entry must stay for those operations to serialize.
        addSerial("http://config.ixderio.com", "Blob", com.ixderio.config.Blob.class, beansf, beandf);
        // Two different classes are both named AuthenticatorLC: this one and another in the
        // soapstation db package further down. They stay distinct because their namespaces differ,
        // and a QName matches only when both namespace and local part are equal.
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
        // This array type uses the task.jetty namespace, not config.ixderio.com. The QName must
        // match the server's schema exactly, or the array will not match this mapping.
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
        addSerial("http://db.soapstation.ixderio.com", "PartnerCertificateEntry", com.ixderio.soapstation.db.PartnerCertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "LDAPUser", com.ixderio.soapstation.db.LDAPUser.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfAlertPluginConfigLC", com.ixderio.soapstation.db.AlertPluginConfigLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCRLConfig", com.ixderio.soapstation.db.CRLConfig[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCustomUILC", com.ixderio.soapstation.db.CustomUILC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLoadableClass", com.ixderio.soapstation.db.LoadableClass[].class, arraysf, arraydf);
        // An enum entry: values of this type travel as their enumerated value, not as a bean with
        // properties.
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
        // Top-level types also take part in the mapping; the namespace chosen here must equal the
        // one the remote schema uses for the type.
        addSerial("http://ixderio.com", "ProductVersion", com.ixderio.ProductVersion.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJKSConfig", com.ixderio.soapstation.db.JKSConfig[].class, arraysf, arraydf);
        addSerial("http://ixderio.com", "VectorOfObject", java.lang.Object[].class, arraysf, arraydf);
        addSerial("http://config.ixderio.com", "VectorOfProperty", com.ixderio.config.Property[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCertificateMapping", com.ixderio.soapstation.db.CertificateMapping[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "CertificateMapping", com.ixderio.soapstation.db.CertificateMapping.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "CRLEntryDef", com.ixderio.soapstation.task.CRLEntryDef.class, beansf, beandf);
        addSerial("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "CredentialDeterminatorLC", com.ixderio.soapstation.db.CredentialDeterminatorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "XKMSConfig", com.ixderio.soapstation.db.XKMSConfig.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "DirectoryFilterType", com.ixderio.soapstation.task.DirectoryFilterType.class, enumsf, enumdf);
        addSerial("http://db.soapstation.ixderio.com", "CustomUILC", com.ixderio.soapstation.db.CustomUILC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "JKSConfig", com.ixderio.soapstation.db.JKSConfig.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "User", com.ixderio.jetty.db.User.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SSTRole", com.ixderio.soapstation.db.SSTRole.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfWatchdogPluginJavaLC", com.ixderio.soapstation.db.WatchdogPluginJavaLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig", com.ixderio.soapstation.db.SSOReplyMessageConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaInterceptorLC", com.ixderio.soapstation.db.JavaInterceptorLC[].class, arraysf, arraydf);
        addSerial("http://task.soapstation.ixderio.com", "ExternalDirectoryDef", com.ixderio.soapstation.task.ExternalDirectoryDef.class, beansf, beandf);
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
        // CertificateEncodingType is the enum sent as the encoding or exportType argument by the
        // import, export and key-info operations below.
        addSerial("http://db.soapstation.ixderio.com", "CertificateEncodingType", com.ixderio.soapstation.db.CertificateEncodingType.class, enumsf, enumdf);
        // CertificateEntry is the reply type of getCertificateEntry and getWaitForCSREntry, and
        // the element type of the VectorOfCertificateEntry array that getAllKeyCertificateEntries
        // returns.
        addSerial("http://db.soapstation.ixderio.com", "CertificateEntry", com.ixderio.soapstation.db.CertificateEntry.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSecurityHeaderProcessorLC", com.ixderio.soapstation.db.SecurityHeaderProcessorLC[].class, arraysf, arraydf);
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
        addSerial("http://db.soapstation.ixderio.com", "AuthenticatorLC", com.ixderio.soapstation.db.AuthenticatorLC.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfUserEntity", com.ixderio.soapstation.db.UserEntity[].class, arraysf, arraydf);
        addSerial("http://classloader.ixderio.com", "VectorOfDynamicClassLoaderEnvironment", com.ixderio.classloader.DynamicClassLoaderEnvironment[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfSSTUser", com.ixderio.soapstation.db.SSTUser[].class, arraysf, arraydf);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfExternalDirectoryDef", com.ixderio.soapstation.task.ExternalDirectoryDef[].class, arraysf, arraydf);
        addSerial("http://config.ixderio.com", "BaseData", com.ixderio.config.BaseData.class, beansf, beandf);
        addSerial("http://db.jetty.ixderio.com", "RoleOverride", com.ixderio.jetty.db.RoleOverride.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "UserEntity", com.ixderio.soapstation.db.UserEntity.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfTrustedCertificateEntry", com.ixderio.soapstation.db.TrustedCertificateEntry[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaPluginLC", com.ixderio.soapstation.db.JavaPluginLC[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "CRLConfig", com.ixderio.soapstation.db.CRLConfig.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPUser", com.ixderio.soapstation.db.LDAPUser[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "JavaCustomConditionLC", com.ixderio.soapstation.db.JavaCustomConditionLC.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "VectorOfCRLEntryDef", com.ixderio.soapstation.task.CRLEntryDef[].class, arraysf, arraydf);
        addSerial("http://db.cluster.ixderio.com", "ClusterMemberConfig", com.ixderio.cluster.db.ClusterMemberConfig.class, beansf, beandf);
        addSerial("http://db.ixderio.com", "PluginProperty", com.ixderio.db.PluginProperty.class, beansf, beandf);
        // VectorOfString is the wire type of the keyIDs array that
        // findManyTrustedCertificateEntries sends, mapped to a plain String[].
        addSerial("http://ixderio.com", "VectorOfString", java.lang.String[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "TrustedCertificateEntry", com.ixderio.soapstation.db.TrustedCertificateEntry.class, beansf, beandf);
        // CertificateDef is both the reply of the info operations and the input bean of createCSR,
        // so it must serialize in both directions.
        addSerial("http://task.soapstation.ixderio.com", "CertificateDef", com.ixderio.soapstation.task.CertificateDef.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "VectorOfCRLEntry", com.ixderio.soapstation.db.CRLEntry[].class, arraysf, arraydf);
        addSerial("http://db.jetty.ixderio.com", "VectorOfHttpListener", com.ixderio.jetty.db.HttpListener[].class, arraysf, arraydf);
        addSerial("http://db.soapstation.ixderio.com", "OAuth20UIPluginLC", com.ixderio.soapstation.db.OAuth20UIPluginLC.class, beansf, beandf);
        // Credentials is the bean that carries the alias and password arguments of the key import,
        // export, renewal and CSR operations.
        addSerial("http://db.soapstation.ixderio.com", "Credentials", com.ixderio.soapstation.db.Credentials.class, beansf, beandf);
        addSerial("http://db.soapstation.ixderio.com", "SiteMinderAgentConfig", com.ixderio.soapstation.db.SiteMinderAgentConfig.class, beansf, beandf);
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
        // This is the last queued entry. A type added to the interface needs a matching entry in
        // this list, or Axis has no mapping for it when it builds or reads the message.
        addSerial("http://db.soapstation.ixderio.com", "VectorOfHeaderProcessorLC", com.ixderio.soapstation.db.HeaderProcessorLC[].class, arraysf, arraydf);
    }

    /**
     * Returns a new Call for each invocation, so concurrent operations never share one; only the
     * one-time mapping registration is guarded by the stub's monitor. Each cached stub setting is
     * copied only when it has been set, so unset values keep the Call's own defaults.
     */
    protected Call createCall() throws RemoteException {
        try {
            // The cast expects super.service to be an Axis client Service whose createCall yields
            // an Axis Call. Any other outcome ends in the Throwable handler below as an AxisFault.
            Call _call = (Call) super.service.createCall();
            // maintainSessionSet records whether a session choice was made at all, so an explicit
            // false is passed on while a never-set value leaves the Call's default alone.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Username and password are copied independently; a stub with only one of them set
            // passes just that one to the Call.
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // A null endpoint is skipped here, but every operation method has already thrown
            // NoEndPointException before reaching this point, so in practice the target is always
            // set.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            // cachedTimeout is an Integer object, so null means no timeout was chosen and the Call
            // keeps its own default.
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every cached property is set on the call, so none is dropped.
            Enumeration keys = super.cachedProperties.keys();
            // Each key is cast to String before lookup; a key of another type would raise
            // ClassCastException and reach the caller as the AxisFault built below.
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // Type mappings are only registered on the first call.
            synchronized (this) {
                // firstCall() reports true only once per stub. Later Calls skip this block and
                // depend on the mappings already registered through the same super.service.
                if (firstCall()) {
                    // The encoding style is set before the loop because registerTypeMapping files
                    // each mapping under the Call's current encoding style.
                    _call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    // Walks the four parallel lists by index. Entry 0, for example, registers
                    // MsgFieldEvaluatorLC[] under the QName VectorOfMsgFieldEvaluatorLC with the
                    // array serializer and deserializer factories; with N entries queued, N
                    // mappings are registered.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName =
                                (QName) cachedSerQNames.get(i);
                        Class sf = (Class)
                             cachedSerFactories.get(i);
                        Class df = (Class)
                             cachedDeserFactories.get(i);
                        // The final false is the Axis force flag, so a mapping already present for
                        // the type is left in place rather than replaced.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        }
        catch (Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends the given Blob as the single part named certificate and returns the reply as a
     * CertificateDef. A null reply passes through as null, since casting null always succeeds.
     */
    @Override
    public com.ixderio.soapstation.task.CertificateDef getCertificateInfo(com.ixderio.config.Blob certificate) throws java.rmi.RemoteException {
        // The endpoint check runs before createCall, so a stub without a target fails at once with
        // NoEndPointException, itself a RemoteException, without building a Call.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // Part names use an empty namespace, so they go out unqualified. The XML type QName must
        // equal the Blob entry queued in the constructor, or the argument has no serializer.
        _call.addParameter(new QName("", "certificate"), new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://task.soapstation.ixderio.com", "CertificateDef"), com.ixderio.soapstation.task.CertificateDef.class);
        // SOAPAction is turned on with an empty URI, so the request carries an empty SOAPAction
        // value and the operation has to be chosen from the body element named below.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        // rpc style wraps the arguments in an element named by the operation QName, with one child
        // per addParameter call, in the order the parameters were declared.
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getCertificateInfo"));

        // Arguments are matched to the declared parameters by position, so reordering either the
        // array or the addParameter calls sends values under the wrong part names.
        Object _resp = _call.invoke(new Object[] {certificate});

        // A RemoteException handed back as the result value, rather than thrown, is rethrown here
        // so callers see it as an ordinary remote failure.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // The direct cast covers the usual reply. If the deserializer produced another type,
            // the ClassCastException is caught and JavaUtils.convert tries to turn the value into
            // CertificateDef; a failure of that second cast is not caught and reaches the caller.
            try {
                        return (com.ixderio.soapstation.task.CertificateDef) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.task.CertificateDef) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.CertificateDef.class);
            }
        }
    }

    /**
     * Sends the entry ID, the Credentials bean and the encoding enum, in that order, and returns
     * the exported data as a Blob.
     */
    @Override
    public com.ixderio.config.Blob exportKeyCertificate(String certEntryID, com.ixderio.soapstation.db.Credentials exportCredentials, com.ixderio.soapstation.db.CertificateEncodingType exportType) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The ID goes as a plain xsd:string, while Credentials and CertificateEncodingType rely on
        // the bean and enum mappings queued in the constructor.
        _call.addParameter(new QName("", "certEntryID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "exportCredentials"), new QName("http://db.soapstation.ixderio.com", "Credentials"), com.ixderio.soapstation.db.Credentials.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "exportType"), new QName("http://db.soapstation.ixderio.com", "CertificateEncodingType"), com.ixderio.soapstation.db.CertificateEncodingType.class, javax.xml.rpc.ParameterMode.IN);
        // The declared return QName must match the Blob mapping, or the reply element cannot be
        // read back into a Blob object.
        _call.setReturnType(new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "exportKeyCertificate"));

        // The array order equals the three addParameter calls: certEntryID, exportCredentials,
        // exportType.
        Object _resp = _call.invoke(new Object[] {certEntryID, exportCredentials, exportType});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // On a ClassCastException the reply goes through JavaUtils.convert into a Blob before
            // the second cast.
            try {
                        return (com.ixderio.config.Blob) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.config.Blob) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.config.Blob.class);
            }
        }
    }

    /**
     * Sends encoded certificate data, the alias-and-password Credentials and the encoding enum,
     * and returns the string reply as given by the remote side.
     */
    @Override
    public String importKeyCertificate(com.ixderio.config.Blob encodedCert, com.ixderio.soapstation.db.Credentials aliasAndPassword, com.ixderio.soapstation.db.CertificateEncodingType encoding) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // Three parameters are declared, so the invoke array below must hold exactly three values,
        // in the same order.
        _call.addParameter(new QName("", "encodedCert"), new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "aliasAndPassword"), new QName("http://db.soapstation.ixderio.com", "Credentials"), com.ixderio.soapstation.db.Credentials.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "encoding"), new QName("http://db.soapstation.ixderio.com", "CertificateEncodingType"), com.ixderio.soapstation.db.CertificateEncodingType.class, javax.xml.rpc.ParameterMode.IN);
        // The string reply is mapped to xsd:string, so no custom deserializer is involved on the
        // way back.
        _call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "importKeyCertificate"));

        // encodedCert, aliasAndPassword and encoding are sent in the order they were declared.
        Object _resp = _call.invoke(new Object[] {encodedCert, aliasAndPassword, encoding});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A string reply normally casts directly; the convert path covers a reply deserialized
            // as another type.
            try {
                        return (String) _resp;
            } catch (java.lang.Exception _exception) {
                        return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
            }
        }
    }

    /**
     * Looks up one certificate entry by its key ID and returns the CertificateEntry bean, or null
     * when the reply is null.
     */
    @Override
    public com.ixderio.soapstation.db.CertificateEntry getCertificateEntry(String certEntryKeyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The key ID goes unqualified under the part name certEntryKeyID as an xsd:string.
        _call.addParameter(new QName("", "certEntryKeyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        // CertificateEntry must keep its bean mapping from the constructor for this reply to
        // deserialize.
        _call.setReturnType(new QName("http://db.soapstation.ixderio.com", "CertificateEntry"), com.ixderio.soapstation.db.CertificateEntry.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getCertificateEntry"));

        // A single-element array carries the key ID, matching the one declared parameter.
        Object _resp = _call.invoke(new Object[] {certEntryKeyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // The fallback through JavaUtils.convert runs only when the direct cast to
            // CertificateEntry fails.
            try {
                        return (com.ixderio.soapstation.db.CertificateEntry) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.db.CertificateEntry) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.CertificateEntry.class);
            }
        }
    }

    /**
     * Sends a key ID and new Credentials and returns nothing. Success is signalled only by the
     * absence of an exception.
     */
    @Override
    public void updateKeyCertPassword(String certEntryKeyID, com.ixderio.soapstation.db.Credentials newCredentials) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // certEntryKeyID is declared before newCredentials, and the invoke array follows that
        // order.
        _call.addParameter(new QName("", "certEntryKeyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "newCredentials"), new QName("http://db.soapstation.ixderio.com", "Credentials"), com.ixderio.soapstation.db.Credentials.class, javax.xml.rpc.ParameterMode.IN);
        // AXIS_VOID declares that no return value is expected, so there is no reply type to
        // deserialize.
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "updateKeyCertPassword"));

        // Any response that is not a RemoteException is ignored and the method returns normally.
        Object _resp = _call.invoke(new Object[] {certEntryKeyID, newCredentials});

        // This is the only failure path inside the method itself; faults thrown by invoke
        // propagate on their own.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
    }

    /**
     * Fetches certificate details by key ID and returns them as a CertificateDef, the same reply
     * type that getCertificateInfo uses for raw data.
     */
    @Override
    public com.ixderio.soapstation.task.CertificateDef getCertificateInfoFromID(String certEntryKeyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // One string parameter, certEntryKeyID, is declared, so the array below carries exactly
        // one value.
        _call.addParameter(new QName("", "certEntryKeyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://task.soapstation.ixderio.com", "CertificateDef"), com.ixderio.soapstation.task.CertificateDef.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getCertificateInfoFromID"));

        // The reply is read using the CertificateDef bean mapping registered on the first call.
        Object _resp = _call.invoke(new Object[] {certEntryKeyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A direct cast first, then JavaUtils.convert as the fallback, exactly as in the other
            // single-bean replies.
            try {
                        return (com.ixderio.soapstation.task.CertificateDef) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.task.CertificateDef) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.CertificateDef.class);
            }
        }
    }

    /**
     * Takes no arguments and returns nothing; the operation is named by its QName alone.
     */
    @Override
    public void deleteWaitForCSREntry() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        // No addParameter calls are made, so the call declares zero parameters.
        Call _call = createCall();
        // AXIS_VOID means any returned value is not used as a result.
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "deleteWaitForCSREntry"));

        // An empty array matches the zero declared parameters; passing values here would not match
        // any declared part.
        Object _resp = _call.invoke(new Object[] {});

        // Only a RemoteException result leads to a throw; everything else ends in a normal return.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
    }

    /**
     * Looks up one partner certificate entry by key ID and returns a PartnerCertificateEntry bean.
     */
    @Override
    public com.ixderio.soapstation.db.PartnerCertificateEntry getPartnerCertificateEntry(String certEntryKeyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The key ID goes out as xsd:string under the part name certEntryKeyID.
        _call.addParameter(new QName("", "certEntryKeyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        // PartnerCertificateEntry has its own bean mapping in the constructor, separate from
        // CertificateEntry.
        _call.setReturnType(new QName("http://db.soapstation.ixderio.com", "PartnerCertificateEntry"), com.ixderio.soapstation.db.PartnerCertificateEntry.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getPartnerCertificateEntry"));

        // The single argument fills the single declared parameter.
        Object _resp = _call.invoke(new Object[] {certEntryKeyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed direct cast falls back to JavaUtils.convert with the
            // PartnerCertificateEntry class as target.
            try {
                        return (com.ixderio.soapstation.db.PartnerCertificateEntry) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.db.PartnerCertificateEntry) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.PartnerCertificateEntry.class);
            }
        }
    }

    /**
     * Takes no arguments and returns every partner entry as a PartnerCertificateEntry[] built from
     * the VectorOfPartnerCertificateEntry reply.
     */
    @Override
    public com.ixderio.soapstation.db.PartnerCertificateEntry[] getAllPartnerCertificateEntries() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The reply QName is the VectorOf name registered with the array factories, which is how
        // the reply becomes a Java array.
        _call.setReturnType(new QName("http://db.soapstation.ixderio.com", "VectorOfPartnerCertificateEntry"), com.ixderio.soapstation.db.PartnerCertificateEntry[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getAllPartnerCertificateEntries"));

        // No parameters are declared, so the argument array is empty.
        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // If the deserializer hands back a List rather than an array, the cast fails and
            // JavaUtils.convert copies it into a PartnerCertificateEntry[].
            try {
                        return (com.ixderio.soapstation.db.PartnerCertificateEntry[]) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.db.PartnerCertificateEntry[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.PartnerCertificateEntry[].class);
            }
        }
    }

    /**
     * Sends encoded partner certificate data as a Blob and returns the string reply.
     */
    @Override
    public String importPartnerCertificate(com.ixderio.config.Blob encodedCert) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The part name encodedCert and the Blob XML type must both match what the remote side
        // expects.
        _call.addParameter(new QName("", "encodedCert"), new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "importPartnerCertificate"));

        // The Blob is the only argument.
        Object _resp = _call.invoke(new Object[] {encodedCert});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // The string reply normally casts directly, with conversion as the fallback.
            try {
                        return (String) _resp;
            } catch (java.lang.Exception _exception) {
                        return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
            }
        }
    }

    /**
     * Deletes a certificate entry by key ID and returns nothing; the outcome shows only through a
     * possible RemoteException.
     */
    @Override
    public void deleteCertificateEntry(String certEntryKeyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The key ID is the only declared parameter.
        _call.addParameter(new QName("", "certEntryKeyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        // A void return type, so the reply carries no value to read.
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "deleteCertificateEntry"));

        // One argument fills the one declared parameter.
        Object _resp = _call.invoke(new Object[] {certEntryKeyID});

        // A returned RemoteException is rethrown; any other response is dropped.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
    }

    /**
     * Takes no arguments and returns all key certificate entries as a CertificateEntry[].
     */
    @Override
    public com.ixderio.soapstation.db.CertificateEntry[] getAllKeyCertificateEntries() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // VectorOfCertificateEntry is the array mapping that turns the reply into
        // CertificateEntry[].
        _call.setReturnType(new QName("http://db.soapstation.ixderio.com", "VectorOfCertificateEntry"), com.ixderio.soapstation.db.CertificateEntry[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getAllKeyCertificateEntries"));

        // No arguments are declared, so the invoke array is empty.
        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A List reply would fail this cast and be converted into CertificateEntry[] through
            // JavaUtils.convert.
            try {
                        return (com.ixderio.soapstation.db.CertificateEntry[]) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.db.CertificateEntry[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.CertificateEntry[].class);
            }
        }
    }

    /**
     * Sends encoded key certificate data with its Credentials and encoding, and returns the
     * details as a CertificateDef.
     */
    @Override
    public com.ixderio.soapstation.task.CertificateDef getKeyCertificateInfo(com.ixderio.config.Blob encodedCert, com.ixderio.soapstation.db.Credentials importCredentials, com.ixderio.soapstation.db.CertificateEncodingType encoding) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The parameter order is encodedCert, importCredentials, encoding, and the invoke array
        // below follows it.
        _call.addParameter(new QName("", "encodedCert"), new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "importCredentials"), new QName("http://db.soapstation.ixderio.com", "Credentials"), com.ixderio.soapstation.db.Credentials.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "encoding"), new QName("http://db.soapstation.ixderio.com", "CertificateEncodingType"), com.ixderio.soapstation.db.CertificateEncodingType.class, javax.xml.rpc.ParameterMode.IN);
        // The reply uses the CertificateDef bean mapping, the same one used by getCertificateInfo.
        _call.setReturnType(new QName("http://task.soapstation.ixderio.com", "CertificateDef"), com.ixderio.soapstation.task.CertificateDef.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getKeyCertificateInfo"));

        // Three values for three declared parameters, matched by position.
        Object _resp = _call.invoke(new Object[] {encodedCert, importCredentials, encoding});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // The direct cast comes first; on failure the reply is converted to CertificateDef.
            try {
                        return (com.ixderio.soapstation.task.CertificateDef) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.task.CertificateDef) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.CertificateDef.class);
            }
        }
    }

    /**
     * Takes no arguments and returns all trusted certificate entries as a
     * TrustedCertificateEntry[].
     */
    @Override
    public com.ixderio.soapstation.db.TrustedCertificateEntry[] getAllTrustedCertificateEntries() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The VectorOfTrustedCertificateEntry QName selects the array deserializer for this reply.
        _call.setReturnType(new QName("http://db.soapstation.ixderio.com", "VectorOfTrustedCertificateEntry"), com.ixderio.soapstation.db.TrustedCertificateEntry[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getAllTrustedCertificateEntries"));

        // No parameters, so the argument array is empty.
        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A List reply is converted into TrustedCertificateEntry[] when the direct cast fails.
            try {
                        return (com.ixderio.soapstation.db.TrustedCertificateEntry[]) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.db.TrustedCertificateEntry[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.TrustedCertificateEntry[].class);
            }
        }
    }

    /**
     * Takes no arguments and returns one CertificateEntry, or null when the reply is null.
     */
    @Override
    public com.ixderio.soapstation.db.CertificateEntry getWaitForCSREntry() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The reply type is the single CertificateEntry bean, not the array form.
        _call.setReturnType(new QName("http://db.soapstation.ixderio.com", "CertificateEntry"), com.ixderio.soapstation.db.CertificateEntry.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getWaitForCSREntry"));

        // An empty array, since no parameters were declared.
        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed direct cast falls back to conversion into CertificateEntry.
            try {
                        return (com.ixderio.soapstation.db.CertificateEntry) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.db.CertificateEntry) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.CertificateEntry.class);
            }
        }
    }

    /**
     * Looks up one trusted certificate entry by key ID and returns a TrustedCertificateEntry bean.
     */
    @Override
    public com.ixderio.soapstation.db.TrustedCertificateEntry getTrustedCertificateEntry(String certEntryKeyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The key ID is sent as xsd:string under certEntryKeyID.
        _call.addParameter(new QName("", "certEntryKeyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        // The single-bean TrustedCertificateEntry mapping reads this reply, not the VectorOf array
        // mapping.
        _call.setReturnType(new QName("http://db.soapstation.ixderio.com", "TrustedCertificateEntry"), com.ixderio.soapstation.db.TrustedCertificateEntry.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getTrustedCertificateEntry"));

        // One argument fills the one declared parameter.
        Object _resp = _call.invoke(new Object[] {certEntryKeyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed cast falls back to conversion into TrustedCertificateEntry.
            try {
                        return (com.ixderio.soapstation.db.TrustedCertificateEntry) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.db.TrustedCertificateEntry) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.TrustedCertificateEntry.class);
            }
        }
    }

    /**
     * Sends a key ID, encoded certificate data and Credentials, and returns the string reply.
     */
    @Override
    public String renewKeyCertificate(String certEntryKeyID, com.ixderio.config.Blob encodedCert, com.ixderio.soapstation.db.Credentials aliasAndPassword) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The order is certEntryKeyID, encodedCert, aliasAndPassword; the invoke array must follow
        // it.
        _call.addParameter(new QName("", "certEntryKeyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "encodedCert"), new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "aliasAndPassword"), new QName("http://db.soapstation.ixderio.com", "Credentials"), com.ixderio.soapstation.db.Credentials.class, javax.xml.rpc.ParameterMode.IN);
        // The string reply needs no custom mapping.
        _call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "renewKeyCertificate"));

        // Three arguments, matched to the three declared parameters by position.
        Object _resp = _call.invoke(new Object[] {certEntryKeyID, encodedCert, aliasAndPassword});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // The string reply normally casts directly.
            try {
                        return (String) _resp;
            } catch (java.lang.Exception _exception) {
                        return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
            }
        }
    }

    /**
     * Sends encoded trusted certificate data as a Blob and returns the string reply.
     */
    @Override
    public String importTrustedCertificate(com.ixderio.config.Blob encodedCert) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The Blob goes under the part name encodedCert, the same name importPartnerCertificate
        // uses.
        _call.addParameter(new QName("", "encodedCert"), new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "importTrustedCertificate"));

        // The Blob is the only argument.
        Object _resp = _call.invoke(new Object[] {encodedCert});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed cast falls back to conversion into String.
            try {
                        return (String) _resp;
            } catch (java.lang.Exception _exception) {
                        return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
            }
        }
    }

    /**
     * Sends an entry ID and an encoding enum and returns the exported data as a Blob; unlike
     * exportKeyCertificate, no Credentials are sent.
     */
    @Override
    public com.ixderio.config.Blob exportCertificate(String certEntryID, com.ixderio.soapstation.db.CertificateEncodingType exportType) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // certEntryID is declared before exportType, and the array below keeps that order.
        _call.addParameter(new QName("", "certEntryID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "exportType"), new QName("http://db.soapstation.ixderio.com", "CertificateEncodingType"), com.ixderio.soapstation.db.CertificateEncodingType.class, javax.xml.rpc.ParameterMode.IN);
        // The reply is read through the Blob bean mapping.
        _call.setReturnType(new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "exportCertificate"));

        // Two arguments for two declared parameters.
        Object _resp = _call.invoke(new Object[] {certEntryID, exportType});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed cast falls back to conversion into Blob.
            try {
                        return (com.ixderio.config.Blob) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.config.Blob) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.config.Blob.class);
            }
        }
    }

    /**
     * Takes no arguments and returns all CRL entries as a CRLEntry[].
     */
    @Override
    public com.ixderio.soapstation.db.CRLEntry[] getAllCRLEntries() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // VectorOfCRLEntry selects the array deserializer, whose element type CRLEntry has its own
        // bean entry.
        _call.setReturnType(new QName("http://db.soapstation.ixderio.com", "VectorOfCRLEntry"), com.ixderio.soapstation.db.CRLEntry[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getAllCRLEntries"));

        // No parameters, so the argument array is empty.
        Object _resp = _call.invoke(new Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A List reply is converted into CRLEntry[] when the direct cast fails.
            try {
                        return (com.ixderio.soapstation.db.CRLEntry[]) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.db.CRLEntry[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.CRLEntry[].class);
            }
        }
    }

    /**
     * Fetches CRL details by key ID and returns them as a CRLDef.
     */
    @Override
    public com.ixderio.soapstation.task.CRLDef getCRLInfoFromID(String crlEntryKeyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The part name here is crlEntryKeyID, not certEntryKeyID as in the certificate lookups.
        _call.addParameter(new QName("", "crlEntryKeyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        // CRLDef is read through its bean mapping from the constructor.
        _call.setReturnType(new QName("http://task.soapstation.ixderio.com", "CRLDef"), com.ixderio.soapstation.task.CRLDef.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getCRLInfoFromID"));

        // The single key ID fills the single declared parameter.
        Object _resp = _call.invoke(new Object[] {crlEntryKeyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed cast falls back to conversion into CRLDef.
            try {
                        return (com.ixderio.soapstation.task.CRLDef) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.task.CRLDef) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.CRLDef.class);
            }
        }
    }

    /**
     * Sends a URL as a plain string and returns the string reply. The stub itself neither fetches
     * nor checks the URL; it only sends the text.
     */
    @Override
    public String importCRLFromURL(String crlURL) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The URL is declared as xsd:string under the part name crlURL.
        _call.addParameter(new QName("", "crlURL"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "importCRLFromURL"));

        // The URL string is the only argument.
        Object _resp = _call.invoke(new Object[] {crlURL});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // The string reply normally casts directly.
            try {
                        return (String) _resp;
            } catch (java.lang.Exception _exception) {
                        return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
            }
        }
    }

    /**
     * Sends encoded CRL data as a Blob and returns the string reply.
     */
    @Override
    public String importCRL(com.ixderio.config.Blob encodedCRL) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The part name encodedCRL, with CRL in capitals, must match the remote side exactly.
        _call.addParameter(new QName("", "encodedCRL"), new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "importCRL"));

        // The Blob is the only argument.
        Object _resp = _call.invoke(new Object[] {encodedCRL});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed cast falls back to conversion into String.
            try {
                        return (String) _resp;
            } catch (java.lang.Exception _exception) {
                        return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
            }
        }
    }

    /**
     * Exports a CRL by entry ID and returns the data as a Blob.
     */
    @Override
    public com.ixderio.config.Blob exportCRL(String crlEntryID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The part name is crlEntryID, which differs from the crlEntryKeyID used by the other CRL
        // lookups.
        _call.addParameter(new QName("", "crlEntryID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "exportCRL"));

        // One argument for one declared parameter.
        Object _resp = _call.invoke(new Object[] {crlEntryID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed cast falls back to conversion into Blob.
            try {
                        return (com.ixderio.config.Blob) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.config.Blob) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.config.Blob.class);
            }
        }
    }

    /**
     * Deletes a CRL entry by key ID and returns nothing.
     */
    @Override
    public void deleteCRLEntry(String crlEntryKeyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The key ID goes under crlEntryKeyID as xsd:string.
        _call.addParameter(new QName("", "crlEntryKeyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        // The void return type means the reply carries no value.
        _call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "deleteCRLEntry"));

        // One argument fills the one declared parameter.
        Object _resp = _call.invoke(new Object[] {crlEntryKeyID});

        // Only a RemoteException result causes a throw here.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
    }

    /**
     * Sends encoded CRL data and returns its details as a CRLDef, the same reply type as
     * getCRLInfoFromID.
     */
    @Override
    public com.ixderio.soapstation.task.CRLDef getCRLInfo(com.ixderio.config.Blob encodedCrl) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The part name here is encodedCrl, with lowercase rl, unlike encodedCRL in importCRL;
        // each must match the remote side exactly.
        _call.addParameter(new QName("", "encodedCrl"), new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://task.soapstation.ixderio.com", "CRLDef"), com.ixderio.soapstation.task.CRLDef.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getCRLInfo"));

        // The Blob is the only argument.
        Object _resp = _call.invoke(new Object[] {encodedCrl});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed cast falls back to conversion into CRLDef.
            try {
                        return (com.ixderio.soapstation.task.CRLDef) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.task.CRLDef) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.task.CRLDef.class);
            }
        }
    }

    /**
     * The Java method is createCSR, but the operation QName below uses the local part CreateCSR,
     * and the remote side matches that exact element name. The method sends a CertificateDef and
     * Credentials and returns the result as a Blob.
     */
    @Override
    public com.ixderio.config.Blob createCSR(com.ixderio.soapstation.task.CertificateDef certDef, com.ixderio.soapstation.db.Credentials aliasAndPassword) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // CertificateDef is sent as an input here, so its bean serializer is needed, not only its
        // deserializer.
        _call.addParameter(new QName("", "certDef"), new QName("http://task.soapstation.ixderio.com", "CertificateDef"), com.ixderio.soapstation.task.CertificateDef.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "aliasAndPassword"), new QName("http://db.soapstation.ixderio.com", "Credentials"), com.ixderio.soapstation.db.Credentials.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        // The capital C in CreateCSR has to stay, because the operation element is matched by this
        // exact name.
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "CreateCSR"));

        // certDef and aliasAndPassword are sent in their declared order.
        Object _resp = _call.invoke(new Object[] {certDef, aliasAndPassword});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed cast falls back to conversion into Blob.
            try {
                        return (com.ixderio.config.Blob) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.config.Blob) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.config.Blob.class);
            }
        }
    }

    /**
     * Sends encoded CRL data together with a URL string and returns the string reply.
     */
    @Override
    public String importCRLWithURL(com.ixderio.config.Blob encodedCRL, String crlURL) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // encodedCRL is declared before crlURL, and the invoke array must keep that order.
        _call.addParameter(new QName("", "encodedCRL"), new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class, javax.xml.rpc.ParameterMode.IN);
        _call.addParameter(new QName("", "crlURL"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "importCRLWithURL"));

        // The Blob comes first, then the URL, matching the declared parameters by position.
        Object _resp = _call.invoke(new Object[] {encodedCRL, crlURL});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // The string reply normally casts directly.
            try {
                        return (String) _resp;
            } catch (java.lang.Exception _exception) {
                        return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
            }
        }
    }

    /**
     * Looks up one CRL entry by key ID and returns a CRLEntry bean.
     */
    @Override
    public com.ixderio.soapstation.db.CRLEntry getCRLEntry(String crlEntryKeyID) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The key ID goes under crlEntryKeyID.
        _call.addParameter(new QName("", "crlEntryKeyID"), new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, javax.xml.rpc.ParameterMode.IN);
        // The reply uses the single CRLEntry bean mapping, not VectorOfCRLEntry.
        _call.setReturnType(new QName("http://db.soapstation.ixderio.com", "CRLEntry"), com.ixderio.soapstation.db.CRLEntry.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "getCRLEntry"));

        // One argument fills the one declared parameter.
        Object _resp = _call.invoke(new Object[] {crlEntryKeyID});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A failed cast falls back to conversion into CRLEntry.
            try {
                        return (com.ixderio.soapstation.db.CRLEntry) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.db.CRLEntry) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.CRLEntry.class);
            }
        }
    }

    /**
     * The Java parameter is named encodedCert, but the wire part name is certificate. The method
     * sends that data as a Blob and returns the string reply.
     */
    @Override
    public String installCSRReply(com.ixderio.config.Blob encodedCert) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // The part name certificate is the name used on the wire, so renaming the Java parameter
        // has no effect on the message.
        _call.addParameter(new QName("", "certificate"), new QName("http://config.ixderio.com", "Blob"), com.ixderio.config.Blob.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "installCSRReply"));

        // The single argument fills the part named certificate.
        Object _resp = _call.invoke(new Object[] {encodedCert});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // The string reply normally casts directly, with conversion as the fallback.
            try {
                        return (String) _resp;
            } catch (java.lang.Exception _exception) {
                        return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
            }
        }
    }

    /**
     * Sends an array of key IDs and returns the matching trusted entries as a
     * TrustedCertificateEntry[].
     */
    @Override
    public com.ixderio.soapstation.db.TrustedCertificateEntry[] findManyTrustedCertificateEntries(String[] keyIDs) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call = createCall();
        // keyIDs travels as VectorOfString, which the constructor maps to String[] with the array
        // factories.
        _call.addParameter(new QName("", "keyIDs"), new QName("http://ixderio.com", "VectorOfString"), String[].class, javax.xml.rpc.ParameterMode.IN);
        // The reply uses the same VectorOfTrustedCertificateEntry array mapping as
        // getAllTrustedCertificateEntries.
        _call.setReturnType(new QName("http://db.soapstation.ixderio.com", "VectorOfTrustedCertificateEntry"), com.ixderio.soapstation.db.TrustedCertificateEntry[].class);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationStyle("rpc");
        _call.setOperationName(new QName("http://ICertificateTask.task.soapstation.ixderio.com", "findManyTrustedCertificateEntries"));

        // The String[] is passed as one argument inside the Object array, not spread over several
        // arguments.
        Object _resp = _call.invoke(new Object[] {keyIDs});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // A List reply is converted into TrustedCertificateEntry[] when the direct cast fails.
            try {
                        return (com.ixderio.soapstation.db.TrustedCertificateEntry[]) _resp;
            } catch (java.lang.Exception _exception) {
                        return (com.ixderio.soapstation.db.TrustedCertificateEntry[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.soapstation.db.TrustedCertificateEntry[].class);
            }
        }
    }

}
