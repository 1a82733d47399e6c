package com.ixderio.security.policy.model;

/**
 * The algorithms of a WS-SecurityPolicy algorithm suite (Basic256, TripleDesRsa15, ...): the
 * encryption, key wrap and digest algorithm URIs and the minimum symmetric key length. A policy
 * may override single algorithms after the suite is chosen.
 */
public class AlgorithmSuite
{
    private static final String AES128 = "http://www.w3.org/2001/04/xmlenc#aes128-cbc";
    private static final String AES192 = "http://www.w3.org/2001/04/xmlenc#aes192-cbc";
    private static final String AES256 = "http://www.w3.org/2001/04/xmlenc#aes256-cbc";
    private static final String TRIPLE_DES = "http://www.w3.org/2001/04/xmlenc#tripledes-cbc";
    private static final String KW_RSA_OAEP = "http://www.w3.org/2001/04/xmlenc#rsa-oaep-mgf1p";
    private static final String KW_RSA15 = "http://www.w3.org/2001/04/xmlenc#rsa-1_5";
    private static final String SHA1 = "http://www.w3.org/2000/09/xmldsig#sha1";

    private String itsSuiteName;
    private String itsEncryption;
    private String itsAsymmetricKeyWrap;
    private String itsDigest;
    private String itsXPath;
    private int itsMinimumSymmetricKeyLength;

    public AlgorithmSuite(CryptographicAlgorithms algorithms)
    {
        // The constructor sets every field except XPath, which stays null until setXPath.
        initCryptographicAlgorithms(algorithms);
    }

    /** Sets every algorithm to the ones of the named suite. */
    public void initCryptographicAlgorithms(CryptographicAlgorithms algorithms)
    {
        // Matching is on prefixes and suffixes of the name. For example, Basic256Rsa15 gives
        // aes256-cbc, rsa-1_5 and 256 bits, while Basic128 gives aes128-cbc, rsa-oaep-mgf1p and
        // 128 bits.
        String name = algorithms.getValue();
        itsSuiteName = name;
        // Every suite gets SHA-1 here. A suite that needs another digest must be given it through
        // setDigest afterwards.
        itsDigest = SHA1;
        // Only the Rsa15 suffix selects RSA 1.5 key transport; every other name gets RSA-OAEP.
        itsAsymmetricKeyWrap = name.endsWith("Rsa15") ? KW_RSA15 : KW_RSA_OAEP;
        if (name.startsWith(CryptographicAlgorithms._Basic256)) {
            itsEncryption = AES256;
            itsMinimumSymmetricKeyLength = 256;
        }
        else if (name.startsWith(CryptographicAlgorithms._Basic192)) {
            itsEncryption = AES192;
            itsMinimumSymmetricKeyLength = 192;
        }
        else if (name.startsWith(CryptographicAlgorithms._Basic128)) {
            itsEncryption = AES128;
            itsMinimumSymmetricKeyLength = 128;
        }
        else {
            itsEncryption = TRIPLE_DES;
            itsMinimumSymmetricKeyLength = 192;
        }
    }

    public String getSuiteName()
    {
        return itsSuiteName;
    }

    /** The data encryption algorithm URI. */
    public String getEncryption()
    {
        return itsEncryption;
    }

    /**
     * This replaces the suite's choice but leaves the minimum key length as the suite set it.
     */
    public void setEncryption(String encryption)
    {
        itsEncryption = encryption;
    }

    /** The key transport algorithm URI. */
    public String getAsymmetricKeyWrap()
    {
        return itsAsymmetricKeyWrap;
    }

    public void setAsymmetricKeyWrap(String asymmetricKeyWrap)
    {
        itsAsymmetricKeyWrap = asymmetricKeyWrap;
    }

    public String getDigest()
    {
        return itsDigest;
    }

    /**
     * This replaces the SHA-1 digest that initCryptographicAlgorithms always sets.
     */
    public void setDigest(String digest)
    {
        itsDigest = digest;
    }

    /**
     * This is null unless setXPath was called; initCryptographicAlgorithms never sets it.
     */
    public String getXPath()
    {
        return itsXPath;
    }

    public void setXPath(String xpath)
    {
        itsXPath = xpath;
    }

    /** The minimum length in bits of symmetric keys, the length of derived keys. */
    public int getMinimumSymmetricKeyLength()
    {
        return itsMinimumSymmetricKeyLength;
    }

    /**
     * The XPath and the minimum key length are not part of the text.
     */
    public String toString()
    {
        return "AlgorithmSuite[" + itsSuiteName + ", encryption " + itsEncryption + ", key wrap " + itsAsymmetricKeyWrap
            + ", digest " + itsDigest + "]";
    }
}
