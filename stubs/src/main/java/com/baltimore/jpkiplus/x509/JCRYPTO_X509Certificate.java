// Stand-in for the class com.baltimore.jpkiplus.x509.JCRYPTO_X509Certificate of a certificate and
// OCSP library that no registry serves: a small working replacement with the members this project
// calls. The ASN.1 work is handed to BouncyCastle (bcprov), the transport to the JDK.
package com.baltimore.jpkiplus.x509;

import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;

/** An X.509 certificate with a PEM encoding. */
public class JCRYPTO_X509Certificate
{
    private final X509Certificate itsCertificate;

    private JCRYPTO_X509Certificate(X509Certificate certificate)
    {
        itsCertificate = certificate;
    }

    public static JCRYPTO_X509Certificate cast(X509Certificate certificate)
    {
        return new JCRYPTO_X509Certificate(certificate);
    }

    public X509Certificate getCertificate()
    {
        return itsCertificate;
    }

    /** The PEM ("BEGIN CERTIFICATE") form, ASCII. */
    public byte[] toPEM() throws CertificateEncodingException
    {
        String body = Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(itsCertificate.getEncoded());
        return ("-----BEGIN CERTIFICATE-----\n" + body + "\n-----END CERTIFICATE-----\n").getBytes(StandardCharsets.US_ASCII);
    }
}
