/*
 * Load and release callbacks for the authorization cache. On load, it calls doAuthorize with the
 * authentication's client IP and session and the context's resource, then wraps the result with
 * the attribute list. On release, it only logs.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.util.ICacheEvents;

import netegrity.siteminder.javaagent.AttributeList;

public class SiteMinderAuthorizationInfoCacheImpl implements ICacheEvents<SiteMinderAuthorizationInfoCacheContext, SiteMinderAuthorizationInfo> {
	
	private final SiteMinderService				itsService;
	
	public SiteMinderAuthorizationInfoCacheImpl (SiteMinderService service) {
		itsService = service;
	}
	
	@Override
	public Object getKey (SiteMinderAuthorizationInfoCacheContext context) throws APIException {
		return context;
	}

	@Override
	public SiteMinderAuthorizationInfo createCacheItem (SiteMinderAuthorizationInfoCacheContext context) throws APIException {
		SiteMinderAuthenticationInfo authenticationInfo = context.getAuthenticationInfo();
		// A new list is passed to doAuthorize and then stored in the result, so whatever that call
		// adds becomes the token's attributes.
		AttributeList attrList = new AttributeList();
		
		// The result is cached whatever its value; it is not checked here.
		int result = itsService.doAuthorize(authenticationInfo.getClientIpAddress(), context.getResource(), authenticationInfo.getSession(), attrList);
		
		if (Log.debugOn()) {
			Log.debug(SecurityMessages.CATALOG, new Object[] { "SiteMinder", ": Caching authorization result:",
					" AgentAPI-result=", result, ", user=\"", authenticationInfo.getUserDN(), "\"", 
					", session=", authenticationInfo.getSession().id, ", resource=", context.getResource() });
		}

		return new SiteMinderAuthorizationInfo(authenticationInfo, context.getResource(), result, attrList);
	}

	@Override
	public boolean releaseCacheItem (SiteMinderAuthorizationInfo info) {
		if (Log.debugOn()) {
			Log.debug(SecurityMessages.CATALOG, new Object[] { "SiteMinder", ": Removing cached authorization result:",
					" user=\"", info.getAuthenticationInfo().getUserDN(), "\"", ", session=", info.getAuthenticationInfo().getSession().id,
					", resource=", info.getResource() });
		}
		
		// There is nothing to free, so release always reports true.
		return true;
	}
}
