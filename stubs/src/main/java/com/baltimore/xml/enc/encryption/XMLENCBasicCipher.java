// Stand-in for the class com.baltimore.xml.enc.encryption.XMLENCBasicCipher of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.enc.encryption;

import com.baltimore.jcrypto.provider.JCRYPTO;
import com.baltimore.xml.enc.XMLENCEncryptionMethod;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Element;

/** A block cipher in CBC mode whose cipher value is the IV followed by the cipher text. */
public class XMLENCBasicCipher extends XMLENCEncryptionMethod
{
    private static final Map<String, String[]> theirTransformations = new ConcurrentHashMap<String, String[]>();
    private static final Map<String, Integer> theirKeySizes = new ConcurrentHashMap<String, Integer>();

    /** Makes uri decrypt with the first of these JCA transformations that can be had. */
    public static void register(String uri, String[] transformations, int keySize)
    {
        theirTransformations.put(uri, transformations);
        theirKeySizes.put(uri, keySize);
    }

    public static XMLENCEncryptionMethod getInstance(String uri, Element element)
    {
        return uri != null && theirTransformations.containsKey(uri) ? new XMLENCBasicCipher(uri) : null;
    }

    /** The method URI of a cipher (AES, DESede) with a key of keyBits bits. */
    public static String getURI(String cipherAlgorithm, int keyBits) throws GeneralSecurityException
    {
        String name = cipherAlgorithm.split("/")[0].toUpperCase();
        if (name.startsWith("AES"))
            return "http://www.w3.org/2001/04/xmlenc#aes" + keyBits + "-cbc";
        if (name.equals("DESEDE") || name.equals("TRIPLEDES"))
            return "http://www.w3.org/2001/04/xmlenc#tripledes-cbc";
        throw new GeneralSecurityException("Unsupported cipher: " + cipherAlgorithm);
    }

    public XMLENCBasicCipher(String uri)
    {
        super(uri);
    }

    public byte[] decrypt(byte[] cipherValue, Key key) throws GeneralSecurityException
    {
        String[] transformations = theirTransformations.get(getAlgorithm());
        if (transformations == null)
            throw new GeneralSecurityException("Unsupported encryption method: " + getAlgorithm());
        GeneralSecurityException failure = null;
        for (String transformation : transformations) {
            Cipher cipher;
            try {
                cipher = JCRYPTO.getCipher(transformation);
            }
            catch (GeneralSecurityException ex) {
                failure = ex;
                continue;
            }
            int blockSize = cipher.getBlockSize();
            if (cipherValue.length < 2 * blockSize)
                throw new GeneralSecurityException("Cipher value too short");
            cipher.init(Cipher.DECRYPT_MODE, withAlgorithm(key, transformation),
                new IvParameterSpec(Arrays.copyOf(cipherValue, blockSize)));
            return cipher.doFinal(cipherValue, blockSize, cipherValue.length - blockSize);
        }
        throw failure;
    }

    /** key, or its bytes as a key of the transformation's algorithm when the key names none. */
    public static Key withAlgorithm(Key key, String transformation)
    {
        if (key.getAlgorithm() != null && key.getAlgorithm().length() > 0)
            return key;
        String name = transformation.split("/")[0];
        return new SecretKeySpec(key.getEncoded(), name.toUpperCase().startsWith("AES") ? "AES" : name);
    }
}
