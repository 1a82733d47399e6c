/*
 * Cache key for authorization results, pairing an authentication with a resource.
 */
package com.ixderio.soapstation.security.sso;

public class SiteMinderAuthorizationInfoCacheContext {

	private SiteMinderAuthenticationInfo	itsAuthenticationInfo;
	private String							itsResource;
	
	public SiteMinderAuthorizationInfoCacheContext (SiteMinderAuthenticationInfo authenticationInfo, String resource) {
		itsAuthenticationInfo = authenticationInfo;
		itsResource = resource;
	}
	
	public SiteMinderAuthenticationInfo getAuthenticationInfo () {
		return itsAuthenticationInfo;
	}
	
	public String getResource () {
		return itsResource;
	}
	
	public int hashCode () {
		// Identity rests on the session id and the resource only, so distinct info objects with
		// the same session id match. Both the info's session and the resource must be non-null.
		return itsAuthenticationInfo.getSession().id.hashCode() + itsResource.hashCode();
	}
	
	public boolean equals (Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match is required, so subclasses never compare equal.
		if (getClass() != obj.getClass()) {
			return false;
		}

		SiteMinderAuthorizationInfoCacheContext context_ = (SiteMinderAuthorizationInfoCacheContext)obj;

		return itsAuthenticationInfo.getSession().id.equals(context_.itsAuthenticationInfo.getSession().id) &&
				itsResource.equals(context_.itsResource);
	}
}
