/*
 * Supplies the WS-SecureConversation 1.0 values for the WscConstants contract: the namespace bound
 * to the "wsc" alias, the WS-Trust action URIs for requesting and cancelling a security context
 * token and for their responses, and the token type and P_SHA1 algorithm URIs. A single shared
 * INSTANCE is exposed, and the private constructor keeps any other instance from being created.
 */
package com.ixderio.security.wsc;

import com.ixderio.db.Xmlns;
import com.ixderio.xml.IXmlns;

public class Wsc10Constants extends WscConstants {
    /**
     * Given package-level access through protected so that WscConstants can match incoming
     * namespace URIs against it.
     */
    protected final static String NAMESPACE_URI = "http://schemas.xmlsoap.org/ws/2005/02/sc";
    public final static IXmlns NAMESPACE = new Xmlns(WscConstants.NAMESPACE_ALIAS, NAMESPACE_URI);
    private static final String P_SHA1_ALGO = NAMESPACE_URI + "/dk/p_sha1";

    public static final Wsc10Constants INSTANCE = new Wsc10Constants();
    private Wsc10Constants() {};

    @Override
    public IXmlns getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String getSecurityContextTokenAction() {
        return "http://schemas.xmlsoap.org/ws/2005/02/trust/RST/SCT";
    }

    @Override
    public String getSecurityContextTokenResponseAction() {
        return "http://schemas.xmlsoap.org/ws/2005/02/trust/RSTR/SCT";
    }

    @Override
    public String getSecurityContextTokenCancelAction() {
        return "http://schemas.xmlsoap.org/ws/2005/02/trust/RST/SCT/Cancel";
    }

    @Override
    public String getSecurityContextTokenCancelResponseAction() {
        return "http://schemas.xmlsoap.org/ws/2005/02/trust/RSTR/SCT/Cancel";
    }

    @Override
    public String getTokenType() {
        // Built from the namespace URI followed by "/sct"; the P_SHA1 algorithm URI is built the
        // same way with "/dk/p_sha1".
        return NAMESPACE_URI + "/sct";
    }

    @Override
    public String getPsha1Algorithm() {
        return P_SHA1_ALGO;
    }

    @Override
    public String getName() {
        return "WS-SecureConversation 1.0";
    }
}
