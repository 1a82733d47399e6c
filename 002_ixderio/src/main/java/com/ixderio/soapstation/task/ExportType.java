/*
 * Builds a fixed tree of export categories as enum-like constants. Each constant is either a leaf
 * tied to one data class through a QBE object, or a group whose children are other constants.
 * Static initialisation creates the leaves, then the groups from helper methods, then picks one of
 * two roots by product. From that root it derives a flat list of all types, a map from QBE class
 * to types, and a child-to-parent map. getExportTypes combines the class map with isCompatible and
 * optional evaluators to find the types a data object belongs to. The hierarchy methods walk
 * children to collect matchable types.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.KPI;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.MsgFieldSiteAssignment;
import com.ixderio.mvcondition.db.MultiValueConditionConfig;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AlertActionConfig;
import com.ixderio.soapstation.db.AlertPluginConfigLC;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.AuthorizerLC;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.db.CredentialCollectorLC;
import com.ixderio.soapstation.db.CredentialDeterminatorLC;
import com.ixderio.soapstation.db.CustomUILC;
import com.ixderio.soapstation.db.DateCalculatorLC;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.HeaderProcessorLC;
import com.ixderio.soapstation.db.IAccessPointSecurityContract;
import com.ixderio.soapstation.db.IApplicationSecurityContract;
import com.ixderio.soapstation.db.JavaCustomConditionLC;
import com.ixderio.soapstation.db.JavaCustomInterceptorLC;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.MsgFieldEvaluatorLC;
import com.ixderio.soapstation.db.MsgFilterPluginLC;
import com.ixderio.soapstation.db.PartnerCertificateEntry;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.SSODeploymentManifest;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.SSTUser;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupRevisions;
import com.ixderio.soapstation.db.TokenProvisionerLC;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.TrustServiceLC;
import com.ixderio.soapstation.db.TrustedCertificateEntry;
import com.ixderio.soapstation.db.UDDIServer;
import com.ixderio.soapstation.db.WatchdogPluginJavaLC;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.tieredadmin.db.TieredAdminRole;
import com.ixderio.wsrm.db.WsrmGlobalSettings;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ExportType extends com.ixderio.Enum {

	/**
	 * Graph flags for every constant built without an explicit value; this class only stores the
	 * number and returns it from getGraphFlags.
	 */
	private static final int DEFAULT_GRAPH = 9;

	/**
	 * Each string here is the value passed to the base Enum constructor for the constant of the
	 * same name without the underscore, and the form expected by fromValue and fromString.
	 */
	public static final String _POLICY_GROUP = "POLICY_GROUP";
	public static final String _POLICY_GROUP_MGR = "POLICY_GROUP_MGR";

	public static final String _CONSUMER_CONSOLE = "CONSUMER_CONSOLE";
	public static final String _TRANSPORT = "TRANSPORT";

	public static final String _METRIC_PROVIDER = "METRIC_PROVIDER";
	public static final String _METRIC_PROVIDER_PLUGIN = "METRIC_PROVIDER_PLUGIN";
	public static final String _MSG_FIELD = "MSG_FIELD";
	public static final String _WSRM_GLOBAL_SETTINGS = "WSRM_GLOBAL_SETTINGS";

	public static final String _ALERT_PLUGIN = "ALERT_PLUGIN";
	public static final String _CONDITION_PLUGIN = "CONDITION_PLUGIN";
	public static final String _CUSTOM_UI_PLUGIN = "CUSTOM_UI_PLUGIN";
	public static final String _DOCUMENT_PLUGIN = "DOCUMENT_PLUGIN";
	public static final String _INTERCEPTOR_PLUGIN = "INTERCEPTOR_PLUGIN";
	public static final String _MSG_FIELD_EVALUATOR_PLUGIN = "MSG_FIELD_EVALUATOR_PLUGIN";
	public static final String _DATE_CALCULATOR_PLUGIN = "DATE_CALCULATOR_PLUGIN";
	public static final String _WATCHDOG_PLUGIN = "WATCHDOG_PLUGIN";
	public static final String _XML_PROCESSOR_PLUGIN = "XML_PROCESSOR_PLUGIN";
	public static final String _HEADER_PROCESSOR_PLUGIN = "HEADER_PROCESSOR_PLUGIN";
	public static final String _MSG_FILTER_PLUGIN = "MSG_FILTER_PLUGIN";

	public static final String _USER_DEFINED_SECURITY_PLUGINS = "USER_DEFINED_SECURITY_PLUGINS";
	public static final String _USER_DEFINED_AUTHENTICATOR = "USER_DEFINED_AUTHENTICATOR";
	public static final String _USER_DEFINED_AUTHORIZER = "USER_DEFINED_AUTHORIZER";
	public static final String _USER_DEFINED_CREDENTIAL_COLLECTOR = "USER_DEFINED_CREDENTIAL_COLLECTOR";
	public static final String _USER_DEFINED_CREDENTIAL_DETERMINATOR = "USER_DEFINED_CREDENTIAL_DETERMINATOR";
	public static final String _USER_DEFINED_KEY_SERVICE = "USER_DEFINED_KEY_SERVICE";
	public static final String _USER_DEFINED_TOKEN_PROVISIONER = "USER_DEFINED_TOKEN_PROVISIONER";
	public static final String _USER_DEFINED_TRUST_SERVICE = "USER_DEFINED_TRUST_SERVICE";

	public static final String _PLUGINS_SST = "PLUGINS_SST";

	public static final String _UDDI = "UDDI";
	public static final String _ALERT_NOTIFIER = "ALERT_NOTIFIER";
	public static final String _CONFIGURATION = "CONFIGURATION";

	public static final String _SST_DEFINED_SECURITY_PLUGINS = "SST_DEFINED_SECURITY_PLUGINS";
	public static final String _SST_DEFINED_AUTHENTICATOR = "SST_DEFINED_AUTHENTICATOR";
	public static final String _SST_DEFINED_AUTHORIZER = "SST_DEFINED_AUTHORIZER";
	public static final String _SST_DEFINED_CREDENTIAL_COLLECTOR = "SST_DEFINED_CREDENTIAL_COLLECTOR";
	public static final String _SST_DEFINED_CREDENTIAL_DETERMINATOR = "SST_DEFINED_CREDENTIAL_DETERMINATOR";
	public static final String _SST_DEFINED_KEY_SERVICE = "SST_DEFINED_KEY_SERVICE";
	public static final String _SST_DEFINED_TOKEN_PROVISIONER = "SST_DEFINED_TOKEN_PROVISIONER";
	public static final String _SST_DEFINED_TRUST_SERVICE = "SST_DEFINED_TRUST_SERVICE";

	public static final String _SST_USER = "SST_USER";
	public static final String _CERTIFICATE = "CERTIFICATE";
	public static final String _TRUSTED_CERTIFICATE = "TRUSTED_CERTIFICATE";
	public static final String _PARTNER_CERTIFICATE = "PARTNER_CERTIFICATE";
	public static final String _CERTIFICATES = "CERTIFICATES";

	public static final String _SSO_DEPLOYMENT = "SSO_DEPLOYMENT";
	public static final String _SECURITY_CONFIGURATION = "SECURITY_CONFIGURATION";

	public static final String _ACCESS_POINTS_CONTRACT = "ACCESS_POINTS_CONTRACT";
	public static final String _APPLICATION_SECURITY_CONTRACT = "APPLICATION_SECURITY_CONTRACT";
	public static final String _SECURITY_CONTRACTS = "SECURITY_CONTRACTS";

	public static final String _APPLICATION = "APPLICATION";
	public static final String _ROLES = "ROLES";

	public static final String _SERVICE_GROUP_MGR = "SERVICE_GROUP_MGR";
	public static final String _SERVICE_GROUP = "SERVICE_GROUP";

	public static final String _SOAP_STATION_EXPORT_TYPES = "SOAP_STATION_EXPORT_TYPES";

	public static final String _PLUGINS_LG = "PLUGINS_LG";

	public static final String _KBI = "KBI";

	public static final String _LG_PLATFORM = "LG_PLATFORM";
	public static final String _TIERED_ADMIN_ROLE = "TIERED_ADMIN_ROLE";
	public static final String _LG_PERMISSION = "LG_PERMISSION";
	public static final String _LG_DIMENSION = "LG_DIMENSION";

	public static final String _PORTAL = "PORTAL";
	public static final String _PORTAL_USER = "PORTAL_USER";
	public static final String _LG_PORTAL = "LG_PORTAL";

	public static final String _LG_BUSINESS_PROCESS = "LG_BUSINESS_PROCESS";

	public static final String _LG_SERVER_KBI_ASSIGNMENT = "LG_SERVER_KBI_ASSIGNMENT";
	public static final String _LG_SERVER_RELATIVE_TIME_SOURCE_ASSIGNMENT = "LG_SERVER_RELATIVE_TIME_SOURCE_ASSIGNMENT";
	public static final String _MSG_FIELD_ASSIGNMENT = "MSG_FIELD_ASSIGNMENT";
	public static final String _LG_NETWORK = "LG_NETWORK";

	public static final String _LG_PROVISIONING_PACKAGE = "LG_PROVISIONING_PACKAGE";

	public static final String _MULTI_VALUE_CONDITION = "MULTI_VALUE_CONDITION";

	/**
	 * Shared by POLICY_GROUP and its manager POLICY_GROUP_MGR, so both report the same graph
	 * flags.
	 */
	private static final int POLICY_GROUP_GRAPH = 109;

	/**
	 * Leaf for PolicyGroup data; in the trees it only appears as the single child of
	 * POLICY_GROUP_MGR, and isRevisionExportType is true for it.
	 */
	public static final ExportType POLICY_GROUP =
		new ExportType(
			_POLICY_GROUP, PolicyGroup.class, POLICY_GROUP_GRAPH);

	/**
	 * Must be declared after POLICY_GROUP, because the child is read here during static
	 * initialisation and an earlier position would wrap a null child.
	 */
	public static final ExportType POLICY_GROUP_MGR =
		new ExportType(
			_POLICY_GROUP_MGR, PolicyGroupRevsMgr.class, POLICY_GROUP, POLICY_GROUP_GRAPH);

	/**
	 * Passing the class name gives the same result as the Class-taking constructors, which also
	 * hand getName() to the main constructor for Class.forName.
	 */
	public static final ExportType CONSUMER_CONSOLE =
		new ExportType(
			_CONSUMER_CONSOLE, ConsumerConsole.class.getName());

	public static final ExportType TRANSPORT =
		new ExportType(
			_TRANSPORT, Transport.class);

	public static final ExportType MSG_FIELD =
		new ExportType(
			_MSG_FIELD, MsgField.class);

	public static final ExportType WSRM_GLOBAL_SETTINGS =
		new ExportType(
			_WSRM_GLOBAL_SETTINGS, WsrmGlobalSettings.class);

	public static final ExportType ALERT_PLUGIN =
		new ExportType(
			_ALERT_PLUGIN, AlertPluginConfigLC.class);

	public static final ExportType CONDITION_PLUGIN =
		new ExportType(
			_CONDITION_PLUGIN, JavaCustomConditionLC.class);

	public static final ExportType CUSTOM_UI_PLUGIN =
		new ExportType(
			_CUSTOM_UI_PLUGIN, CustomUILC.class);

	public static final ExportType DOCUMENT_PLUGIN =
		new ExportType(
			_DOCUMENT_PLUGIN, HeaderProcessorLC.class);

	public static final ExportType INTERCEPTOR_PLUGIN =
		new ExportType(
			_INTERCEPTOR_PLUGIN, JavaCustomInterceptorLC.class);

	public static final ExportType MSG_FIELD_EVALUATOR_PLUGIN =
		new ExportType(
			_MSG_FIELD_EVALUATOR_PLUGIN, MsgFieldEvaluatorLC.class);

	public static final ExportType DATE_CALCULATOR_PLUGIN =
		new ExportType(
			_DATE_CALCULATOR_PLUGIN, DateCalculatorLC.class);

	public static final ExportType WATCHDOG_PLUGIN =
		new ExportType(
			_WATCHDOG_PLUGIN, WatchdogPluginJavaLC.class);

	/**
	 * Named only by a string, so the class is loaded reflectively at class initialisation. If that
	 * fails, itsQbe is null, the type still sits in the tree, isCompatible is always false for it,
	 * and it gets no class-map entry.
	 */
	public static final ExportType METRIC_PROVIDER =
		new ExportType(_METRIC_PROVIDER, "com.ixderio.lg.server.metricsprovider.MetricProvider");

	public static final ExportType METRIC_PROVIDER_PLUGIN =
		new ExportType(
			_METRIC_PROVIDER_PLUGIN, "com.ixderio.lg.server.metricsprovider.MetricProviderPluginLC");

	public static final ExportType XML_PROCESSOR_PLUGIN =
		new ExportType(
			_XML_PROCESSOR_PLUGIN, XmlProcessorLC.class);

	public static final ExportType HEADER_PROCESSOR_PLUGIN =
		new ExportType(
			_HEADER_PROCESSOR_PLUGIN, HeaderProcessorLC.class);

	public static final ExportType MSG_FILTER_PLUGIN =
		new ExportType(
			_MSG_FILTER_PLUGIN, MsgFilterPluginLC.class);

	/**
	 * Evaluator-based leaves get their QBE from buildQBE, and isCompatible also requires the
	 * evaluator's matches. Here that means a non-hidden, non-predefined AuthenticatorLC.
	 */
	public static final ExportType USER_DEFINED_AUTHENTICATOR =
		new ExportType(
			_USER_DEFINED_AUTHENTICATOR, new ConfigPluginEvaluator(AuthenticatorLC.class));

	public static final ExportType USER_DEFINED_AUTHORIZER =
		new ExportType(
			_USER_DEFINED_AUTHORIZER, new ConfigPluginEvaluator(AuthorizerLC.class));

	public static final ExportType USER_DEFINED_CREDENTIAL_COLLECTOR =
		new ExportType(
			_USER_DEFINED_CREDENTIAL_COLLECTOR, new ConfigPluginEvaluator(CredentialCollectorLC.class));

	public static final ExportType USER_DEFINED_CREDENTIAL_DETERMINATOR =
		new ExportType(
			_USER_DEFINED_CREDENTIAL_DETERMINATOR, new ConfigPluginEvaluator(CredentialDeterminatorLC.class));

	public static final ExportType USER_DEFINED_KEY_SERVICE =
		new ExportType(
			_USER_DEFINED_KEY_SERVICE, new ConfigPluginEvaluator(KeyServiceLC.class));

	public static final ExportType USER_DEFINED_TOKEN_PROVISIONER =
		new ExportType(
			_USER_DEFINED_TOKEN_PROVISIONER, new ConfigPluginEvaluator(TokenProvisionerLC.class));

	public static final ExportType USER_DEFINED_TRUST_SERVICE =
		new ExportType(
			_USER_DEFINED_TRUST_SERVICE, new ConfigPluginEvaluator(TrustServiceLC.class));

	/**
	 * Runs during static initialisation when the field below is assigned, so every constant it
	 * adds must already be declared above; a constant declared later would still be null and be
	 * added as null.
	 */
	private static final VectorOf getUserDefinedSecurityPlugins() {
		VectorOf of = new VectorOf();
		of.add(USER_DEFINED_AUTHENTICATOR);
		of.add(USER_DEFINED_AUTHORIZER);
		of.add(USER_DEFINED_CREDENTIAL_COLLECTOR);
		of.add(USER_DEFINED_CREDENTIAL_DETERMINATOR);
		of.add(USER_DEFINED_KEY_SERVICE);
		of.add(USER_DEFINED_TOKEN_PROVISIONER);
		of.add(USER_DEFINED_TRUST_SERVICE);
		return of;
	}

	public static final ExportType USER_DEFINED_SECURITY_PLUGINS =
		new ExportType(
			_USER_DEFINED_SECURITY_PLUGINS, getUserDefinedSecurityPlugins());

	/**
	 * Nests the USER_DEFINED_SECURITY_PLUGINS group, so the user-defined security leaves sit three
	 * levels below CONFIGURATION. Several leaves here also appear under PLUGINS_LG, but only one
	 * root is active per product.
	 */
	private static final VectorOf getSSTPlugins() {
		VectorOf of = new VectorOf();
		of.add(ALERT_PLUGIN);
		of.add(CONDITION_PLUGIN);
		of.add(CUSTOM_UI_PLUGIN);
		of.add(DATE_CALCULATOR_PLUGIN);
		of.add(HEADER_PROCESSOR_PLUGIN);
		of.add(INTERCEPTOR_PLUGIN);
		of.add(MSG_FIELD_EVALUATOR_PLUGIN);
		of.add(MSG_FILTER_PLUGIN);
		of.add(USER_DEFINED_SECURITY_PLUGINS);
		of.add(XML_PROCESSOR_PLUGIN);
		return of;
	}

	public static final ExportType PLUGINS_SST =
		new ExportType(
			_PLUGINS_SST, getSSTPlugins());

	public static final ExportType UDDI =
		new ExportType(
			_UDDI, UDDIServer.class);

	public static final ExportType ALERT_NOTIFIER =
		new ExportType(
			_ALERT_NOTIFIER, AlertActionConfig.class);

	public static final ExportType MULTI_VALUE_CONDITION =
		new ExportType(
			_MULTI_VALUE_CONDITION, MultiValueConditionConfig.class);

	/**
	 * The add order becomes the child order seen by every walk, by ALL_EXPORT_TYPES and by
	 * printHierarchy.
	 */
	private static final VectorOf getSSTConfig() {
		VectorOf of = new VectorOf();
		of.add(CONSUMER_CONSOLE);
		of.add(TRANSPORT);
		of.add(MSG_FIELD);
		of.add(MULTI_VALUE_CONDITION);
		of.add(PLUGINS_SST);
		of.add(WSRM_GLOBAL_SETTINGS);
		of.add(UDDI);
		of.add(ALERT_NOTIFIER);
		return of;
	}

	public static final ExportType CONFIGURATION =
		new ExportType(
			_CONFIGURATION, getSSTConfig());

	/**
	 * Uses the same plugin classes as the USER_DEFINED_ constants but selects hidden,
	 * non-predefined plugins. The two families can therefore share a class-map key and are
	 * separated only by isCompatible.
	 */
	public static final ExportType SST_DEFINED_AUTHENTICATOR =
		new ExportType(
			_SST_DEFINED_AUTHENTICATOR, new SecurityConfigPluginEvaluator(AuthenticatorLC.class));

	public static final ExportType SST_DEFINED_AUTHORIZER =
		new ExportType(
			_SST_DEFINED_AUTHORIZER, new SecurityConfigPluginEvaluator(AuthorizerLC.class));

	public static final ExportType SST_DEFINED_CREDENTIAL_COLLECTOR =
		new ExportType(
			_SST_DEFINED_CREDENTIAL_COLLECTOR, new SecurityConfigPluginEvaluator(CredentialCollectorLC.class));

	public static final ExportType SST_DEFINED_CREDENTIAL_DETERMINATOR =
		new ExportType(
			_SST_DEFINED_CREDENTIAL_DETERMINATOR, new SecurityConfigPluginEvaluator(CredentialDeterminatorLC.class));

	public static final ExportType SST_DEFINED_KEY_SERVICE =
		new ExportType(
			_SST_DEFINED_KEY_SERVICE, new SecurityConfigPluginEvaluator(KeyServiceLC.class));

	public static final ExportType SST_DEFINED_TOKEN_PROVISIONER =
		new ExportType(
			_SST_DEFINED_TOKEN_PROVISIONER, new SecurityConfigPluginEvaluator(TokenProvisionerLC.class));

	public static final ExportType SST_DEFINED_TRUST_SERVICE =
		new ExportType(
			_SST_DEFINED_TRUST_SERVICE, new SecurityConfigPluginEvaluator(TrustServiceLC.class));

	private static final VectorOf getSSTDefinedSecurityPlugins() {
		VectorOf of = new VectorOf();
		of.add(SST_DEFINED_AUTHENTICATOR);
		of.add(SST_DEFINED_AUTHORIZER);
		of.add(SST_DEFINED_CREDENTIAL_COLLECTOR);
		of.add(SST_DEFINED_CREDENTIAL_DETERMINATOR);
		of.add(SST_DEFINED_KEY_SERVICE);
		of.add(SST_DEFINED_TOKEN_PROVISIONER);
		of.add(SST_DEFINED_TRUST_SERVICE);
		return of;
	}

	public static final ExportType SST_DEFINED_SECURITY_PLUGINS =
		new ExportType(
			_SST_DEFINED_SECURITY_PLUGINS, getSSTDefinedSecurityPlugins());

	public static final ExportType SST_USER =
		new ExportType(
			_SST_USER, SSTUser.class);

	public static final ExportType CERTIFICATE =
		new ExportType(
			_CERTIFICATE, CertificateEntry.class);

	public static final ExportType TRUSTED_CERTIFICATE =
		new ExportType(
			_TRUSTED_CERTIFICATE, TrustedCertificateEntry.class);

	public static final ExportType PARTNER_CERTIFICATE =
		new ExportType(
			_PARTNER_CERTIFICATE, PartnerCertificateEntry.class);

	/**
	 * Groups the three certificate entry types so CERTIFICATES can be one child of
	 * SECURITY_CONFIGURATION.
	 */
	private static final VectorOf getSSTCertificates() {
		VectorOf of = new VectorOf();
		of.add(CERTIFICATE);
		of.add(TRUSTED_CERTIFICATE);
		of.add(PARTNER_CERTIFICATE);
		return of;
	}

	public static final ExportType CERTIFICATES =
		new ExportType(
			_CERTIFICATES, getSSTCertificates());

	public static final ExportType SSO_DEPLOYMENT =
		new ExportType(
			_SSO_DEPLOYMENT, SSODeploymentManifest.class);

	/**
	 * First-level security group under the intermediary root; its members were all declared above,
	 * which the static order requires.
	 */
	private static final VectorOf getSSTSecurity() {
		VectorOf of = new VectorOf();
		of.add(SST_DEFINED_SECURITY_PLUGINS);
		of.add(SST_USER);
		of.add(CERTIFICATES);
		of.add(SSO_DEPLOYMENT);
		return of;
	}

	public static final ExportType SECURITY_CONFIGURATION =
		new ExportType(
			_SECURITY_CONFIGURATION, getSSTSecurity());

	/**
	 * Both contract types use an AbstractSecurityContract QBE, so any subclass passes the class
	 * check for both. The interface test in matches decides, and an object implementing both
	 * interfaces is compatible with both.
	 */
	public static final ExportType ACCESS_POINTS_CONTRACT =
		new ExportType(
			_ACCESS_POINTS_CONTRACT, new AccessPointSecurityContractEvaluator());

	public static final ExportType APPLICATION_SECURITY_CONTRACT =
		new ExportType(
			_APPLICATION_SECURITY_CONTRACT, new ApplicationSecurityContractEvaluator());

	private static final VectorOf getSSTSecurityContracts() {
		VectorOf of = new VectorOf();
		of.add(ACCESS_POINTS_CONTRACT);
		of.add(APPLICATION_SECURITY_CONTRACT);
		return of;
	}

	public static final ExportType SECURITY_CONTRACTS =
		new ExportType(
			_SECURITY_CONTRACTS, getSSTSecurityContracts());

	public static final ExportType APPLICATION =
		new ExportType(
			_APPLICATION, Application.class);

	public static final ExportType ROLES =
		new ExportType(
			_ROLES, SSTRole.class);

	/**
	 * Shared by SERVICE_GROUP and SERVICE_GROUP_MGR, as POLICY_GROUP_GRAPH is for the policy pair.
	 */
	private static final int SERVICE_GROUP_GRAPH = 79;

	public static final ExportType SERVICE_GROUP =
		new ExportType(
			_SERVICE_GROUP, SvcGroup.class, SERVICE_GROUP_GRAPH);

	public static final ExportType SERVICE_GROUP_MGR =
		new ExportType(
			_SERVICE_GROUP_MGR, SvcGroupRevisions.class, SERVICE_GROUP, SERVICE_GROUP_GRAPH);

	/**
	 * Children of the intermediary root; when that root is active this vector itself becomes
	 * FIRST_LEVEL_EXPORT_TYPES.
	 */
	private static VectorOf getSSTExportTypes() {
		VectorOf of = new VectorOf();
		of.add(SERVICE_GROUP_MGR);
		of.add(POLICY_GROUP_MGR);
		of.add(CONFIGURATION);
		of.add(SECURITY_CONTRACTS);
		of.add(SECURITY_CONFIGURATION);
		of.add(APPLICATION);
		of.add(ROLES);
		return of;
	}

	public static final ExportType SOAP_STATION_EXPORT_TYPES =
		new ExportType(
			_SOAP_STATION_EXPORT_TYPES, getSSTExportTypes());

	private static final VectorOf getLGPlugins() {
		VectorOf of = new VectorOf();
		of.add(ALERT_PLUGIN);
		of.add(CONDITION_PLUGIN);
		of.add(INTERCEPTOR_PLUGIN);
		of.add(MSG_FIELD_EVALUATOR_PLUGIN);
		of.add(METRIC_PROVIDER_PLUGIN);
		of.add(DATE_CALCULATOR_PLUGIN);
		of.add(WATCHDOG_PLUGIN);
		return of;
	}

	public static final ExportType PLUGINS_LG =
		new ExportType(
			_PLUGINS_LG, getLGPlugins());

	public static final ExportType KBI =
		new ExportType(
			_KBI, KPI.class);

	private static final VectorOf getLGPlatformConfig() {
		VectorOf of = new VectorOf();
		of.add(TRANSPORT);
		of.add(METRIC_PROVIDER);
		of.add(MSG_FIELD);
		of.add(MULTI_VALUE_CONDITION);
		of.add(PLUGINS_LG);
		of.add(KBI);
		return of;
	}

	public static final ExportType LG_PLATFORM =
		new ExportType(
			_LG_PLATFORM, getLGPlatformConfig());

	public static final ExportType TIERED_ADMIN_ROLE =
		new ExportType(
			_TIERED_ADMIN_ROLE, TieredAdminRole.class);

	/**
	 * Reuses the SST_DEFINED_AUTHENTICATOR instance, so one constant object can sit under
	 * different parents in the two trees. Only the active root feeds the parent map.
	 */
	private static final VectorOf getLGPermissions() {
		VectorOf of = new VectorOf();
		of.add(SST_DEFINED_AUTHENTICATOR);
		of.add(TIERED_ADMIN_ROLE);
		return of;
	}

	public static final ExportType LG_PERMISSION =
		new ExportType(
			_LG_PERMISSION, getLGPermissions());

	public static final ExportType LG_DIMENSION =
		new ExportType(
			_LG_DIMENSION, Dimension.class);

	public static final ExportType PORTAL_USER =
		new ExportType(
			_PORTAL_USER, "com.ixderio.lg.server.db.PortalUser");

	public static final ExportType PORTAL =
		new ExportType(
			_PORTAL, "com.ixderio.lg.server.db.Portal");

	/**
	 * Portal group for the server root; PORTAL is added before PORTAL_USER even though PORTAL_USER
	 * is declared first.
	 */
	private static final VectorOf getLGPortals() {
		VectorOf of = new VectorOf();
		of.add(PORTAL);
		of.add(PORTAL_USER);
		return of;
	}

	public static final ExportType LG_PORTAL =
		new ExportType(
			_LG_PORTAL, getLGPortals());

	private static final int LG_BUSINESS_PROCESS_GRAPH = 13;

	public static final ExportType LG_BUSINESS_PROCESS =
		new ExportType(
			_LG_BUSINESS_PROCESS, "com.ixderio.lg.server.db.BusinessProcess", LG_BUSINESS_PROCESS_GRAPH);

	/**
	 * Uses an explicit graph value of 1 rather than DEFAULT_GRAPH, like the next constant.
	 */
	public static final ExportType LG_SERVER_KBI_ASSIGNMENT =
		new ExportType(
			_LG_SERVER_KBI_ASSIGNMENT, "com.ixderio.lg.db.ServerKBIAssignment", 1);

	public static final ExportType LG_SERVER_RELATIVE_TIME_SOURCE_ASSIGNMENT =
		new ExportType(
			_LG_SERVER_RELATIVE_TIME_SOURCE_ASSIGNMENT, "com.ixderio.lg.db.ServerRelativeTimeAssignment", 1);

	public static final ExportType MSG_FIELD_ASSIGNMENT =
		new ExportType(
			_MSG_FIELD_ASSIGNMENT, MsgFieldSiteAssignment.class);

	public static final ExportType LG_PROVISIONING_PACKAGE =
		new ExportType(
			_LG_PROVISIONING_PACKAGE, "com.ixderio.lg.server.deployment.ProvisioningPackage");

	private static final VectorOf getLGNetwork() {
		VectorOf of = new VectorOf();
		of.add(LG_SERVER_KBI_ASSIGNMENT);
		of.add(LG_SERVER_RELATIVE_TIME_SOURCE_ASSIGNMENT);
		of.add(MSG_FIELD_ASSIGNMENT);
		of.add(LG_PROVISIONING_PACKAGE);
		return of;
	}

	public static final ExportType LG_NETWORK =
		new ExportType(
			_LG_NETWORK, getLGNetwork());

	/**
	 * Although declared late, this is a compile-time constant, so it already has its value when
	 * the constant below is built.
	 */
	public static final String _LOOKING_GLASS_EXPORT_TYPES = "LOOKING_GLASS_EXPORT_TYPES";

	/**
	 * POLICY_GROUP_MGR is the same instance used by the intermediary root; all other entries are
	 * specific to this root.
	 */
	private static VectorOf getLGExportTypes() {
		VectorOf of = new VectorOf();
		of.add(POLICY_GROUP_MGR);
		of.add(LG_BUSINESS_PROCESS);
		of.add(LG_PORTAL);
		of.add(LG_PLATFORM);
		of.add(LG_PERMISSION);
		of.add(LG_DIMENSION);
		of.add(LG_NETWORK);
		return of;
	}

	public static final ExportType LOOKING_GLASS_EXPORT_TYPES =
		new ExportType(
			_LOOKING_GLASS_EXPORT_TYPES, getLGExportTypes());

	/**
	 * Must follow both root constants, which getRoot reads, and precede every derived field below,
	 * since each of them starts from this value.
	 */
	public static final ExportType ROOT_EXPORT_TYPE = getRoot();

	private static final ExportType getRoot() {
		// The intermediary check comes first, so it wins if both product checks hold. If neither
		// holds the root is null, and every derived structure below ends up null as well.
		if (ProductInfo.isIxderioIntermediary()) {
			return SOAP_STATION_EXPORT_TYPES;
		}
		else
		if (ProductInfo.isIxderioServer()) {
			return LOOKING_GLASS_EXPORT_TYPES;
		}
		else
			return null;
	}

	/**
	 * Holds the root's own child vector, not a copy, so it is the same object returned by
	 * ROOT_EXPORT_TYPE.getChilds().
	 */
	public static final VectorOf FIRST_LEVEL_EXPORT_TYPES = getFirstLevelAvailableExportTypes();

	private static final VectorOf getFirstLevelAvailableExportTypes() {
		if (!BaseUtil.isBlank(ROOT_EXPORT_TYPE)) {
			return ROOT_EXPORT_TYPE.itsChilds;
		}
		else
			return null;
	}

	/**
	 * Depth-first list of every type reachable from the root, root included; the class map below
	 * is built from it, so it must be declared first.
	 */
	public static final VectorOf ALL_EXPORT_TYPES = getAllAvailableExportTypes();

	private static final VectorOf getAllAvailableExportTypes() {
		if (BaseUtil.isBlank(ROOT_EXPORT_TYPE)) {
			return null;
		}
		VectorOf of = new VectorOf();
		acculumulateExportTypes(ROOT_EXPORT_TYPE, of);
		return of;
	}

	/**
	 * Pre-order walk: a node is added before its children. It terminates because each group only
	 * holds constants declared before it, so no type can contain itself. For the server root the
	 * list starts LOOKING_GLASS_EXPORT_TYPES, POLICY_GROUP_MGR, POLICY_GROUP, LG_BUSINESS_PROCESS,
	 * LG_PORTAL, PORTAL, PORTAL_USER.
	 */
	private static void acculumulateExportTypes(ExportType type, VectorOf vector) {
		if (BaseUtil.isBlank(type)) {
			return;
		}
		vector.add(type);
		if (BaseUtil.isBlank(type.itsChilds)) {
			return;
		}
		Iterator i = type.itsChilds.iterator();
		while (i.hasNext()) {
			acculumulateExportTypes((ExportType) i.next(), vector);
		}
	}

	/**
	 * Maps the runtime class of each QBE to the types using it; getExportTypes reads it. It
	 * depends on ALL_EXPORT_TYPES being initialised above.
	 */
	private static final Map<Class<? extends BaseData>, VectorOf> itsClassExportTypeByClassMap = getExportTypesCache();

	private static Map<Class<? extends BaseData>, VectorOf> getExportTypesCache() {
		if (BaseUtil.isBlank(ALL_EXPORT_TYPES)) {
			return null;
		}
		Map<Class<? extends BaseData>, VectorOf> map = new HashMap<Class<? extends BaseData>, VectorOf>(32);
		Iterator i = ALL_EXPORT_TYPES.iterator();
		while (i.hasNext()) {
			ExportType exportType = (ExportType) i.next();
			if (BaseUtil.isBlank(exportType)) {
				continue;
			}
			// Groups and types whose QBE could not be created have no key and never appear in the
			// map.
			if (BaseUtil.isBlank(exportType.itsQbe)) {
				continue;
			}
			// The key is the QBE's runtime class. Under the intermediary root,
			// USER_DEFINED_AUTHENTICATOR and SST_DEFINED_AUTHENTICATOR both build their QBE from
			// AuthenticatorLC, so when newInstance yields that class both share one list, in walk
			// order.
			Class<? extends BaseData> clazz = exportType.itsQbe.getClass();
			VectorOf types = map.get(clazz);
			if (types == null) {
				map.put(clazz, new VectorOf(exportType));
			}
			else {
				types.add(exportType);
			}
		}
		return map;
	}

	/**
	 * Child-to-parent lookup used by getParent, built once from the active root.
	 */
	private static final Map<ExportType, ExportType> itsClassParentsMap = getParentsMap();

	private static Map<ExportType, ExportType> getParentsMap() {
		if (BaseUtil.isBlank(ROOT_EXPORT_TYPE)) {
			return null;
		}
		HashMap<ExportType, ExportType> map = new HashMap<ExportType, ExportType>();
		fillParentsMap(ROOT_EXPORT_TYPE, map);
		return map;
	}

	/**
	 * Maps each non-blank child to the group it is listed under, then recurses. The root is never
	 * stored as a key, so its getParent is null. A type listed under two parents would keep
	 * whichever parent was visited last.
	 */
	private static void fillParentsMap(ExportType target, Map<ExportType, ExportType> map) {
		if (BaseUtil.isBlank(target)) {
			return;
		}
		VectorOf childTypes = target.getChilds();
		if (BaseUtil.isBlank(childTypes)) {
			return;
		}
		Iterator i = childTypes.iterator();
		while (i.hasNext()) {
			ExportType child = (ExportType) i.next();
			if (BaseUtil.isBlank(child)) {
				continue;
			}
			map.put(child, target);
			fillParentsMap(child, map);
		}
	}

	/**
	 * Example object whose class decides compatibility. It is null for groups, for named classes
	 * that failed to load, and when buildQBE failed.
	 */
	private BaseData itsQbe;
	/**
	 * Null for leaves; for groups, the ordered children that all walks follow.
	 */
	private VectorOf itsChilds;
	private int itsGraphFlags;
	/**
	 * Null unless the evaluator constructor was used; when set, isCompatible adds its matches test
	 * after the class check.
	 */
	private IEvaluator itsEvaluator;

	/**
	 * Typed vector of export types, used for every child list and every collected result.
	 */
	public static class VectorOf extends TypedVector<ExportType> {

		public VectorOf() {
			super();
		}

		/**
		 * Creates a one-element vector with capacity 1, used for manager children and for new
		 * class-map entries.
		 */
		public VectorOf(ExportType exportType) {
			super(1);
			add(exportType);
		}

		public VectorOf(int i) {
			super(i);
		}

		public VectorOf(Collection<? extends ExportType> collection) {
			super(collection);
		}

		public ExportType typedGet(int i) {
			return get(i);
		}

	}

	/**
	 * Selects user-defined plugins of one plugin class: those neither hidden nor predefined.
	 */
	private static class ConfigPluginEvaluator implements IEvaluator {

		private Class<? extends JavaPluginLC> itsClass;

		private ConfigPluginEvaluator(Class<? extends JavaPluginLC> clazz) {
			itsClass = clazz;
		}

		/**
		 * Truth table for a plugin of the right class: hidden false and predefined false gives
		 * true. Hidden true, or predefined true, gives false. So predefined plugins never match.
		 */
		public boolean matches(BaseData target) throws APIException {
			Class targetType = target.getClass();
			if (!itsClass.isAssignableFrom(targetType)) {
				return false;
			}
			JavaPluginLC plugin = (JavaPluginLC) target;
			boolean isHidden = BaseData.booleanValue(plugin.getIsHidden());
			boolean isPredefined = BaseData.booleanValue(plugin.getIsPredefined());
			if ( (!isHidden) && (!isPredefined) ) {
				return true;
			}
			else
				return false;
		}

		/**
		 * Sets the same flag values that matches accepts, so the QBE describes exactly the plugins
		 * this evaluator selects.
		 */
		public BaseData buildQBE() throws APIException {
			JavaPluginLC plugin = (JavaPluginLC) BaseUtil.newInstance(itsClass);
			plugin.setIsHidden(Boolean.FALSE);
			plugin.setIsPredefined(Boolean.FALSE);
			return plugin;
		}

	}

	/**
	 * Counterpart of ConfigPluginEvaluator for hidden plugins: hidden true with predefined false
	 * matches, and every other combination does not.
	 */
	private static class SecurityConfigPluginEvaluator implements IEvaluator {

		private Class<? extends JavaPluginLC> itsClass;

		private SecurityConfigPluginEvaluator(Class<? extends JavaPluginLC> clazz) {
			itsClass = clazz;
		}

		public boolean matches(BaseData target) throws APIException {
			Class targetType = target.getClass();
			if (!itsClass.isAssignableFrom(targetType)) {
				return false;
			}
			JavaPluginLC plugin = (JavaPluginLC) target;
			boolean isHidden = BaseData.booleanValue(plugin.getIsHidden());
			boolean isPredefined = BaseData.booleanValue(plugin.getIsPredefined());
			if ( (isHidden) && (!isPredefined) ) {
				return true;
			}
			else
				return false;
		}

		public BaseData buildQBE() throws APIException {
			JavaPluginLC plugin = (JavaPluginLC) BaseUtil.newInstance(itsClass);
			plugin.setIsHidden(Boolean.TRUE);
			plugin.setIsPredefined(Boolean.FALSE);
			return plugin;
		}

	}

	private static class AccessPointSecurityContractEvaluator implements IEvaluator {

		/**
		 * isCompatible has already required an AbstractSecurityContract subclass before this
		 * interface test runs.
		 */
		public boolean matches(BaseData target) throws APIException {
			return (target instanceof IAccessPointSecurityContract);
		}

		/**
		 * A fresh AbstractSecurityContract serves only as the class key and class check; the
		 * interface test does the actual selection.
		 */
		public BaseData buildQBE() throws APIException {
			return new AbstractSecurityContract();
		}

	}

	private static class ApplicationSecurityContractEvaluator implements IEvaluator {

		public boolean matches(BaseData target) throws APIException {
			return (target instanceof IApplicationSecurityContract);
		}

		public BaseData buildQBE() throws APIException {
			return new AbstractSecurityContract();
		}

	}

	/**
	 * Every other constructor ends here. Any exception during loading, instantiation or the cast
	 * to BaseData is caught, so a class that loads but cannot be created also leaves itsQbe null.
	 */
	private ExportType(String value, String qbeClassName, VectorOf childs, int graphFlags) {
		super(value);
		if (qbeClassName != null) {
			try {
				itsQbe = (BaseData) Class.forName(qbeClassName).newInstance();
			}
			catch (Exception e) {
				// class not available here; itsQbe stays null
			}
		}
		itsChilds = childs;
		itsGraphFlags = graphFlags;
	}

	private ExportType(String value, String qbeClassName) {
		this(value, qbeClassName, (VectorOf) null, DEFAULT_GRAPH);
	}

	private ExportType(String value, Class<? extends BaseData> qbeClass) {
		this(value, qbeClass.getName(), (VectorOf) null, DEFAULT_GRAPH);
	}

	/**
	 * The main constructor runs with a null class name and leaves itsQbe null, then buildQBE fills
	 * it. An APIException is only logged, leaving a type with an evaluator but no QBE, which
	 * isCompatible rejects.
	 */
	private ExportType(String value, IEvaluator evaluator) {
		this(value, (String)null, (VectorOf) null, DEFAULT_GRAPH);
		itsEvaluator = evaluator;
		try {
			itsQbe = itsEvaluator.buildQBE();
		}
		catch (APIException e) {
			Log.log(ApplicationMessages.EXCEPTION, e);
		}
	}

	/**
	 * Group constructor: no QBE, so the type is only matchable through its children.
	 */
	private ExportType(String value, VectorOf childs) {
		this(value, (String) null, childs, DEFAULT_GRAPH);
	}

	private ExportType(String value, String qbeClassName, int graphFlags) {
		this(value, qbeClassName, (VectorOf) null, graphFlags);
	}

	private ExportType(String value, Class<? extends BaseData> qbeClass, int graphFlags) {
		this(value, qbeClass.getName(), (VectorOf) null, graphFlags);
	}

	/**
	 * Manager constructor: wraps the single revision child in a one-element vector; the manager
	 * keeps its own QBE class.
	 */
	private ExportType(String value, Class<? extends BaseData> qbeClass, ExportType child, int graphFlags) {
		this(value, qbeClass.getName(), new VectorOf(child), graphFlags);
	}

	public int getGraphFlags() {
		return itsGraphFlags;
	}

	/**
	 * Returns the types a data object belongs to. It walks up from the object's class until a
	 * class-map entry is found, then keeps the types whose isCompatible accepts the object. For a
	 * plugin whose class has a shared entry, the evaluators then pick the user-defined or the
	 * SST-defined type.
	 */
	public static VectorOf getExportTypes(BaseData data) throws APIException {
		VectorOf exportTypes = null;
		Class<? extends BaseData> clazz = data.getClass();
		// Stops at the nearest class with an entry, so a subclass's own entry hides any entry for
		// its superclasses. The loop ends after Object, whose superclass is null.
		while ((exportTypes == null) && (clazz != null)) {
			exportTypes = itsClassExportTypeByClassMap.get(clazz);
			clazz = (Class<? extends BaseData>) clazz.getSuperclass();
		}
		// No entry found: the null or blank list is returned as is.
		if (BaseUtil.isBlank(exportTypes)) {
			return exportTypes;
		}
		else {
			// Stays null when no candidate is compatible, so this branch never returns an empty
			// vector.
			VectorOf compatibleExportTypes = null;
			Iterator i = exportTypes.iterator();
			while (i.hasNext()) {
				ExportType exportType = (ExportType) i.next();
				if (exportType.isCompatible(data)) {
					if (compatibleExportTypes == null) {
						compatibleExportTypes = new VectorOf();
					}
					compatibleExportTypes.add(exportType);
				}
			}
			return compatibleExportTypes;
		}
	}

	public BaseData getQbe() {
		return itsQbe;
	}

	public VectorOf getChilds() {
		return itsChilds;
	}

	/**
	 * CONFIGURATION has no QBE and has children, so it is false. TRANSPORT is true. A leaf whose
	 * class failed to load is also true, despite its null QBE.
	 */
	public boolean isQBEMatchable() {
		// has a QBE, or is a leaf without children
		return (!BaseUtil.isBlank(itsQbe)) || (BaseUtil.isBlank(itsChilds));
	}

	/**
	 * Maps each manager to the revision type it wraps as its single child; returns null for every
	 * other type.
	 */
	public ExportType getSubExportTypeForMgr() {
		if (this == POLICY_GROUP_MGR) {
			return ExportType.POLICY_GROUP;
		}
		if (this == SERVICE_GROUP_MGR) {
			return ExportType.SERVICE_GROUP;
		}
		return null;
	}

	/**
	 * Collects this type if it has a QBE, then its matchable direct children, then recurses into
	 * each grandchild with this same method. For CONFIGURATION, PLUGINS_SST is skipped as
	 * unmatchable, but its children are recursed. The USER_DEFINED_SECURITY_PLUGINS step then adds
	 * all seven user-defined leaves.
	 */
	public VectorOf getHierarchyExportTypes() {
		VectorOf resultChilds = new VectorOf();
		if (!BaseUtil.isBlank(itsQbe)) {
			resultChilds.add(this);
		}
		// A manager returns only itself, so POLICY_GROUP_MGR yields just POLICY_GROUP_MGR and
		// never its revision child.
		if (isManagerExportType()) {
			return resultChilds;
		}
		if (BaseUtil.isBlank(itsChilds)) {
			return resultChilds;
		}

		Iterator i = itsChilds.iterator();
		while (i.hasNext()) {
			ExportType child = (ExportType) i.next();
			if (BaseUtil.isBlank(child)) {
				continue;
			}
			if (child.isQBEMatchable()) {
				resultChilds.add(child);
			}
			VectorOf childChilds = child.itsChilds;
			if (BaseUtil.isBlank(childChilds)) {
				continue;
			}
			Iterator i2 = childChilds.iterator();
			while (i2.hasNext()) {
				ExportType childChild = (ExportType) i2.next();
				VectorOf childChildChilds = childChild.getHierarchyExportTypes();
				resultChilds.addAll(childChildChilds);
			}
		}
		return resultChilds;
	}

	/**
	 * Like getHierarchyExportTypes, but this type is added only if the flag is set and it is a
	 * leaf with a QBE, and managers are walked into. POLICY_GROUP_MGR with true gives just
	 * POLICY_GROUP, because the manager has a child and is not added itself.
	 */
	public VectorOf getAllExportTypeWithQBE(boolean addActualExportTypeIfMatches) {
		VectorOf resultChilds = new VectorOf();
		if (addActualExportTypeIfMatches && (!BaseUtil.isBlank(itsQbe)) && (BaseUtil.isBlank(itsChilds))) {
			resultChilds.add(this);
		}
		if (BaseUtil.isBlank(itsChilds)) {
			return resultChilds;
		}

		Iterator i = itsChilds.iterator();
		while (i.hasNext()) {
			ExportType child = (ExportType) i.next();
			if (BaseUtil.isBlank(child)) {
				continue;
			}
			if (child.isQBEMatchable()) {
				resultChilds.add(child);
			}
			VectorOf childChilds = child.itsChilds;
			if (BaseUtil.isBlank(childChilds)) {
				continue;
			}
			Iterator i2 = childChilds.iterator();
			while (i2.hasNext()) {
				ExportType childChild = (ExportType) i2.next();
				// Grandchildren are always called with true, so leaf grandchildren with a QBE add
				// themselves.
				VectorOf childChildChilds = childChild.getAllExportTypeWithQBE(true);
				resultChilds.addAll(childChildChilds);
			}
		}
		return resultChilds;
	}

	/**
	 * Both lookups delegate to the base Enum using this class, so the constant must already be
	 * initialised; they take the strings declared at the top.
	 */
	public static ExportType fromValue(String value) {
		return (ExportType) fromValue(ExportType.class, value);
	}

	public static ExportType fromString(String value) {
		return (ExportType) fromString(ExportType.class, value);
	}

	/**
	 * Returns null for the root and for types outside the active tree.
	 */
	public ExportType getParent() {
		return itsClassParentsMap.get(this);
	}

	/**
	 * True only for the two types that sit under a manager.
	 */
	public boolean isRevisionExportType() {
		return ((this == POLICY_GROUP) || (this == SERVICE_GROUP));
	}

	/**
	 * Managers are the types whose child is a revision type; getHierarchyExportTypes stops at
	 * them.
	 */
	public boolean isManagerExportType() {
		return ((this == POLICY_GROUP_MGR) || (this == SERVICE_GROUP_MGR));
	}

	/**
	 * Requires a non-null object whose class equals or extends the QBE's runtime class. Only then
	 * does the evaluator decide, if there is one. Types without a QBE always answer false.
	 */
	public boolean isCompatible(BaseData data) throws APIException {
		if ((data == null) || (itsQbe == null) || (!(itsQbe.getClass().isAssignableFrom(data.getClass())))) {
			return false;
		}
		if (itsEvaluator == null) {
			return true;
		}
		else {
			return itsEvaluator.matches(data);
		}
	}

	/**
	 * Prints one line per type as value and QBE class name, indented by depth. Depth 0 has no
	 * prefix, depth 1 gets "    |____", and depth 2 gets "    |" prepended once, giving "    |
	 * |____".
	 */
	private void printHierarchy(int deep) {
		String prefix = "";
		if (deep > 0) {
			prefix += "    |____";
		}
		for (int i = 1; i < deep; i++) {
			prefix = "    |" + prefix;
		}
		String className = "";
		if (itsQbe != null) {
			className = itsQbe.getClass().getName();
		}
		System.out.print(prefix + getValue() + " [" + className + "] " + "\n");
		if (this.getChilds() != null) {
			Iterator i = this.getChilds().iterator();
			while (i.hasNext()) {
				ExportType child = (ExportType) i.next();
				child.printHierarchy(deep + 1);
			}
		}
	}

	/**
	 * Prints both trees whatever product is active, since both root constants are always built.
	 */
	public static void main(String[] args) {
		SOAP_STATION_EXPORT_TYPES.printHierarchy(0);
		System.out.print("\n");
		LOOKING_GLASS_EXPORT_TYPES.printHierarchy(0);
	}

	/**
	 * Plugs extra selection into a leaf: buildQBE supplies the QBE object whose class serves as
	 * the map key, and matches filters objects that already passed the class check.
	 */
	private interface IEvaluator {

		boolean matches(BaseData target) throws APIException;

		BaseData buildQBE() throws APIException;

	}

}
