// Stand-in for the class com.baltimore.jpkiplus.ocsp.TBSRequest of a certificate and OCSP library
// that no registry serves: a small working replacement with the members this project calls. The
// ASN.1 work is handed to BouncyCastle (bcprov), the transport to the JDK.
package com.baltimore.jpkiplus.ocsp;

import com.baltimore.jpkiplus.ocsp.extensions.AcceptableResponses;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;

/** The to-be-signed part of an OCSP request (version 1; requests are sent unsigned). */
public class TBSRequest
{
    private final Requests itsRequests;
    private final GeneralName itsRequestorName;
    private final List<Extension> itsExtensions = new ArrayList<Extension>();

    /**
     * @param version the protocol version, 1 (the only one)
     * @param requestorName the requestor's name, or null
     */
    public TBSRequest(Requests requests, int version, GeneralName requestorName)
    {
        if (version != 1)
            throw new IllegalArgumentException("Unsupported OCSP version: " + version);
        itsRequests = requests;
        itsRequestorName = requestorName;
    }

    public void addExtension(AcceptableResponses extension) throws IOException
    {
        itsExtensions.add(extension.toExtension());
    }

    public org.bouncycastle.asn1.ocsp.TBSRequest toASN1()
    {
        Extensions extensions = itsExtensions.isEmpty() ? null : new Extensions(itsExtensions.toArray(new Extension[0]));
        return new org.bouncycastle.asn1.ocsp.TBSRequest(itsRequestorName, itsRequests.toASN1(), extensions);
    }
}
