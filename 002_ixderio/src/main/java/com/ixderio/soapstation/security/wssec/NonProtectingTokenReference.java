/*
 * Represents a supporting token as an XML encodable paired with the credential type and ID kept by
 * BaseTokenReference. getTokenType reports Supporting whichever constructor built it, and
 * getXmlEncodable hands the held encodable to the base class.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.BaseUtil;
import com.ixderio.security.misc.IXmlEncodable;
import com.ixderio.security.plugin.ITokenReference;
import com.ixderio.security.plugin.TokenType;

/**
 * Non-protecting token references are used for
 * supporting tokens.
 *
 */
public class NonProtectingTokenReference extends BaseTokenReference implements ITokenReference {
    private IXmlEncodable itsXmlEncodable;

    /**
     * Wraps a binary security token in a WSSecurityBinaryTokenEncodable and sets the inherited
     * itsFeatures to 1. The other constructor leaves itsFeatures as the base class set it.
     */
    public NonProtectingTokenReference(String credentialType, WSSECBinaryToken token, String id) {
        super(credentialType, id);
        itsXmlEncodable = new WSSecurityBinaryTokenEncodable(token);
        itsFeatures = 1;
    }
    
    public NonProtectingTokenReference(String credentialType, IXmlEncodable itsXmlEncodable, String id) {
        super(credentialType, id);
        this.itsXmlEncodable = itsXmlEncodable;
    }

    public TokenType getTokenType() {
        return TokenType.Supporting;
    }

    @Override
    protected IXmlEncodable getXmlEncodable() {
        return itsXmlEncodable;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(64);
        synchronized (sb) {
            sb.append("\nNonProtectingTokenReference:");
            sb.append("\n  Token Type: ").append(TokenType.Supporting);
            // The ID line is left out when no token ID was given.
            if (itsTokenID != null)
                sb.append("\n  Token ID: ").append(itsTokenID);
            sb.append("\n  Xml Encodable:").append('\n').
                    append(BaseUtil.indent(itsXmlEncodable, "    "));
            return sb.toString();
        }
    }
}
