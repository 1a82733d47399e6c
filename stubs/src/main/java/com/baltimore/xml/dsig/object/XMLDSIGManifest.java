// Stand-in for the class com.baltimore.xml.dsig.object.XMLDSIGManifest of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.object;

import com.baltimore.xml.dsig.XMLDSIGObject;
import com.baltimore.xml.dsig.XMLDSIGReference;

import java.util.ArrayList;
import java.util.List;

/** ds:Manifest: references checked on their own, apart from the signature's validity. */
public class XMLDSIGManifest implements XMLDSIGObject.Item
{
    private final String itsId;
    private final List<XMLDSIGReference> itsReferences;

    public XMLDSIGManifest(String id, List<XMLDSIGReference> references)
    {
        itsId = id;
        itsReferences = new ArrayList<XMLDSIGReference>(references);
    }

    public String getID()
    {
        return itsId;
    }

    public List<XMLDSIGReference> getReferences()
    {
        return itsReferences;
    }

    public int getObjectType()
    {
        return XMLDSIGObject.MANIFEST;
    }
}
