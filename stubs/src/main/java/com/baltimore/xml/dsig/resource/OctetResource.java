// Stand-in for the class com.baltimore.xml.dsig.resource.OctetResource of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.resource;

public class OctetResource extends Resource
{
    private final byte[] itsOctets;

    public OctetResource(byte[] octets)
    {
        itsOctets = octets;
    }

    public byte[] getOctets()
    {
        return itsOctets;
    }
}
