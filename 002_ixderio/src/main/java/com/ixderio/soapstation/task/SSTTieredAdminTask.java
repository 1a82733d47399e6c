/*
 * Builds the default tiered-admin rights matrix. It passes seven predefined roles to
 * TieredAdminHelper.setPredefinedRole, groups configuration classes into named class sets, and
 * grants each role a class-bit value per class set, sometimes with an instance-bit value, through
 * TieredAdminHelper.createRights. createDefaultMatrix runs the whole build in the order roles,
 * class sets, rights, because every rights builder reads its role back from the design config
 * manager. resetRightsToDefaults rebuilds the rights of one predefined role and creates the class
 * sets once per loaded class, guarded by a static flag. Role names, class set key ids and group
 * titles are string literals shared by the builders here.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.VectorOfString;
import com.ixderio.cluster.db.ClusterConfig;
import com.ixderio.cluster.db.ClusterMemberConfig;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.db.PluginProperty;
import com.ixderio.deployment.ExportProfile;
import com.ixderio.deployment.ExportProfileStatus;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.MsgFieldAssignment;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.mail.SmtpServer;
import com.ixderio.mvcondition.db.MultiValueConditionConfig;
import com.ixderio.snmp.SnmpAgentSettings;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpReply;
import com.ixderio.soapstation.db.AlertActionConfig;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.AuthenticationSchema;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.Condition;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.db.CredentialMappings;
import com.ixderio.soapstation.db.Destination;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.EndpointPrefix;
import com.ixderio.soapstation.db.ExportItem;
import com.ixderio.soapstation.db.ExportItemEntry;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.db.HeartBeat;
import com.ixderio.soapstation.db.HttpSender;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.IpAddressMaskPair;
import com.ixderio.soapstation.db.IpFilter;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestination;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsProperty;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.LDAPEntity;
import com.ixderio.soapstation.db.MitigationVariable;
import com.ixderio.soapstation.db.MonitoringSettings;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.OpStatConfig;
import com.ixderio.soapstation.db.PartnerCertificateEntry;
import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.Protection11AndUp;
import com.ixderio.soapstation.db.Range;
import com.ixderio.soapstation.db.Rubric;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.Ruleset;
import com.ixderio.soapstation.db.SSODeploymentManifest;
import com.ixderio.soapstation.db.SSTPolicy;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.SSTUser;
import com.ixderio.soapstation.db.SecurityBinding11AndUp;
import com.ixderio.soapstation.db.SecurityGlobalSettings;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.StatSelector;
import com.ixderio.soapstation.db.SupportingToken11AndUp;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupAccessPointRule;
import com.ixderio.soapstation.db.SvcGroupRevisions;
import com.ixderio.soapstation.db.SvcNode;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.Transports;
import com.ixderio.soapstation.db.TrustedCertificateEntry;
import com.ixderio.soapstation.db.UDDIPublication;
import com.ixderio.soapstation.db.UDDIRedirectData;
import com.ixderio.soapstation.db.UDDIServer;
import com.ixderio.soapstation.db.UDDIServerData;
import com.ixderio.soapstation.db.UserCertificateEntry;
import com.ixderio.soapstation.db.WSSecurityInputConfig;
import com.ixderio.soapstation.db.WSSecurityOutputConfig;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.db.XSLData;
import com.ixderio.sql.DBConfig;
import com.ixderio.tieredadmin.TieredAdminHelper;
import com.ixderio.tieredadmin.db.TieredAdminClassSet;
import com.ixderio.tieredadmin.db.TieredAdminGroupConfig;
import com.ixderio.tieredadmin.db.TieredAdminRights;
import com.ixderio.tieredadmin.db.TieredAdminRole;
import com.ixderio.tieredadmin.task.ITieredAdminTaskImpl;
import com.ixderio.tieredadmin.task.TieredAdminTask;
import com.ixderio.util.Shared;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;

/**
 * The two instance methods hand off to static builders. The only mutable state is the static flag
 * itHasCalledCreateClassSets, so every instance of this class shares it.
 */
public class SSTTieredAdminTask implements ITieredAdminTaskImpl {
	/**
	 * Replaces the stored rights of one predefined role with its defaults. The role is read under
	 * the key that TieredAdminHelper.getRoleKey builds from the name. Its current rights are then
	 * located and deleted, and the name picks one of seven builders. For example, "Operator" runs
	 * createOperatorRoleRights, which grants 2184 on all components plus four wider per-set
	 * grants.
	 */
	public void resetRightsToDefaults(String role) throws APIException {
		TieredAdminRole obj = (TieredAdminRole) Shared.designConfigMgr().get(
				TieredAdminHelper.getRoleKey(role));
		// BaseData.booleanValue turns the stored flag into a primitive. A role that is not
		// predefined throws IllegalArgumentException here, before any delete, so its rights are
		// left as they were.
		if (BaseData.booleanValue(obj.getIsPredefined()) == false)
			throw new IllegalArgumentException(role
					+ " is not a predefined role");
		// The same design config manager is used below for both the find and the deletes.
		IConfigMgr acm = Shared.designConfigMgr();
		// Class sets are built on the first reset after the class loads and not again. Because the
		// flag is static, the first call on any instance sets it for all instances.
		if (itHasCalledCreateClassSets == false) {
			itHasCalledCreateClassSets = true;
			createClassSets();
		}
		// find receives a TieredAdminRights whose role carries only the key id. Whatever it
		// returns is treated as this role's current rights.
		TieredAdminRights instance = new TieredAdminRights();
		TieredAdminRole tiredAdminRole = new TieredAdminRole();
		tiredAdminRole.setKeyID(TieredAdminHelper.getRoleKey(role));
		instance.setRole(tiredAdminRole);
		BaseData.VectorOf oldrights = acm.find(instance);
		// The count is taken once, before the loop, and each returned element is deleted by its
		// key id, from index 0 upward.
		int numOldRights = BaseUtil.size(oldrights);
		for (int i = 0; i < numOldRights; i++)
			acm.delete(oldrights.typedGet(i).getKeyID());

		// Names are compared case-sensitively with equals. A name outside these seven literals
		// ends in the final IllegalArgumentException, which carries that name as its message.
		if (role.equals("Admin"))
			createAdminRoleRights();
		else if (role.equals("Operator"))
			createOperatorRoleRights();
		else if (role.equals("AdminRead"))
			createAdminReadRoleRights();
		else if (role.equals("Security"))
			createSecurityRoleRights();
		else if (role.equals("Content"))
			createContentRoleRights();
		else if (role.equals("SelfServiceContent"))
			createSelfServiceContentRights();
		else if (role.equals("SelfServiceIsolatedContent"))
			createSelfServiceIsolatedContentRights();
		else
			throw new IllegalArgumentException(role);
	}

	/**
	 * Rebuilds every class set unconditionally. It neither reads nor sets
	 * itHasCalledCreateClassSets.
	 */
	public void recreateClassSets() throws APIException {
		createClassSets();
	}

	/**
	 * Starts false and is set only by resetRightsToDefaults. createDefaultMatrix and
	 * recreateClassSets never set it, so a later reset still runs createClassSets once.
	 */
	private static boolean itHasCalledCreateClassSets = false;

	/**
	 * Roles are created first because every create*Rights method fetches its role with
	 * get(roleKey) and casts the result. Class sets come next, so they exist before any rights
	 * name their key ids. Rights are then granted for all seven roles, in the same order as their
	 * priorities: 1 to 6, then 8.
	 */
	public static void createDefaultMatrix() throws APIException {
		createDefaultRoles();
		createClassSets();

		createAdminRoleRights();
		createOperatorRoleRights();
		createAdminReadRoleRights();
		createSecurityRoleRights();
		createContentRoleRights();
		createSelfServiceContentRights();
		createSelfServiceIsolatedContentRights();
	}

	/**
	 * Admin gets 4095 on the all-components set. That is hex FFF, all twelve low bits set, with
	 * null instance bits. Message fields and key certificates each get 4095 class bits with 4088
	 * instance bits. 4088 is hex FF8, the same twelve bits with bits 0 to 2 cleared.
	 */
	private static void createAdminRoleRights() throws APIException {

		// complete permission on everything...
		String roleKey = TieredAdminHelper.getRoleKey("Admin");

		// The role's rights are removed first, so a rerun starts from nothing rather than adding a
		// second copy of each grant.
		TieredAdminHelper.deleteRoleRights(roleKey);

		// The role must already be stored under this key, as createDefaultRoles arranges. The cast
		// assumes the stored object is a TieredAdminRole.
		TieredAdminRole role = (TieredAdminRole) Shared.designConfigMgr().get(
				roleKey);

		// The all-components set is passed by its literal id, the same string createClassSets
		// registers it under, not through a constant.
		TieredAdminHelper.createRights(role,
				"ClassSetKeyID.AllComponents", new Integer(
						4095), null);
		TieredAdminHelper.createRights(role, MSG_FIELDS_CS_KEYID, new Integer(
				4095), new Integer(4088));
		// Key certificates are granted through a separate helper, so the Admin grant on that set
		// is made in one place.
		createKeyCertificatesRights(role);
	}

	/**
	 * Operator starts from read-level bits on all components and then widens four sets: alerts,
	 * stabilizer switches, operation statistics and global statistics.
	 */
	private static void createOperatorRoleRights() throws APIException {
		// complete permission on operations..
		String roleKey = TieredAdminHelper.getRoleKey("Operator");
		TieredAdminHelper.deleteRoleRights(roleKey);

		TieredAdminRole role = (TieredAdminRole) Shared.designConfigMgr().get(
				roleKey);

		// 2184 is hex 888, bits 3, 7 and 11. Each non-Admin builder opens with this same value on
		// the all-components set.
		int readClassBits = 2184;
		TieredAdminHelper.createRights(role,
				"ClassSetKeyID.AllComponents", new Integer(
						readClassBits), null);

		// Alerts get class bits 1, which is bit 0 only. That shares no bit with 2184.
		TieredAdminHelper.createRights(role, ALERTS_CS_KEYID, new Integer(
				1), null);

		// 3276 is hex CCC, bits 2, 3, 6, 7, 10 and 11. It keeps the three bits of 2184 and adds
		// bits 2, 6 and 10.
		int switchesAvailClassBits = 3276;
		TieredAdminHelper.createRights(role, STAB_SWITCHES_CS_KEYID,
				new Integer(switchesAvailClassBits), null);

		TieredAdminHelper.createRights(role, OP_STATISTICS_CS_KEYID,
				new Integer(4095), null);
		// Operator is the only role granted anything on the global statistics set.
		TieredAdminHelper.createRights(role, GLOBAL_STATISTICS_CS_KEYID,
				new Integer(4095), null);
	}

	/**
	 * AdminRead gets only the 2184 value on all components and no per-set grant. After the delete,
	 * that single entry is all it holds.
	 */
	private static void createAdminReadRoleRights() throws APIException {
		// no modify permission on anything..
		String roleKey = TieredAdminHelper.getRoleKey("AdminRead");
		TieredAdminHelper.deleteRoleRights(roleKey);

		TieredAdminRole role = (TieredAdminRole) Shared.designConfigMgr().get(
				roleKey);

		int readClassBits = 2184;
		TieredAdminHelper.createRights(role,
				"ClassSetKeyID.AllComponents", new Integer(
						readClassBits), null);

	}

	/**
	 * Security starts from 2184 on all components and gets 4095 on eleven sets. Of those, only
	 * message fields also carries instance bits, the same 4088 that Admin has there.
	 */
	private static void createSecurityRoleRights() throws APIException {

		//  manage certs, contracts and users... read-all...
		String roleKey = TieredAdminHelper.getRoleKey("Security");

		TieredAdminHelper.deleteRoleRights(roleKey);

		TieredAdminRole role = (TieredAdminRole) Shared.designConfigMgr().get(
				roleKey);

		int readClassBits = 2184;
		TieredAdminHelper.createRights(role,
				"ClassSetKeyID.AllComponents", new Integer(
						readClassBits), null);

		// Message fields get the same class and instance pair here as in the Admin, Content, and
		// both self-service builders, apart from the class value 2456 in the self-service ones.
		TieredAdminHelper.createRights(role, MSG_FIELDS_CS_KEYID, new Integer(
				4095), new Integer(4088));
		TieredAdminHelper.createRights(role, EXT_DIRECTORIES_CS_KEYID,
				new Integer(4095), null);
        TieredAdminHelper.createRights(role, SSO_DEPLOYMENT_CS_KEYID,
                new Integer(4095), null);
		TieredAdminHelper.createRights(role, SEC_INTERCEPTORS_CS_KEYID,
				new Integer(4095), null);
		TieredAdminHelper.createRights(role, SST_USERS_CS_KEYID, new Integer(
				4095), null);
		TieredAdminHelper.createRights(role, ROLES_CS_KEYID, new Integer(
				4095), null);
		TieredAdminHelper.createRights(role, SEC_CONTRACTS_CS_KEYID,
				new Integer(4095), null);
		TieredAdminHelper.createRights(role, KEY_CERTS_CS_KEYID, new Integer(
				4095), null);
		TieredAdminHelper.createRights(role, TRUSTED_CERTS_CS_KEYID,
				new Integer(4095), null);
		TieredAdminHelper.createRights(role, PARTNER_CERTS_CS_KEYID,
				new Integer(4095), null);
		TieredAdminHelper.createRights(role, KEY_VALIDATION_CS_KEYID,
				new Integer(4095), null);

	}

	/**
	 * Only createAdminRoleRights calls this. It gives key certificates the 4095 and 4088 pair,
	 * whereas Security gets 4095 there with null instance bits.
	 */
	private static void createKeyCertificatesRights(TieredAdminRole role)
			throws APIException {

		TieredAdminHelper.createRights(role, KEY_CERTS_CS_KEYID, new Integer(
				4095), new Integer(4088));
	}

	/**
	 * Content starts from 2184 on all components. It gets 4095 on applications, service groups and
	 * policy groups, and 4095 with instance bits 4088 on message fields. Stabilizer switches get
	 * the limited pair from TieredAdminTask.
	 */
	private static void createContentRoleRights() throws APIException {

		//  role administers all core functionality.. not operations, alerts, audits
		String roleKey = TieredAdminHelper.getRoleKey("Content");
		TieredAdminHelper.deleteRoleRights(roleKey);

		TieredAdminRole role = (TieredAdminRole) Shared.designConfigMgr().get(
				roleKey);

		int readClassBits = 2184;
		TieredAdminHelper.createRights(role,
				"ClassSetKeyID.AllComponents", new Integer(
						readClassBits), null);

		TieredAdminHelper.createRights(role, APPLICATION_CS_KEYID, new Integer(
				4095), null);
		TieredAdminHelper.createRights(role, SVC_GROUPS_CS_KEYID, new Integer(
				4095), null);

		// LIMITED_CLASS_BITS and LIMITED_INSTANCE_BITS are defined in TieredAdminTask. The Content
		// and both self-service builders use this same pair for stabilizer switches.
		TieredAdminHelper.createRights(role, STAB_SWITCHES_CS_KEYID,
				new Integer(TieredAdminTask.LIMITED_CLASS_BITS), new Integer(
						TieredAdminTask.LIMITED_INSTANCE_BITS));

		TieredAdminHelper.createRights(role, POLICY_GROUPS_CS_KEYID,
				new Integer(4095), null);
		TieredAdminHelper
				.createRights(role, MSG_FIELDS_CS_KEYID, new Integer(
						4095), new Integer(4088));
	}

	/**
	 * Follows Content, but applications, service groups and policy groups get 4080 instead of
	 * 4095. Operation statistics also get 4080, which Content does not receive. Message fields get
	 * class bits 2456, still with instance bits 4088.
	 */
	private static void createSelfServiceContentRights() throws APIException {

		String roleKey = TieredAdminHelper.getRoleKey("SelfServiceContent");
		TieredAdminHelper.deleteRoleRights(roleKey);

		TieredAdminRole role = (TieredAdminRole) Shared.designConfigMgr().get(
				roleKey);

		int readClassBits = 2184;
		TieredAdminHelper.createRights(role,
				"ClassSetKeyID.AllComponents", new Integer(
						readClassBits), null);
		// 4080 is hex FF0, which is 4095 with bits 0 to 3 cleared. Worked out, 4095 − 15 = 4080.
		int all_but_create = 4080;
		TieredAdminHelper.createRights(role, APPLICATION_CS_KEYID, new Integer(
				all_but_create), null);

		TieredAdminHelper.createRights(role, OP_STATISTICS_CS_KEYID,
				new Integer(all_but_create), null);

		TieredAdminHelper.createRights(role, SVC_GROUPS_CS_KEYID, new Integer(
				all_but_create), null);

		TieredAdminHelper.createRights(role, STAB_SWITCHES_CS_KEYID,
				new Integer(TieredAdminTask.LIMITED_CLASS_BITS), new Integer(
						TieredAdminTask.LIMITED_INSTANCE_BITS));

		TieredAdminHelper.createRights(role, POLICY_GROUPS_CS_KEYID,
				new Integer(all_but_create), null);

		// 2456 is hex 998, bits 3, 4, 7, 8 and 11. That is the three bits of 2184 plus bits 4 and
		// 8.
		int msg_class_bits = 2456;
		TieredAdminHelper
				.createRights(role, MSG_FIELDS_CS_KEYID, new Integer(
						msg_class_bits), new Integer(4088));
	}

	/**
	 * Makes the same calls with the same values as createSelfServiceContentRights. It also grants
	 * 4080 on key certificates, roles and security contracts.
	 */
	private static void createSelfServiceIsolatedContentRights()
			throws APIException {

		String roleKey = TieredAdminHelper
				.getRoleKey("SelfServiceIsolatedContent");
		TieredAdminHelper.deleteRoleRights(roleKey);

		TieredAdminRole role = (TieredAdminRole) Shared.designConfigMgr().get(
				roleKey);

		int readClassBits = 2184;
		TieredAdminHelper.createRights(role,
				"ClassSetKeyID.AllComponents", new Integer(
						readClassBits), null);

		int all_but_create = 4080;
		TieredAdminHelper.createRights(role, APPLICATION_CS_KEYID, new Integer(
				all_but_create), null);

		// Key certificates get 4080 here. Admin's 4095 and 4088 pair comes from
		// createKeyCertificatesRights, and Security gets 4095 there.
		TieredAdminHelper.createRights(role, KEY_CERTS_CS_KEYID, new Integer(
				all_but_create), null);

		TieredAdminHelper.createRights(role, OP_STATISTICS_CS_KEYID,
				new Integer(all_but_create), null);

		TieredAdminHelper.createRights(role, ROLES_CS_KEYID, new Integer(
				all_but_create), null);

		TieredAdminHelper.createRights(role, SEC_CONTRACTS_CS_KEYID,
				new Integer(all_but_create), null);
		TieredAdminHelper.createRights(role, SVC_GROUPS_CS_KEYID, new Integer(
				all_but_create), null);

		TieredAdminHelper.createRights(role, STAB_SWITCHES_CS_KEYID,
				new Integer(TieredAdminTask.LIMITED_CLASS_BITS), new Integer(
						TieredAdminTask.LIMITED_INSTANCE_BITS));

		TieredAdminHelper.createRights(role, POLICY_GROUPS_CS_KEYID,
				new Integer(all_but_create), null);

		// Uses the same 2456 and 4088 pair as SelfServiceContent, so a change to one should be
		// weighed against the other.
		int msg_class_bits = 2456;
		TieredAdminHelper
				.createRights(role, MSG_FIELDS_CS_KEYID, new Integer(
						msg_class_bits), new Integer(4088));
	}

	/**
	 * Builds the seven predefined roles and hands each to TieredAdminHelper.setPredefinedRole.
	 * Each key name must match the literal that resetRightsToDefaults and the rights builders pass
	 * to getRoleKey, or those lookups will not find the role. Only Admin calls setIsAdminRole,
	 * with TRUE.
	 */
	private static void createDefaultRoles() throws APIException {

		TieredAdminRole adminRole = new TieredAdminRole();
		adminRole.setKeyName("Admin");
		adminRole
				.setDescription("Complete read and write privileges to configure or edit all product areas.");
		// Priorities run 1 through 6 in the order the roles are built here.
		adminRole.setPriority(new Integer(1));
		adminRole.setIsAdminRole(Boolean.TRUE);
		TieredAdminHelper.setPredefinedRole(adminRole);

		TieredAdminRole operatorRole = new TieredAdminRole();
		operatorRole.setKeyName("Operator");
		operatorRole
				.setDescription("Full privileges to operational areas only, including stabilizer switches, "
						+ "statistics and alerts, and audit reports. Read-only access to all other areas.");
		operatorRole.setPriority(new Integer(2));
		TieredAdminHelper.setPredefinedRole(operatorRole);

		TieredAdminRole adminReadRole = new TieredAdminRole();
		adminReadRole.setKeyName("AdminRead");
		adminReadRole
				.setDescription("Read-only privileges on all product configuration details.");
		adminReadRole.setPriority(new Integer(3));
		TieredAdminHelper.setPredefinedRole(adminReadRole);

		TieredAdminRole securityRole = new TieredAdminRole();
		securityRole.setKeyName("Security");
		securityRole
				.setDescription("Read and write privileges in all security configuration in the product "
						+ "including certificates, contracts, roles, and message fields. Read-only privileges on "
						+ "all other product configuration details.");
		securityRole.setPriority(new Integer(4));
		TieredAdminHelper.setPredefinedRole(securityRole);

		TieredAdminRole contentRole = new TieredAdminRole();
		contentRole.setKeyName("Content");
		contentRole
				.setDescription("Read and write privileges in all \"content\" areas of the product "
						+ "including applications, service groups, policy groups and message fields. "
						+ "Read-only privileges on all other product configuration details.");
		contentRole.setPriority(new Integer(5));
		TieredAdminHelper.setPredefinedRole(contentRole);

		TieredAdminRole selfServiceContentRole = new TieredAdminRole();
		selfServiceContentRole.setKeyName("SelfServiceContent");
		selfServiceContentRole
				.setDescription("Read and write privileges in all \"content\" areas of the product "
						+ "initially configured or owned by this user, including applications, service "
						+ "groups, policy groups and message fields. "
						+ "Read-only privileges on all other non-content product configuration details.");
		selfServiceContentRole.setPriority(new Integer(6));
		TieredAdminHelper.setPredefinedRole(selfServiceContentRole);

		TieredAdminRole selfServiceIsolatedContentRole = new TieredAdminRole();
		selfServiceIsolatedContentRole.setKeyName("SelfServiceIsolatedContent");
		selfServiceIsolatedContentRole
				.setDescription("Read and write privileges in all \"content\" and "
						+ "security configuration areas of the product "
						+ "initially configured or owned by this user, including applications, service "
						+ "groups, policy groups, certificates, contracts, roles and message fields. "
						+ "Read-only privileges on all other non-content product configuration details.");
		// SelfServiceIsolatedContent takes priority 8. No role built here takes 7.
		selfServiceIsolatedContentRole.setPriority(new Integer(8));
		TieredAdminHelper
				.setPredefinedRole(selfServiceIsolatedContentRole);
	}

	/**
	 * Class set key ids. createClassSets registers a set under each one, and the rights builders
	 * pass the same strings to createRights, so changing a value here moves both together. Alert
	 * notification, audit database, clusters, event logs, export profiles, IP filter, transports,
	 * plug-ins, product settings, SMTP, SNMP, both tiered-admin sets, UDDI and consumer views are
	 * registered but never named by a rights builder.
	 */
	private static String ALERTS_CS_KEYID = "ClassSetKeyID.Alerts";

	private static String ALERT_NOTIFICATION_CS_KEYID = "ClassSetKeyID.AlertNotification";

	private static String APPLICATION_CS_KEYID = "ClassSetKeyID.Application";

	private static String AUDIT_DB_CS_KEYID = "ClassSetKeyID.AuditDatabase";

	private static String CLUSTER_CS_KEYID = "ClassSetKeyID.Cluster";

	private static String EVENTLOG_CFG_CS_KEYID = "ClassSetKeyID.EventLogConfig";

	private static String EXPORT_PROFILES_CS_KEYID = "ClassSetKeyID.ExportProfiles";

	private static String EXT_DIRECTORIES_CS_KEYID = "ClassSetKeyID.ExternalDirectories";

	private static String GLOBAL_STATISTICS_CS_KEYID = "ClassSetKeyID.GlobalStatistics";

	private static String IP_FILTER_CS_KEYID = "ClassSetKeyID.IpFilter";

	private static String KEY_CERTS_CS_KEYID = "ClassSetKeyID.KeyCertificates";

	private static String KEY_VALIDATION_CS_KEYID = "ClassSetKeyID.KeyValidation";

	private static String LISTENER_SENDERS_CS_KEYID = "ClassSetKeyID.ListenersSenders";

	private static String MSG_FIELDS_CS_KEYID = "ClassSetKeyID.MsgFields";

	private static String OP_STATISTICS_CS_KEYID = "ClassSetKeyID.OperationStatistics";

	private static String PARTNER_CERTS_CS_KEYID = "ClassSetKeyID.PartnerCertificates";

	private static String PLUG_INS_CS_KEYID = "ClassSetKeyID.PlugIns";

	private static String POLICY_GROUPS_CS_KEYID = "ClassSetKeyID.PolicyGroups";

	private static String PRODUCT_SETTINGS_CS_KEYID = "ClassSetKeyID.ProductSettings";

	private static String ROLES_CS_KEYID = "ClassSetKeyID.Roles";

	private static String SEC_CONTRACTS_CS_KEYID = "ClassSetKeyID.SecurityContracts";

	private static String SEC_INTERCEPTORS_CS_KEYID = "ClassSetKeyID.SecurityInterceptors";

	private static String SMTP_CS_KEYID = "ClassSetKeyID.Smtp";

	private static String SNMP_CS_KEYID = "ClassSetKeyID.Snmp";

    private static String SSO_DEPLOYMENT_CS_KEYID = "ClassSetKeyID.SSODeployment";

    private static String SST_USERS_CS_KEYID = "ClassSetKeyID.SOAPstationUsers";

	private static String STAB_SWITCHES_CS_KEYID = "ClassSetKeyID.StabilizerSwitches";

	private static String SVC_GROUPS_CS_KEYID = "ClassSetKeyID.ServiceGroups";

	private static String TA_GROUP_CS_KEYID = "ClassSetKeyID.TieredAdminGroup";

	private static String TA_MATRIX_CS_KEYID = "ClassSetKeyID.TieredAdminMatrix";

	private static String TRUSTED_CERTS_CS_KEYID = "ClassSetKeyID.TrustedCertificates";

	private static String UDDI_CS_KEYID = "ClassSetKeyID.Uddi";

	private static String VIEWER_CONSOLE_CS_KEYID = "ClassSetKeyID.ViewerConsoles";

	/**
	 * Group titles, passed as the third argument to createSet. Sets sharing a title are numbered
	 * from 1 within it in the fourth argument.
	 */
	private static String MAIN_COMPONENTS_GRP = "Main Components";

	private static String SECURITY_CONFIGURATION_GRP = "Security Configration";

	private static String CONFIGURATION_GRP = "Configuration";

	private static String STATS_ALERTS_GRP = "Statistics & Alerts";

	/**
	 * Registers every class set. For each one, a fresh VectorOfString collects fully qualified
	 * names from Class.getName. createSet then receives the key id, display name, group title, a
	 * number, an optional note and that list. Some classes sit in more than one set: MsgField in
	 * message fields, service groups and policy groups, MonitoringSettings in event logs and
	 * global statistics, and PartnerCertificateEntry in partner certificates and applications.
	 */
	private static void createClassSets() throws APIException {

		// The all-components set lists only BaseData. It is numbered 0 and uses its own title
		// rather than one of the four group constants.
		VectorOfString classNames = new VectorOfString();
		classNames.add(BaseData.class.getName());
		TieredAdminHelper.createSet("ClassSetKeyID.AllComponents",
				"All Components", "All Components", 0,
				null, classNames);

		classNames = new VectorOfString();
		classNames.add(SoapStationSettings.class.getName());
		TieredAdminHelper.createSet(PRODUCT_SETTINGS_CS_KEYID,
				"Product Settings", CONFIGURATION_GRP, 1, null, classNames);

		classNames = new VectorOfString();
		classNames.add(ConsumerConsole.class.getName());
		TieredAdminHelper.createSet(VIEWER_CONSOLE_CS_KEYID, "Consumer Views",
				CONFIGURATION_GRP, 2, null, classNames);

		classNames = new VectorOfString();
		// The Transports set collects twelve HTTP, JMS and JNDI classes under the listeners and
		// senders key id.
		classNames.add(Transports.class.getName());
		classNames.add(HttpTransport.class.getName());
		classNames.add(HttpsTransport.class.getName());
		classNames.add(HTTPListener.class.getName());
		classNames.add(HttpSender.class.getName());
		classNames.add(JmsTransport.class.getName());
		classNames.add(Jndi.class.getName());
		classNames.add(JmsConnectionFactory.class.getName());
		classNames.add(JmsConsumer.class.getName());
		classNames.add(JmsProducer.class.getName());
		classNames.add(JmsDestination.class.getName());
		classNames.add(JmsProperty.class.getName());
		TieredAdminHelper.createSet(LISTENER_SENDERS_CS_KEYID, "Transports",
				CONFIGURATION_GRP, 3, null, classNames);

		classNames = new VectorOfString();
		classNames.add(IpFilter.class.getName());
		classNames.add(IpAddressMaskPair.class.getName());
		TieredAdminHelper.createSet(IP_FILTER_CS_KEYID, "IP Filter",
				CONFIGURATION_GRP, 4, null, classNames);

		classNames = new VectorOfString();
		// MsgField here is also listed in the service group and policy group sets below.
		classNames.add(MsgField.class.getName());
		classNames.add(MsgFieldEvaluator.class.getName());
		TieredAdminHelper.createSet(MSG_FIELDS_CS_KEYID, "Message Fields",
				CONFIGURATION_GRP, 5, null, classNames);

		classNames = new VectorOfString();
		// JavaPluginLC and PluginProperty are listed again in the SSO deployment set.
		classNames.add(JavaPluginLC.class.getName());
		classNames.add(PluginProperty.class.getName());
		classNames.add(MultiValueConditionConfig.class.getName());
		TieredAdminHelper.createSet(PLUG_INS_CS_KEYID, "Plug-Ins",
				CONFIGURATION_GRP, 6, null, classNames);

		classNames = new VectorOfString();
		classNames.add(UDDIServer.class.getName());
		TieredAdminHelper.createSet(UDDI_CS_KEYID, "UDDI", CONFIGURATION_GRP,
				7, null, classNames);

		classNames = new VectorOfString();
		classNames.add(AlertActionConfig.class.getName());
		TieredAdminHelper.createSet(ALERT_NOTIFICATION_CS_KEYID,
				"Alert Notification", CONFIGURATION_GRP, 8, null, classNames);

		classNames = new VectorOfString();
		classNames.add(SmtpServer.class.getName());
		TieredAdminHelper.createSet(SMTP_CS_KEYID, "SMTP Settings",
				CONFIGURATION_GRP, 9, null, classNames);

		classNames = new VectorOfString();
		classNames.add(DBConfig.class.getName());
		// This is the only set given a note in the fifth argument. Every other createSet call here
		// passes null.
		TieredAdminHelper
				.createSet(
						AUDIT_DB_CS_KEYID,
						"Audit Database",
						CONFIGURATION_GRP,
						10,
						"Important Note: Make sure to give the create right because for "
								+ "external JDBC drivers, a child object must be created (the Audit Database "
								+ "configuration object already exists).",
						classNames);

		classNames = new VectorOfString();
		classNames.add(ClusterConfig.class.getName());
		classNames.add(ClusterMemberConfig.class.getName());
		TieredAdminHelper.createSet(CLUSTER_CS_KEYID, "Clusters",
				CONFIGURATION_GRP, 11, null, classNames);

		classNames = new VectorOfString();
		classNames.add(TieredAdminGroupConfig.class.getName());
		TieredAdminHelper.createSet(TA_GROUP_CS_KEYID, "Admin Rights Groups",
				CONFIGURATION_GRP, 12, null, classNames);

		classNames = new VectorOfString();
		classNames.add(TieredAdminRole.class.getName());
		classNames.add(TieredAdminRights.class.getName());
		classNames.add(TieredAdminClassSet.class.getName());
		TieredAdminHelper.createSet(TA_MATRIX_CS_KEYID, "Admin Rights Matrix",
				CONFIGURATION_GRP, 13, null, classNames);

		classNames = new VectorOfString();
		classNames.add(SnmpAgentSettings.class.getName());
		TieredAdminHelper.createSet(SNMP_CS_KEYID, "SNMP Agent",
				CONFIGURATION_GRP, 14, null, classNames);

		classNames = new VectorOfString();
		classNames.add(SSTUser.class.getName());
		classNames.add(UserCertificateEntry.class.getName());
		// The display name is ProductInfo.PRODUCT_NAME_SST_DISPLAY followed by " Users", so it
		// changes with that constant. The security group numbering restarts at 1 here.
		TieredAdminHelper.createSet(SST_USERS_CS_KEYID, ProductInfo.PRODUCT_NAME_SST_DISPLAY + " Users",
				SECURITY_CONFIGURATION_GRP, 1, null, classNames);

		classNames = new VectorOfString();
		classNames.add(AuthenticatorLC.class.getName());
		TieredAdminHelper.createSet(EXT_DIRECTORIES_CS_KEYID,
				"External Directories", SECURITY_CONFIGURATION_GRP, 2, null,
				classNames);

		classNames = new VectorOfString();
		classNames.add(CertificateEntry.class.getName());
		TieredAdminHelper.createSet(KEY_CERTS_CS_KEYID, "Key Certificates",
				SECURITY_CONFIGURATION_GRP, 3, null, classNames);

		classNames = new VectorOfString();
		classNames.add(TrustedCertificateEntry.class.getName());
		TieredAdminHelper.createSet(TRUSTED_CERTS_CS_KEYID,
				"Trusted Certificate Authorities",
				SECURITY_CONFIGURATION_GRP, 4, null, classNames);

		classNames = new VectorOfString();
		classNames.add(PartnerCertificateEntry.class.getName());
		TieredAdminHelper.createSet(PARTNER_CERTS_CS_KEYID,
				"Partner Certificates", SECURITY_CONFIGURATION_GRP, 5, null,
				classNames);

		classNames = new VectorOfString();
		classNames.add(KeyServiceLC.class.getName());
		TieredAdminHelper.createSet(KEY_VALIDATION_CS_KEYID, "Key Validation",
				SECURITY_CONFIGURATION_GRP, 6, null, classNames);

		// SSO deployment repeats the two plug-in classes from the Plug-Ins set and adds the
		// manifest and global security settings.
		classNames = new VectorOfString();
		classNames.add(SSODeploymentManifest.class.getName());
		classNames.add(SecurityGlobalSettings.class.getName());
		classNames.add(JavaPluginLC.class.getName());
		classNames.add(PluginProperty.class.getName());
        TieredAdminHelper.createSet(SSO_DEPLOYMENT_CS_KEYID, "SSO Deployment",
                SECURITY_CONFIGURATION_GRP, 7, null, classNames);

		classNames = new VectorOfString();
		classNames.add(SecurityPluginLC.class.getName());
		TieredAdminHelper.createSet(SEC_INTERCEPTORS_CS_KEYID,
				"Security Interceptors", SECURITY_CONFIGURATION_GRP, 8, null,
				classNames);

		classNames = new VectorOfString();
		classNames.add(AbstractSecurityContract.class.getName());
		classNames.add(WSSecurityInputConfig.class.getName());
		classNames.add(WSSecurityOutputConfig.class.getName());
		classNames.add(SecurityBinding11AndUp.class.getName());
		classNames.add(AccessPointSecurityContract11AndUpReply.class.getName());
		classNames.add(AccessPointSecurityContract11AndUpReply.class.getName());
		classNames.add(SupportingToken11AndUp.class.getName());
		classNames.add(Protection11AndUp.class.getName());
		classNames.add(AuthenticationSchema.class.getName());
		TieredAdminHelper.createSet(SEC_CONTRACTS_CS_KEYID,
				"Security Contracts", MAIN_COMPONENTS_GRP, 1, null, classNames);

		classNames = new VectorOfString();
		// PartnerCertificateEntry is also in the partner certificates set, so applications and
		// partner certificates both cover it.
		classNames.add(Application.class.getName());
		classNames.add(EndpointPrefix.class.getName());
		classNames.add(HeartBeat.class.getName());
		classNames.add(CredentialMappings.class.getName());
		classNames.add(PartnerCertificateEntry.class.getName());
		TieredAdminHelper.createSet(APPLICATION_CS_KEYID, "Applications",
				MAIN_COMPONENTS_GRP, 2, null, classNames);

		classNames = new VectorOfString();
		classNames.add(SSTRole.class.getName());
		classNames.add(LDAPEntity.class.getName());
		TieredAdminHelper.createSet(ROLES_CS_KEYID, "Roles",
				MAIN_COMPONENTS_GRP, 3, null, classNames);

		// Shares IDObjectHolder, MsgField, Condition, Range, Rubric, Rule and Ruleset with the
		// policy groups set that follows.
		classNames = new VectorOfString();
		classNames.add(IDObjectHolder.class.getName());
		classNames.add(MsgField.class.getName());
		classNames.add(MsgFieldAssignment.class.getName());
		classNames.add(WsdlMessage.class.getName());
		classNames.add(Condition.class.getName());
		classNames.add(Destination.class.getName());
		classNames.add(Endpoint.class.getName());
		classNames.add(NodeBehavior.class.getName());
		classNames.add(Range.class.getName());
		classNames.add(Rubric.class.getName());
		classNames.add(Rule.class.getName());
		classNames.add(Ruleset.class.getName());
		classNames.add(StatSelector.class.getName());
		classNames.add(SSTPolicy.class.getName());
		classNames.add(SvcGroup.class.getName());
		classNames.add(SvcGroupAccessPointRule.class.getName());
		classNames.add(SvcGroupRevisions.class.getName());
		classNames.add(SvcNode.class.getName());
		classNames.add(SvcOperation.class.getName());
		classNames.add(UDDIPublication.class.getName());
		classNames.add(UDDIServerData.class.getName());
		classNames.add(UDDIRedirectData.class.getName());
		classNames.add(WsdlBinding.class.getName());
		classNames.add(WsResource.class.getName());
		classNames.add(WsMetadata.class.getName());
		classNames.add(XSLData.class.getName());
		TieredAdminHelper.createSet(SVC_GROUPS_CS_KEYID, "Service Groups",
				MAIN_COMPONENTS_GRP, 4, null, classNames);

		classNames = new VectorOfString();
		classNames.add(IDObjectHolder.class.getName());
		classNames.add(MsgField.class.getName());
		classNames.add(Condition.class.getName());
		classNames.add(Policy.class.getName());
		classNames.add(PolicyGroup.class.getName());
		classNames.add(PolicyGroupRevsMgr.class.getName());
		classNames.add(Range.class.getName());
		classNames.add(Rubric.class.getName());
		classNames.add(Rule.class.getName());
		classNames.add(Ruleset.class.getName());
		TieredAdminHelper.createSet(POLICY_GROUPS_CS_KEYID, "Policy Groups",
				MAIN_COMPONENTS_GRP, 5, null, classNames);

		// Stabilizer switches are number 6 and event logs number 8. No set in the main components
		// group uses 7.
		classNames = new VectorOfString();
		classNames.add(MitigationVariable.class.getName());
		TieredAdminHelper.createSet(STAB_SWITCHES_CS_KEYID,
				"Stabilizer Switches", MAIN_COMPONENTS_GRP, 6, null, classNames);

		classNames = new VectorOfString();
		// MonitoringSettings backs both this event log set and the global statistics set
		// registered at the end.
		classNames.add(MonitoringSettings.class.getName());
		TieredAdminHelper.createSet(EVENTLOG_CFG_CS_KEYID, "Event Logs",
				MAIN_COMPONENTS_GRP, 8, null, classNames);

		classNames = new VectorOfString();
		classNames.add(ExportProfile.class.getName());
		classNames.add(ExportProfileStatus.class.getName());
		classNames.add(ExportItem.class.getName());
		classNames.add(ExportItemEntry.class.getName());
		TieredAdminHelper.createSet(EXPORT_PROFILES_CS_KEYID,
				"Export Profiles", MAIN_COMPONENTS_GRP, 9, null, classNames);

		classNames = new VectorOfString();
		classNames.add(LGAlert.class.getName());
		// The statistics and alerts group numbers its three sets 1 to 3, starting with alerts.
		TieredAdminHelper.createSet(ALERTS_CS_KEYID, "Alerts", STATS_ALERTS_GRP,
				1, null, classNames);

		classNames = new VectorOfString();
		classNames.add(OpStatConfig.class.getName());
		TieredAdminHelper.createSet(OP_STATISTICS_CS_KEYID,
				"Operation Statistics", STATS_ALERTS_GRP, 2, null, classNames);

		classNames = new VectorOfString();
		// This set holds the same single class as the event logs set. Operator's 4095 on this set
		// is its only per-set grant.
		classNames.add(MonitoringSettings.class.getName());
		TieredAdminHelper.createSet(GLOBAL_STATISTICS_CS_KEYID,
				"Global Statistics/Refresh Rates", STATS_ALERTS_GRP, 3, null,
				classNames);

	}

}
