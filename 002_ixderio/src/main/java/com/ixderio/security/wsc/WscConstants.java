/*
 * Defines the version-specific WS-SecureConversation values as abstract getters, along with static
 * helpers that map a namespace URI to the matching version. Two namespaces are recognised: the
 * OASIS 200512 URI maps to Wsc13Constants.INSTANCE and the 2005/02 URI maps to
 * Wsc10Constants.INSTANCE.
 */
package com.ixderio.security.wsc;

import com.ixderio.xml.IXmlns;

public abstract class WscConstants {
    public static final String NAMESPACE_ALIAS = "wsc";

    public abstract IXmlns getNamespace();
    
    public abstract String getSecurityContextTokenAction();
    
    public abstract String getSecurityContextTokenResponseAction();
    
    public abstract String getSecurityContextTokenCancelAction();
    
    public abstract String getSecurityContextTokenCancelResponseAction();
    
    public abstract String getTokenType();

    public abstract String getPsha1Algorithm();

    public String getDefaultLabel() {
        return "WS-SecureConversation";
    };

    public abstract String getName();

    /**
     * Checks the same two URIs as fromNamespaceURI, so any URI that passes here will not make
     * fromNamespaceURI throw.
     */
    public static boolean isValidNamespaceURI(String namespaceURI) {
        return "http://docs.oasis-open.org/ws-sx/ws-secureconversation/200512".equals(namespaceURI) ||
               Wsc10Constants.NAMESPACE_URI.equals(namespaceURI);
    }

    /**
     * Any other URI, including null, raises IllegalArgumentException; calling equals on the
     * literal means a null argument does not cause a NullPointerException.
     */
    public static WscConstants fromNamespaceURI(String namespaceURI) {
        if ("http://docs.oasis-open.org/ws-sx/ws-secureconversation/200512".equals(namespaceURI)) {
            return Wsc13Constants.INSTANCE;
        } else if (Wsc10Constants.NAMESPACE_URI.equals(namespaceURI)) {
            return Wsc10Constants.INSTANCE;
        } else {
            throw new IllegalArgumentException("namespaceURI:" + namespaceURI);
        }
    }
}
