/*
 * Holds a secret key together with an XML encodable, credential type and token ID as a primary,
 * symmetric token reference. matches filters by credential type and by any protection types or
 * message type set on the base class. getKey returns the same key for every protection type.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.BaseUtil;
import com.ixderio.security.misc.IXmlEncodable;
import com.ixderio.security.plugin.ISymmetricTokenReference;
import com.ixderio.security.plugin.MessageType;
import com.ixderio.security.plugin.ProtectionType;
import com.ixderio.security.plugin.TokenType;

import java.security.Key;

/**
 * This class is intended to be used for tokens derived
 * from a secret key, such as a Security Context token.
 *
 */
public class SecretKeyTokenReference extends BaseTokenReference implements ISymmetricTokenReference {
    private Key itsKey;
    private IXmlEncodable itsXmlEncodable;

    public SecretKeyTokenReference(Key key, IXmlEncodable encodable, String credentialType , String tokenID) {
        // The base constructor gets a null ID, and the given ID is then stored in itsTokenID
        // directly.
        super(credentialType,null);
        itsTokenID = tokenID;
        itsXmlEncodable = encodable;
        itsKey = key;
        itsTokenType = TokenType.Primary;
    }

    /**
     * The credential type must be an exact match. Protection types and message type restrict the
     * match only when they are set, so a reference with neither set matches any message and
     * protection for its credential type.
     */
    public boolean matches(MessageType messageType, ProtectionType protectionType, String credentialType) {
        if (!getCredentialType().equals(credentialType))
            return false;
        if (itsProtectionTypes != null && !BaseUtil.contains(itsProtectionTypes, protectionType))
            return false;
        if (itsMessageType != null && itsMessageType != messageType)
            return false;
        return true;
    }
    public Key getKey(ProtectionType protectionType) {
        return itsKey;
    }


    @Override
    protected IXmlEncodable getXmlEncodable() {
        return itsXmlEncodable;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(128);
        synchronized (sb) {
            sb.append("SecretKeyTokenReference:");
            sb.append("\n  Credential Type: ").append(getCredentialType());
            sb.append("\n  Key algorithm: ").append(itsKey.getAlgorithm());
            sb.append("\n  Token Type: ").append(getTokenType());
            return sb.toString();
        }
    }
}
