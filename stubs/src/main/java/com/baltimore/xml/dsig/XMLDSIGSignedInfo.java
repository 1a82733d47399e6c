// Stand-in for the class com.baltimore.xml.dsig.XMLDSIGSignedInfo of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig;

import java.util.ArrayList;
import java.util.List;

/** ds:SignedInfo: its references (the methods are set on the sign context, or read from the signature). */
public class XMLDSIGSignedInfo
{
    private final String itsId;
    private final List<XMLDSIGReference> itsReferences;

    public XMLDSIGSignedInfo(String id, List<?> references)
    {
        itsId = id;
        itsReferences = new ArrayList<XMLDSIGReference>();
        for (Object reference : references)
            itsReferences.add((XMLDSIGReference) reference);
    }

    public String getId()
    {
        return itsId;
    }

    public List<XMLDSIGReference> getReferences()
    {
        return itsReferences;
    }
}
