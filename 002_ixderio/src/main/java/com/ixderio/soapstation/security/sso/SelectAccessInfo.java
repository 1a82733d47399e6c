/*
 * Holds the authenticated user DN, the requested resource and the session token from one single
 * sign-on check, all filled by the constructor in public fields.
 */
package com.ixderio.soapstation.security.sso;

class SelectAccessInfo
{
	public String itsUserDN = null;
	public String itsResource = null;
	public String itsToken = null;
	
	public SelectAccessInfo(String theUser, String theResource, String theToken)
	{
		this.itsUserDN = theUser;
		this.itsResource = theResource;
		this.itsToken = theToken;
	}
	
	/**
	 * Joins the three labelled values one after another into a single string.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("UserDN   : " + this.itsUserDN);
		sb.append("Resource : " + this.itsResource);
		sb.append("Token    : " + this.itsToken);
		
		return sb.toString();
	}
}
