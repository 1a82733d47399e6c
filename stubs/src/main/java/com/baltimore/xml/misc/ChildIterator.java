// Stand-in for the class com.baltimore.xml.misc.ChildIterator of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.misc;

import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Walks the child elements of an element, skipping text, comments and the like. */
public class ChildIterator
{
    private Node itsNext;

    public ChildIterator(Element parent)
    {
        itsNext = skip(parent.getFirstChild());
    }

    private static Node skip(Node node)
    {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
            node = node.getNextSibling();
        return node;
    }

    public boolean hasNextElement()
    {
        return itsNext != null;
    }

    public Element nextElement()
    {
        if (itsNext == null)
            throw new NoSuchElementException();
        Element element = (Element) itsNext;
        itsNext = skip(element.getNextSibling());
        return element;
    }

    /** The next element if it has this name (it is then consumed), else null. */
    public Element nextElement(String uri, String localName)
    {
        if (itsNext != null && localName.equals(itsNext.getLocalName()) && uri.equals(itsNext.getNamespaceURI()))
            return nextElement();
        return null;
    }
}
