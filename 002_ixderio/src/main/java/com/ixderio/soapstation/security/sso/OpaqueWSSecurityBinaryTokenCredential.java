package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;

/**
 * WS-Security opaque credential formatted as a binary token.
 *
 * @see WSSECBinaryToken
 * @see SelectAccessCredential
 *
 */
public abstract class OpaqueWSSecurityBinaryTokenCredential implements IOpaqueCredential
{
    private WSSECBinaryToken itsToken;

    public WSSECBinaryToken getToken()
    {
        return itsToken;
    }

    /**
     * The token must not be null, because getValue, getDetailedInfo, equals and hashCode all
     * dereference it.
     */
    protected OpaqueWSSecurityBinaryTokenCredential(WSSECBinaryToken token)
    {
        itsToken = token;
    }

    /**
     * @return The value of the underlying binary token.
     */
    public Object getValue()
    {
        return itsToken.getValue();
    }

    /**
     * @return The detailed info of the underlying binary token.
     */
    public String getDetailedInfo()
    {
        return itsToken.getDetailedInfo();
    }

    /**
     * Equality and hash both delegate to the wrapped token. Two credentials of different
     * subclasses that wrap equal tokens therefore compare equal.
     */
    public boolean equals(Object object)
    {
        if (object == this)
        {
            return true;
        }
        if (object instanceof OpaqueWSSecurityBinaryTokenCredential &&
            itsToken.equals(((OpaqueWSSecurityBinaryTokenCredential) object).itsToken))
        {
            return true;
        }
        return false;
    }

    public int hashCode()
    {
        return itsToken.hashCode();
    }
}
