package com.ixderio.security.plugin;

import java.util.Arrays;

/**
 * A credential that a determinator chose for a call the intermediary makes, with the token type it
 * goes in as, the message it goes into and what it protects there.
 */
public class CredentialDeterminationValue
{
    private final ICredential itsCredential;
    private final TokenType itsTokenType;
    private final MessageType itsMessageType;
    private final ProtectionType[] itsProtectionTypes;
    private Object itsAdditionalData;

    /**
     * A credential that goes into the request as a supporting token and protects nothing.
     */
    public CredentialDeterminationValue(ICredential credential)
    {
        // The protection types are an empty array, not null, so callers can iterate them directly.
        this(credential, TokenType.Supporting, MessageType.Request, new ProtectionType[0]);
    }

    public CredentialDeterminationValue(ICredential credential, TokenType tokenType, MessageType messageType,
            ProtectionType[] protectionTypes)
    {
        itsCredential = credential;
        itsTokenType = tokenType;
        itsMessageType = messageType;
        // The array is kept as given, not copied, so later changes by the caller show in
        // getProtectionTypes.
        itsProtectionTypes = protectionTypes;
    }

    public ICredential getCredential()
    {
        return itsCredential;
    }

    public TokenType getTokenType()
    {
        return itsTokenType;
    }

    public MessageType getMessageType()
    {
        return itsMessageType;
    }

    public ProtectionType[] getProtectionTypes()
    {
        return itsProtectionTypes;
    }

    /** Data the determinator attached besides the credential (a raw key, say), or null. */
    public Object getAdditionalData()
    {
        return itsAdditionalData;
    }

    public String toString()
    {
        return "CredentialDeterminationValue[" + itsCredential + ", " + itsTokenType + ", " + itsMessageType + ", "
            + Arrays.toString(itsProtectionTypes) + "]";
    }
}
