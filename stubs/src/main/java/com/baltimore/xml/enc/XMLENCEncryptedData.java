// Stand-in for the class com.baltimore.xml.enc.XMLENCEncryptedData of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.enc;

import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.resolver.KeyResolver;
import com.baltimore.xml.enc.context.XMLENCEncryptContext;
import com.baltimore.xml.enc.data.Encrypted;
import com.baltimore.xml.enc.encryption.XMLENCBasicCipher;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** xenc:EncryptedData. */
public class XMLENCEncryptedData extends XMLENCEncrypted
{
    /** EncryptedData to be read by decrypt. */
    public XMLENCEncryptedData()
    {
    }

    public XMLENCEncryptedData(Encrypted data, String id, XMLDSIGKeyInfo keyInfo, String mimeType, String encoding)
    {
        super(data, id, keyInfo, mimeType, encoding);
    }

    protected String getLocalName()
    {
        return "EncryptedData";
    }

    protected String getDefaultType()
    {
        return XMLContext.XENC_NS + "Element";
    }

    /**
     * Encrypts the data with the context's cipher and the key its resolver gives, writes the
     * EncryptedData under parent before next (null: at the end) and, with encrypt-and-remove,
     * takes the plain nodes out.
     */
    public void encrypt(Node parent, Node next, XMLENCEncryptContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        if (context.getKeyResolver() == null)
            throw new XMLException("No key resolver for encryption");
        Key key = context.getKeyResolver().resolveKey(getKeyInfo(), this, KeyResolver.ENCRYPT, context);
        Cipher cipher = context.getCipher();
        if (key == null || cipher == null)
            throw new GeneralSecurityException("No key or cipher to encrypt with");
        key = XMLENCBasicCipher.withAlgorithm(key, cipher.getAlgorithm());
        int keyBits = context.getKeySize() > 0 ? context.getKeySize() : key.getEncoded().length * 8;
        setAlgorithmURI(XMLENCBasicCipher.getURI(cipher.getAlgorithm(), keyBits));
        if (context.getCipherParameters() != null)
            cipher.init(Cipher.ENCRYPT_MODE, key, context.getCipherParameters(), context.getSecureRandom());
        else
            cipher.init(Cipher.ENCRYPT_MODE, key, context.getSecureRandom());
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(getData().getOctets());
        byte[] value = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, value, 0, iv.length);
        System.arraycopy(encrypted, 0, value, iv.length, encrypted.length);
        if (context.getDocument() == null)
            context.setDocument(parent.getOwnerDocument());
        encode(parent, next, value, context);
        if (context.isEncryptAndRemove())
            getData().remove();
    }
}
