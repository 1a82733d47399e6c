// Stand-in for the class com.baltimore.xml.enc.XMLENCReference of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.enc;

import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLEncodeContext;

import org.w3c.dom.Element;

/** An entry of an xenc:ReferenceList. */
public abstract class XMLENCReference
{
    private final String itsURI;

    protected XMLENCReference(String uri)
    {
        itsURI = uri;
    }

    public String getURI()
    {
        return itsURI;
    }

    protected abstract String getLocalName();

    public void encode(Element referenceList, XMLEncodeContext context)
    {
        context.appendElement(referenceList, XMLContext.XENC_NS, getLocalName(), "xenc", null).setAttributeNS(null, "URI", itsURI);
    }
}
