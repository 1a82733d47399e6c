/*
 * Holds a WS-Addressing message identifier: a free-form string value plus the namespace it is
 * written in. It can be generated with a "uuid:" value, read from an element, or serialized as a
 * wsa-prefixed element with any local name. Equality and hashing use only the value, so IDs that
 * differ only in namespace count as equal.
 */
package com.ixderio.wsa;

import com.ixderio.lg.interceptor.UUID;
import com.ixderio.util.DomUtilInternal;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * MessageID is an attr with NamespaceURI being one of the wsa namespaces for MessageID qname.
 * Also, the value can be anything (e.g. uuid, urn, etc).
 */
public class MessageID implements Serializable {
    /**
     * Never null after the two-argument constructor, which falls back to the default version's
     * namespace. The no-arg constructor leaves it null until set.
     */
    private String itsNamespaceURI;
    /**
     * equals and hashCode dereference this, so it must be non-null before either is used.
     */
    private String itsValue;

    public void setNamespaceURI(String namespaceURI) {
        itsNamespaceURI = namespaceURI;
    }

    public String getNamespaceURI() {
        return itsNamespaceURI;
    }

    public void setValue(String value) {
        itsValue = value;
    }

    public String getValue() {
        return itsValue;
    }

    public MessageID() {}

    public static MessageID create(String ns) {
        // The value is "uuid:" followed by a freshly created UUID. A null ns falls back to the
        // default WSA namespace.
        return new MessageID(ns, "uuid:" + UUID.create());
    }

    public MessageID(String namespaceURI, String value) {
        itsNamespaceURI = namespaceURI;
        if (itsNamespaceURI == null)
            itsNamespaceURI = WsaVersion.getDefault().getNamespaceURI();
        itsValue = value;
    }

    public static MessageID fromElement(Element element) {
        // Keeps the element's own namespace, so serialize writes the ID back in the version it was
        // read in.
        return new MessageID(element.getNamespaceURI(), DomUtilInternal.getContentValue(element));
    }

    public void serialize(Element parent, String localName) {
        Document doc = parent.getOwnerDocument();
        Element el = doc.createElementNS(itsNamespaceURI, WsaConstants.WSA_ALIAS + ':' + localName);
        el.appendChild(doc.createTextNode(itsValue));
        parent.appendChild(el);
        WsaUtil.declareNS(el, itsNamespaceURI);
    }

    public int hashCode() {
        return itsValue.hashCode();
    }

    public String toString() {
        return itsValue;
    }

    public boolean equals(Object other) {
        if (other != null && other instanceof MessageID)
            return itsValue.equals(((MessageID)other).itsValue);
        return false;
    }
}
