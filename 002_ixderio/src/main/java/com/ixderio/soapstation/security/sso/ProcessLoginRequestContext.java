/*
 * Carries one login request's credentials, origin address, raw message bytes, transport headers
 * and access point ID from SSOCustomInterceptor to the session interceptor. It also carries back
 * the session data that interceptor supplies. The request values are fixed at construction and
 * stored by reference, not copied.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.ICredential;

import java.util.List;
import java.util.Map;

public class ProcessLoginRequestContext implements ISessionInterceptor.IProcessLoginRequestContext
{
    private final List<ICredential> itsCredentials;
    /**
     * The only mutable field, null until setSessionData is called. It is read back through
     * getSessionData, which the interface does not declare, so readers need this concrete type.
     */
    private List<?> itsSessionData;
    private final byte[] itsMessageBytes;
    private final Map<String, Object> itsTransportHeaders;
    private final String itsOriginAddress;
    private final String itsAccessPointID;

    public List<ICredential> getCredentials()
    {
        return itsCredentials;
    }

    public String getOriginAddress()
    {
        return itsOriginAddress;
    }

    public byte[] getMessageBytes()
    {
        return itsMessageBytes;
    }

    public Map<String, Object> getTransportHeaders()
    {
        return itsTransportHeaders;
    }

    public void setSessionData(List<?> itsSessionData)
    {
        this.itsSessionData = itsSessionData;
    }

    public List<?> getSessionData()
    {
        return itsSessionData;
    }

    public String getAccessPointID()
    {
        return itsAccessPointID;
    }

    public ProcessLoginRequestContext(List<ICredential> credentials, String originAddress,
                                      byte[] messageBytes, Map<String, Object> transportHeaders,
                                      String accessPointID)
    {
        itsCredentials = credentials;
        itsOriginAddress = originAddress;
        itsMessageBytes = messageBytes;
        itsTransportHeaders = transportHeaders;
        itsAccessPointID = accessPointID;
    }
}
