package com.ixderio.soapstation.security.sso;

import com.oblix.access.ObResourceRequest;
import com.oblix.access.ObUserSession;

import java.util.Map;

/**
 * AccessManagerInfo contains the information to be used in the SSO Interceptor
 * class.
 */
public class AccessManagerInfo
{
	// Members
	protected ObResourceRequest itsResourceRequest; // Object exposed by the
													// inline interceptors API
	protected ObUserSession itsSession; // Object exposed by inline interceptors
										// API
	protected String itsSessionToken;
	protected boolean itIsProtected;
	protected String itsUserDN; // The DN of the authenticated user
	protected Map itsAuthzAttributes; // The attributes to be set as a result of
										// authorization

	/**
	 * Constructor.
	 * 
	 * @param aResourceRequest
	 *            The request representing the operation or resource being
	 *            called.
	 * @param aSession
	 *            The session used to authorize the user for this request.
	 * @param aIsProtected
	 *            True if the resource is protected by Access Manager.
	 * @param aUserDN
	 *            The DN of the authenticated user.
	 */
	public AccessManagerInfo(ObResourceRequest aResourceRequest, ObUserSession aSession, boolean aIsProtected, String aUserDN)
	{
		// The constructor calls getSessionToken() on aSession, so aSession must not be null even
		// though toString() tolerates a null session.
		itsResourceRequest = aResourceRequest;
		itsSession = aSession;
		itIsProtected = aIsProtected;
		itsUserDN = aUserDN;
		// Keep a copy of the session token so it stays available on its own
		itsSessionToken = itsSession.getSessionToken();
	}

	public boolean getIsProtected()
	{
		return itIsProtected;
	}

	/**
	 * Getters are synchronized on this instance, which matches the synchronized (aSSOInfo) block
	 * in AccessManagerService.authorize.
	 */
	public synchronized ObUserSession getSession()
	{
		return itsSession;
	}

	public synchronized ObResourceRequest getResourceRequest()
	{
		return itsResourceRequest;
	}

	/**
	 * Returns the session token captured when this object was constructed.
	 */
	public String getSessionToken()
	{
		return itsSessionToken;
	}

	public String getUserDN()
	{
		return itsUserDN;
	}

	/**
	 * Null until authorization has run; unprotected resources never get attributes set.
	 */
	public Map getAuthorizationAttributes()
	{
		return itsAuthzAttributes;
	}

	public void setAuthorizationAttributes(Map aAttributes)
	{
		itsAuthzAttributes = aAttributes;
	}

	/**
	 * toString() method for debugging purpose only.
	 */
	public synchronized String toString()
	{
		// Either section is omitted when its object is null, so the result can be an empty string.
		StringBuffer sb = new StringBuffer(512);
		if (itsSession != null) {
			sb.append("Session : ");
			sb.append("\n    sessionStartTime    : ").append(itsSession.getStartTime());
			sb.append("\n    sessionLastUseTime  : ").append(itsSession.getLastUseTime());
			sb.append("\n    userIdentity        : ").append(itsSession.getUserIdentity());
			sb.append("\n    location            : ").append(itsSession.getLocation());
		}
		if (itsResourceRequest != null) {
			sb.append("\nResourceRequest : ");
			sb.append("\n    name         : ").append(itsResourceRequest.getResource());
			sb.append("\n    type         : ").append(itsResourceRequest.getResourceType());
			sb.append("\n    operation    : ").append(itsResourceRequest.getOperation());
		}
		return sb.toString();
	}

}
