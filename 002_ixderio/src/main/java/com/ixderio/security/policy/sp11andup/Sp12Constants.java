/*
 * Binds the shared assertion names to the WS-SecurityPolicy 1.2 namespace. It adds names for
 * required parts, attachments, encrypted supporting tokens, and separate initiator and recipient
 * signature and encryption tokens. It also adds Trust13, further token, transport and trust
 * options, and the AlwaysToInitiator inclusion suffix.
 */
package com.ixderio.security.policy.sp11andup;

/**
 * Constants definitions related to writing and reading policy and contracts
 * of ws-p 1.1 and 1.2.
 */
public interface Sp12Constants extends Sp11AndUpConstants {
    public static final String NAMESPACE_URI = "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200702";
    /**
     * Sp11Util.toIncludeToken uses this suffix only when the namespace passed in equals
     * NAMESPACE_URI here. With any other namespace, AlwaysToInitiator is rejected.
     */
    public static final String ALWAYS_TO_INITIATOR_SUFFIX = "/IncludeToken/AlwaysToInitiator";


    /**
     * REQUIRED_PARTS complements the shared REQUIRED_ELEMENTS name, picking headers rather than
     * XPath expressions.
     */
    public static final String REQUIRED_PARTS = "RequiredParts";
    public static final String ATTACHMENTS = "Attachments";
    public static final String ISSUER_NAME = "IssuerName";
    public static final String ENCRYPTED_SUPPORTING_TOKENS = "EncryptedSupportingTokens";
    public static final String ENDORSING_ENCRYPTED_SUPPORTING_TOKENS = "EndorsingEncryptedSupportingTokens";
    /**
     * These role names split the initiator and recipient tokens into separate signature and
     * encryption tokens.
     */
    public static final String INITIATOR_ENCRYPTION_TOKEN = "InitiatorEncryptionToken";
    public static final String INITIATOR_SIGNATURE_TOKEN = "InitiatorSignatureToken";
    public static final String RECIPIENT_ENCRYPTION_TOKEN = "RecipientEncryptionToken";
    public static final String RECIPIENT_SIGNATURE_TOKEN = "RecipientSignatureToken";
    public static final String SIGNED_ENCRYPTED_SUPPORTING_TOKENS = "SignedEncryptedSupportingTokens";
    public static final String SIGNED_ENDORSING_ENCRYPTED_SUPPORTING_TOKENS = "SignedEndorsingEncryptedSupportingTokens";
    public static final String TRUST13 = "Trust13";

    /**
     * These are option names nested inside token, transport and trust assertions. Examples are
     * password handling for username tokens, derived-key styles and limits on sending trust
     * requests.
     */
    public static final String ABS_XPATH = "AbsXPath";
    public static final String HASH_PASSWORD = "HashPassword";
    public static final String HTTP_BASIC_AUTHENTICATION = "HttpBasicAuthentication";
    public static final String HTTP_DIGEST_AUTHENTICATION = "HttpDigestAuthentication";
    public static final String MUST_NOT_SEND_AMEND = "MustNotSendAmend";
    public static final String MUST_NOT_SEND_CANCEL = "MustNotSendCancel";
    public static final String MUST_NOT_SEND_RENEW = "MustNotSendRenew";
    public static final String NO_PASSWORD = "NoPassword";
    public static final String REQUIRE_APPLIES_TO = "RequireAppliesTo";
    public static final String REQUIRE_CLIENT_CERTIFICATE = "RequireClientCertificate";
    public static final String REQUIRE_EXPLICIT_DERIVED_KEYS = "RequireExplicitDerivedKeys";
    public static final String REQUIRE_IMPLIED_DERIVED_KEYS = "RequireImpliedDerivedKeys";
    public static final String REQUIRE_REQUEST_SECURITY_TOKEN_COLLECTION = "RequireRequestSecurityTokenCollection";
    public static final String RSA_KEY_VALUE = "RsaKeyValue";
    public static final String SC13_SECURITY_CONTEXT_TOKEN = "SC13SecurityContextToken";
}
