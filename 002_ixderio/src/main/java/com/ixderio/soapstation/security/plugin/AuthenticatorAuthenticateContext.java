package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IReadOnlyMessage;
import com.ixderio.security.plugin.ITransport;

import java.util.List;

/**
 * This class represents the input and output parameters
 * for the authenticate method of the security adapter authenticator.
 * It includes the message context which enables access to the messages.
 *
 * @see com.ixderio.security.plugin.IAuthenticator.IAuthenticateContext
 **/
public class AuthenticatorAuthenticateContext
    implements IAuthenticator.IAuthenticateContext
{
    private ITransport itsTransport;
    private List<ICredential> itsCredentials;
    private IClientCallContext itsClientCallContext;
    private IReadOnlyMessage itsMessage;
    private IAuthenticationToken itsResult;

    /**
     * Constructor.
     *
     * @param transport the transport
     * @param clientCallContext client call context information
     * @param message read-only message
     * @param credentials the list of credentials
     **/
    public AuthenticatorAuthenticateContext(
        ITransport transport,
        IClientCallContext clientCallContext,
        IReadOnlyMessage message,
        List<ICredential> credentials
    )
    {
        // The inputs are stored as given with no null checks; the credentials list is the caller's
        // own list, not a copy.
        itsTransport = transport;
        itsClientCallContext = clientCallContext;
        itsCredentials = credentials;
        itsMessage = message;
    }

    /**
     * Clear output authentication token.
     **/
    public void clearOutput()
    {
        // After this call, getAuthenticationResult returns null until setAuthenticationToken is
        // called again.
        itsResult = null;
    }

    /**
     * Get authentication result.
     *
     * @return the authentication result.
     * @see com.ixderio.security.plugin.IAuthenticator.IAuthenticateContext#getAuthenticationResult()
     **/
    public IAuthenticationToken getAuthenticationResult()
    {
        return itsResult;
    }

    public IClientCallContext getClientCallContext()
    {
        return itsClientCallContext;
    }

    /**
     * Get transport.
     *
     * @return the transport.
     * @see com.ixderio.security.plugin.IAuthenticator.IAuthenticateContext#getTransport()
     **/
    public ITransport getTransport()
    {
        return itsTransport;
    }

    /**
     * Get credentials.
     *
     * @return the credentials list.
     * @see com.ixderio.security.plugin.IAuthenticator.IAuthenticateContext#getCredentials()
     **/
    public List<ICredential> getCredentials()
    {
        return itsCredentials;
    }

    /**
     * Get the message.
     *
     * @return the message.
     * @see com.ixderio.security.plugin.IAuthenticator.IAuthenticateContext#getMessage()
     **/
    public IReadOnlyMessage getMessage()
    {
        return itsMessage;
    }

    /**
     * Set authentication result.
     *
     * @param token the authentication result.
     * @see com.ixderio.security.plugin.IAuthenticator.IAuthenticateContext#setAuthenticationToken(com.ixderio.security.plugin.IAuthenticationToken)
     **/
    public void setAuthenticationToken(IAuthenticationToken token)
    {
        // A later call replaces any earlier token; only the last value set is reported as the
        // result.
        itsResult = token;
    }

}
