// Stand-in for the class com.baltimore.xml.dsig.keyinfo.XMLDSIGKeyValue of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.keyinfo;

import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLEncodeContext;

import com.baltimore.xml.misc.XMLException;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** ds:KeyValue with an RSA or DSA public key. */
public class XMLDSIGKeyValue extends XMLDSIGKeyInfo.Impl
{
    private final PublicKey itsKey;

    public XMLDSIGKeyValue(PublicKey key)
    {
        super(KEY_VALUE);
        itsKey = key;
    }

    public PublicKey getPublicKey()
    {
        return itsKey;
    }

    public void encode(Node outerparent, Node insertbefore, XMLEncodeContext context)
        throws GeneralSecurityException
    {
        String ns = XMLContext.DSIG_NS;
        Element value = context.createElement(ns, "KeyValue", "ds");
        if (itsKey instanceof RSAPublicKey) {
            RSAPublicKey rsa = (RSAPublicKey) itsKey;
            Element key = context.appendElement(value, ns, "RSAKeyValue", "ds", null);
            context.appendElement(key, ns, "Modulus", "ds", toBase64(rsa.getModulus()));
            context.appendElement(key, ns, "Exponent", "ds", toBase64(rsa.getPublicExponent()));
        }
        else if (itsKey instanceof DSAPublicKey) {
            DSAPublicKey dsa = (DSAPublicKey) itsKey;
            DSAParams params = dsa.getParams();
            Element key = context.appendElement(value, ns, "DSAKeyValue", "ds", null);
            context.appendElement(key, ns, "P", "ds", toBase64(params.getP()));
            context.appendElement(key, ns, "Q", "ds", toBase64(params.getQ()));
            context.appendElement(key, ns, "G", "ds", toBase64(params.getG()));
            context.appendElement(key, ns, "Y", "ds", toBase64(dsa.getY()));
        }
        else {
            throw new GeneralSecurityException("Unsupported key value type: " + itsKey.getAlgorithm());
        }
        outerparent.insertBefore(value, insertbefore);
    }

    public static XMLDSIGKeyValue decode(Element value) throws XMLException
    {
        try {
            Element rsa = child(value, "RSAKeyValue");
            if (rsa != null) {
                return new XMLDSIGKeyValue(KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(number(rsa, "Modulus"), number(rsa, "Exponent"))));
            }
            Element dsa = child(value, "DSAKeyValue");
            if (dsa != null) {
                return new XMLDSIGKeyValue(KeyFactory.getInstance("DSA").generatePublic(
                    new DSAPublicKeySpec(number(dsa, "Y"), number(dsa, "P"), number(dsa, "Q"), number(dsa, "G"))));
            }
        }
        catch (GeneralSecurityException ex) {
            throw new XMLException("Bad KeyValue", value, ex);
        }
        throw new XMLException("Unsupported KeyValue", value, null);
    }

    private static Element child(Element parent, String localName)
    {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (localName.equals(child.getLocalName()) && XMLContext.DSIG_NS.equals(child.getNamespaceURI()))
                return (Element) child;
        }
        return null;
    }

    private static BigInteger number(Element parent, String localName) throws XMLException
    {
        Element element = child(parent, localName);
        if (element == null)
            throw new XMLException("Missing " + localName, parent, null);
        return new BigInteger(1, Base64.getMimeDecoder().decode(element.getTextContent().trim()));
    }

    private static String toBase64(BigInteger number)
    {
        byte[] bytes = number.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] unsigned = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, unsigned, 0, unsigned.length);
            bytes = unsigned;
        }
        return Base64.getEncoder().encodeToString(bytes);
    }
}
