// Stand-in for the class com.baltimore.xml.enc.XMLENCReferenceList of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.enc;

import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLEncodeContext;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** xenc:ReferenceList. */
public class XMLENCReferenceList
{
    private final List<XMLENCReference> itsReferences;

    public XMLENCReferenceList(List<?> references)
    {
        itsReferences = new ArrayList<XMLENCReference>();
        for (Object reference : references)
            itsReferences.add((XMLENCReference) reference);
    }

    public List<XMLENCReference> getReferences()
    {
        return itsReferences;
    }

    /** Writes the list under parent before insertBefore (null: at the end). */
    public void encode(Node parent, Node insertBefore, XMLEncodeContext context)
    {
        Element list = context.createTopElement(parent, insertBefore, XMLContext.XENC_NS, "ReferenceList", "xenc");
        for (XMLENCReference reference : itsReferences)
            reference.encode(list, context);
    }
}
