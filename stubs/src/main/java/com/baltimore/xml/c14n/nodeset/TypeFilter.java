// Stand-in for the class com.baltimore.xml.c14n.nodeset.TypeFilter of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.c14n.nodeset;

import org.w3c.dom.Node;

/** Accepts the nodes of one DOM node type. */
public class TypeFilter implements NodeFilter
{
    private final int itsType;

    public TypeFilter(int nodeType)
    {
        itsType = nodeType;
    }

    public boolean accept(Node node)
    {
        return node.getNodeType() == itsType;
    }
}
