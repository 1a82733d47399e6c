// Stand-in for the class com.baltimore.xml.dsig.XMLDSIGUtil of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.dsig;

import com.baltimore.xml.dsig.keyinfo.XMLDSIGKeyName;
import com.baltimore.xml.dsig.keyinfo.XMLDSIGKeyValue;
import com.baltimore.xml.dsig.keyinfo.XMLDSIGX509Data;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XMLDSIGUtil
{
    /**
     * A ds:KeyInfo of the given items: an X509Certificate becomes ds:X509Data, a PublicKey
     * ds:KeyValue, a String ds:KeyName; XMLDSIGKeyInfo.Impl items are taken as they are.
     */
    public static XMLDSIGKeyInfo createKeyInfo(String id, List<?> items)
    {
        List<Object> keyInfos = new ArrayList<Object>();
        for (Object item : items) {
            if (item instanceof X509Certificate)
                keyInfos.add(new XMLDSIGX509Data(Collections.singletonList((X509Certificate) item)));
            else if (item instanceof PublicKey)
                keyInfos.add(new XMLDSIGKeyValue((PublicKey) item));
            else if (item instanceof String)
                keyInfos.add(new XMLDSIGKeyName((String) item));
            else if (item instanceof XMLDSIGKeyInfo.Impl)
                keyInfos.add(item);
            else
                throw new IllegalArgumentException("Cannot put in a KeyInfo: " + item);
        }
        return new XMLDSIGKeyInfo(id, keyInfos);
    }

    /** The digest method URI of a JCA digest name (SHA1, SHA-256, ...). */
    public static String getDigestURI(String jcaName)
    {
        String name = jcaName.toUpperCase().replace("-", "");
        if (name.equals("SHA1"))
            return "http://www.w3.org/2000/09/xmldsig#sha1";
        if (name.equals("SHA256"))
            return "http://www.w3.org/2001/04/xmlenc#sha256";
        if (name.equals("SHA512"))
            return "http://www.w3.org/2001/04/xmlenc#sha512";
        throw new IllegalArgumentException("Unsupported digest: " + jcaName);
    }

    /** The JCA digest name of a digest method URI. */
    public static String getDigestName(String uri)
    {
        if ("http://www.w3.org/2000/09/xmldsig#sha1".equals(uri))
            return "SHA-1";
        if ("http://www.w3.org/2001/04/xmlenc#sha256".equals(uri))
            return "SHA-256";
        if ("http://www.w3.org/2001/04/xmlenc#sha512".equals(uri))
            return "SHA-512";
        throw new IllegalArgumentException("Unsupported digest method: " + uri);
    }

    /** The signature method URI of a JCA signature or MAC name. */
    public static String getSignatureURI(String jcaName)
    {
        String name = jcaName.toUpperCase().replace("-", "");
        if (name.equals("SHA1WITHRSA"))
            return "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
        if (name.equals("SHA1WITHDSA"))
            return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
        if (name.equals("SHA256WITHRSA"))
            return "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
        if (name.equals("HMACSHA1"))
            return "http://www.w3.org/2000/09/xmldsig#hmac-sha1";
        if (name.equals("HMACSHA256"))
            return "http://www.w3.org/2001/04/xmldsig-more#hmac-sha256";
        throw new IllegalArgumentException("Unsupported signature algorithm: " + jcaName);
    }

    /** The JCA signature or MAC name of a signature method URI. */
    public static String getSignatureName(String uri)
    {
        if ("http://www.w3.org/2000/09/xmldsig#rsa-sha1".equals(uri))
            return "SHA1withRSA";
        if ("http://www.w3.org/2000/09/xmldsig#dsa-sha1".equals(uri))
            return "SHA1withDSA";
        if ("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256".equals(uri))
            return "SHA256withRSA";
        if ("http://www.w3.org/2000/09/xmldsig#hmac-sha1".equals(uri))
            return "HmacSHA1";
        if ("http://www.w3.org/2001/04/xmldsig-more#hmac-sha256".equals(uri))
            return "HmacSHA256";
        throw new IllegalArgumentException("Unsupported signature method: " + uri);
    }
}
