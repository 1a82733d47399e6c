/*
 * Supplies the fixed URIs and names for WS-SecureConversation 1.3 through one shared INSTANCE. The
 * namespace, token type and key derivation algorithm are built from the 200512 secure conversation
 * URI. The request and response actions are built from the WS-Trust 200512 URI.
 */
package com.ixderio.security.wsc;

import com.ixderio.db.Xmlns;
import com.ixderio.xml.IXmlns;

/**
 * Constants for WS-SecureConversation 1.3, the 200512 namespace. Use the singleton INSTANCE.
 */
public class Wsc13Constants extends WscConstants {

    private final static String NAMESPACE_URI = "http://docs.oasis-open.org/ws-sx/ws-secureconversation/200512";
    public final static IXmlns NAMESPACE = new Xmlns(WscConstants.NAMESPACE_ALIAS, NAMESPACE_URI);

    /**
     * Derived by appending "/dk/p_sha1" to the secure conversation namespace URI.
     */
    private static final String P_SHA1_ALGO = NAMESPACE_URI + "/dk/p_sha1";

    // The actions of version 1.3 sit under the 200512 trust namespace.
    private static final String TRUST_URI = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final Wsc13Constants INSTANCE = new Wsc13Constants();

    private Wsc13Constants() {};

    @Override
    public IXmlns getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String getSecurityContextTokenAction() {
        // Each action is TRUST_URI plus a suffix. RST marks a request and RSTR a response, and the
        // cancel actions add "/Cancel".
        return TRUST_URI + "/RST/SCT";
    }

    @Override
    public String getSecurityContextTokenResponseAction() {
        return TRUST_URI + "/RSTR/SCT";
    }

    @Override
    public String getSecurityContextTokenCancelAction() {
        return TRUST_URI + "/RST/SCT/Cancel";
    }

    @Override
    public String getSecurityContextTokenCancelResponseAction() {
        return TRUST_URI + "/RSTR/SCT/Cancel";
    }

    @Override
    public String getTokenType() {
        // The security context token type is the secure conversation namespace followed by "/sct".
        return NAMESPACE_URI + "/sct";
    }

    @Override
    public String getPsha1Algorithm() {
        return P_SHA1_ALGO;
    }

    @Override
    public String getName() {
        return "WS-SecureConversation 1.3";
    }
}
