package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.misc.IXmlEncodable;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.xml.IXmlns;

import java.util.Base64;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An EncryptedKey that the other party sent and holds: it is not sent back, only referred to by
 * the SHA-1 of its cipher value (a KeyIdentifier of value type EncryptedKeySHA1).
 */
public class EncryptedKeyXmlEncodable implements IXmlEncodable
{
    /**
     * Base64 text, decoded only when a reference is written.
     */
    private final String itsCipherValue;

    /**
     * @param cipherValue the Base64 cipher value of the EncryptedKey
     */
    public EncryptedKeyXmlEncodable(String cipherValue)
    {
        itsCipherValue = cipherValue;
    }

    /** The key is not put in the message, so there is no element: null. */
    public Element generateXmlElement(Document theOwnerDocument, INamespaces someNameSpaces) throws Exception
    {
        return null;
    }

    /**
     * Writes a SecurityTokenReference with the EncryptedKeySHA1 key identifier, in the security
     * namespace of the "namespaces" entry when there is one.
     */
    public Element encodeReference(Map<String, Object> contextob, Node theParentElement, Node theLastElement) throws Exception
    {
        // The context map and its "namespaces" entry are optional. Without them the reference is
        // in the WS-Security 1.0 namespace.
        INamespaces namespaces = contextob == null ? null : (INamespaces) contextob.get("namespaces");
        IXmlns xmlns = namespaces != null ? namespaces.getSecurityXmlns() : SecurityConstants.WSSE_10_XMLNS;
        Element str = SecurityTokenReferenceUtil.createSTR(theParentElement, theLastElement, xmlns);
        Element keyIdentifier = str.getOwnerDocument().createElementNS(xmlns.getUri(), xmlns.getAlias() + ":KeyIdentifier");
        // The value type is a WS-Security 1.1 identifier; the encoding type keeps the 1.0 URI.
        keyIdentifier.setAttribute("ValueType", "http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#EncryptedKeySHA1");
        keyIdentifier.setAttribute("EncodingType",
            "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
        // SHA-1 of the decoded cipher bytes, not of their Base64 text, then Base64-encoded again:
        // 20 bytes give 28 characters.
        byte[] sha1 = SSTSecurityUtil.sha1Hash(SSTSecurityUtil.base64Decode(itsCipherValue));
        keyIdentifier.appendChild(str.getOwnerDocument().createTextNode(Base64.getEncoder().encodeToString(sha1)));
        str.appendChild(keyIdentifier);
        return str;
    }
}
