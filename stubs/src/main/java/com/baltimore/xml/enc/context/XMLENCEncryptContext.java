// Stand-in for the class com.baltimore.xml.enc.context.XMLENCEncryptContext of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.enc.context;

import com.baltimore.jcrypto.provider.JCRYPTO;
import com.baltimore.xml.misc.XMLEncodeContext;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

/** Settings of encryption: the data cipher, the key transport cipher, the random source. */
public class XMLENCEncryptContext extends XMLEncodeContext
{
    private boolean itsEncryptAndRemove;
    private SecureRandom itsSecureRandom;
    private Cipher itsCipher;
    private AlgorithmParameterSpec itsCipherParameters;
    private int itsKeySize;
    private Cipher itsKeyTransportCipher;
    private AlgorithmParameterSpec itsKeyTransportParameters;

    public boolean isEncryptAndRemove() { return itsEncryptAndRemove; }

    /** Whether the plain nodes are taken out of the document once encrypted. */
    public void setEncryptAndRemove(boolean remove) { itsEncryptAndRemove = remove; }

    public SecureRandom getSecureRandom() { return itsSecureRandom != null ? itsSecureRandom : new SecureRandom(); }

    public void setSecureRandom(SecureRandom random) { itsSecureRandom = random; }

    /**
     * The data cipher by name: "AES128/CBC/XMLENCPadding" names AES with a 128 bit key; the
     * XML Encryption padding is ISO 10126 padding.
     */
    public void setCipherAlgorithm(String algorithm, AlgorithmParameterSpec parameters) throws GeneralSecurityException
    {
        String[] parts = algorithm.split("/");
        String name = parts[0];
        int keySize = 0;
        if (name.toUpperCase().startsWith("AES") && name.length() > 3) {
            keySize = Integer.parseInt(name.substring(3));
            name = "AES";
        }
        parts[0] = name;
        setCipher(JCRYPTO.getCipher(String.join("/", parts)), parameters);
        itsKeySize = keySize;
    }

    public void setCipher(Cipher cipher, AlgorithmParameterSpec parameters)
    {
        itsCipher = cipher;
        itsCipherParameters = parameters;
        itsKeySize = 0;
    }

    public Cipher getCipher() { return itsCipher; }

    public AlgorithmParameterSpec getCipherParameters() { return itsCipherParameters; }

    /** The key size in bits that the cipher name gave, or 0: the key's own size then counts. */
    public int getKeySize() { return itsKeySize; }

    public void setKeyTransportCipher(Cipher cipher, AlgorithmParameterSpec parameters)
    {
        itsKeyTransportCipher = cipher;
        itsKeyTransportParameters = parameters;
    }

    public Cipher getKeyTransportCipher() { return itsKeyTransportCipher; }

    public AlgorithmParameterSpec getKeyTransportParameters() { return itsKeyTransportParameters; }
}
