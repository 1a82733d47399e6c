package com.ixderio.security.plugin;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * A security plug-in that decides which credentials go into the calls the intermediary makes.
 */
public interface ICredentialDeterminator extends ISecurityPlugin
{
    /** What a determinator tells about itself. */
    public interface IProvideMetadataContext
    {
        void addProperty(String key, Object value);

        void setCredentialTypes(String[] credentialTypes);
    }

    /** A configuration to check. */
    public interface IValidateConfigurationContext
    {
        /**
         * These are the credential types configured for this determinator.
         */
        List<String> getCredentialTypes();
    }

    /** Told of a fault that the service answers a call with. */
    public interface IFaultListener
    {
        /** @return true to have the call sent again */
        boolean onFault(Object context, QName faultcode);
    }

    /** A request to determine credentials. */
    public interface IDetermineCredentialContext
    {
        /**
         * The value type is the one provisioners read through getCredentialDeterminationValues.
         */
        void addValue(CredentialDeterminationValue value);

        IAuthenticationToken getAuthenticationToken();

        SecurityBindingType getBindingType();

        IClientCallContext getClientCallContext();

        /**
         * These are the credentials collectors added for this request.
         */
        List<ICredential> getCollectedCredentials();

        ITokenAssertion[] getTokenAssertions() throws Exception;

        ITransport getTransport();
    }

    void provideMetadata(IProvideMetadataContext context);

    /**
     * False rejects the configuration.
     */
    boolean validateConfiguration(IValidateConfigurationContext context);

    void determineCredentials(IDetermineCredentialContext context) throws Exception;
}
