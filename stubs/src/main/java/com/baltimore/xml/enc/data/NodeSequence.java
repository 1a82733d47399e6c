// Stand-in for the class com.baltimore.xml.enc.data.NodeSequence of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.enc.data;

import com.baltimore.xml.misc.XMLContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/** Sibling nodes under one parent: what an xenc:EncryptedData of type Element or Content holds. */
public class NodeSequence implements Iterable<Node>
{
    private final Node itsRoot;
    private final List<Node> itsNodes = new ArrayList<Node>();

    /** The single node node. */
    public NodeSequence(Node node)
    {
        itsRoot = node.getParentNode();
        itsNodes.add(node);
    }

    /** The given nodes, children of parent. */
    public NodeSequence(Node parent, List<?> nodes)
    {
        itsRoot = parent;
        for (Object node : nodes)
            itsNodes.add((Node) node);
    }

    /** The siblings from first to last, both included. */
    public NodeSequence(Node first, Node last)
    {
        itsRoot = first.getParentNode();
        for (Node node = first; node != null; node = node.getNextSibling()) {
            itsNodes.add(node);
            if (node == last)
                break;
        }
    }

    /** The parent of the nodes. */
    public Node getRoot()
    {
        return itsRoot;
    }

    public int size()
    {
        return itsNodes.size();
    }

    public Iterator<Node> iterator()
    {
        return itsNodes.iterator();
    }

    /** Element for a single element, else Content. */
    public String getType()
    {
        if (itsNodes.size() == 1 && itsNodes.get(0).getNodeType() == Node.ELEMENT_NODE)
            return XMLContext.XENC_NS + "Element";
        return XMLContext.XENC_NS + "Content";
    }

    public String toString()
    {
        return "NodeSequence" + itsNodes;
    }
}
