package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.util.Cache;

/**
 * Time-to-live cache of AccessManager login and authentication results. It uses the
 * AccessManagerUPCachedEntity to generate values from the lookup requests.
 */
public class AccessManagerUPCacheImpl extends Cache< SSOCacheStructCtx, Object >
{
	/***
	 * Constructor for CacheImpl.
	 */
	public AccessManagerUPCacheImpl(AccessManagerService inService, int inCacheduration)
	{
		// The duration is passed through unchanged, so callers supply it in the unit the base
		// cache expects; the ClearTrust caller converts minutes to milliseconds.
		super(new AccessManagerUPCachedEntity(inService), inCacheduration );
        // Entries expire a fixed time after creation, whether or not they are read in between.
        setTimeoutType(Cache.TimeoutType.TIME_TO_LIVE);
	}

	/**
	 * The cast holds only when the key's operation is the login operation, because the entity
	 * returns a String token only in that case.
	 */
	public String login(SSOCacheStructCtx inParams) throws APIException
	{
		return (String)lookup(inParams);	
	}
	
	public AccessManagerInfo authenticate(SSOCacheStructCtx inParams) throws APIException
	{
		// Any operation other than the login operation yields an AccessManagerInfo, so this cast
		// depends on the key carrying such an operation.
		return (AccessManagerInfo)lookup(inParams);
	}	
}
