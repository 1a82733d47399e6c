// Stand-in for the class com.baltimore.xml.misc.XMLStruct of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.misc;

/**
 * A structure of the signature or encryption syntax that is being processed (a ds:Signature, an
 * xenc:EncryptedData or an xenc:EncryptedKey). Key resolvers get it to learn the algorithm the key
 * is for.
 */
public interface XMLStruct
{
    /** The URI of the signature or encryption method, or null while it is not known. */
    String getAlgorithmURI();
}
