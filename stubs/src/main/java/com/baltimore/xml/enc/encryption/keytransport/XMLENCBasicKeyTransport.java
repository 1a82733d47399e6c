// Stand-in for the class com.baltimore.xml.enc.encryption.keytransport.XMLENCBasicKeyTransport of
// an XML signature and encryption library that no registry serves: a small working replacement with
// the members this project calls. Canonicalization is handed to Santuario xmlsec, digests,
// signatures and ciphers to the JDK (java.security, javax.crypto).
package com.baltimore.xml.enc.encryption.keytransport;

import com.baltimore.jcrypto.provider.JCRYPTO;
import com.baltimore.xml.enc.XMLENCEncryptionMethod;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLDecodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.MGF1ParameterSpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/** RSA key transport: rsa-1_5, and rsa-oaep-mgf1p with its DigestMethod and OAEPparams. */
public class XMLENCBasicKeyTransport extends XMLENCEncryptionMethod
{
    public static final String RSA_1_5 = "http://www.w3.org/2001/04/xmlenc#rsa-1_5";
    public static final String RSA_OAEP = "http://www.w3.org/2001/04/xmlenc#rsa-oaep-mgf1p";

    private String itsDigestMethod = "http://www.w3.org/2000/09/xmldsig#sha1";
    private byte[] itsOAEPParams;

    public static XMLENCEncryptionMethod getInstance(String uri, Element element)
    {
        return RSA_1_5.equals(uri) || RSA_OAEP.equals(uri) ? new XMLENCBasicKeyTransport(uri) : null;
    }

    /** The method URI of an RSA key transport cipher. */
    public static String getURI(Cipher cipher)
    {
        return cipher.getAlgorithm().toUpperCase().contains("OAEP") ? RSA_OAEP : RSA_1_5;
    }

    protected XMLENCBasicKeyTransport()
    {
    }

    public XMLENCBasicKeyTransport(String uri)
    {
        super(uri);
    }

    public void decode(Element element, ChildIterator childIterator, XMLDecodeContext context)
        throws IOException, SAXException, GeneralSecurityException, XMLException
    {
        super.decode(element, childIterator, context);
        while (childIterator.hasNextElement()) {
            Element child = childIterator.nextElement();
            if ("DigestMethod".equals(child.getLocalName()) && XMLContext.DSIG_NS.equals(child.getNamespaceURI()))
                itsDigestMethod = child.getAttributeNS(null, "Algorithm");
            else if ("OAEPparams".equals(child.getLocalName()))
                itsOAEPParams = Base64.getMimeDecoder().decode(child.getTextContent().trim());
        }
    }

    public byte[] decrypt(byte[] cipherValue, Key key) throws GeneralSecurityException
    {
        Cipher cipher;
        if (RSA_1_5.equals(getAlgorithm())) {
            cipher = JCRYPTO.getCipher("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
        }
        else if (RSA_OAEP.equals(getAlgorithm())) {
            if (!"http://www.w3.org/2000/09/xmldsig#sha1".equals(itsDigestMethod))
                throw new GeneralSecurityException("Unsupported OAEP digest: " + itsDigestMethod);
            cipher = JCRYPTO.getCipher("RSA/ECB/OAEPPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1,
                itsOAEPParams == null ? PSource.PSpecified.DEFAULT : new PSource.PSpecified(itsOAEPParams)));
        }
        else {
            throw new GeneralSecurityException("Unsupported key transport: " + getAlgorithm());
        }
        return cipher.doFinal(cipherValue);
    }
}
