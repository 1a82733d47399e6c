/*
 * Holds the credentials and origin address of one logout request, fixed at construction and stored
 * by reference, for SSOCustomInterceptor to pass to the session interceptor. Unlike the login
 * context, it has no way to carry data back.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.ICredential;

import java.util.List;

public class ProcessLogoutRequestContext implements ISessionInterceptor.IProcessLogoutRequestContext
{
    private final String itsOriginAddress;
    private final List<ICredential> itsCredentials;

    public List<ICredential> getCredentials()
    {
        return itsCredentials;
    }

    public String getOriginAddress()
    {
        return itsOriginAddress;
    }

    public ProcessLogoutRequestContext(List<ICredential> credentials, String originAddress)
    {
        itsCredentials = credentials;
        itsOriginAddress = originAddress;
    }
}
