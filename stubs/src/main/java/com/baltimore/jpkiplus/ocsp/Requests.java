// Stand-in for the class com.baltimore.jpkiplus.ocsp.Requests of a certificate and OCSP library
// that no registry serves: a small working replacement with the members this project calls. The
// ASN.1 work is handed to BouncyCastle (bcprov), the transport to the JDK.
package com.baltimore.jpkiplus.ocsp;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

/** The request list of an OCSP request. */
public class Requests
{
    private final List<Request> itsRequests = new ArrayList<Request>();

    public void addRequest(Request request)
    {
        itsRequests.add(request);
    }

    public DERSequence toASN1()
    {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        for (Request request : itsRequests)
            vector.add(request.toASN1());
        return new DERSequence(vector);
    }
}
