// Stand-in for the class com.baltimore.jcrypto.provider.JCRYPTO of a cryptography provider library
// that no registry serves: a small working replacement with the members this project calls. The
// cryptography itself is handed to the JDK providers and BouncyCastle.
package com.baltimore.jcrypto.provider;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * The "JCRYPTO" provider that the project asks for by name. Its signatures and ciphers are the
 * ones of the other installed providers, under the names the project uses: the XML Encryption
 * padding "XMLENCPadding" is ISO 10126 padding, mode "NONE" of RSA is "ECB", and
 * "OAEPWithSHA1AndMGF1Padding" is "OAEPWithSHA-1AndMGF1Padding".
 */
public class JCRYPTO extends Provider
{
    private static final long serialVersionUID = 1L;

    public JCRYPTO()
    {
        super("JCRYPTO", "1.0", "Signatures and ciphers of the installed providers under XML security names");
        for (String algorithm : new String[] { "SHA1withRSA", "SHA1withDSA", "SHA256withRSA" })
            putService(new Service(this, "Signature", algorithm, DelegatingSignature.class.getName(), null, null) {
                public Object newInstance(Object parameter) { return new DelegatingSignature(getAlgorithm()); }
            });
        for (String algorithm : new String[] { "AES", "DESede", "RSA" })
            putService(new Service(this, "Cipher", algorithm, DelegatingCipher.class.getName(), null, null) {
                public Object newInstance(Object parameter) { return new DelegatingCipher(getAlgorithm()); }
            });
    }

    /** The transformation under the names of the other providers. */
    public static String mapTransformation(String transformation)
    {
        String[] parts = transformation.split("/");
        if (parts.length == 3) {
            if (parts[1].equalsIgnoreCase("NONE") && parts[0].equalsIgnoreCase("RSA"))
                parts[1] = "ECB";
            if (parts[2].equalsIgnoreCase("XMLENCPadding"))
                parts[2] = "ISO10126Padding";
            else if (parts[2].equalsIgnoreCase("OAEPWithSHA1AndMGF1Padding"))
                parts[2] = "OAEPWithSHA-1AndMGF1Padding";
        }
        return String.join("/", parts);
    }

    /** A cipher of another installed provider for the (mapped) transformation. */
    public static Cipher getCipher(String transformation) throws GeneralSecurityException
    {
        String mapped = mapTransformation(transformation);
        for (Provider provider : Security.getProviders()) {
            if (provider instanceof JCRYPTO)
                continue;
            try {
                return Cipher.getInstance(mapped, provider);
            }
            catch (NoSuchAlgorithmException | NoSuchPaddingException ex) {
                // try the next provider
            }
        }
        throw new NoSuchAlgorithmException("No provider for " + transformation);
    }

    static Signature getSignature(String algorithm) throws GeneralSecurityException
    {
        for (Provider provider : Security.getProviders()) {
            if (provider instanceof JCRYPTO)
                continue;
            try {
                return Signature.getInstance(algorithm, provider);
            }
            catch (NoSuchAlgorithmException ex) {
                // try the next provider
            }
        }
        throw new NoSuchAlgorithmException("No provider for " + algorithm);
    }

    /** A signature that hands every call to the same signature of another provider. */
    static class DelegatingSignature extends SignatureSpi
    {
        private final String itsAlgorithm;
        private Signature itsDelegate;

        DelegatingSignature(String algorithm)
        {
            itsAlgorithm = algorithm;
        }

        private Signature delegate() throws SignatureException
        {
            if (itsDelegate == null) {
                try {
                    itsDelegate = getSignature(itsAlgorithm);
                }
                catch (GeneralSecurityException ex) {
                    throw new SignatureException(ex);
                }
            }
            return itsDelegate;
        }

        protected void engineInitVerify(PublicKey key) throws InvalidKeyException
        {
            try {
                delegate().initVerify(key);
            }
            catch (SignatureException ex) {
                throw new InvalidKeyException(ex);
            }
        }

        protected void engineInitSign(PrivateKey key) throws InvalidKeyException
        {
            engineInitSign(key, null);
        }

        protected void engineInitSign(PrivateKey key, SecureRandom random) throws InvalidKeyException
        {
            try {
                if (random != null)
                    delegate().initSign(key, random);
                else
                    delegate().initSign(key);
            }
            catch (SignatureException ex) {
                throw new InvalidKeyException(ex);
            }
        }

        protected void engineUpdate(byte b) throws SignatureException { delegate().update(b); }

        protected void engineUpdate(byte[] b, int off, int len) throws SignatureException { delegate().update(b, off, len); }

        protected byte[] engineSign() throws SignatureException { return delegate().sign(); }

        protected boolean engineVerify(byte[] sigBytes) throws SignatureException { return delegate().verify(sigBytes); }

        @Deprecated
        protected void engineSetParameter(String param, Object value) throws InvalidParameterException
        {
            throw new InvalidParameterException("No parameters");
        }

        @Deprecated
        protected Object engineGetParameter(String param) throws InvalidParameterException
        {
            throw new InvalidParameterException("No parameters");
        }
    }

    /** A cipher that hands every call to the mapped cipher of another provider. */
    static class DelegatingCipher extends CipherSpi
    {
        private final String itsAlgorithm;
        private String itsMode;
        private String itsPadding;
        private Cipher itsDelegate;

        DelegatingCipher(String algorithm)
        {
            itsAlgorithm = algorithm;
        }

        private Cipher delegate()
        {
            if (itsDelegate == null) {
                String transformation = itsMode == null ? itsAlgorithm : itsAlgorithm + "/" + itsMode + "/" + (itsPadding != null ? itsPadding : "PKCS5Padding");
                try {
                    itsDelegate = getCipher(transformation);
                }
                catch (GeneralSecurityException ex) {
                    throw new IllegalStateException(ex);
                }
            }
            return itsDelegate;
        }

        protected void engineSetMode(String mode) { itsMode = mode; }

        protected void engineSetPadding(String padding) { itsPadding = padding; }

        protected int engineGetBlockSize() { return delegate().getBlockSize(); }

        protected int engineGetOutputSize(int inputLen) { return delegate().getOutputSize(inputLen); }

        protected byte[] engineGetIV() { return delegate().getIV(); }

        protected AlgorithmParameters engineGetParameters() { return delegate().getParameters(); }

        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException
        {
            delegate().init(opmode, key, random);
        }

        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException
        {
            delegate().init(opmode, key, params, random);
        }

        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException
        {
            delegate().init(opmode, key, params, random);
        }

        protected byte[] engineUpdate(byte[] input, int offset, int len) { return delegate().update(input, offset, len); }

        protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset) throws ShortBufferException
        {
            return delegate().update(input, offset, len, output, outputOffset);
        }

        protected byte[] engineDoFinal(byte[] input, int offset, int len) throws IllegalBlockSizeException, BadPaddingException
        {
            return delegate().doFinal(input, offset, len);
        }

        protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset)
            throws ShortBufferException, IllegalBlockSizeException, BadPaddingException
        {
            return delegate().doFinal(input, offset, len, output, outputOffset);
        }
    }
}
