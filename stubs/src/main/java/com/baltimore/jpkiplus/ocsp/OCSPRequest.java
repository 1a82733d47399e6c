// Stand-in for the class com.baltimore.jpkiplus.ocsp.OCSPRequest of a certificate and OCSP library
// that no registry serves: a small working replacement with the members this project calls. The
// ASN.1 work is handed to BouncyCastle (bcprov), the transport to the JDK.
package com.baltimore.jpkiplus.ocsp;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encoding;

/** An unsigned OCSP request. */
public class OCSPRequest
{
    private final TBSRequest itsRequest;

    public OCSPRequest(TBSRequest request)
    {
        itsRequest = request;
    }

    public byte[] toDER() throws IOException
    {
        return new org.bouncycastle.asn1.ocsp.OCSPRequest(itsRequest.toASN1(), null).getEncoded(ASN1Encoding.DER);
    }
}
