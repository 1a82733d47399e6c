/*
 * Manages roles stored through the shared design configuration manager: creating, updating,
 * deleting, reading and listing them, and collecting the roles tied to a security contract's
 * authentication providers. createRole assigns a key when one is missing and rejects a name
 * already in use. It then hands off to updateRole, which checks the name again and saves through
 * saveRole, so every role saved here is marked published. Each mutating call pushes an audit
 * message before its work and pops it in a finally block, which keeps the audit stack balanced
 * even when validation throws.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.security.ws.IWsAccessPointSecurityContract;
import com.ixderio.soapstation.db.AuthenticationSchema;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.IAccessPointSecurityContract;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of {@link IRoleTask} which does work.
 * 
 */
public class RoleTask extends RMIUnicastRemoteObject implements IRoleTask
{
	// ########################################################################
	// PUBLIC INSTANCE METHODS
	// ########################################################################

	public RoleTask() throws APIException
	{
		// NOOP
	}

	// ########################################################################
	// IRoleTask
	// ########################################################################

	@Override
	public String createRole(SSTRole r) throws APIException
	{
		if (r == null)
			throw new APIException(SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "r" });

		// A role without a key gets one here, so updateRole's required-key check passes and the
		// generated key can be returned to the caller.
		if (r.getKeyID() == null)
			r.generateKey();

		String uid = r.getKeyName();
		AuditChanges.pushMsg(new Object[] { "Creating Role: ", uid });
		try
		{
			// Ensure that the name is unique
			SSTRole r_find = new SSTRole();
			r_find.setKeyName(uid);

			// Any stored role with the same key name blocks creation, including an unpublished one
			// that retrieveRole would not return.
			List ll = Shared.designConfigMgr().find(r_find);
			if (ll != null && !ll.isEmpty())
				throw new APIException(SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST, new Object[] { "Role" });

			// updateRole repeats the name lookup; here it finds nothing because the lookup above
			// was empty.
			updateRole(r);
			return r.getKeyID();
		}
		finally
		{
			AuditChanges.popMsg();
		}
	}

	@Override
	public void updateRole(SSTRole r) throws APIException
	{
		if (r == null)
			throw new APIException(SecurityMessages.GEN_PARAM_REQUIRED, new Object[] { "r" });

		String keyID = r.getKeyID();
		if (keyID == null)
			throw new APIException(SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_FIELD_REQUIRED, new Object[] { "Role",
					"itsKeyID" });

		String uid = r.getKeyName();

		if (Util.isBlank(uid))
			throw new APIException(SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_FIELD_REQUIRED, new Object[] { "Role",
					"itsKeyName" });

		AuditChanges.pushMsg(new Object[] { "Updating Role: ", uid });
		try
		{
			// Ensure that the name is unique

			SSTRole r_find = new SSTRole();
			r_find.setKeyName(uid);

			List ll = new ArrayList();
			// Only the first role found under this name is compared. It must equal r, meaning the
			// caller is saving that same role again; otherwise the name belongs to another role
			// and the update is refused.
			Shared.designConfigMgr().find(r_find, ll);
			if (!ll.isEmpty())
			{
				SSTRole db_obj = (SSTRole) ll.get(0);
				if (!db_obj.equals(r))
					throw new APIException(SecurityMessages.GEN_CANNOT_CREATE_UPDATE_OBJ_EXIST,
							new Object[] { "Role" });
			}
			saveRole(r);
		}
		finally
		{
			AuditChanges.popMsg();
		}
	}

	@Override
	public void deleteRole(String keyID) throws APIException
	{
		if (keyID == null)
			throw new APIInvalidParamException("keyID", "null");

		SSTRole role = (SSTRole) Shared.designConfigMgr().get(keyID);
		AuditChanges.pushMsg(new Object[] { "Deleting Role: ", role.getKeyName() });
		try
		{
			// canDelete runs before delete, so a role that may not be removed stays stored; its
			// exception propagates after the audit message is popped.
			role.canDelete();
			Shared.designConfigMgr().delete(keyID);
		}
		finally
		{
			AuditChanges.popMsg();
		}
	}

	@Override
	public SSTRole retrieveRole(String keyID) throws APIException
	{
		if (keyID == null)
			throw new APIInvalidParamException("keyID", "null");

		// An unknown key and an unpublished role both give null rather than an exception.
		SSTRole r = (SSTRole) Shared.designConfigMgr().findByKey(keyID);
		// Only published roles are returned
		if (r == null || !r._getIsPublished())
			return null;

		return r;
	}

	@Override
	public SSTRole.VectorOf getAllRoles() throws APIException
	{
		// Lookup the Object
		SSTRole.VectorOf all = new SSTRole.VectorOf();
		// An empty SSTRole acts as a match-all template, so every stored role is returned, whether
		// published or not.
		Shared.designConfigMgr().find(new SSTRole(), all);

		return all;
	}

	// ==============================================================================
	// PRIVATE INSTANCE METHODS
	// ==============================================================================
	private SSTRole saveRole(SSTRole r) throws APIException
	{
		// Setting the published flag before storing is what makes the role visible to
		// retrieveRole.
		r._setIsPublished(true);
		return (SSTRole) Shared.designConfigMgr().set(r);
	}

	/**
	 * Gets a list of Roles from the authentication providers configured for a particular
	 * IAccessPointSecurityContract.
	 * 
	 * @param keyID
	 *            keyID of a IAccessPointSecurityContract
	 * @return the Roles of the contract's authentication providers, or null if the contract has no
	 *         authentication schemas
	 * @throws APIException
	 */
	public SSTRole.VectorOf getAuthenticatorRoles(String keyID) throws APIException
	{
		IAccessPointSecurityContract sc = (IAccessPointSecurityContract) Shared.designConfigMgr().get(keyID);

		IWsAccessPointSecurityContract.SecureConversationInfo scInfo = null;
		// When the contract has a WS secure conversation part, the schemas come from its bootstrap
		// policy instead of from the contract itself.
		IWsAccessPointSecurityContract wsContract = sc.findInstanceOf(IWsAccessPointSecurityContract.class);
		if (wsContract != null)
			scInfo = wsContract.secureConversationInfo();

		List /*<AuthenticationSchema>*/ authSchemas = null;

		if (scInfo == null)
		{ // Standard SecurityContract
			authSchemas = sc.fetchAuthenticationSchemas();
		}
		else
		{ // SecureConversation enabled Contract
			authSchemas = scInfo.bootstrapPolicy.fetchAuthenticationSchemas();
		}

		// A null or empty schema list gives null, not an empty vector, so callers must handle
		// both.
		if (BaseUtil.isBlank(authSchemas))
			return null;

		SSTRole.VectorOf authenticatorRoles = new SSTRole.VectorOf();
		for (int n = 0, len = BaseUtil.size(authSchemas); n < len; n++)
		{
			List<SSTRole> roles = null;
			AuthenticationSchema aschema = (AuthenticationSchema) authSchemas.get(n);
			BaseData base = aschema.getAuthenticationProvider();

			// The provider's key is copied into a bare AuthenticatorLC that serves as the user
			// directory of a query template, so find returns the roles whose user directory is
			// that provider. For example, two schemas whose providers have one and three roles
			// give four roles in schema order, and a provider listed twice adds its roles twice.
			AuthenticatorLC a = new AuthenticatorLC();
			a.setKeyID(base.getKeyID());

			SSTRole r = new SSTRole();
			r.setUserDirectory(a);

			roles = (List) Shared.designConfigMgr().find(r);
			if (roles != null && !roles.isEmpty())
				authenticatorRoles.addAll(roles);
		}
		return authenticatorRoles;
	}

}
