// Stand-in for the class com.baltimore.jpkiplus.ocsp.CertStatus of a certificate and OCSP library
// that no registry serves: a small working replacement with the members this project calls. The
// ASN.1 work is handed to BouncyCastle (bcprov), the transport to the JDK.
package com.baltimore.jpkiplus.ocsp;

/** The status an OCSP responder gives for one certificate. */
public class CertStatus
{
    public static final int GOOD = 0;
    public static final int REVOKED = 1;
    public static final int UNKNOWN = 2;

    private final int itsStatus;
    private final String itsDetail;

    public CertStatus(int status, String detail)
    {
        itsStatus = status;
        itsDetail = detail;
    }

    /** GOOD, REVOKED or UNKNOWN. */
    public int getStatus()
    {
        return itsStatus;
    }

    public String toString()
    {
        String name = itsStatus == GOOD ? "good" : itsStatus == REVOKED ? "revoked" : "unknown";
        return itsDetail == null ? name : name + " (" + itsDetail + ")";
    }
}
