/*
 * Supplies the load and release callbacks for the authentication cache. On load, it picks the
 * uncached service call for the context's credential type and marks username and certificate
 * sessions to be logged out later. On release, it logs out flagged sessions and only logs the
 * rest, returning true in both cases.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.util.ICacheEvents;

import java.util.Date;

public class SiteMinderAuthenticationInfoCacheImpl implements ICacheEvents<SiteMinderAuthenticationInfoCacheContext, SiteMinderAuthenticationInfo> {

	private SiteMinderService		itsService;
	
	public SiteMinderAuthenticationInfoCacheImpl (SiteMinderService service) {
		itsService = service;
	}

	@Override
	public Object getKey (SiteMinderAuthenticationInfoCacheContext context) {
		// The context itself is the key; its equals and hashCode decide hits.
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
			info.setLogoutOnRelease(true);
			
		} else if (context.getCredentialType() == SiteMinderAuthenticationInfoCacheContext.CredentialType.CERTIFICATE) {
			info = itsService.authenticateFromCertificateNoCache(context.getCertificate(), context.getClientIpAddress());
			info.setLogoutOnRelease(true);
			
		} else {
			// Reached only when getCredentialType() returns null, because all three enum values
			// are handled above.
			throw new IllegalArgumentException("SiteMinderAuthenticationCacheContext.getCredentialType()=" + context.getCredentialType());
		}
		
		// The debug guard avoids building the message array; the expiry time is logged as a Date.
		if (Log.debugOn()) {
			Log.debug(SecurityMessages.CATALOG, new Object[] { "SiteMinder", ": Caching authentication: user=", info.getUserDN(), 
					", session=", info.getSession().id, ". Expiring=", new Date(info.getExpirationTimeMs()) });
		}
		
		return info;
	}

	@Override
	public boolean releaseCacheItem (SiteMinderAuthenticationInfo info) {
		// Only sessions flagged at load time are logged out; token sessions are just dropped.
		if (info.getLogoutOnRelease()) {
			if (Log.debugOn()) {
				Log.debug(SecurityMessages.CATALOG, new Object[] { "SiteMinder", ": Removing cached authentication: user=\"", 
						info.getUserDN(), "\"", ", session=", info.getSession().id, ". Logging out." });
			}
			// A failed logout is logged and swallowed, so release still completes and reports
			// true.
			try {
				info.logout();
			} catch (APIException e) {
				Log.log(e);
			}
		} else {
			if (Log.debugOn()) {
				Log.debug(SecurityMessages.CATALOG, new Object[] { "SiteMinder", ": Removing cached authentication: user=\"", 
						info.getUserDN(), "\"", ", session=", info.getSession().id });
			}
		}
		
		return true;
	}
}
