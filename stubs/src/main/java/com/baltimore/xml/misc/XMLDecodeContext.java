// Stand-in for the class com.baltimore.xml.misc.XMLDecodeContext of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.misc;

/** Context of reading signature or encryption structures. */
public class XMLDecodeContext extends XMLContext
{
}
