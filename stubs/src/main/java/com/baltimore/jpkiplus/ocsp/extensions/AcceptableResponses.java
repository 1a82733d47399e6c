// Stand-in for the class com.baltimore.jpkiplus.ocsp.extensions.AcceptableResponses of a
// certificate and OCSP library that no registry serves: a small working replacement with the
// members this project calls. The ASN.1 work is handed to BouncyCastle (bcprov), the transport to
// the JDK.
package com.baltimore.jpkiplus.ocsp.extensions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.Extension;

/** The acceptable-responses extension of an OCSP request: the response types the client reads. */
public class AcceptableResponses
{
    private final List<String> itsTypes = new ArrayList<String>();

    /** @param oid a response type, as a dotted object identifier */
    public void addResponseType(String oid)
    {
        itsTypes.add(oid);
    }

    public Extension toExtension() throws IOException
    {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        for (String type : itsTypes)
            vector.add(new ASN1ObjectIdentifier(type));
        return Extension.create(OCSPObjectIdentifiers.id_pkix_ocsp_response, false, new DERSequence(vector));
    }
}
