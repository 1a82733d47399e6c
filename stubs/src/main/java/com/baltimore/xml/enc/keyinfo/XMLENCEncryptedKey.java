// Stand-in for the class com.baltimore.xml.enc.keyinfo.XMLENCEncryptedKey of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.enc.keyinfo;

import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.resolver.KeyResolver;
import com.baltimore.xml.enc.XMLENCEncrypted;
import com.baltimore.xml.enc.XMLENCReferenceList;
import com.baltimore.xml.enc.context.XMLENCEncryptContext;
import com.baltimore.xml.enc.data.EncryptedKey;
import com.baltimore.xml.enc.encryption.keytransport.XMLENCBasicKeyTransport;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** xenc:EncryptedKey: a symmetric key encrypted for a recipient with RSA key transport. */
public class XMLENCEncryptedKey extends XMLENCEncrypted
{
    private String itsRecipient;
    private XMLENCReferenceList itsReferenceList;
    private String itsCarriedKeyName;

    /** EncryptedKey to be read by decrypt. */
    public XMLENCEncryptedKey()
    {
    }

    public XMLENCEncryptedKey(EncryptedKey key, String id, String recipient, XMLDSIGKeyInfo keyInfo, String mimeType,
            String encoding, XMLENCReferenceList referenceList, String carriedKeyName)
    {
        super(key, id, keyInfo, mimeType, encoding);
        itsRecipient = recipient;
        itsReferenceList = referenceList;
        itsCarriedKeyName = carriedKeyName;
    }

    public String getID()
    {
        return getId();
    }

    protected String getLocalName()
    {
        return "EncryptedKey";
    }

    protected String getDefaultType()
    {
        return XMLContext.XENC_NS + "EncryptedKey";
    }

    protected void encodeTail(Element element, XMLEncodeContext context)
    {
        if (itsRecipient != null)
            element.setAttributeNS(null, "Recipient", itsRecipient);
        if (itsReferenceList != null)
            itsReferenceList.encode(element, null, context);
        if (itsCarriedKeyName != null)
            context.appendElement(element, XMLContext.XENC_NS, "CarriedKeyName", "xenc", itsCarriedKeyName);
    }

    /**
     * Encrypts the key with the context's key transport cipher (RSA PKCS#1 v1.5 when none is set)
     * under the key its resolver gives, and writes the EncryptedKey under parent before
     * insertBefore.
     */
    public void encode(Node parent, Node insertBefore, XMLENCEncryptContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        if (context.getKeyResolver() == null)
            throw new XMLException("No key resolver for key transport");
        Key transportKey = context.getKeyResolver().resolveKey(getKeyInfo(), this, KeyResolver.ENCRYPT, context);
        if (transportKey == null)
            throw new GeneralSecurityException("No key transport key");
        Cipher cipher = context.getKeyTransportCipher();
        if (cipher == null)
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        setAlgorithmURI(XMLENCBasicKeyTransport.getURI(cipher));
        if (context.getKeyTransportParameters() != null)
            cipher.init(Cipher.ENCRYPT_MODE, transportKey, context.getKeyTransportParameters(), context.getSecureRandom());
        else
            cipher.init(Cipher.ENCRYPT_MODE, transportKey, context.getSecureRandom());
        byte[] value = cipher.doFinal(getData().getOctets());
        if (context.getDocument() == null)
            context.setDocument(parent.getOwnerDocument());
        encode(parent, insertBefore, value, context);
    }
}
