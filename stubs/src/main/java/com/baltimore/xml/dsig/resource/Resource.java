// Stand-in for the class com.baltimore.xml.dsig.resource.Resource of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.resource;

import java.io.IOException;

/** What a reference points to, on its way through the transforms: a node set or octets. */
public abstract class Resource
{
    /** The octets to digest: a node set is canonicalized (inclusive, without comments). */
    public abstract byte[] getOctets() throws IOException;
}
