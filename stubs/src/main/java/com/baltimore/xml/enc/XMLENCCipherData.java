// Stand-in for the class com.baltimore.xml.enc.XMLENCCipherData of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.enc;

/** xenc:CipherData with its cipher value. */
public class XMLENCCipherData
{
    private final byte[] itsCipherValue;

    public XMLENCCipherData(byte[] cipherValue)
    {
        itsCipherValue = cipherValue;
    }

    public byte[] getCipherValue()
    {
        return itsCipherValue;
    }
}
