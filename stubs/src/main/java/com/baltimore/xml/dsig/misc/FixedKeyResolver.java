// Stand-in for the class com.baltimore.xml.dsig.misc.FixedKeyResolver of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.misc;

import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.resolver.KeyResolver;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLStruct;

import java.security.Key;

/** Resolves every request to one key. */
public class FixedKeyResolver implements KeyResolver
{
    private final Key itsKey;

    public FixedKeyResolver(Key key)
    {
        itsKey = key;
    }

    public Key resolveKey(XMLDSIGKeyInfo keyinfo, XMLStruct xmlstruct, int usage, XMLContext context)
    {
        return itsKey;
    }
}
