package com.ixderio.security.plugin;

import java.util.List;

/**
 * A security plug-in that collects credentials from a request.
 */
public interface ICredentialCollector extends ISecurityPlugin
{
    /** What a collector tells about itself. */
    public interface IProvideMetadataContext
    {
        /**
         * A policy writer adds the security policy assertions of the collector's credential type.
         */
        void addPolicyWriter(ISecurityPolicyWriter writer);

        void addProperty(String key, Object value);

        void setCredentialTypeDescription(ICredentialTypeDescription credentialTypeDescription);

        void setDefaultSupportingTokenType(String defaultSupportingTokenType);

        void setTokenDescription(ITokenDescription tokenDescription);

        /**
         * These are the transports the collector reads credentials from; ITransport names HTTP and
         * JMS.
         */
        void setTransportTypes(String[] transportTypes);
    }

    /** A request to collect credentials. */
    public interface ICollectCredentialsContext
    {
        void addCredential(ICredential credential);

        ICredentialFactory getCredentialsFactory();

        ITransport getTransport();

        /** The WS-Security tokens of the message that the description fits. */
        List<? extends IToken> getWSSecurityTokens(ITokenDescription tokenDescription);
    }

    /**
     * Results go only through the context setters; nothing is returned.
     */
    void provideMetadata(IProvideMetadataContext context);

    /**
     * Credentials found go in through addCredential, made with getCredentialsFactory.
     */
    void collectCredentials(ICollectCredentialsContext context) throws Exception;
}
