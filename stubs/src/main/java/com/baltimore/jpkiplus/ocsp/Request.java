// Stand-in for the class com.baltimore.jpkiplus.ocsp.Request of a certificate and OCSP library that
// no registry serves: a small working replacement with the members this project calls. The ASN.1
// work is handed to BouncyCastle (bcprov), the transport to the JDK.
package com.baltimore.jpkiplus.ocsp;

/** One certificate asked about in an OCSP request. */
public class Request
{
    private final CertID itsCertID;

    public Request(CertID certID)
    {
        itsCertID = certID;
    }

    public org.bouncycastle.asn1.ocsp.Request toASN1()
    {
        return new org.bouncycastle.asn1.ocsp.Request(itsCertID.toASN1(), null);
    }
}
