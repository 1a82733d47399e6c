package com.ixderio.lg.interceptor.sdk.helpers;

import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The LG header as a SOAP header: a Manifest element whose text is the header of InterHelpBase.
 */
public class InterHelpDom {

    public static final String MANIFEST_NS = "http://lg.vendor.example/2003";
    public static final String MANIFEST = "Manifest";

    public static Element buildHeaders(ClientInteraction theClient, Document theDoc, boolean inTrustZone) throws Exception {
        Element aManifest = theDoc.createElementNS(MANIFEST_NS, "lg:" + MANIFEST);
        // Declares the prefix explicitly so that lg is bound in the serialized header.
        aManifest.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:lg", MANIFEST_NS);
        aManifest.appendChild(theDoc.createTextNode(InterHelpBase.writeHeader(theClient, inTrustZone)));
        return aManifest;
    }

    /**
     * Reads the node if it is a Manifest header; returns whether it was one with a flow.
     */
    public static boolean readHeader(ServerInteraction theServer, Node theNode) throws Exception {
        // Matches by local name and namespace, not by prefix. A node parsed without namespace
        // awareness has no local name and never matches.
        if (theNode.getNodeType() != Node.ELEMENT_NODE
                || !MANIFEST.equals(theNode.getLocalName())
                || !MANIFEST_NS.equals(theNode.getNamespaceURI())) {
            return false;
        }
        return InterHelpBase.readHeader(theNode.getTextContent(), theServer);
    }
}
