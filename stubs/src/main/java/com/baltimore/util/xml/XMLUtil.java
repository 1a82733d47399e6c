// Stand-in for the class com.baltimore.util.xml.XMLUtil of an XML signature and encryption library
// that no registry serves: a small working replacement with the members this project calls. Plain
// helpers for the XML signature and encryption stand-in.
package com.baltimore.util.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XMLUtil
{
    public static Document getOwnerDocument(Node node)
    {
        return node.getNodeType() == Node.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
    }

    /** A deep copy of node that belongs to document. */
    public static Node cloneNode(Node node, Document document)
    {
        return document.importNode(node, true);
    }

    /** Inserts child into parent before next, or at the end when next is null. */
    public static Node appendChild(Node child, Node parent, Node next)
    {
        return parent.insertBefore(child, next);
    }
}
