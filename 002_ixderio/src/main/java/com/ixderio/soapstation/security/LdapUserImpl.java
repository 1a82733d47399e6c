/*
 * Base for LDAP-backed users: it keeps the user's DN, attribute map and directory service, and
 * answers role checks in one of two ways. Roles without a user membership filter are matched
 * against configured LDAP group and user entities, which are rebuilt whenever the group attribute
 * is added through addAttribute. Roles with a filter are resolved by filling the role's query
 * template from the user's attributes and running an LDAP search, with each answer cached per role
 * name on this instance. Equality and hashing follow the DN.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.security.plugin.ILdapSettingsExt;
import com.ixderio.security.plugin.ILdapUser;
import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.IPrincipalInRole;
import com.ixderio.security.plugin.IRole;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.LDAPEntity;
import com.ixderio.soapstation.db.LDAPGroup;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.security.directoryservice.ILdapTx;
import com.ixderio.soapstation.security.directoryservice.LDAPConnection;
import com.ixderio.soapstation.security.directoryservice.LDAPDirectoryService;
import com.ixderio.util.MessageTemplate;
import com.ixderio.util.Shared;
import com.ixderio.util.X500Principal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

public abstract class LdapUserImpl implements ILdapUser, IPrincipal, IPrincipalInRole {
	protected LDAPDirectoryService itsDirectoryService;
	/**
	 * Shared with callers through getAttributes; writes via addAttribute go straight into this
	 * map.
	 */
	protected Map<String, Object> itsLDAPAttributes;
	/**
	 * Maps role name to search result, is created lazily and holds both true and false answers, so
	 * a filtered role is searched at most once per user object.
	 */
	protected Map<String, Boolean> itsRolesCache;
	protected String itsLoginName;
	protected String itsSecurityProviderKey;
	/**
	 * Entity matches found by computeUserEntitiesMembership, used only for roles without a
	 * membership filter.
	 */
	protected LDAPEntity.VectorOf itsLdapEntityMemberships;
	protected X500Principal itsDN;
	protected Object itsRuntimeData;
	protected Object itsCredentialsHash;

	protected LdapUserImpl(LDAPDirectoryService directoryService, String dn, Map<String, Object> attributesMap, String securityPrividerKey) throws APIException {
		this.itsDirectoryService = directoryService;
		// The DN string is parsed once here; equals, hashCode and membership lookups all go
		// through this principal.
		itsDN = new X500Principal(dn);
		this.itsLDAPAttributes = attributesMap;
		itsSecurityProviderKey = securityPrividerKey;
	}

	public Object getRuntimeData() {
		return itsRuntimeData;
	}

	public void setRuntimeData(Object runtimeData) {
		itsRuntimeData = runtimeData;
	}

	public Object getCredentialsHash() {
		return itsCredentialsHash;
	}

	public void setCredentialsHash(Object hash) {
		itsCredentialsHash = hash;
	}

	public String getFirstName() throws Exception {
		return (String) getAttributes().get(itsDirectoryService.firstNameAttributeName());
	}

	public String getLastName() throws Exception {
		return (String) getAttributes().get(itsDirectoryService.lastNameAttributeName());
	}

	public String getUserUniqueID() throws Exception {
		return itsLoginName;
	}

	public String getLoginName() {
		return itsLoginName;
	}

	public String getName() {
		return getLoginName();
	}

	/**
	 * May be a List of group DNs or a single DN string, depending on the attribute value;
	 * computeUserEntitiesMembership handles both.
	 */
	public Object getGroups()  {
		return getAttributes().get(itsDirectoryService.groupAttributeName());
	}

	public Map<String, Object> getAttributes() {
			return itsLDAPAttributes;
	}

	public String getDistinguishedName() {
		return this.itsDN.getName();
	}

	public X500Principal getX500Principal() {
		return this.itsDN;
	}

	/**
	 * Synchronized on this user so concurrent role checks use the role cache one at a time.
	 */
	public synchronized boolean isInRole(IRole role) throws Exception {
		// Roles that are not the SST role implementation are never matched.
		if (!(role instanceof SSTRole.RoleImpl)) {
			return false;
		}

		SSTRole baseData = (SSTRole) ((SSTRole.RoleImpl) role).getBaseData();
		// A blank membership filter means the answer comes from the precomputed entity
		// memberships, with no cache and no search.
		if (BaseUtil.isBlank(baseData.getUserMembershipFilter())) {
			int i = 0;
			int membershipsSize = BaseUtil.size(this.itsLdapEntityMemberships);
			while (i < membershipsSize) {
				if (itsLdapEntityMemberships.get(i).isInRole(role)) {
					return true;
				}
				i++;
			}
			return false;
		} else {
			if (itsRolesCache == null) {
				itsRolesCache = new HashMap();
			}
			Boolean val = itsRolesCache.get(role.getName());
			if (val != null) {
				return val.booleanValue();
			}
			SSTRole.RoleDefinition roleDefinition = baseData.fetchRoleDefinition();
			String searchBaseDn = null;
			ILdapSettings settings = this.itsDirectoryService.getLdapSettings();
			if (settings instanceof ILdapSettingsExt) {
				searchBaseDn = ((ILdapSettingsExt) settings).getRoleMembershipBaseSearchDN();
			}
			// With no configured role-membership base, the search is rooted at the user's own DN
			// with scope 0; a configured base gets scope 2.
			int searchScope;
			if (BaseUtil.isBlank(searchBaseDn)) {
				searchBaseDn = this.itsDN.toString();
				searchScope = 0;
			} else {
				searchScope = 2;
			}

			// Resolves template parts to user attributes; a missing attribute invalidates the query
			class AttributeEvaluator implements MessageTemplate.IEvaluator {
				private boolean isValid = true;

				public Object eval(MessageTemplate.IMsgPart segment) throws Exception {
					Object attributeValue = LdapUserImpl.this.getAttributes().get(segment.getValue());
					if (attributeValue == null) {
						this.isValid = false;
					}
					return attributeValue;
				}
			}
			AttributeEvaluator evaluator = new AttributeEvaluator();
			// Example: if the template refers to an attribute this user lacks, the evaluator marks
			// it invalid and the role is cached as false without contacting the directory.
			final String filter = roleDefinition.getQueryTemplate().evaluate(evaluator);
			if (!evaluator.isValid) {
				itsRolesCache.put(role.getName(), Boolean.FALSE);
				return false;
			} else {
				class LdapTx implements ILdapTx {
					private String itsSearchDN;
					private String itsQuery;
					private int itsScope;
					public boolean rtrn;

					public LdapTx(String searchDN, String searchQuery, int scope) {
						this.itsSearchDN = searchDN;
						this.itsQuery = searchQuery;
						this.itsScope = scope;
					}

					public void execute(LDAPConnection conn) throws NamingException, APIException {
						// The role holds when the search returns at least one entry.
						rtrn = (conn.search(this.itsSearchDN, this.itsQuery, null, this.itsScope, 1)).hasMoreElements();
					}
				}
				LdapTx tx = new LdapTx(searchBaseDn, filter, searchScope);

				// The directory service supplies the connection and runs the transaction; the
				// result is read from the transaction's field afterwards.
				itsDirectoryService.execute(tx);
				if (tx.rtrn) {
					itsRolesCache.put(role.getName(), Boolean.TRUE);
				} else {
					itsRolesCache.put(role.getName(), Boolean.FALSE);
				}
				return tx.rtrn;
			}
		}
	}

	public void addAttribute(String name, Object value) throws APIException {
		getAttributes().put(name, value);
		// Adding the group attribute rebuilds the entity memberships at once; other attributes
		// only update the map.
		if (name.equals(itsDirectoryService.groupAttributeName())) {
			computeUserEntitiesMembership();
		}
	}

	protected void computeUserEntitiesMembership()  throws APIException  {

		// A fresh list replaces the previous one, so a rebuild drops memberships from earlier
		// group values.
		this.itsLdapEntityMemberships = new LDAPEntity.VectorOf();
		Object groups = getGroups();
		if (groups instanceof List) {
			List l= (List)groups;
			int i = 0;
			int length =l.size();
			while (i <length)  {
				addGroup((String)l.get(i));
				i++;
			}
		}
		else if (groups != null) {
			addGroup((String)groups);
		}
		AuthenticatorLC userDirectory = new AuthenticatorLC();
		userDirectory.setKeyID(this.itsSecurityProviderKey);
		LDAPUser user = new LDAPUser();
		// After the groups, configured LDAPUser entries for this DN under the same provider key
		// are added as well; DNs are lowercased before each lookup.
		user.setDN(getDistinguishedName().toLowerCase());
		user.setUserDirectory(userDirectory);

		ArrayList foundUsers = new ArrayList();
		Shared.runtimeConfigMgr(1).find(user, foundUsers);
		this.itsLdapEntityMemberships.addAll(foundUsers);
	}

	private void addGroup(String groupdn )  throws APIException  {
        AuthenticatorLC userDirectory = new AuthenticatorLC();
        userDirectory.setKeyID(this.itsSecurityProviderKey);
        LDAPGroup group = new LDAPGroup();
        // The group DN is parsed and normalized through X500Principal before lowercasing, then
        // looked up by DN and provider key.
        group.setDN(new X500Principal(groupdn).getName().toLowerCase());
        group.setUserDirectory(userDirectory);

        ArrayList foundGroups = new ArrayList();
        Shared.runtimeConfigMgr(1).find(group, foundGroups);
        this.itsLdapEntityMemberships.addAll(foundGroups);
	}

	public boolean equals(Object obj)  {
		if (obj == this)
			{ return true; }
		// A user equals another user, or a bare X500Principal, with an equal DN.
		if (obj instanceof LdapUserImpl)
			{ return this.itsDN.equals(((LdapUserImpl) obj).getX500Principal()); }
		if (obj instanceof X500Principal) {
			return this.itsDN.equals(obj);
		}
		return false;
	}

	public int hashCode()  {
		// Hashes the DN's string form.
		return getDistinguishedName().hashCode();
	}

	public String toString() {
		// Shows the attribute map, not the DN.
		return itsLDAPAttributes.toString();
	}

}	// LdapUserImpl
