// Stand-in for the class com.baltimore.jpkiplus.ocsp.CertID of a certificate and OCSP library that
// no registry serves: a small working replacement with the members this project calls. The ASN.1
// work is handed to BouncyCastle (bcprov), the transport to the JDK.
package com.baltimore.jpkiplus.ocsp;

import com.baltimore.jcrypto.pkcs.AlgorithmIdentifier;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/** The OCSP identifier of a certificate: hashes of its issuer's name and key, and its serial number. */
public class CertID
{
    private final org.bouncycastle.asn1.ocsp.CertID itsCertID;

    public CertID(X509Certificate certificate, X509Certificate issuer, AlgorithmIdentifier algorithm)
        throws GeneralSecurityException
    {
        MessageDigest digest = MessageDigest.getInstance(algorithm.getDigestName());
        byte[] nameHash = digest.digest(issuer.getSubjectX500Principal().getEncoded());
        byte[] keyBits = SubjectPublicKeyInfo.getInstance(issuer.getPublicKey().getEncoded()).getPublicKeyData().getBytes();
        byte[] keyHash = digest.digest(keyBits);
        itsCertID = new org.bouncycastle.asn1.ocsp.CertID(algorithm.toASN1(), new DEROctetString(nameHash),
            new DEROctetString(keyHash), new ASN1Integer(certificate.getSerialNumber()));
    }

    public org.bouncycastle.asn1.ocsp.CertID toASN1()
    {
        return itsCertID;
    }
}
