package com.ixderio.security.plugin;

import java.util.List;

/**
 * A security plug-in that authenticates the credentials collected from a request.
 */
public interface IAuthenticator extends ISecurityPlugin
{
    /** What an authenticator tells about itself. */
    public interface IProvideMetadataContext
    {
        /**
         * The credential types this authenticator accepts.
         */
        void setCredentialTypes(String[] credentialTypes);

        void setPrincipalTypes(String[] principalTypes);
    }

    /** A request to authenticate. */
    public interface IAuthenticateContext
    {
        /**
         * The credentials collected from the request; the authenticator reads them, along with the
         * message and transport, to decide.
         */
        IClientCallContext getClientCallContext();

        List<ICredential> getCredentials();

        IReadOnlyMessage getMessage();

        ITransport getTransport();

        /** Sets the outcome; an authenticator that sets none refuses. */
        void setAuthenticationToken(IAuthenticationToken token);
    }

    void provideMetadata(IProvideMetadataContext context);

    /**
     * An authenticator refuses by leaving the token unset.
     */
    void authenticate(IAuthenticateContext context) throws Exception;
}
