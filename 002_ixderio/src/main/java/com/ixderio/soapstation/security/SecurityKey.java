package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

/**
 * A private key with its certificate chain, leaf first: what a certificate entry stores. A new
 * key comes with a self-signed certificate; a certificate signing request (PKCS#10) can be made
 * for it, and the certificate authority's reply then replaces the self-signed certificate.
 */
public class SecurityKey
{
    /**
     * Must agree with signatureAlgorithm(): the identifier written into the certificate and the
     * request names SHA-256 with RSA, the algorithm that signs them.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * Held as Key. generateCSR casts it to PrivateKey, so a key of another kind fails there as an
     * encoding error.
     */
    private Key itsPrivateKey;
    private Certificate[] itsCertificateChain;
    /**
     * Null until setAlias; neither constructor sets it.
     */
    private String itsAlias;

    /**
     * The chain is kept as passed, leaf first; it is not copied.
     */
    public SecurityKey(Key privateKey, Certificate[] certificateChain)
    {
        itsPrivateKey = privateKey;
        itsCertificateChain = certificateChain;
    }

    /**
     * A new 2048 bit RSA key with a self-signed certificate for subjectDN (an RFC 2253 name, a
     * trailing comma allowed), valid from now for validityDays days.
     */
    public SecurityKey(String subjectDN, int validityDays) throws APIException
    {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();
            // The JDK reads the name as RFC 2253 says: the last RDN of the string is the first one.
            X500Name subject = X500Name.getInstance(new X500Principal(trimDN(subjectDN)).getEncoded());
            long now = System.currentTimeMillis();

            V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
            // 63 random bits keep the serial nonnegative and below 2^63, so its DER integer needs
            // at most eight bytes.
            tbs.setSerialNumber(new ASN1Integer(new BigInteger(63, new SecureRandom())));
            tbs.setSignature(signatureAlgorithm());
            // Self-signed: issuer and subject are the same name.
            tbs.setIssuer(subject);
            tbs.setSubject(subject);
            tbs.setStartDate(new Time(new Date(now)));
            // 24L makes the product a long. In int, days times 86,400,000 overflows from 25 days
            // on (25 * 86,400,000 = 2,160,000,000 > 2,147,483,647).
            tbs.setEndDate(new Time(new Date(now + validityDays * 24L * 60 * 60 * 1000)));
            tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()));
            // The signature below covers the DER bytes of this part, so it must be complete before
            // signing.
            TBSCertificate tbsCertificate = tbs.generateTBSCertificate();

            // An X.509 certificate is a sequence of three parts: the signed part, the signature
            // algorithm (the same one as inside), and the signature bits.
            ASN1EncodableVector certificate = new ASN1EncodableVector();
            certificate.add(tbsCertificate);
            certificate.add(signatureAlgorithm());
            certificate.add(new DERBitString(sign(keyPair.getPrivate(), tbsCertificate.getEncoded(ASN1Encoding.DER))));
            byte[] der = new DERSequence(certificate).getEncoded(ASN1Encoding.DER);

            // The DER is parsed back through the JDK, so the chain holds a standard Certificate
            // like the one installCSRReply receives.
            itsPrivateKey = keyPair.getPrivate();
            itsCertificateChain = new Certificate[] {
                CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)) };
        }
        catch (Exception e) {
            // Every failure, including a subject name X500Principal rejects, is reported as an
            // encoding error.
            throw new APIException(e, SecurityMessages.CS_CERTKEY_ENCODING_ERROR, new Object[] { e });
        }
    }

    /**
     * Trims spaces and any number of trailing commas: " CN=a, O=b ,, " gives "CN=a, O=b".
     */
    private static String trimDN(String dn)
    {
        String trimmed = dn.trim();
        while (trimmed.endsWith(","))
            trimmed = trimmed.substring(0, trimmed.length() - 1).trim();
        return trimmed;
    }

    private static AlgorithmIdentifier signatureAlgorithm()
    {
        // The parameters are written as an explicit NULL.
        return new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
    }

    private static byte[] sign(PrivateKey key, byte[] data) throws Exception
    {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(key);
        signature.update(data);
        return signature.sign();
    }

    public Key getPrivateKey()
    {
        return itsPrivateKey;
    }

    public Certificate[] getCertificateChain()
    {
        return itsCertificateChain;
    }

    public String getAlias()
    {
        return itsAlias;
    }

    public void setAlias(String alias)
    {
        itsAlias = alias;
    }

    /** A PKCS#10 certificate signing request (DER) for the subject and public key of the leaf certificate. */
    public byte[] generateCSR() throws APIException
    {
        try {
            // Index 0 is the leaf: the self-signed certificate or, after installCSRReply, the
            // authority's. An empty chain fails here as an encoding error.
            X509Certificate leaf = (X509Certificate) itsCertificateChain[0];
            CertificationRequestInfo info = new CertificationRequestInfo(
                X500Name.getInstance(leaf.getSubjectX500Principal().getEncoded()),
                SubjectPublicKeyInfo.getInstance(leaf.getPublicKey().getEncoded()), new DERSet());
            // Signed with the private key, which must belong to the leaf's public key for the
            // request to verify.
            byte[] signature = sign((PrivateKey) itsPrivateKey, info.getEncoded(ASN1Encoding.DER));
            return new CertificationRequest(info, signatureAlgorithm(), new DERBitString(signature)).getEncoded(ASN1Encoding.DER);
        }
        catch (Exception e) {
            throw new APIException(e, SecurityMessages.CS_CERTKEY_ENCODING_ERROR, new Object[] { e });
        }
    }

    /**
     * Takes the certificate authority's reply to the request: the chain must hold a certificate
     * of this key's public key, which becomes the leaf; the other certificates follow in their
     * order.
     */
    public void installCSRReply(Certificate[] replyChain) throws APIException
    {
        // The match is by public key, not by name. The new leaf keeps this key, so a later reply
        // is matched the same way.
        PublicKey publicKey = itsCertificateChain[0].getPublicKey();
        Certificate leaf = null;
        List<Certificate> others = new ArrayList<Certificate>();
        for (Certificate certificate : replyChain) {
            // Only the first certificate with this key becomes the leaf. A later one with the same
            // key stays among the others.
            if (leaf == null && certificate.getPublicKey().equals(publicKey))
                leaf = certificate;
            else
                others.add(certificate);
        }
        // Thrown before the assignment below, so a reply without this key's certificate leaves the
        // chain unchanged.
        if (leaf == null)
            throw new APIException(SecurityMessages.CS_INVALID_CERTIFICATE);
        // Leaf first, the rest in reply order: a reply [CA, leaf] gives [leaf, CA].
        others.add(0, leaf);
        itsCertificateChain = others.toArray(new Certificate[0]);
    }
}
