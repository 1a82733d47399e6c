// Stand-in for the class com.baltimore.xml.c14n.nodeset.NotFilter of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.c14n.nodeset;

import org.w3c.dom.Node;

/** Accepts what another filter refuses. */
public class NotFilter implements NodeFilter
{
    private final NodeFilter itsFilter;

    public NotFilter(NodeFilter filter)
    {
        itsFilter = filter;
    }

    public boolean accept(Node node)
    {
        return !itsFilter.accept(node);
    }
}
