// Stand-in for the class com.baltimore.xml.enc.XMLENCUtil of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.enc;

import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLStruct;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XMLENCUtil
{
    /** The JCA key algorithm of the structure's method (AES, DESede, HmacSHA1), or "" when unknown. */
    public static String getAlgorithm(XMLStruct xmlstruct)
    {
        String uri = xmlstruct == null ? null : xmlstruct.getAlgorithmURI();
        if (uri == null)
            return "";
        if (uri.contains("#aes"))
            return "AES";
        if (uri.endsWith("#tripledes-cbc"))
            return "DESede";
        if (uri.endsWith("#hmac-sha1"))
            return "HmacSHA1";
        if (uri.endsWith("#hmac-sha256"))
            return "HmacSHA256";
        return "";
    }

    /**
     * The start and end tag of a wrapper element that declares every namespace in scope at
     * element, so that decrypted content parses as it would in place.
     */
    public static InputStream[] getNodeWrapping(Element element)
    {
        Map<String, String> declarations = new LinkedHashMap<String, String>();
        for (Node node = element; node != null && node.getNodeType() == Node.ELEMENT_NODE; node = node.getParentNode()) {
            NamedNodeMap attributes = node.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Attr attribute = (Attr) attributes.item(i);
                if (XMLContext.XMLNS_NS.equals(attribute.getNamespaceURI()) && !declarations.containsKey(attribute.getName()))
                    declarations.put(attribute.getName(), attribute.getValue());
            }
        }
        StringBuilder start = new StringBuilder("<dummy");
        for (Map.Entry<String, String> declaration : declarations.entrySet()) {
            start.append(' ').append(declaration.getKey()).append("=\"")
                .append(declaration.getValue().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"))
                .append('"');
        }
        start.append('>');
        return new InputStream[] {
            new ByteArrayInputStream(start.toString().getBytes(StandardCharsets.UTF_8)),
            new ByteArrayInputStream("</dummy>".getBytes(StandardCharsets.UTF_8)) };
    }
}
