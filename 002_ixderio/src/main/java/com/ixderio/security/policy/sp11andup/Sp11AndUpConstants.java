/*
 * Collects the string constants shared by the WS-SecurityPolicy 1.1 and 1.2 code: the IncludeToken
 * suffixes and the local names of policy assertions and their nested items. The names carry no
 * namespace. Sp11Constants and Sp12Constants each add their own NAMESPACE_URI, so one name serves
 * both versions. BootstrapPolicyWriter does exactly this when it pairs BOOTSTRAP_POLICY with the
 * contract version's namespace. Sp11Util appends the suffixes to a namespace to form an
 * IncludeToken value.
 */
package com.ixderio.security.policy.sp11andup;

/**
 * Constants definitions related to writing and reading policy and contracts
 * of ws-p 1.1 and 1.2.
 */
public interface Sp11AndUpConstants {
    /**
     * Each suffix begins with a slash and is appended directly to a namespace URI. For example,
     * Sp11Util.toIncludeToken returns NAMESPACE_URI + NEVER_SUFFIX for TokenInclusion.Never. The
     * AlwaysToInitiator suffix is kept in Sp12Constants because only the 1.2 namespace accepts it.
     */
    public static final String NEVER_SUFFIX = "/IncludeToken/Never";
    public static final String ONCE_SUFFIX = "/IncludeToken/Once";
    public static final String ALWAYS_TO_RECIPIENT_SUFFIX = "/IncludeToken/AlwaysToRecipient";
    public static final String ALWAYS_SUFFIX = "/IncludeToken/Always";

    public static final String HEADER = "Header";
    public static final String BODY = "Body";
    public static final String XPATH = "XPath";
    public static final String XPATH_VERSION_ATTR = "XPathVersion";

    /**
     * Parts assertions pick whole headers or the body, while elements assertions pick content by
     * XPath. MessagePartsResolver and MessageElementsResolver resolve these two kinds.
     */
    public static final String SIGNED_PARTS = "SignedParts";
    public static final String SIGNED_ELEMENTS = "SignedElements";
    public static final String ENCRYPTED_PARTS = "EncryptedParts";
    public static final String ENCRYPTED_ELEMENTS = "EncryptedElements";
    public static final String REQUIRED_ELEMENTS = "RequiredElements";

    public static final String ASYMMETRIC_BINDING = "AsymmetricBinding";
    public static final String SYMMETRIC_BINDING = "SymmetricBinding";
    public static final String TRANSPORT_BINDING = "TransportBinding";

    /**
     * ENCRYPT_BEFORE_SIGNING and SIGN_BEFORE_ENCRYPTING, declared further down, name the two
     * orders of protection.
     */
    public static final String ENCRYPT_BEFORE_SIGNING = "EncryptBeforeSigning";
    public static final String ENCRYPT_SIGNATURE = "EncryptSignature";
    public static final String PROTECT_TOKENS = "ProtectTokens";
    public static final String ONLY_SIGN_ENTIRE_HEADERS_AND_BODY = "OnlySignEntireHeadersAndBody";
    public static final String ALGORITHM_SUITE = "AlgorithmSuite";
    public static final String PROTECTION_TOKEN = "ProtectionToken";

    /**
     * These are the broad token roles. The finer roles are ENCRYPTION_TOKEN and SIGNATURE_TOKEN at
     * the end of this interface, and the initiator and recipient variants in Sp12Constants.
     */
    public static final String INITIATOR_TOKEN = "InitiatorToken";
    public static final String RECIPIENT_TOKEN = "RecipientToken";
    public static final String TRANSPORT_TOKEN = "TransportToken";

    public static final String SIGN_BEFORE_ENCRYPTING = "SignBeforeEncrypting";

    /* Security token names: */
    public static final String USERNAME_TOKEN = "UsernameToken";
    /**
     * These hold the same strings as WSS_USERNANE_TOKEN_10 and WSS_USERNANE_TOKEN_11 below, so the
     * two pairs compare equal and either pair writes the same name.
     */
    public static final String WSS_USERNAME_TOKEN_10 = "WssUsernameToken10";
    public static final String WSS_USERNAME_TOKEN_11 = "WssUsernameToken11";
    public static final String HTTPS_TOKEN = "HttpsToken";
    public static final String KERBEROS_TOKEN = "KerberosToken";
    public static final String SECURITY_CONTEXT_TOKEN = "SecurityContextToken";
    public static final String SECURE_CONVERSATION_TOKEN = "SecureConversationToken";
    public static final String SAML_TOKEN = "SamlToken";
    public static final String REL_TOKEN = "RelToken";
    /**
     * X509TokenPolicyWriter11 writes X509_TOKEN as its assertion name, with WSS_X509V3_TOKEN_10 as
     * the first nested item.
     */
    public static final String X509_TOKEN = "X509Token";
    public static final String ISSUED_TOKEN = "IssuedToken";

    /* Security token policy items: */
    public static final String REQUIRE_EXTERNAL_REFERENCE = "RequireExternalReference";
    public static final String REQUIRE_INTERNAL_REFERENCE = "RequireInternalReference";

    public static final String WSS_USERNANE_TOKEN_10 = "WssUsernameToken10";
    public static final String WSS_USERNANE_TOKEN_11 = "WssUsernameToken11";
    public static final String REQUIRE_KEY_IDENTIFIER_REFERENCE = "RequireKeyIdentifierReference";
    public static final String WSS_X509V3_TOKEN_10 = "WssX509V3Token10";
    public static final String REQUIRE_ISSUER_SERIAL_REFERENCE = "RequireIssuerSerialReference";
    public static final String REQUIRE_EMBEDDED_TOKEN_REFERENCE = "RequireEmbeddedTokenReference";
    public static final String REQUIRE_THUMBPRINT_REFERENCE = "RequireThumbprintReference";

    public static final String WSS_SAMLV11_TOKEN11 = "WssSamlV11Token11";
    public static final String REQUIRE_EXTERNAL_URI_REFERENCE = "RequireExternalUriReference";

    /**
     * BootstrapPolicyWriter uses this name for the element that wraps the binding and protection
     * policy it builds.
     */
    public static final String BOOTSTRAP_POLICY = "BootstrapPolicy";
    public static final String SPNEGO_CONTEXT = "SpnegoContextToken";


    /* Binding policies for WS-Security 1.0 */
    public static final String WSS10 = "Wss10";
    /**
     * X509TokenPolicyWriter11 writes the key identifier and issuer serial items for every version.
     */
    public static final String MUST_SUPPORT_REF_KEY_IDENTIFIER = "MustSupportRefKeyIdentifier";
    public static final String MUST_SUPPORT_REF_ISSUER_SERIAL = "MustSupportRefIssuerSerial";
    public static final String MUST_SUPPORT_REF_EXTERNAL_URI = "MustSupportRefExternalURI";
    public static final String MUST_SUPPORT_REF_EMBEDDED_TOKEN = "MustSupportRefEmbeddedToken";

    /* Binding policies for WS-Security 1.1 */
    public static final String WSS11 = "Wss11";
    /* MustSupportRefKeyIdentifier & MustSupportRefIssuserSerial are already defined */
    public static final String MUST_SUPPORT_REF_THUMB_PRINT = "MustSupportRefThumbprint";
    /**
     * X509TokenPolicyWriter11 writes MUST_SUPPORT_REF_THUMB_PRINT and
     * MUST_SUPPORT_REF_ENCRYPTED_KEY only when the context reports version 1.
     */
    public static final String MUST_SUPPORT_REF_ENCRYPTED_KEY = "MustSupportRefEncryptedKey";
    public static final String REQUIRE_SIGNATURE_CONFIRMATION = "RequireSignatureConfirmation";

    public static final String INCLUDE_TIMESTAMP = "IncludeTimestamp";
    /**
     * LAYOUT names the layout assertion, and STRICT, LAX, LAX_TS_FIRST and LAX_TS_LAST name its
     * choices for ordering the security header.
     */
    public static final String LAYOUT = "Layout";
    public static final String STRICT = "Strict";
    public static final String LAX = "Lax";
    public static final String LAX_TS_FIRST = "LaxTsFirst";
    public static final String LAX_TS_LAST = "LaxTsLast";
    /**
     * Sp12Constants adds the encrypted variants of these supporting token names.
     */
    public static final String SUPPORTING_TOKENS = "SupportingTokens";
    public static final String SIGNED_SUPPORTING_TOKENS = "SignedSupportingTokens";
    public static final String ENDORSING_SUPPORTING_TOKENS = "EndorsingSupportingTokens";
    public static final String SIGNED_ENDORSING_SUPPORTING_TOKENS = "SignedEndorsingSupportingTokens";

    /* Additional SecurityContextToken policy items: */
    public static final String MUST_SUPPORT_CLIENT_CHALLENGE = "MustSupportClientChallenge";
    public static final String REQUIRE_CLIENT_ENTROPY = "RequireClientEntropy";
    public static final String REQUIRE_SERVER_ENTROPY = "RequireServerEntropy";
    public static final String MUST_SUPPORT_SERVER_CHALLENGE = "MustSupportServerChallenge";
    public static final String MUST_SUPPORT_ISSUED_TOKENS = "MustSupportIssuedTokens";
    public static final String REQUIRE_DERIVED_KEYS = "RequireDerivedKeys";

    /* Additional IssuedToken policy items: */
    public static final String ISSUER = "Issuer";
    public static final String REQUEST_SECURITY_TOKEN_TEMPLATE = "RequestSecurityTokenTemplate";

    public static final String ENCRYPTION_TOKEN = "EncryptionToken";
    public static final String SIGNATURE_TOKEN = "SignatureToken";
    /**
     * These name the two XPath dialects. Sp12Constants.ABS_XPATH adds a third.
     */
    public static final String XPATH_10 = "XPath10";
    public static final String XPATH_FILTER_20 = "XPathFilter20";
}
