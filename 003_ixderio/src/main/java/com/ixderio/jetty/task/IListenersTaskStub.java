/*
 * Acts as a SOAP client proxy for a remote listeners service: each IListenersTask method builds an
 * Apache Axis Call, names the remote rpc operation and its typed parameters, invokes it, and turns
 * the reply into the declared Java result or a thrown RemoteException. The constructor fills four
 * parallel lists that pair XML type names with Java classes and with serializer and deserializer
 * factory classes. createCall copies the stub's cached endpoint, credentials, timeout, session
 * flag and properties onto each new Call and, on the stub's first call only, registers those pairs
 * as type mappings. An endpoint URL must be set before any operation runs, since every operation
 * throws without one.
 */
package com.ixderio.jetty.task;

import com.ixderio.jetty.db.HttpListener;

import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.encoding.ser.SimpleDeserializerFactory;
import org.apache.axis.encoding.ser.SimpleSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * Holds no listener data of its own; all connection settings live in the inherited Stub fields,
 * and the only per-instance state added here is the type mapping table below, which is filled once
 * in the constructor and only read after that.
 */
public class IListenersTaskStub extends Stub implements IListenersTask {
	/**
	 * The four Vectors form one table split into columns: entry i of each list describes the same
	 * mapping, so they must always grow together through addSerial and never be edited one at a
	 * time, or createCall would pair a class with the wrong XML name or factory.
	 */
	private Vector cachedSerClasses = new Vector();
	private Vector cachedSerQNames = new Vector();
	private Vector cachedSerFactories = new Vector();
	private Vector cachedDeserFactories = new Vector();

	/**
	 * Builds a stub with a fresh Axis Service and no endpoint, so any operation throws
	 * NoEndPointException until cachedEndpoint is set some other way.
	 */
	public IListenersTaskStub() throws org.apache.axis.AxisFault {
		this(null);
	}

	/**
	 * Runs the full type registration through the one-argument constructor first, then stores the
	 * URL that every operation checks before it builds a Call.
	 */
	public IListenersTaskStub(java.net.URL endpointURL,
			javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		this(service);
		// Set after the delegated constructor because Java requires this(...) to be the first
		// statement; the registration does not depend on the endpoint, so the order is harmless.
		super.cachedEndpoint = endpointURL;
	}

	/**
	 * Appends one row to the mapping table by adding to all four lists in the same order, which
	 * keeps index i aligned across them. The factory arguments are typed Object but createCall
	 * casts them to Class, so only Class values may be passed here.
	 */
	private void addSerial(String namespace, String name, Class clazz,
			Object serializerFactory, Object deserializerFactory) {
		// The XML type is a qualified name built from a namespace and a local name; the same local
		// name in two namespaces gives two distinct keys.
		cachedSerQNames.add(new QName(namespace, name));
		cachedSerClasses.add(clazz);
		cachedSerFactories.add(serializerFactory);
		cachedDeserFactories.add(deserializerFactory);
	}

	/**
	 * A null service is replaced by a new Axis Service so createCall always has something to
	 * create Calls from; a supplied service is used as given and shared with whoever passed it in.
	 */
	public IListenersTaskStub(javax.xml.rpc.Service service)
			throws org.apache.axis.AxisFault {
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		// Local aliases for the factory classes keep each registration short; the classes
		// themselves, not instances, are stored and later handed to Axis.
		Class beansf = BeanSerializerFactory.class;
		Class beandf = BeanDeserializerFactory.class;
		Class enumsf = EnumSerializerFactory.class;
		Class enumdf = EnumDeserializerFactory.class;
		Class arraysf = ArraySerializerFactory.class;
		Class arraydf = ArrayDeserializerFactory.class;
		Class simplesf = SimpleSerializerFactory.class;
		Class simpledf = SimpleDeserializerFactory.class;

		// Each registration follows one rule: an XML type whose local name starts with VectorOf
		// maps to a Java array and uses the array factories, a plain bean maps to its class with
		// the bean factories, and enumeration types use the enum factories. Order among rows does
		// not matter as long as each row is added whole.
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfMsgFieldEvaluatorLC",
				com.ixderio.soapstation.db.MsgFieldEvaluatorLC[].class,
				arraysf, arraydf);
		addSerial("http://uddi.ixderio.com", "UDDIPluginLC",
				com.ixderio.uddi.UDDIPluginLC.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfPartnerCertificateEntry",
				com.ixderio.soapstation.db.PartnerCertificateEntry[].class,
				arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "SecurityPluginLC",
				com.ixderio.soapstation.db.SecurityPluginLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPGroup",
				com.ixderio.soapstation.db.LDAPGroup[].class, arraysf,
				arraydf);
		addSerial("http://config.ixderio.com", "Blob",
				com.ixderio.config.Blob.class, beansf, beandf);
		// This AuthenticatorLC and the one registered later in another namespace are different
		// Java classes; their differing namespaces keep the two QName keys apart, so both mappings
		// can coexist.
		addSerial("http://db.jetty.ixderio.com", "AuthenticatorLC",
				com.ixderio.jetty.db.AuthenticatorLC.class, beansf, beandf);
		addSerial("http://config.ixderio.com", "RDBBase",
				com.ixderio.config.RDBBase.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "JavaInterceptorLC",
				com.ixderio.soapstation.db.JavaInterceptorLC.class, beansf,
				beandf);
		addSerial(
				"http://db.soapstation.ixderio.com",
				"VectorOfTxMinderPolicyServerConfig",
				com.ixderio.soapstation.db.TxMinderPolicyServerConfig[].class,
				arraysf, arraydf);
		addSerial("http://classloader.ixderio.com", "VectorOfJarContent",
				com.ixderio.classloader.JarContent[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfTivoliConfig",
				com.ixderio.soapstation.db.TivoliConfig[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfLDAPEntity",
				com.ixderio.soapstation.db.LDAPEntity[].class, arraysf,
				arraydf);
		addSerial("http://db.cluster.ixderio.com",
				"VectorOfClusterMemberConfig",
				com.ixderio.cluster.db.ClusterMemberConfig[].class, arraysf,
				arraydf);
		addSerial(
				"http://db.soapstation.ixderio.com",
				"SiteMinderPolicyServerConfig",
				com.ixderio.soapstation.db.SiteMinderPolicyServerConfig.class,
				beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "ClearTrustConfig",
				com.ixderio.soapstation.db.ClearTrustConfig.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "AuthorizerLC",
				com.ixderio.soapstation.db.AuthorizerLC.class, beansf, beandf);
		// Unlike the VectorOf names, this array type uses its own local name and namespace, and it
		// is the only row that maps RDBBase[]; a reply typed this way deserializes to an RDBBase
		// array.
		addSerial("http://task.jetty.ixderio.com", "ArrayOf_tns2_RDBBase",
				com.ixderio.config.RDBBase[].class, arraysf, arraydf);
		addSerial(
				"http://db.soapstation.ixderio.com",
				"VectorOfSiteMinderPolicyServerConfig",
				com.ixderio.soapstation.db.SiteMinderPolicyServerConfig[].class,
				arraysf, arraydf);
		addSerial("http://config.ixderio.com", "VectorOfBaseData",
				com.ixderio.config.BaseData[].class, arraysf, arraydf);
		addSerial("http://db.jetty.ixderio.com", "VectorOfRole",
				com.ixderio.jetty.db.Role[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfTokenProvisionerLC",
				com.ixderio.soapstation.db.TokenProvisionerLC[].class,
				arraysf, arraydf);
		addSerial("http://db.cluster.ixderio.com",
				"VectorOfClusterConfig",
				com.ixderio.cluster.db.ClusterConfig[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"IdentityServerConfig",
				com.ixderio.soapstation.db.IdentityServerConfig.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfAccessManagerAccessGateConfig",
				com.ixderio.soapstation.db.AccessManagerAccessGateConfig[].class,
				arraysf, arraydf);
		// This bean mapping and the VectorOfHttpListener array mapping are the ones the operations
		// below name in their parameter and return types, so changing either QName here requires
		// the same change there.
		addSerial("http://db.jetty.ixderio.com", "HttpListener",
				com.ixderio.jetty.db.HttpListener.class, beansf, beandf);
		addSerial("http://task.soapstation.ixderio.com", "CRLDef",
				com.ixderio.soapstation.task.CRLDef.class, beansf, beandf);
		addSerial("http://db.jetty.ixderio.com", "Role",
				com.ixderio.jetty.db.Role.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfJavaCustomConditionLC",
				com.ixderio.soapstation.db.JavaCustomConditionLC[].class,
				arraysf, arraydf);
		addSerial("http://uddi.ixderio.com", "VectorOfUDDIPluginLC",
				com.ixderio.uddi.UDDIPluginLC[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfCredentialDeterminatorLC",
				com.ixderio.soapstation.db.CredentialDeterminatorLC[].class,
				arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "MsgFieldEvaluatorLC",
				com.ixderio.soapstation.db.MsgFieldEvaluatorLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfCertificateEntry",
				com.ixderio.soapstation.db.CertificateEntry[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfSecurityPluginLC",
				com.ixderio.soapstation.db.SecurityPluginLC[].class, arraysf,
				arraydf);
		addSerial("http://db.cluster.ixderio.com", "ClusterConfig",
				com.ixderio.cluster.db.ClusterConfig.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"PartnerCertificateEntry",
				com.ixderio.soapstation.db.PartnerCertificateEntry.class,
				beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "LDAPUser",
				com.ixderio.soapstation.db.LDAPUser.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfAlertPluginConfigLC",
				com.ixderio.soapstation.db.AlertPluginConfigLC[].class,
				arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfCRLConfig",
				com.ixderio.soapstation.db.CRLConfig[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfCustomUILC",
				com.ixderio.soapstation.db.CustomUILC[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfLoadableClass",
				com.ixderio.soapstation.db.LoadableClass[].class, arraysf,
				arraydf);
		// Enumeration types are paired with the enum factories rather than the bean factories; the
		// same pattern holds for the other enum rows further down.
		addSerial("http://db.soapstation.ixderio.com",
				"CertificateMappingType",
				com.ixderio.soapstation.db.CertificateMappingType.class,
				enumsf, enumdf);
		addSerial("http://db.soapstation.ixderio.com", "OCSPConfig",
				com.ixderio.soapstation.db.OCSPConfig.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "TivoliConfig",
				com.ixderio.soapstation.db.TivoliConfig.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "LDAPType",
				com.ixderio.soapstation.db.LDAPType.class, enumsf, enumdf);
		// Registered as its own bean type, so an HttpsListener object travels under its own XML
		// name rather than as a plain HttpListener.
		addSerial("http://db.jetty.ixderio.com", "HttpsListener",
				com.ixderio.jetty.db.HttpsListener.class, beansf, beandf);
		addSerial("http://config.ixderio.com", "Property",
				com.ixderio.config.Property.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "SAMLAttribute",
				com.ixderio.soapstation.db.SAMLAttribute.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "GenericLDAPConfig",
				com.ixderio.soapstation.db.GenericLDAPConfig.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfAuthorizerLC",
				com.ixderio.soapstation.db.AuthorizerLC[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfXKMSConfig",
				com.ixderio.soapstation.db.XKMSConfig[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "SAMLServerConfig",
				com.ixderio.soapstation.db.SAMLServerConfig.class, beansf,
				beandf);
		addSerial("http://ixderio.com", "ProductVersion",
				com.ixderio.ProductVersion.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfJKSConfig",
				com.ixderio.soapstation.db.JKSConfig[].class, arraysf, arraydf);
		// Maps a generic array of Object; together with the String array row further down these
		// are the only rows whose Java side is a JDK type.
		addSerial("http://ixderio.com", "VectorOfObject",
				java.lang.Object[].class, arraysf, arraydf);
		addSerial("http://config.ixderio.com",
				"VectorOfProperty",
				com.ixderio.config.Property[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfCertificateMapping",
				com.ixderio.soapstation.db.CertificateMapping[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com", "CertificateMapping",
				com.ixderio.soapstation.db.CertificateMapping.class, beansf,
				beandf);
		addSerial("http://task.soapstation.ixderio.com", "CRLEntryDef",
				com.ixderio.soapstation.task.CRLEntryDef.class, beansf, beandf);
		addSerial(
				"http://classloader.ixderio.com",
				"DynamicClassLoaderEnvironment",
				com.ixderio.classloader.DynamicClassLoaderEnvironment.class,
				beansf, beandf);
		addSerial(
				"http://db.soapstation.ixderio.com",
				"CredentialDeterminatorLC",
				com.ixderio.soapstation.db.CredentialDeterminatorLC.class,
				beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "XKMSConfig",
				com.ixderio.soapstation.db.XKMSConfig.class, beansf, beandf);
		addSerial(
				"http://task.soapstation.ixderio.com",
				"DirectoryFilterType",
				com.ixderio.soapstation.task.DirectoryFilterType.class,
				enumsf, enumdf);
		addSerial("http://db.soapstation.ixderio.com",
				"CustomUILC",
				com.ixderio.soapstation.db.CustomUILC.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "JKSConfig",
				com.ixderio.soapstation.db.JKSConfig.class, beansf, beandf);
		addSerial("http://db.jetty.ixderio.com", "User",
				com.ixderio.jetty.db.User.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "SSTRole",
				com.ixderio.soapstation.db.SSTRole.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfWatchdogPluginJavaLC",
				com.ixderio.soapstation.db.WatchdogPluginJavaLC[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig",
				com.ixderio.soapstation.db.SSOReplyMessageConfig.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaInterceptorLC",
				com.ixderio.soapstation.db.JavaInterceptorLC[].class, arraysf,
				arraydf);
		addSerial("http://task.soapstation.ixderio.com", "ExternalDirectoryDef",
				com.ixderio.soapstation.task.ExternalDirectoryDef.class, beansf, beandf);
		addSerial("http://db.jetty.ixderio.com", "VectorOfRoleOverride",
				com.ixderio.jetty.db.RoleOverride[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfSSTRole",
				com.ixderio.soapstation.db.SSTRole[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "WSSecurityTokenDecoderLC",
				com.ixderio.soapstation.db.WSSecurityTokenDecoderLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfCredentialCollectorLC",
				com.ixderio.soapstation.db.CredentialCollectorLC[].class, arraysf,
				arraydf);
		addSerial("http://db.jetty.ixderio.com", "ExternalUserDatabase",
				com.ixderio.jetty.db.ExternalUserDatabase.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "LoadableClass",
				com.ixderio.soapstation.db.LoadableClass.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "UserCertificateEntry",
				com.ixderio.soapstation.db.UserCertificateEntry.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfKeyServiceLC",
				com.ixderio.soapstation.db.KeyServiceLC[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfJavaCustomInterceptorLC",
				com.ixderio.soapstation.db.JavaCustomInterceptorLC[].class,
				arraysf, arraydf);
		addSerial("http://db.ixderio.com", "VectorOfPluginProperty",
				com.ixderio.db.PluginProperty[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "JavaPluginLC",
				com.ixderio.soapstation.db.JavaPluginLC.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfSelectAccessConfig",
				com.ixderio.soapstation.db.SelectAccessConfig[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfTxMinderAgentConfig",
				com.ixderio.soapstation.db.TxMinderAgentConfig[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfIdentityServerConfig",
				com.ixderio.soapstation.db.IdentityServerConfig[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com", "ConfigData",
				com.ixderio.soapstation.db.ConfigData.class, beansf, beandf);
		addSerial("http://classloader.ixderio.com", "JarContent",
				com.ixderio.classloader.JarContent.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfSiteMinderAgentConfig",
				com.ixderio.soapstation.db.SiteMinderAgentConfig[].class,
				arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfSSOReplyMessageConfig",
				com.ixderio.soapstation.db.SSOReplyMessageConfig[].class,
				arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "SelectAccessConfig",
				com.ixderio.soapstation.db.SelectAccessConfig.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "TokenProvisionerLC",
				com.ixderio.soapstation.db.TokenProvisionerLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "LDAPConfig",
				com.ixderio.soapstation.db.LDAPConfig.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfSAMLAttribute",
				com.ixderio.soapstation.db.SAMLAttribute[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"TxMinderPolicyServerConfig",
				com.ixderio.soapstation.db.TxMinderPolicyServerConfig.class,
				beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "MsgFilterPluginLC",
				com.ixderio.soapstation.db.MsgFilterPluginLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "CRLEntry",
				com.ixderio.soapstation.db.CRLEntry.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfMsgFilterPluginLC",
				com.ixderio.soapstation.db.MsgFilterPluginLC[].class, arraysf,
				arraydf);
		addSerial("http://classloader.ixderio.com", "VectorOfLoadableClassDefinition",
				com.ixderio.classloader.LoadableClassDefinition[].class,
				arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "HeaderProcessorLC",
				com.ixderio.soapstation.db.HeaderProcessorLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfOAuth10UIPluginLC",
				com.ixderio.soapstation.db.OAuth10UIPluginLC[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"AbstractMinderPolicyServerConfig",
				com.ixderio.soapstation.db.AbstractMinderPolicyServerConfig.class,
				beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"CertificateEncodingType",
				com.ixderio.soapstation.db.CertificateEncodingType.class,
				enumsf, enumdf);
		addSerial("http://db.soapstation.ixderio.com", "CertificateEntry",
				com.ixderio.soapstation.db.CertificateEntry.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfSecurityHeaderProcessorLC",
				com.ixderio.soapstation.db.SecurityHeaderProcessorLC[].class,
				arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfAuthenticatorLC",
				com.ixderio.soapstation.db.AuthenticatorLC[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfTrustServiceLC",
				com.ixderio.soapstation.db.TrustServiceLC[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"CredentialCollectorLC",
				com.ixderio.soapstation.db.CredentialCollectorLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"AbstractConfigData",
				com.ixderio.soapstation.db.AbstractConfigData.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfOAuth20UIPluginLC",
				com.ixderio.soapstation.db.OAuth20UIPluginLC[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfDateCalculatorLC",
				com.ixderio.soapstation.db.DateCalculatorLC[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com", "TrustServiceLC",
				com.ixderio.soapstation.db.TrustServiceLC.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"SimpleCertificateEntry",
				com.ixderio.soapstation.db.SimpleCertificateEntry.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"KeyServiceLC",
				com.ixderio.soapstation.db.KeyServiceLC.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"VectorOfSAMLServerConfig",
				com.ixderio.soapstation.db.SAMLServerConfig[].class, arraysf,
				arraydf);
		addSerial("http://config.ixderio.com", "RecordSetID",
				com.ixderio.config.RecordSetID.class, beansf, beandf);
		addSerial("http://config.ixderio.com",
				"EncryptedString",
				com.ixderio.config.EncryptedString.class, beansf, beandf);
		addSerial("http://db.jetty.ixderio.com", "VectorOfUser",
				com.ixderio.jetty.db.User[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com",
				"SecurityHeaderProcessorLC",
				com.ixderio.soapstation.db.SecurityHeaderProcessorLC.class,
				beansf, beandf);
		addSerial(
				"http://classloader.ixderio.com",
				"LoadableClassDefinition",
				com.ixderio.classloader.LoadableClassDefinition.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "LDAPEntity",
				com.ixderio.soapstation.db.LDAPEntity.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"LDAPGroup",
				com.ixderio.soapstation.db.LDAPGroup.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "AuthenticatorLC",
				com.ixderio.soapstation.db.AuthenticatorLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfUserEntity",
				com.ixderio.soapstation.db.UserEntity[].class, arraysf,
				arraydf);
		addSerial(
				"http://classloader.ixderio.com",
				"VectorOfDynamicClassLoaderEnvironment",
				com.ixderio.classloader.DynamicClassLoaderEnvironment[].class,
				arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfSSTUser",
				com.ixderio.soapstation.db.SSTUser[].class, arraysf, arraydf);
		addSerial("http://task.soapstation.ixderio.com", "VectorOfExternalDirectoryDef",
				com.ixderio.soapstation.task.ExternalDirectoryDef[].class,
				arraysf, arraydf);
		addSerial("http://config.ixderio.com", "BaseData",
				com.ixderio.config.BaseData.class, beansf, beandf);
		addSerial("http://db.jetty.ixderio.com", "RoleOverride",
				com.ixderio.jetty.db.RoleOverride.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "UserEntity",
				com.ixderio.soapstation.db.UserEntity.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfTrustedCertificateEntry",
				com.ixderio.soapstation.db.TrustedCertificateEntry[].class,
				arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfJavaPluginLC",
				com.ixderio.soapstation.db.JavaPluginLC[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "CRLConfig",
				com.ixderio.soapstation.db.CRLConfig.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfLDAPUser",
				com.ixderio.soapstation.db.LDAPUser[].class,
				arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "JavaCustomConditionLC",
				com.ixderio.soapstation.db.JavaCustomConditionLC.class, beansf,
				beandf);
		addSerial("http://task.soapstation.ixderio.com", "VectorOfCRLEntryDef",
				com.ixderio.soapstation.task.CRLEntryDef[].class, arraysf,
				arraydf);
		addSerial("http://db.cluster.ixderio.com", "ClusterMemberConfig",
				com.ixderio.cluster.db.ClusterMemberConfig.class, beansf, beandf);
		addSerial("http://db.ixderio.com", "PluginProperty",
				com.ixderio.db.PluginProperty.class, beansf, beandf);
		addSerial("http://ixderio.com", "VectorOfString",
				java.lang.String[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "TrustedCertificateEntry",
				com.ixderio.soapstation.db.TrustedCertificateEntry.class,
				beansf, beandf);
		addSerial("http://task.soapstation.ixderio.com", "CertificateDef",
				com.ixderio.soapstation.task.CertificateDef.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfCRLEntry",
				com.ixderio.soapstation.db.CRLEntry[].class, arraysf, arraydf);
		// The array counterpart of the HttpListener bean row; validateListeners sends and
		// getAllListeners expects this XML type.
		addSerial("http://db.jetty.ixderio.com", "VectorOfHttpListener",
				com.ixderio.jetty.db.HttpListener[].class, arraysf, arraydf);
		addSerial("http://db.soapstation.ixderio.com", "OAuth20UIPluginLC",
				com.ixderio.soapstation.db.OAuth20UIPluginLC.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "SiteMinderAgentConfig",
				com.ixderio.soapstation.db.SiteMinderAgentConfig.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"Credentials",
				com.ixderio.soapstation.db.Credentials.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"DateCalculatorLC",
				com.ixderio.soapstation.db.DateCalculatorLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "SSTUser",
				com.ixderio.soapstation.db.SSTUser.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "AlertPluginConfigLC",
				com.ixderio.soapstation.db.AlertPluginConfigLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "OAuth10UIPluginLC",
				com.ixderio.soapstation.db.OAuth10UIPluginLC.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "JavaCustomInterceptorLC",
				com.ixderio.soapstation.db.JavaCustomInterceptorLC.class,
				beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "WatchdogPluginJavaLC",
				com.ixderio.soapstation.db.WatchdogPluginJavaLC.class, beansf,
				beandf);
		addSerial("http://db.soapstation.ixderio.com", "XmlProcessorLC",
				com.ixderio.soapstation.db.XmlProcessorLC.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "VectorOfXmlProcessorLC",
				com.ixderio.soapstation.db.XmlProcessorLC[].class, arraysf,
				arraydf);
		addSerial("http://db.soapstation.ixderio.com", "SAMLIssuerConfig",
				com.ixderio.soapstation.db.SAMLIssuerConfig.class, beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com",
				"AccessManagerAccessGateConfig",
				com.ixderio.soapstation.db.AccessManagerAccessGateConfig.class,
				beansf, beandf);
		addSerial("http://db.soapstation.ixderio.com", "TxMinderAgentConfig",
				com.ixderio.soapstation.db.TxMinderAgentConfig.class, beansf,
				beandf);
		// Last row of the table; after the constructor returns the four lists are only read, by
		// the loop in createCall.
		addSerial("http://db.soapstation.ixderio.com", "VectorOfHeaderProcessorLC",
				com.ixderio.soapstation.db.HeaderProcessorLC[].class, arraysf,
				arraydf);
	}

	/**
	 * Returns a Call ready for one operation: first every connection setting cached on the Stub is
	 * copied over, then, if this is the stub's first call, the type mappings are registered. Any
	 * failure along the way, including casts in the registration loop, is wrapped in an AxisFault,
	 * which is itself a RemoteException, so callers see a single exception type.
	 */
	protected Call createCall() throws java.rmi.RemoteException {
		try {
			// A new Call is made per operation, so parameters and return types set by one
			// operation never leak into the next.
			Call _call = (Call) super.service.createCall();
			// The session flag is copied only when it was explicitly set on the stub, leaving the
			// Call's own default in place otherwise.
			if (super.maintainSessionSet) {
				_call.setMaintainSession(super.maintainSession);
			}
			// Username and password are copied separately, so either can be set without the other.
			if (super.cachedUsername != null) {
				_call.setUsername(super.cachedUsername);
			}
			if (super.cachedPassword != null) {
				_call.setPassword(super.cachedPassword);
			}
			// The operations reject a null endpoint before calling here, but this null check keeps
			// createCall usable on its own.
			if (super.cachedEndpoint != null) {
				_call.setTargetEndpointAddress(super.cachedEndpoint);
			}
			if (super.cachedTimeout != null) {
				_call.setTimeout(super.cachedTimeout);
			}
			if (super.cachedPortName != null) {
				_call.setPortName(super.cachedPortName);
			}
			// Properties are read by key from the stub's cached table at call time, so a property
			// set between two calls affects only the later one.
			java.util.Enumeration keys = super.cachedProperties.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				// Every cached property is set on the call, so custom keys still reach handlers
				// instead of being rejected.
				_call.setProperty(key, super.cachedProperties.get(key));
			}
			// All the type mapping information is registered
			// when the first call is made.
			synchronized (this) {
				// Locking on the stub stops two threads that make their first calls at the same
				// moment from both taking or both skipping this branch; firstCall is expected to
				// answer true once per stub.
				if (firstCall()) {
					// The SOAP 1.1 encoding style is set only inside this first-call branch,
					// alongside the type mappings.
					_call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
					// Bounded by the size of the factory list, which equals the other three
					// because addSerial grows them together.
					for (int i = 0; i < cachedSerFactories.size(); ++i) {
						Class cls = (Class) cachedSerClasses.get(i);
						QName qName = (QName) cachedSerQNames.get(i);
						Class sf = (Class) cachedSerFactories.get(i);
						Class df = (Class) cachedDeserFactories.get(i);
						// The Vector entries are cast back to Class here, which is why addSerial
						// must only receive Class objects as factories.
						_call.registerTypeMapping(cls, qName, sf, df, false);
					}
				}
			}
			return _call;
		} catch (Throwable _t) {
			// The cause is kept on the fault, so the original exception remains visible to whoever
			// catches it.
			throw new org.apache.axis.AxisFault(
					"Failure trying to get the Call object", _t);
		}
	}

	/**
	 * Sends the whole array of listeners in one request and returns nothing; success means the
	 * server reported no fault, and a fault arrives as an exception thrown from invoke.
	 */
	@Override
	public void validateListeners(
			HttpListener[] newListeners) throws java.rmi.RemoteException {
		// Fails fast before any Call is built; every operation in this class repeats this check.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		// The parameter name has an empty namespace, while its XML type is the
		// VectorOfHttpListener row registered in the constructor, so the array is encoded by the
		// array serializer.
		_call.addParameter(new QName("", "newListeners"), new QName(
						"http://db.jetty.ixderio.com", "VectorOfHttpListener"),
				HttpListener[].class,
				ParameterMode.IN);
		// A void return type tells Axis to expect no result value; any value that still comes back
		// is only checked for being a RemoteException.
		_call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
		// SOAPAction is sent but with an empty value, so the server must route by the operation
		// name set just below.
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setOperationStyle("rpc");
		// The operation name's namespace plus local name identify the remote method in rpc style;
		// each method here differs only in the local name and its parameters.
		_call.setOperationName(new QName(
				"http://IListenersTask.task.jetty.ixderio.com",
				"validateListeners"));

		// Arguments are passed positionally and must match the order of the addParameter calls
		// above.
		Object _resp = _call.invoke(new Object[] { newListeners });

		// A reply that is itself a RemoteException object is rethrown; a void operation otherwise
		// ignores the reply.
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
	}

	/**
	 * Sends one listener and returns the string the server replies with.
	 */
	@Override
	public String createListener(
			HttpListener listener) throws java.rmi.RemoteException {
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		// The listener is declared with the HttpListener bean type, so its fields are written by
		// the bean serializer registered in the constructor.
		_call.addParameter(new QName("", "listener"), new QName(
				"http://db.jetty.ixderio.com", "HttpListener"), HttpListener.class,
				ParameterMode.IN);
		// The declared return type is the XML Schema string, so Axis deserializes the reply to a
		// String before the cast below.
		_call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema",
				"string"), String.class);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setOperationStyle("rpc");
		_call.setOperationName(new QName(
				"http://IListenersTask.task.jetty.ixderio.com",
				"createListener"));

		// A single-element array carries the listener as the only positional argument.
		Object _resp = _call.invoke(new Object[] { listener });

		// A RemoteException reply is thrown; anything else, including null, goes on to the cast.
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		} else {
			// A null reply casts without error and is returned as null.
			try {
				return (String) _resp;
			} catch (Exception _exception) {
				// Reached only when the cast fails; JavaUtils.convert then tries to turn the reply
				// into a String and the result is cast again.
				return (String) JavaUtils.convert(_resp, String.class);
			}
		}
	}

	/**
	 * Looks up one listener by the given string and returns the server's reply as an HttpListener,
	 * or null when the server returns no value.
	 */
	@Override
	public HttpListener retrieveListener(String keyID)
			throws java.rmi.RemoteException {
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		// The key is sent as a plain XML Schema string, so no custom mapping is involved for the
		// argument.
		_call.addParameter(new QName("", "keyID"), new QName(
						"http://www.w3.org/2001/XMLSchema", "string"),
				String.class,
				ParameterMode.IN);
		// The reply is decoded through the HttpListener bean mapping, producing an HttpListener
		// object for the cast below.
		_call.setReturnType(new QName("http://db.jetty.ixderio.com",
				"HttpListener"), HttpListener.class);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setOperationStyle("rpc");
		_call.setOperationName(new QName(
				"http://IListenersTask.task.jetty.ixderio.com",
				"retrieveListener"));

		// The key is the only positional argument.
		Object _resp = _call.invoke(new Object[] { keyID });

		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		} else {
			try {
				// A matching reply passes straight through this cast.
				return (HttpListener) _resp;
			} catch (Exception _exception) {
				// Used when the deserialized object is of another type; JavaUtils.convert attempts
				// the change to HttpListener.
				return (HttpListener) JavaUtils.convert(_resp, HttpListener.class);
			}
		}
	}

	/**
	 * Removes a listener by its key string and returns nothing; success means no fault came back.
	 */
	@Override
	public void deleteListener(String keyID) throws java.rmi.RemoteException {
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.addParameter(new QName("", "keyID"), new QName(
						"http://www.w3.org/2001/XMLSchema", "string"),
				String.class,
				ParameterMode.IN);
		// Void return, as in validateListeners; only a returned RemoteException is acted on.
		_call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setOperationStyle("rpc");
		_call.setOperationName(new QName(
				"http://IListenersTask.task.jetty.ixderio.com",
				"deleteListener"));

		// The key is sent as the single positional argument, matching the one addParameter above.
		Object _resp = _call.invoke(new Object[] { keyID });

		// Any other reply value is discarded.
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
	}

	/**
	 * Takes no arguments and returns every listener the server reports, as an array.
	 */
	@Override
	public HttpListener[] getAllListeners() throws java.rmi.RemoteException {
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		// No addParameter call is made, so the request carries no arguments.
		Call _call = createCall();
		// The reply is typed as VectorOfHttpListener, decoded by the array deserializer into
		// HttpListener elements.
		_call.setReturnType(new QName("http://db.jetty.ixderio.com",
				"VectorOfHttpListener"), HttpListener[].class);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setOperationStyle("rpc");
		_call.setOperationName(new QName(
				"http://IListenersTask.task.jetty.ixderio.com",
				"getAllListeners"));

		// An empty argument array matches the empty parameter list declared above.
		Object _resp = _call.invoke(new Object[] {});

		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		} else {
			try {
				// A null reply returns null rather than an empty array, so callers must handle
				// both.
				return (HttpListener[]) _resp;
			} catch (Exception _exception) {
				// When the reply arrives as some other container, JavaUtils.convert is asked to
				// turn it into an HttpListener array before the cast.
				return (HttpListener[]) JavaUtils.convert(_resp,
						HttpListener[].class);
			}
		}
	}

	/**
	 * Sends one listener to the server and returns nothing; it is built the same way as
	 * createListener except that the reply is not read.
	 */
	@Override
	public void updateListener(
			HttpListener listener) throws java.rmi.RemoteException {
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		// Each update gets its own Call from createCall, carrying the stub's current settings.
		Call _call = createCall();
		_call.addParameter(new QName("", "listener"), new QName(
				"http://db.jetty.ixderio.com", "HttpListener"), HttpListener.class,
				ParameterMode.IN);
		_call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setOperationStyle("rpc");
		_call.setOperationName(new QName(
				"http://IListenersTask.task.jetty.ixderio.com",
				"updateListener"));

		// The listener is the single positional argument, encoded through the HttpListener bean
		// mapping.
		Object _resp = _call.invoke(new Object[] { listener });

		// Only a reply that is a RemoteException changes the outcome; all other replies are
		// ignored.
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
	}

}
