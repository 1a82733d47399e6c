/*
 * Builds the values for the AccessManager time-to-live cache. The cache asks getKey for a lookup
 * key and, on a miss, calls createCacheItem, which calls the AccessManager service. The operation
 * in the key chooses between a login, which yields an SSO token string, and an authentication,
 * which yields an AccessManagerInfo. In both cases a blank certificate key selects the username
 * and password path, and otherwise the certificate is passed. releaseCacheItem only logs evictions
 * at debug level.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.util.ICacheEvents;

import java.security.cert.X509Certificate;

public class AccessManagerUPCachedEntity implements ICacheEvents<SSOCacheStructCtx,Object>
{
	AccessManagerService itsService;
	
	AccessManagerUPCachedEntity(AccessManagerService inService)
	{
		itsService = inService;
	}

	/**
	 * Only the CtxKey part becomes the key, so the certificate object held in the struct is not
	 * part of it.
	 */
	public Object getKey(SSOCacheStructCtx inStruct )
	{
		return inStruct.itsCtxKey;
	}

	public Object createCacheItem(SSOCacheStructCtx inStruct ) throws APIException
	{
		SSOCacheStructCtx.CtxKey key = inStruct.itsCtxKey;
		// Any operation other than the exact string "AccessManagerLogin" is treated as an
		// authentication request for that operation.
		if (key.itsOperation.equals("AccessManagerLogin")) {
			return doLogin(key, inStruct.itsCert);
		}
		else {
			return doAuthenticate(key, inStruct.itsCert);
		}
	}

	private Object doLogin(SSOCacheStructCtx.CtxKey inKey, X509Certificate inCert) throws APIException
	{
		// A missing client IP is passed to the service as an empty string rather than null.
		String ipAddr = "";
		if (inKey.itsClientIP != null) {
		    ipAddr = inKey.itsClientIP;
		}			
		String ssoToken;
		if (BaseUtil.isBlank(inKey.itsCertUniqueKey)) {
		    ssoToken = itsService.login(inKey.itsUserName, inKey.itsPassword,ipAddr, inKey.itsResource);
		}
		else {
		    ssoToken = itsService.login(inCert, ipAddr, inKey.itsResource);
		}
		
		if ( Log.debugOn() )
			Log.log(SecurityMessages.SSO_CREATE_CACHE_SSOTOKEN, new Object[] {AccessManagerService.getName(), ssoToken} );
		return ssoToken;
	}
	private Object doAuthenticate(SSOCacheStructCtx.CtxKey inKey, X509Certificate inCert) throws APIException
	{
		// Same IP handling as in doLogin, but here the operation name is also sent so the service
		// can decide on it.
		String ipAddr = "";
		if (inKey.itsClientIP != null) {
		    ipAddr = inKey.itsClientIP;
		}
		AccessManagerInfo info;
		if (BaseUtil.isBlank(inKey.itsCertUniqueKey)) {
		    info = itsService.authenticate(inKey.itsUserName, inKey.itsPassword,
		        ipAddr, inKey.itsResource, inKey.itsOperation);
		}
		else {
		    info = itsService.authenticate(inCert, ipAddr, inKey.itsResource, inKey.itsOperation);
		}
		
		if ( Log.debugOn() )
			Log.log(SecurityMessages.SSO_CREATE_CACHE_IDENTITY, new Object[] {AccessManagerService.getName(), info.getUserDN(), info.getResourceRequest().getResource()} );
		
		return info;
	}	
	
	/**
	 * Always returns true once logging is done; values of other types are released without a log
	 * line.
	 */
	public boolean releaseCacheItem( Object inObject )
	{
		if ( Log.debugOn() )
		{
			if ( inObject instanceof AccessManagerInfo )
			{
				Log.log(SecurityMessages.SSO_RELEASE_CACHE_IDENTITY, new Object[] {AccessManagerService.getName(), ((AccessManagerInfo)inObject).getUserDN(), ((AccessManagerInfo)inObject).getResourceRequest().getResource()} );
			}
			else if ( inObject instanceof String )
			{
				Log.log(SecurityMessages.SSO_RELEASE_CACHE_SSOTOKEN, new Object[] {AccessManagerService.getName(), (String)inObject} );
			}
		}
		return true;
	}
}
