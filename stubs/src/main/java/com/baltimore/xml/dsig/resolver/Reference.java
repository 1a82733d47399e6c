// Stand-in for the class com.baltimore.xml.dsig.resolver.Reference of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.resolver;

import org.w3c.dom.Document;

/** A URI to resolve, in the document being signed or verified. */
public interface Reference
{
    String getURI();

    Document getDocument();
}
