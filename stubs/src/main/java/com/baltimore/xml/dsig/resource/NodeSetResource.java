// Stand-in for the class com.baltimore.xml.dsig.resource.NodeSetResource of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.resource;

import com.baltimore.xml.c14n.nodeset.NodeSet;
import com.baltimore.xml.dsig.canonicalization.XMLDSIGXMLCanonicalization;

import java.io.IOException;

public class NodeSetResource extends Resource
{
    private final NodeSet itsNodeSet;

    public NodeSetResource(NodeSet nodeSet)
    {
        itsNodeSet = nodeSet;
    }

    public NodeSet getNodeSet()
    {
        return itsNodeSet;
    }

    public byte[] getOctets() throws IOException
    {
        return new XMLDSIGXMLCanonicalization().canonicalize(itsNodeSet);
    }
}
