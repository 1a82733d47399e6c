// Stand-in for the class com.baltimore.xml.c14n.nodeset.NodeSet of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.c14n.nodeset;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Node;

/**
 * An XPath node set: the subtree of a root (with its attributes and namespace declarations), less
 * an excluded subtree and the nodes that a filter refuses.
 */
public class NodeSet
{
    private final Node itsRoot;
    private final NodeFilter itsFilter;
    private final Node itsExcluded;

    public NodeSet(Node root, NodeFilter filter)
    {
        this(root, filter, null);
    }

    public NodeSet(Node root, NodeFilter filter, Node excluded)
    {
        itsRoot = root;
        itsFilter = filter;
        itsExcluded = excluded;
    }

    public Node getRoot()
    {
        return itsRoot;
    }

    /** This set without the subtree of node. */
    public NodeSet exclude(Node node)
    {
        return new NodeSet(itsRoot, itsFilter, node);
    }

    public Set<Node> toSet()
    {
        Set<Node> nodes = new LinkedHashSet<Node>();
        XMLUtils.getSet(itsRoot, nodes, itsExcluded, true);
        if (itsFilter != null) {
            for (Iterator<Node> i = nodes.iterator(); i.hasNext();) {
                if (!itsFilter.accept(i.next()))
                    i.remove();
            }
        }
        return nodes;
    }
}
