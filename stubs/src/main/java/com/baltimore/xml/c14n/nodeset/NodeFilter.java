// Stand-in for the class com.baltimore.xml.c14n.nodeset.NodeFilter of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.c14n.nodeset;

import org.w3c.dom.Node;

/** Decides which nodes of a subtree belong to a node set. */
public interface NodeFilter
{
    boolean accept(Node node);
}
