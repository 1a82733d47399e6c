/*
 * Holds the child elements of a WS-Addressing Metadata element along with the version it was read
 * in. serialize writes the children back out. For the 2004/08 version they go directly under the
 * parent; for any other version, including none set, they go inside a WS-Addressing 1.0
 * wsa:Metadata element. Children are deep-imported into the parent's document, so the stored
 * elements are not moved.
 */
package com.ixderio.wsa;

import com.ixderio.util.DomUtilInternal;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Metadata {
    private List<Element> itsElements;
    private WsaVersion itsWsaVersion;

    public List<Element> getElements() {
        return itsElements;
    }

    public void setElements(List<Element> elements) {
        itsElements = elements;
    }

    public void setWsaVersion(WsaVersion version) {
        itsWsaVersion = version;
    }

    public static Metadata fromElement(Element metaDataEl) {
        Metadata metaData = new Metadata();
        // Retrieve the wsa version
        WsaVersion wsaVersion = WsaVersion.fromNamespaceURI(metaDataEl.getNamespaceURI());
        metaData.setWsaVersion(wsaVersion);

        // Retrieve the element children
        metaData.itsElements = new ArrayList<Element>();
        for (Element child = DomUtilInternal.getFirstChildElement(metaDataEl); child != null; child = DomUtilInternal.getNextElement(child))
            metaData.itsElements.add(child);

        return metaData;
    }

    public void serialize(Node parent) {
        // Just output the child nodes for WSA 2004/08, otherwise wrap them
        // in a wsa:Metadata element of the WS-Addressing 1.0 namespace

        Node out;
        // Only an exact match on WSA_2004_08 skips the wrapper. A null version is wrapped like
        // 1.0.
        if (itsWsaVersion == WsaVersion.WSA_2004_08)
            out = parent;
        else {
            Element el = parent.getOwnerDocument().createElementNS(WsaVersion.WEB_SERVICES_ADDRESSING_1_0.getNamespaceURI(), "wsa:Metadata");
            parent.appendChild(el);
            DomUtilInternal.declareNS(el);
            out = el;
        }

        // itsElements must be non-null here; it is set by fromElement or setElements.
        for (Element child : itsElements) {
            Element importedEl = (Element) out.getOwnerDocument().importNode(child, true);
            out.appendChild(importedEl);
        }
    }
}
