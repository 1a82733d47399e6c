package com.ixderio.security.plugin;

/**
 * A security plug-in that puts tokens into the calls the intermediary makes.
 */
public interface ITokenProvisioner extends ISecurityPlugin
{
    /** What a provisioner tells about itself. */
    public interface IProvideMetadataContext
    {
        void addProperty(String name, Object value);

        void setTokenDescription(ITokenDescription tokenDescription);

        void setTransportTypes(String[] transports);
    }

    /** A call to put tokens into. */
    public interface IProvisionTokenContext
    {
        void addCustomTransportHeader(String name, String value);

        void addWSSecurityTokenReference(ITokenReference tokenReference);

        /**
         * These are what the determinators decided for this call.
         */
        CredentialDeterminationValue[] getCredentialDeterminationValues();

        /**
         * These are credentials for the transport connection; WS-Security tokens go through
         * addWSSecurityTokenReference.
         */
        void setProtocolCertificate(ICertificateCredential cc);

        void setProtocolUsernamePassword(String username, String password);
    }

    void provideMetadata(IProvideMetadataContext context);

    void provisionTokens(IProvisionTokenContext context) throws Exception;
}
