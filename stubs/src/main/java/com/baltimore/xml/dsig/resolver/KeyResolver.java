// Stand-in for the class com.baltimore.xml.dsig.resolver.KeyResolver of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.resolver;

import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLException;
import com.baltimore.xml.misc.XMLStruct;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;

import org.xml.sax.SAXException;

/** Finds the key for a signature or an encrypted structure. */
public interface KeyResolver
{
    /** Usage: the key decrypts (a private or secret key). */
    int DECRYPT = 0;
    /** Usage: the key verifies a signature (a public or secret key). */
    int VERIFY = 1;
    /** Usage: the key encrypts (a public or secret key). */
    int ENCRYPT = 2;
    /** Usage: the key signs (a private or secret key). */
    int SIGN = 3;

    /**
     * @param keyinfo the ds:KeyInfo of the structure, or null
     * @param xmlstruct the structure the key is for
     * @param usage one of VERIFY, DECRYPT, SIGN, ENCRYPT
     * @return the key, or null when none is found
     */
    Key resolveKey(XMLDSIGKeyInfo keyinfo, XMLStruct xmlstruct, int usage, XMLContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException;
}
