package com.ixderio.security.plugin;

/**
 * A security plug-in that finds and validates keys and certificates.
 */
public interface IKeyService extends ISecurityPlugin
{
    /** A key asked for by its id. */
    public interface IRetrieveKeyContext
    {
        String getId();

        void setKeyContainer(IKeyContainer kc);
    }

    /** A key asked for by its key identifier. */
    public interface IRetrieveKeyByIdContext
    {
        /**
         * The key identifier is Base64 encoded.
         */
        String getBase64KeyIdentifier();

        void setKeyContainer(IKeyContainer kc);
    }

    /** A key asked for by the issuer and serial number of its certificate. */
    public interface IRetrieveKeyByIssuerContext
    {
        String getName();

        /**
         * The certificate serial number is given as a string.
         */
        String getSerial();

        void setKeyContainer(IKeyContainer kc);
    }

    /** A key asked for by the subject of its certificate. */
    public interface IRetrieveKeyBySubjectNameContext
    {
        String getName();

        void setKeyContainer(IKeyContainer kc);
    }

    /** A key asked for by the SHA-1 thumbprint of its certificate. */
    public interface IRetrieveKeyByThumbprintSHA1Context
    {
        /**
         * A SHA-1 thumbprint is 20 bytes.
         */
        byte[] getThumbprintSHA1();

        String getThumbprintSHA1Encoded();

        void setKeyContainer(IKeyContainer kc);
    }

    /** A key to validate. */
    public interface IValidateKeyContext
    {
        IKeyContainer getKeyContainer();
    }

    /**
     * Each lookup hands its result to setKeyContainer rather than returning it.
     */
    void retrieveKey(IRetrieveKeyContext ctx) throws Exception;

    void retrieveKeyById(IRetrieveKeyByIdContext ctx) throws Exception;

    void retrieveKeyByIssuer(IRetrieveKeyByIssuerContext ctx) throws Exception;

    void retrieveKeyBySubjectName(IRetrieveKeyBySubjectNameContext ctx) throws Exception;

    void retrieveKeyByThumbprintSHA1(IRetrieveKeyByThumbprintSHA1Context ctx) throws Exception;

    /**
     * This returns nothing, so only an exception can signal failure.
     */
    void validateKey(IValidateKeyContext ctx) throws Exception;
}
