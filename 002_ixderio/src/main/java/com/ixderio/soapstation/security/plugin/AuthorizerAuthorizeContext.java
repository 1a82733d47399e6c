package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthorizationToken;
import com.ixderio.security.plugin.IAuthorizationToken2;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.security.plugin.IReadOnlyMessage;
import com.ixderio.security.plugin.IRole;
import com.ixderio.security.plugin.ITransport;

import java.util.List;

/**
 * This class represents the input and output parameters
 * for the authorize method of the security adapter authorizer.
 * It includes the message context which enables access to the messages.
 *
 * @see com.ixderio.security.plugin.IAuthorizer.IAuthorizeContext
 **/
public class AuthorizerAuthorizeContext
    implements IAuthorizer.IAuthorizeContext
{
    /**
     * The input fields are set once in the constructor; the two authorization tokens are outputs
     * that start null.
     */
    private IClientCallContext itsClientCallContext;
    private ITransport itsTransport;
    private IReadOnlyMessage itsReadOnlyMessage;
    private IAuthenticationToken itsAuthNToken;
    private List<IRole> itsRoles;
    private IAuthorizationToken itsAuthZToken;
    /**
     * The two token kinds are held separately, and setting one never touches the other.
     */
    private IAuthorizationToken2 itsAuthZToken2;

    /**
     * Constructor.
     *
     * @param clientCallContext client call context information
     * @param transport the transport
     * @param message read-only message
     * @param authNToken the authentication token
     * @param roles the recommended roles
     **/
    public AuthorizerAuthorizeContext(
        IClientCallContext clientCallContext,
        ITransport transport,
        IReadOnlyMessage message,
        IAuthenticationToken authNToken,
        List<IRole> roles
    )
    {
        itsClientCallContext = clientCallContext;
        itsTransport = transport;
        itsReadOnlyMessage = message;
        itsAuthNToken = authNToken;
        // The roles list is stored by reference and returned as is by getRecommendedRoles.
        itsRoles = roles;
    }

    /**
     * Get the authorization token.
     *
     * @return the authorization token.
     * @see com.ixderio.security.plugin.IAuthorizer.IAuthorizeContext#getAuthorizationToken()
     **/
    public IAuthorizationToken getAuthorizationToken()
    {
        return itsAuthZToken;
    }

    /**
     * Get the authorization token.
     *
     * @return the authorization token.
     * @see com.ixderio.security.plugin.IAuthorizer.IAuthorizeContext#getAuthorizationToken2()
     **/
    public IAuthorizationToken2 getAuthorizationToken2()
    {
        return itsAuthZToken2;
    }

    /**
     * Get recommended roles.
     *
     * @return the recommended roles.
     * @see com.ixderio.security.plugin.IAuthorizer.IAuthorizeContext#getRecommendedRoles()
     **/
    public List<IRole> getRecommendedRoles()
        throws Exception
    {
        // Declared to throw, but this implementation only returns the stored list, which may be
        // null.
        return itsRoles;
    }

    /**
     * Get client call context information.
     *
     * @return the client call context information.
     * @see com.ixderio.security.plugin.IAuthorizer.IAuthorizeContext#getClientCallContext()
     **/
    public IClientCallContext getClientCallContext()
    {
        return itsClientCallContext;
    }

    /**
     * Get the transport.
     *
     * @return the transport.
     * @see com.ixderio.security.plugin.IAuthorizer.IAuthorizeContext#getTransport()
     **/
    public ITransport getTransport()
    {
        return itsTransport;
    }

    /**
     * Get the message.
     *
     * @return the message.
     * @see com.ixderio.security.plugin.IAuthorizer.IAuthorizeContext#getMessage()
     **/
    public IReadOnlyMessage getMessage()
    {
        return itsReadOnlyMessage;
    }

    /**
     * Get the authentication token.
     *
     * @return the authentication token.
     * @see com.ixderio.security.plugin.IAuthorizer.IAuthorizeContext#getAuthenticationToken()
     **/
    public IAuthenticationToken getAuthenticationToken()
    {
        return itsAuthNToken;
    }

    /**
     * Set authorization token.
     *
     * @param authZToken the authorization token.
     * @see com.ixderio.security.plugin.IAuthorizer.IAuthorizeContext#setAuthorizationToken(com.ixderio.security.plugin.IAuthorizationToken)
     **/
    public void setAuthorizationToken(IAuthorizationToken authZToken)
    {
        itsAuthZToken = authZToken;
    }

    /**
     * Set authorization token.
     *
     * @param authZToken2 the authorization token.
     * @see com.ixderio.security.plugin.IAuthorizer.IAuthorizeContext#setAuthorizationToken2(com.ixderio.security.plugin.IAuthorizationToken2)
     **/
    public void setAuthorizationToken2(IAuthorizationToken2 authZToken2)
    {
        itsAuthZToken2 = authZToken2;
    }

    /**
     * Clear output authorization token.
     **/
    public void clearOutput()
    {
        // Both tokens are cleared together so that no output from an earlier authorizer call
        // remains.
        itsAuthZToken = null;
        itsAuthZToken2 = null;
    }
}
