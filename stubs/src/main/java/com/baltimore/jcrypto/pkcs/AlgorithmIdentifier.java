// Stand-in for the class com.baltimore.jcrypto.pkcs.AlgorithmIdentifier of a cryptography provider
// library that no registry serves: a small working replacement with the members this project calls.
// The cryptography itself is handed to the JDK providers and BouncyCastle.
package com.baltimore.jcrypto.pkcs;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;

/** A digest algorithm identifier for OCSP certificate IDs. */
public class AlgorithmIdentifier
{
    public static final AlgorithmIdentifier sha1 = new AlgorithmIdentifier("SHA-1",
        new org.bouncycastle.asn1.x509.AlgorithmIdentifier(new ASN1ObjectIdentifier("1.3.14.3.2.26"), DERNull.INSTANCE));

    private final String itsDigestName;
    private final org.bouncycastle.asn1.x509.AlgorithmIdentifier itsIdentifier;

    private AlgorithmIdentifier(String digestName, org.bouncycastle.asn1.x509.AlgorithmIdentifier identifier)
    {
        itsDigestName = digestName;
        itsIdentifier = identifier;
    }

    /** The JCA digest name. */
    public String getDigestName()
    {
        return itsDigestName;
    }

    public org.bouncycastle.asn1.x509.AlgorithmIdentifier toASN1()
    {
        return itsIdentifier;
    }
}
