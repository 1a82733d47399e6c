/*
 * Caches SiteMinder authentication results under the credential context that produced them, and
 * loads an entry by calling the service's uncached authenticate method for that context's
 * credential type. The constructor hands a SiteMinderAuthenticationInfoCacheImpl to the base Cache
 * and switches it to time-to-live expiry. Each entry is also treated as expired once the cached
 * info's own expiration time is reached.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.util.Cache;

public class SiteMinderAuthenticationInfoCache
		extends Cache<SiteMinderAuthenticationInfoCacheContext, SiteMinderAuthenticationInfo> {

	private SiteMinderService		itsService;
	
	public SiteMinderAuthenticationInfoCache (SiteMinderService service, int timeout) {
		super(new SiteMinderAuthenticationInfoCacheImpl(service), timeout);
		// Puts the base cache in TIME_TO_LIVE mode; AuthenticationInfoCacheItem then adds the
		// session's own expiry time on top of this check.
		super.setTimeoutType(TimeoutType.TIME_TO_LIVE);
		itsService = service;
	}

	@Override
	protected CachedItem createCachedItem (SiteMinderAuthenticationInfoCacheContext context) {
		return new AuthenticationInfoCacheItem(context);
	}
	
	@Override
	public Object getKey (SiteMinderAuthenticationInfoCacheContext context) {
		// The context is its own key, so lookups depend on its equals and hashCode, which compare
		// only its composed key string.
		return context;
	}

	@Override
	public SiteMinderAuthenticationInfo createCacheItem (SiteMinderAuthenticationInfoCacheContext context) throws APIException {		
		SiteMinderAuthenticationInfo info;
		
		if (context.getCredentialType() == SiteMinderAuthenticationInfoCacheContext.CredentialType.TOKEN) {
			info = itsService.authenticateFromTokenNoCache(context.getToken(), context.getClientIpAddress());
			
		} else if (context.getCredentialType() == SiteMinderAuthenticationInfoCacheContext.CredentialType.USERNAME) {
			info = itsService.authenticateFromUsernameNoCache(context.getUsername(), context.getPassword(), 
					context.getClientIpAddress());
			// Username and certificate logins are flagged for logout when the entry is released;
			// token logins are not flagged.
			info.setLogoutOnRelease(true);
			
		} else if (context.getCredentialType() == SiteMinderAuthenticationInfoCacheContext.CredentialType.CERTIFICATE) {
			info = itsService.authenticateFromCertificateNoCache(context.getCertificate(), context.getClientIpAddress());
			info.setLogoutOnRelease(true);
			
		} else {
			throw new IllegalArgumentException("SiteMinderAuthenticationCacheContext.getCredentialType()=" + context.getCredentialType());
		}
				
		return info;
	}
	
	private class AuthenticationInfoCacheItem extends CachedItem {
		private AuthenticationInfoCacheItem (SiteMinderAuthenticationInfoCacheContext context) {
			super(SiteMinderAuthenticationInfoCache.this, context);
		}
		
		@Override
		public boolean hasExpired (long now) {
			// Expired if the base timeout has passed or now has reached the info's expiration
			// time. For example, expiration 5000 and now 5000 counts as expired. While itsData is
			// still null, only the base check applies.
			return super.hasExpired(now) || (itsData != null && now >= itsData.getExpirationTimeMs()); 
		}
	}
}
