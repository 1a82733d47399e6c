// Stand-in for the class com.baltimore.xml.enc.XMLENCInterface of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.enc;

import org.w3c.dom.Element;

/** An encrypted structure (xenc:EncryptedData or xenc:EncryptedKey) as seen by its data object. */
public interface XMLENCInterface
{
    /** The element read or written. */
    Element getElement();

    String getId();

    String getType();

    String getMimeType();
}
