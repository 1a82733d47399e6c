/*
 * Encodes a WSSECBinaryToken as a BinarySecurityToken element under the supplied security
 * namespace and alias, with the token value as its text content; references are not supported and
 * encodeReference throws.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.misc.IXmlEncodable;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.xml.IXmlns;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WSSecurityBinaryTokenEncodable implements IXmlEncodable
{
    private WSSECBinaryToken itsToken;

    public WSSecurityBinaryTokenEncodable(WSSECBinaryToken token)
    {
        itsToken = token;
    }

    public Element encodeReference(Map<String, Object> encodingCache, Node refNode, Node idNode) throws Exception
    {
        throw new UnsupportedOperationException();
    }

    public Element generateXmlElement(Document document, INamespaces namespaces) throws Exception
    {
        IXmlns secXmlns = namespaces.getSecurityXmlns();
        Element root = document.createElementNS(secXmlns.getUri(), secXmlns.getAlias() + ":BinarySecurityToken");
        String valueTypeNS = itsToken.getValueTypeNamespace();

        // A value type from one of the three recognised secext namespaces is written as a prefixed
        // name under the current security alias, e.g. alias wsse and value type X509v3 give
        // wsse:X509v3; any other value type is copied unchanged.
        if ("http://schemas.xmlsoap.org/ws/2002/07/secext".equals(valueTypeNS)
            || "http://schemas.xmlsoap.org/ws/2003/06/secext".equals(valueTypeNS)
            || "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd".equals(valueTypeNS))
        {
            root.setAttribute("ValueType", secXmlns.getAlias() + ":" + itsToken.getValueType());
        }
        else
        {
            root.setAttribute("ValueType", itsToken.getValueType());
        }

        String encType = itsToken.getTokenEncodingType();
        // EncodingType is omitted for a null or empty encoding type and otherwise prefixed with
        // the security alias.
        if (encType != null && encType.length() > 0)
        {
            root.setAttribute("EncodingType", secXmlns.getAlias() + ":" + encType);
        }

        root.appendChild(document.createTextNode(itsToken.getValue()));

        return root;
    }
}
