// Stand-in for the class com.baltimore.xml.dsig.misc.X509CertificatePouch of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.misc;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/** Trusted CA certificates; a certificate passes when it is one of them or is issued by one. */
public class X509CertificatePouch
{
    private final List<X509Certificate> itsCACertificates = new ArrayList<X509Certificate>();

    public void addCACertificate(X509Certificate certificate)
    {
        itsCACertificates.add(certificate);
    }

    /** True when certificate is a trusted CA, or is currently valid and signed by one. */
    public boolean verify(X509Certificate certificate)
    {
        for (X509Certificate ca : itsCACertificates) {
            if (ca.equals(certificate))
                return true;
            if (!ca.getSubjectX500Principal().equals(certificate.getIssuerX500Principal()))
                continue;
            try {
                certificate.checkValidity();
                certificate.verify(ca.getPublicKey());
                return true;
            }
            catch (Exception ex) {
                // not issued by this CA, or expired: try the next one
            }
        }
        return false;
    }
}
