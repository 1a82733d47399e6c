package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import netegrity.siteminder.javaagent.Attribute;
import netegrity.siteminder.javaagent.AttributeList;
import netegrity.siteminder.javaagent.SessionDef;

/**
 * Holds the authentication information created by SiteMinder.
 */
public class SiteMinderAuthenticationInfo
{
    /**
     * The associated SiteMinder service instance.
     */
    private SiteMinderService itsService;

    /**
     * The client address (IP) of the caller associated with this authentication information.
     */
    private String itsClientIP;

    /**
     * The SiteMinder session information.
     */
    private SessionDef itsSession;

    /**
     * The SiteMinder attribute list.
     */
    private AttributeList itsAttributeList;

    /**
     * The corresponding 'userid'.
     */
    private String itsUserDN;

    /**
     * The SiteMinder session token.
     */
    private String itsToken;

    /**
     * If 'true', then the associated SiteMinder session is logged out upon release.
     */
    private boolean itsLogoutOnRelease;

    /**
     * When this authentication information expires.
     */
    private long itsExpirationTimeMs;

    /**
     * The 'toString()' value.
     */
    private String itsString;

    /**
     * Returns the client address (IP) of the caller associated with this SiteMinder information.
     */
    public String getClientIpAddress()
    {
        return (itsClientIP);
    }

    /**
     * Returns the SiteMinder session information.
     */
    public SessionDef getSession()
    {
        return (itsSession);
    }

    /**
     * Returns the SiteMinder attribute list.
     */
    public AttributeList getAttributeList()
    {
        return (itsAttributeList);
    }

    /**
     * Returns the corresponding 'userid'.
     */
    public String getUserDN()
    {
        return (itsUserDN);
    }

    /**
     * Returns the SiteMinder session token.
     */
    public String getToken()
    {
        return (itsToken);
    }

    /**
     * Sets the SiteMinder session token.
     */
    public void setToken(
        String theToken)
    {
        itsToken = theToken;
        // Clears the cached toString text, which is rebuilt from current values on the next call.
        itsString = null;
    }

    /**
     * Returns 'true' if the associated SiteMinder session is logged out upon release.
     */
     public boolean getLogoutOnRelease()
    {
        return (itsLogoutOnRelease);
    }

    /**
     * Sets whether the associated SiteMinder session is logged out upon release.
     */
    public void setLogoutOnRelease(
        boolean theLogoutOnRelease)
    {
        itsLogoutOnRelease = theLogoutOnRelease;
    }

    /**
     * Returns when this authentication information expires.
     */
    public long getExpirationTimeMs()
    {
        return (itsExpirationTimeMs);
    }

    public SiteMinderService getService()
    {
    	return (itsService);
    }
    
    /**
     * Constructor.
     */
    public SiteMinderAuthenticationInfo(
    	SiteMinderService theService,
        String theClientIP,
        SessionDef theSession,
        AttributeList theAttributeList,
        String theUserDN)
    {
        super();
        itsService = theService;
        itsClientIP = theClientIP;
        itsSession = theSession;
        itsAttributeList = theAttributeList;
        itsUserDN = theUserDN;
        
        // Compute the expiration time.
        Calendar theCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // This calendar is set but never read. The expiration below is computed separately.
        theCalendar.setTimeInMillis(theSession.currentServerTime);
        
        // idleTimeout wins over maxTimeout. When both are 0, the info expires one second from now,
        // so it is effectively not reused.
        if (theSession.idleTimeout != 0)
        {
            itsExpirationTimeMs = computeTime(theSession.currentServerTime, theSession.idleTimeout);
        }
        else if (theSession.maxTimeout != 0)
        {
            itsExpirationTimeMs = computeTime(theSession.currentServerTime, theSession.maxTimeout);
        }
        else
        {
            // Timeouts are disabled.
            itsExpirationTimeMs = System.currentTimeMillis() + 1000;
        }
    }

    /**
     * Computes a time, in milliseconds.
     */
    private long computeTime(
        long theBaseSeconds,
        int theIntervalSeconds)
    {
        // Subtracts one minute of margin. For example, a 1800 s timeout with a base of 1000 s
        // gives 1000000 + 1740000 = 2740000 ms. Intervals of 60 s or less expire immediately. The
        // int multiply overflows above about 2147483 s.
        int timeoutMs = theIntervalSeconds * 1000;
        if (timeoutMs > (60*1000))
        {
            timeoutMs -= (60*1000);
            
            Calendar theCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            theCalendar.setTimeInMillis(theBaseSeconds * 1000);
            theCalendar.add(Calendar.MILLISECOND, timeoutMs);
            return (theCalendar.getTimeInMillis());
        }
        else
        {
            return (System.currentTimeMillis());
        }
    }

    /**
     * Logs out the associated SiteMinder session.
     */
    public void logout()
        throws APIException
    {
       itsService.logout(getClientIpAddress(), getSession());
    }
    
    /**
     * Returns a 'toString()' value for this instance.
     */
    public String toString()
    {
        // The cache is invalidated only by setToken. The session and attributes are assumed fixed
        // after construction.
        if (itsString != null) return (itsString);
        
        StringBuilder theBuffer = new StringBuilder();
        theBuffer.append("SiteMinderAuthenticationInfo [");
        
        theBuffer.append("attributes=[");
        boolean isFirst = true;
        Enumeration theAttributes = itsAttributeList.attributes();
        while (theAttributes.hasMoreElements())
        {
            Attribute theAttribute = (Attribute)theAttributes.nextElement();

            if (!isFirst) theBuffer.append(',');
            isFirst = false;
            
            // Attribute values are decoded with the platform default charset and trimmed for
            // display only.
            theBuffer.append(theAttribute.id).append('=').append(new String(theAttribute.value).trim());
        }
        theBuffer.append(']');

        theBuffer.append(", session=[");
        theBuffer.append("id=").append(itsSession.id);
        theBuffer.append(", spec=").append(itsSession.spec);
        theBuffer.append(", sessionStartTime=").append(new Date(itsSession.sessionStartTime));
        theBuffer.append(", sessionLastTime=").append(new Date(itsSession.sessionLastTime));
        theBuffer.append(", maxTimeout=").append(itsSession.maxTimeout);
        theBuffer.append(", idleTimeout=").append(itsSession.idleTimeout);
        theBuffer.append(']');
        
        theBuffer.append(']');
        
        itsString = theBuffer.toString();
        
        return (itsString);
    }

    /**
     * Returns the SiteMinder attributes as a map of attribute id to value.
     */
	public Map<Object, Object> getAuthenticationAttributes()
	{
		Map<Object, Object> m = new HashMap<Object, Object>();
		// A null attribute list gives an empty map. Values here are not trimmed, unlike in
		// toString, and a duplicate id keeps the last value.
		if (itsAttributeList != null)
		{
        	Enumeration theAttributes = itsAttributeList.attributes();
        	while (theAttributes.hasMoreElements())
        	{
            	Attribute theAttribute = (Attribute)theAttributes.nextElement();
            	m.put(String.valueOf(theAttribute.id), new String(theAttribute.value));
        	}
        }

		return m;
	}
}
