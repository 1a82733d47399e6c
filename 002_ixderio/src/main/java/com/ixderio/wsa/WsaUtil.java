package com.ixderio.wsa;

import com.ixderio.lg.interceptor.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helpers that write WS-Addressing elements, always under the "wsa" prefix.
 */
public class WsaUtil
    implements WsaConstants
{
    /**
     * The namespace DOM requires for xmlns attributes set with setAttributeNS.
     */
    private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

    /** Binds the wsa prefix to the namespace on the element. */
    public static void declareNS(Element element, String wsaNamespaceURI)
    {
        // createElementNS records the namespace but adds no xmlns attribute. This attribute makes
        // the binding visible on the element.
        element.setAttributeNS(XMLNS_NS, WSA_ALIAS_DECL, wsaNamespaceURI);
    }

    /** A wsa:Action element holding the action. */
    public static Element createAction(Document doc, String wsaNamespaceURI, String action)
    {
        return createElement(doc, wsaNamespaceURI, QUALIFIED_ACTION, action);
    }

    /** An empty wsa:ReferenceProperties element, for the versions that have them. */
    public static Element createReferenceProperties(Document doc, String wsaNamespaceURI)
    {
        return createElement(doc, wsaNamespaceURI, QUALIFIED_REFERENCE_PROPERTIES, null);
    }

    /** An empty wsa:ReferenceParameters element. */
    public static Element createReferenceParameters(Document doc, String wsaNamespaceURI)
    {
        return createElement(doc, wsaNamespaceURI, QUALIFIED_REFERENCE_PARAMETERS, null);
    }

    /**
     * Adds to a SOAP header the headers of a request in the default version: its action, its
     * destination, a new message ID, and a reply to the anonymous address.
     */
    public static void createStandardRequestElements(String action, String to, Element header)
    {
        Document doc = header.getOwnerDocument();
        // Always the default version, never the one a received message used.
        WsaVersion version = WsaVersion.getDefault();
        String ns = version.getNamespaceURI();
        header.appendChild(createElement(doc, ns, QUALIFIED_ACTION, action));
        // To is left out when null. Action, MessageID and ReplyTo are always written.
        if (to != null)
            header.appendChild(createElement(doc, ns, QUALIFIED_TO, to));
        // A fresh id on each call, written as "uuid:" followed by the UUID's text.
        header.appendChild(createElement(doc, ns, QUALIFIED_MESSAGE_ID, "uuid:" + UUID.create()));
        Element replyTo = createElement(doc, ns, QUALIFIED_REPLY_TO, null);
        // ReplyTo holds only an Address: the anonymous URI of the default version.
        replyTo.appendChild(createElement(doc, ns, QUALIFIED_ADDRESS, version.getAnonymousURI()));
        header.appendChild(replyTo);
    }

    /**
     * The WS-Addressing namespace the document uses, found on its first element of a known
     * version, or the default version's when it has none.
     */
    public static String findWsaNamespaceURI(Document doc)
    {
        // A null document, or one with no WS-Addressing element, yields the default version's
        // namespace.
        String ns = doc == null ? null : find(doc.getDocumentElement());
        return ns != null ? ns : WsaVersion.getDefault().getNamespaceURI();
    }

    private static String find(Node node)
    {
        // Depth first in document order: an element's descendants are searched before its
        // following siblings, and the first element in a known version wins.
        for (; node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE)
                continue;
            // Only the element's own namespace counts, not its attributes or declarations.
            if (WsaVersion.isWsaNamespaceURI(node.getNamespaceURI()))
                return node.getNamespaceURI();
            String ns = find(node.getFirstChild());
            if (ns != null)
                return ns;
        }
        return null;
    }

    private static Element createElement(Document doc, String ns, String qname, String text)
    {
        Element el = doc.createElementNS(ns, qname);
        // Each element declares wsa itself, so it keeps its binding when placed under a parent
        // that lacks one.
        declareNS(el, ns);
        if (text != null)
            el.appendChild(doc.createTextNode(text));
        return el;
    }
}
