/*
 * Holds the outcome of one SiteMinder authorization check: the authentication it was made for, the
 * resource, the integer result and the attribute list. All are set once in the constructor and
 * exposed only through getters.
 */
package com.ixderio.soapstation.security.sso;

import netegrity.siteminder.javaagent.AttributeList;

public class SiteMinderAuthorizationInfo {

	private SiteMinderAuthenticationInfo	itsAuthenticationInfo;
	private String							itsResource;
	/**
	 * The raw value returned by doAuthorize, stored without interpretation.
	 */
	private int								itsAuthorizationResult;
	private AttributeList					itsAttributeList;
	
	public SiteMinderAuthorizationInfo (SiteMinderAuthenticationInfo authenticationInfo, String resource, int authorizationResult,
			AttributeList attributeList) {
		itsAuthenticationInfo = authenticationInfo;
		itsResource = resource;
		itsAuthorizationResult = authorizationResult;
		itsAttributeList = attributeList;
	}
	
	public SiteMinderAuthenticationInfo getAuthenticationInfo () {
		return itsAuthenticationInfo;
	}
	
	public String getResource () {
		return itsResource;
	}
	
	public int getAuthorizationResult () {
		return itsAuthorizationResult;
	}
	
	public AttributeList getAttributeList () {
		return itsAttributeList;
	}
}
