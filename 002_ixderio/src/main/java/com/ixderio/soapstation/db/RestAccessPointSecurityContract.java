/*
 * Holds the persisted security settings of a REST access point: credential collectors,
 * authentication schemas, an authenticate-all flag and a schema-validation flag. At runtime these
 * become plugin objects. Credential collectors are resolved through SecurityPluginMgr.
 * Authenticators, plus a map from each authenticator to its authorizers, are built by
 * AuthenticationSchema.convertForRuntime. Each of these is stored in a transient cache field once
 * built. Fixed answers mark the contract as REST with transport binding, no WSDL policies, no
 * referenced message fields and no message policy.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.db.MsgField;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.ReadOnlyPoliciesBinder;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.ws.IRestAccessPointSecurityContract;
import com.ixderio.soapstation.security.SecurityPluginMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the value object for the SecurityContract on the RESTAccessPoint.
 *
 */
public class RestAccessPointSecurityContract extends AbstractSecurityContract implements IRestAccessPointSecurityContract
{
	protected SecurityPluginInstance.VectorOf itsCredentialCollectors;
	protected AuthenticationSchema.VectorOf itsAuthenticationSchemas;

	protected Boolean itIsAuthenticateAll;
	private Boolean itsValidateAgainstSchema;

	public static class VectorOf extends TypedVector<RestAccessPointSecurityContract>
	{
		public VectorOf()
		{
		}
		public VectorOf(int aCapacity)
		{
			super(aCapacity);
		}
		public VectorOf(Collection<? extends RestAccessPointSecurityContract> aCopiedValues)
		{
			super(aCopiedValues);
		}
		public RestAccessPointSecurityContract typedGet(int idx)
		{
			return get(idx);
		}
	}

	/**
	 * Both collection fields are described with FieldInfo.kDeleteCascade.
	 */
	static final FieldInfo itsCredentialCollectorsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsAuthenticationSchemasInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

	public RestAccessPointSecurityContract()
	{
		_setIsPublished(true);	// published by default
	}

	/**
	 * Each getter calls get() before reading its field, and each setter brackets the assignment
	 * with preSet() and postSet(); new properties should keep the same order.
	 */
	public Boolean getIsAuthenticateAll() throws APIException
	{
		get();
		return itIsAuthenticateAll;
	}

	public void setIsAuthenticateAll(Boolean aValue) throws APIException
	{
		preSet();
		itIsAuthenticateAll = aValue;
		postSet();
	}

	public SecurityPluginInstance.VectorOf getCredentialCollectors() throws APIException
	{
		get();
		return itsCredentialCollectors;
	}

	public void setCredentialCollectors(SecurityPluginInstance.VectorOf aValue) throws APIException
	{
		preSet();
		itsCredentialCollectors = aValue;
		postSet();
	}

	public AuthenticationSchema.VectorOf getAuthenticationSchemas() throws APIException
	{
		get();
		return itsAuthenticationSchemas;
	}

	public void setAuthenticationSchemas(AuthenticationSchema.VectorOf aValue) throws APIException
	{
		preSet();
		itsAuthenticationSchemas = aValue;
		postSet();
	}

	public Boolean getValidateAgainstSchema() throws APIException
	{
		get();
		return itsValidateAgainstSchema;
	}

	public void setValidateAgainstSchema(Boolean aValue) throws APIException
	{
		preSet();
		itsValidateAgainstSchema = aValue;
		postSet();
	}

	public AuthenticationSchema.VectorOf fetchAuthenticationSchemas() throws APIException
	{
		return getAuthenticationSchemas();
	}

	private transient List<ICredentialCollector> itsCredentialCollectorsCache;

	/**
	 * Builds, once, the list of collector plugins in the order the plugin instances are
	 * configured. The lock and second null check stop two threads from building it together. After
	 * that the cached list is returned without reading getCredentialCollectors again.
	 */
	public List<ICredentialCollector> fetchCredentialCollectors() throws APIException
	{
		if (itsCredentialCollectorsCache != null)
			return itsCredentialCollectorsCache;
		synchronized (this)
		{
			if (itsCredentialCollectorsCache != null)
				return itsCredentialCollectorsCache;

			List<ICredentialCollector> retVal = new ArrayList<ICredentialCollector>();

			SecurityPluginInstance.VectorOf vec = getCredentialCollectors();
			SecurityPluginInstance pluginInstance;

			int lim = BaseUtil.size(vec);
			for (int ii=0; ii<lim; ++ii)
			{
				pluginInstance = vec.get(ii);
				// The cast means a configured plugin that is not an ICredentialCollector raises
				// ClassCastException and leaves the cache unset.
				retVal.add((ICredentialCollector)SecurityPluginMgr.getInstance().getPlugin(pluginInstance));
			}

			// The field is set only after the list is fully filled.
			itsCredentialCollectorsCache = retVal;
		}
		return itsCredentialCollectorsCache;
	}


	/**
	 * Both caches are filled together by convertAuthenticationSchemas. The volatile fields let the
	 * unlocked null checks in the fetch methods see a completed assignment.
	 */
	private transient volatile List<IAuthenticator> itsAuthenticatorsCache;
	private transient volatile Map<IAuthenticator, List<IAuthorizer>> itsAuthorizersMapCache;

	public List<IAuthenticator> fetchAuthenticators() throws APIException
	{
		if (itsAuthenticatorsCache == null)  // The null check here avoids the synchronization once the cache is built.
			convertAuthenticationSchemas();
		return itsAuthenticatorsCache;
	}

	public Map<IAuthenticator, List<IAuthorizer>> fetchAuthorizersMap() throws APIException
	{
		  // The null check here avoids the synchronization once the cache is built.
		if (itsAuthorizersMapCache == null)
			convertAuthenticationSchemas();
		return itsAuthorizersMapCache;
	}

	private synchronized void convertAuthenticationSchemas() throws APIException
	{
		//  Defend against another thread.
		if (itsAuthorizersMapCache != null && itsAuthenticatorsCache != null)
			return;

		// The fields are set only after the conversion fills them, so a caller
		// that skips the lock never sees partly filled collections.
		List<IAuthenticator> authenticators = new ArrayList<IAuthenticator>();
		Map<IAuthenticator, List<IAuthorizer>> authorizersMap = new HashMap<IAuthenticator, List<IAuthorizer>>();
		// One conversion of the configured schemas fills both the authenticator list and the
		// authenticator-to-authorizers map.
		AuthenticationSchema.convertForRuntime(getAuthenticationSchemas(), authenticators, authorizersMap);
		itsAuthorizersMapCache = authorizersMap;
		itsAuthenticatorsCache = authenticators;
	}

	public boolean useAllAuthenticators() throws APIException
	{
		return booleanValue(getIsAuthenticateAll());
	}

	public boolean validateRequestsAgainstSchema() throws APIException
	{
		return booleanValue(getValidateAgainstSchema());
	}

	/**
	 * True when at least one credential collector is configured.
	 */
	public boolean requiresUserCredentials() throws APIException
	{
		return (!BaseUtil.isBlank(getCredentialCollectors()));
	}

	public boolean noPoliciesInWsdl() throws APIException
	{
		// always false for REST
		return false;
	}

	/**
	 * Always marks the contract valid before saving and allows the save.
	 */
	public boolean prepareForSave() throws APIException
	{
		setIsValid(Boolean.TRUE);
		return true;
	}

	/**
	 * @return <code>true</code> if these settings require the ixderio role checking out of call checkpoints.
	 */
	public boolean requiresIxderioRoles() throws APIException
	{
		// The decision is delegated entirely to the configured authentication schemas.
		AuthenticationSchema.VectorOf schemas = getAuthenticationSchemas();
		return AuthenticationSchema.requiresIxderioRoles(schemas);
	}

	public SecurityBindingType bindingType() throws APIException
	{
		return SecurityBindingType.TransportBinding;
	}
	public List<MsgField> fetchReferencedMessageFields() throws APIException
	{
		return Collections.emptyList();
	}

	/**
	 * Only an exact match on IRestAccessPointSecurityContract returns this object; any other
	 * requested type gets null.
	 */
	public <T> T findInstanceOf(Class<T> aWantedType) throws APIException
	{
		if (aWantedType == IRestAccessPointSecurityContract.class)
			//noinspection unchecked
			return (T)this;
		return null;
	}
	public SecurityPolicyVersion version()
	{
		return SecurityPolicyVersion.SecurityPolicyRest;
	}

	/**
	 * REST access points carry no message policy for any direction or operation.
	 */
	@Override
	public PoliciesBinder fetchMessagePolicy(MessageDirectionAndType messageDirectionAndType, SvcOperation aSvcOp) throws APIException
	{
		return ReadOnlyPoliciesBinder.NULL;
	}

}
