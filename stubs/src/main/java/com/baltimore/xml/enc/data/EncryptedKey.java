// Stand-in for the class com.baltimore.xml.enc.data.EncryptedKey of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.enc.data;

import com.baltimore.xml.enc.XMLENCInterface;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.xml.sax.SAXException;

import java.io.ByteArrayOutputStream;
import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * A symmetric key to encrypt, or a decrypted one. A decrypted key names no algorithm (its
 * EncryptedKey does not say what it is for); resolvers that know the use give it one.
 */
public class EncryptedKey extends Encrypted
{
    private Key itsKey;

    public EncryptedKey(Key key)
    {
        itsKey = key;
    }

    public EncryptedKey(InputStream decrypted, String encryptionMethod, String id, String mimeType)
    {
        super(decrypted, encryptionMethod, id, mimeType);
    }

    public String getType()
    {
        return null;
    }

    public byte[] getOctets()
    {
        return itsKey.getEncoded();
    }

    /** The key. */
    public Object getObject(XMLENCInterface encryptInterface)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        if (itsKey == null) {
            InputStream in = getInputStream(encryptInterface);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int n; (n = in.read(buffer)) > 0;)
                out.write(buffer, 0, n);
            itsKey = new SecretKeySpec(out.toByteArray(), "");
        }
        return itsKey;
    }
}
