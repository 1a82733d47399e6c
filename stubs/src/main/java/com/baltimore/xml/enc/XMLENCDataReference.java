// Stand-in for the class com.baltimore.xml.enc.XMLENCDataReference of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.enc;

/** xenc:DataReference. */
public class XMLENCDataReference extends XMLENCReference
{
    public XMLENCDataReference(String uri)
    {
        super(uri);
    }

    protected String getLocalName()
    {
        return "DataReference";
    }
}
