package com.ixderio.xml;

import com.ixderio.util.DomUtilInternal;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Iterate over the child elements of a node.
 */
public class XmlChildElementIterator implements Iterator {

    private Node itsNextNode;

    /**
     * Construct an iterator to iterate over the child elements of the given node.
     * 
     * @param node
     *            node whose child nodes will be iterated over.
     */
    public XmlChildElementIterator(Node node) {
        // Null when the node has no child elements, making hasNext() false at once.
        itsNextNode = DomUtilInternal.getFirstChildElement(node);
    }

    public boolean hasNext() {
        return itsNextNode != null;
    }

    /**
     * Non-element children are skipped; throws IllegalStateException, not NoSuchElementException,
     * when exhausted.
     */
    public Object next() {
        if (itsNextNode == null) {
            throw new IllegalStateException();
        }

        Node elem = itsNextNode;

        itsNextNode = DomUtilInternal.getNextElement(itsNextNode);

        return elem;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
