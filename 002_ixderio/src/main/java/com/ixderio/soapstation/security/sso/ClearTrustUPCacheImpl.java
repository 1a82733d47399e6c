package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.util.Cache;

/**
 * Cache implementation to help extract ClearTrust related credentials.
 * 
 */

public class ClearTrustUPCacheImpl extends Cache<SSOCacheStructCtx, Object> {

	/**
	 * Cache implementation for ClearTrust. The underlying ClearTrust callbacks
	 * are implemented in ClearTrustUPCachedEntity.
	 * 
	 * @param aService
	 * @param aCacheSize
	 */
	public ClearTrustUPCacheImpl(ClearTrustService aService, int aCacheSize) {
		super(new ClearTrustUPCachedEntity(aService), aCacheSize);
		// Entries expire a fixed time after they are created, whatever their later use, so tokens
		// and identities are fetched again periodically.
		setTimeoutType(TimeoutType.TIME_TO_LIVE);
	}

	/**
	 * Logs into ClearTrust
	 * 
	 * @param struct
	 * @return the SSO token
	 * @throws APIException
	 * @see ClearTrustUPCachedEntity#getKey(SSOCacheStructCtx)
	 */
	public String login(SSOCacheStructCtx struct) throws APIException {

		// The cache key's resource decides whether the cached value is a token String or a
		// ClearTrustInfo, so the cast must match that key.
		return (String) lookup(struct);
	}

	/**
	 * Authenticates against ClearTrust
	 * 
	 * @param struct
	 * @return the ClearTrust authentication info
	 * @throws APIException
	 * @see ClearTrustUPCachedEntity#getKey(SSOCacheStructCtx)
	 */
	public ClearTrustInfo authenticate(SSOCacheStructCtx struct)
			throws APIException {
		return (ClearTrustInfo) lookup(struct);
	}

}
