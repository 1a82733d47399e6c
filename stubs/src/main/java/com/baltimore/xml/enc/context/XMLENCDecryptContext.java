// Stand-in for the class com.baltimore.xml.enc.context.XMLENCDecryptContext of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.enc.context;

import com.baltimore.xml.misc.XMLDecodeContext;

/** Settings of decryption. */
public class XMLENCDecryptContext extends XMLDecodeContext
{
    private boolean itsDecryptAndReplace;

    public boolean isDecryptAndReplace() { return itsDecryptAndReplace; }

    /** Whether the decrypted nodes take the place of the encrypted element. */
    public void setDecryptAndReplace(boolean replace) { itsDecryptAndReplace = replace; }
}
