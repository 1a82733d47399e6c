package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.soapstation.security.wssec.NodeMap;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;
import com.ixderio.xml.IXmlns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SOAPUtil {
    public static final String[] NULL_NAMESPACE_URI = new String[]{null};

    /**
     * Looks only at direct children of the Security element. It returns the first Timestamp in one
     * of three utility namespaces; a Timestamp in any other namespace is skipped. A null header
     * gives null.
     */
    public static Timestamp findTimeStamp(Element security) throws APIException {
        if (security == null)
            return null;

        Element child = DomUtil.getFirstChildElement(security);

        while (child != null) {

            // Given that the namespace is dependent on the version of
            // WS-Security we need to check for possible namespace differences.
            if ("Timestamp".equals(child.getLocalName())) {
                String ns = child.getNamespaceURI();
                if ("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd".equals(ns) ||
                        "http://schemas.xmlsoap.org/ws/2003/06/utility".equals(ns) ||
                        "http://schemas.xmlsoap.org/ws/2002/07/utility".equals(ns))
                    return new Timestamp(child);
            }

            child = DomUtil.getNextElement(child);
        }

        return null;
    }

    /**
     * Find the soap header in the SOAP envelope.
     * If not found and if requested, it creates a new header
     * and inserts it as the first child of the soap envelope.
     *
     * @param soapRoot        the soap envelope document
     * @param createIfMissing specifies the action when the request the header is not found.
     *                        Creates the header if the boolean value is true and
     *                        returns null if the boolean value is false
     * @return returns the soap header if found, if not found returns
     * a new header if boolean value is set to true. null is returned if
     * the boolean is set to false.
     */
    public static Element findSoapHeader(Document soapRoot, boolean createIfMissing) {
        // The document element must be an Envelope in a SOAP namespace. Otherwise null is returned
        // even when createIfMissing is true.
        Element top = DomUtil.getFirstChildElement(soapRoot);
        if (top == null || !"Envelope".equals(top.getLocalName()) ||
                !SoapVersion.isSoapNamespaceURI(top.getNamespaceURI()))
            return null;

        Element child = DomUtil.getFirstChildElement(top);
        while (child != null) {
            // Only direct children of the Envelope are checked, and the first SOAP Header wins.
            if (child.getLocalName().equals("Header") &&
                    SoapVersion.isSoapNamespaceURI(child.getNamespaceURI()))
                return child;

            child = DomUtil.getNextElement(child);
        }

        if (!createIfMissing)
            return null;

        // The new header takes the Envelope's namespace and prefix. It goes before the Envelope's
        // first child of any kind, so it precedes the Body.
        Element header = soapRoot.createElementNS(top.getNamespaceURI(), (top.getPrefix() + ":Header"));
        top.insertBefore(header, top.getFirstChild());
        return header;
    }

    public static List<NodeMap> findElements(List<String> values, String attrName, String[] nsUris, Element docRoot) {
        List<NodeMap> elements = new ArrayList<NodeMap>();
        // The recursive search removes each value once it is found, so it works on a copy and the
        // caller's list is left intact.
        findElements(new ArrayList(values), attrName, nsUris, docRoot, elements);
        return elements;
    }

    public static Element findElement(String valueVar, String attrName, String[] nsUris, Element docRoot) {
        // Find elements checking this specifc value
        List<String> values = new ArrayList<String>();
        values.add(valueVar);

        List<NodeMap> nodeMaps = findElements(values, attrName, nsUris, docRoot);
        // Returns the first element in document order whose attribute holds the value.
        if (nodeMaps != null && !nodeMaps.isEmpty())
            return (Element) nodeMaps.get(0).getValue();
        return null;
    }

    /**
     * Depth-first, pre-order search. Each value is matched to the first element that carries it
     * and is then dropped, so no value maps to two elements. Returns false once every value is
     * found, which unwinds the whole recursion; true means keep searching. A null namespace list
     * looks the attribute up by plain name.
     */
    private static boolean findElements(List<String> values, String attrName, String[] nsUris, Element docRoot, List<NodeMap> members) {
        if (nsUris == null)
            nsUris = NULL_NAMESPACE_URI;

        NamedNodeMap attrNodes = docRoot.getAttributes();

        if (attrNodes != null) {
            for (Iterator<String> it = values.iterator(); it.hasNext(); ) {
                String value = it.next();

                for (int j = 0; j < nsUris.length; j++) {
                    String namespace = nsUris[j];
                    Attr attr;

                    if (namespace == null)
                        attr = (Attr) attrNodes.getNamedItem(attrName);
                    else
                        attr = (Attr) attrNodes.getNamedItemNS(namespace, attrName);

                    if (attr != null && value.equals(attr.getValue())) {
                        members.add(new NodeMap(value, docRoot));
                        it.remove();
                    }
                }
            }

            if (values.size() == 0)
                return false;
        }

        Node child = docRoot.getFirstChild();
        while (child != null) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                if (!findElements(values, attrName, nsUris, (Element) child, members))
                    return false;
            }

            child = child.getNextSibling();
        }

        return true;
    }

    public static String computeNodePath(Node elem, boolean useNamespaceUri) {
        List<Node> nodePath = new ArrayList<Node>(8);
        Node node = elem;

        // Walks up the parents until a node without a local name, normally the Document. The
        // starting node is always included. With prefixes this gives e.g.
        // "soap:Envelope/soap:Body/m:Op"; with namespace URIs it gives
        // "{uri}Envelope/{uri}Body/{uri2}Op".
        do {
            nodePath.add(node);
            node = node.getParentNode();
        }
        while (node != null && node.getLocalName() != null);

        StringBuilder builder = new StringBuilder(128);

        for (int i = nodePath.size() - 1; i >= 0; i--) {
            node = nodePath.get(i);

            if (builder.length() > 0)
                builder.append('/');

            if (useNamespaceUri) {
                String nsUri = node.getNamespaceURI();
                if (nsUri != null)
                    builder.append('{').append(nsUri).append('}');
            } else {
                String prefix = node.getPrefix();
                if (prefix != null)
                    builder.append(prefix).append(':');
            }

            builder.append(node.getLocalName());
        }

        return builder.toString();
    }

    /**
     * Given the target, this finds the appropriate security header,
     * based on actor matching.
     * Passing actor=null yields the header node with no actor or an empty actor.
     *
     * @param target an element somewhere in a SOAP request
     * @param actor The role for which to find the matching security header.
     *                          OK to pass <code>null</code> 
     */
    public static Element findSecurityHeader(Element target, String actor) {
        // Only direct children of target are checked, and the Security namespace is not. The actor
        // attribute is looked up in target's namespace. A null actor matches a header whose actor
        // is missing or empty. The first match is returned.
        Element child = DomUtil.getFirstChildElement(target);
        while (child != null) {
            if (child.getLocalName().equals("Security")) {
                NamedNodeMap attributes = child.getAttributes();
                if (actor != null) {
                    Node actorAttr = attributes.getNamedItemNS(target.getNamespaceURI(), "actor");
                    if (actorAttr != null && actor.equals(actorAttr.getNodeValue()))
                        return child;
                } else // actor==null must match actor-less context
                {
                    Node actorAttr = attributes.getNamedItemNS(target.getNamespaceURI(), "actor");
                    if (actorAttr == null)
                        return child;
                    if (actorAttr.getNodeValue().equals(""))
                        return child;
                }
            }

            child = DomUtil.getNextElement(child);
        }
        return null;
    }

    public static Element findElement(Node docRoot, String ns, String name) {
        if (docRoot == null || name == null)
            return null;

        // Depth-first, pre-order search. A null ns matches any namespace, and the node itself is
        // tested before its descendants.
        if (docRoot.getNodeType() == Node.ELEMENT_NODE && name.equals(docRoot.getLocalName()) && (ns == null || ns.equals(docRoot.getNamespaceURI())))
            return (Element) docRoot;

        for (Node node = docRoot.getFirstChild(); node != null; node = node.getNextSibling()) {
            Element child;
            if ((child = SOAPUtil.findElement(node, ns, name)) != null)
                return child;
        }

        return null;
    }

    public static Element createSecurityHeader(Element soapRoot, boolean mustUnderstand, INamespaces namespaces, String actor) throws APIException {
        // Determine the SOAP Version of the Message
        SoapVersion soapVersion;
        // Any namespace other than SOAP 1.1 is treated as SOAP 1.2.
        if (SoapVersion.SOAP11.getNamespaceURI().equals(namespaces.getSoapXmlns().getUri()))
            soapVersion = SoapVersion.SOAP11;
        else
            soapVersion = SoapVersion.SOAP12;

        // Make sure we clobber the existing <Security> header for this actor
        Element security;
        // Only the first existing header that matches this actor is removed before the new one is
        // built.
        if (BaseUtil.isBlank(actor)) {
            // no actor
            if (soapVersion == SoapVersion.SOAP12)
                security = findSecurityHeader(soapRoot, "http://www.w3.org/2003/05/soap-envelope/role/ultimateReceiver");
            else
                security = findSecurityHeader(soapRoot, null);
        } else {
            // targeted actor
            security = findSecurityHeader(soapRoot, actor);
        }

        if (security != null)
            security.getParentNode().removeChild(security);

        IXmlns wse = namespaces.getSecurityXmlns();

        // Create our new <wsse:Security>
        security = soapRoot.getOwnerDocument().createElementNS(wse.getUri(), wse.getAlias() + ":Security");
        security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + wse.getAlias(), wse.getUri());

        // Add the mustUnderstand attribute denoting the presence of wsse:Security
        SoapUtils.addMustUnderstand(security, mustUnderstand);

        // Add the new <Security> to the SOAP header
        soapRoot.appendChild(security);

        security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + wse.getAlias(), wse.getUri());

        String soapAlias;
        // When the Envelope has no prefix, the configured SOAP alias is declared on Security so
        // that the role or actor attribute prefix resolves.
        if (BaseUtil.isBlank(soapRoot.getPrefix())) {
            soapAlias = namespaces.getSoapXmlns().getAlias();
            DomUtilInternal.declareNS(security, namespaces.getSoapXmlns());
        } else
            soapAlias = soapRoot.getPrefix();

        // Add the Actor or Role attribute to the Soap Header depending
        // on the SOAP Version
        if (BaseUtil.isBlank(actor)) {
            // SOAP 1.2 always gets a role attribute, defaulting to ultimateReceiver. SOAP 1.1
            // without an actor gets no actor attribute.
            if (soapVersion == SoapVersion.SOAP12)
                security.setAttributeNS(soapVersion.getNamespaceURI(), soapAlias + ":role", "http://www.w3.org/2003/05/soap-envelope/role/ultimateReceiver");
        } else {
            if (soapVersion == SoapVersion.SOAP12)
                security.setAttributeNS(soapVersion.getNamespaceURI(), soapAlias + ":role", actor);
            else
                security.setAttributeNS(soapVersion.getNamespaceURI(), soapAlias + ":actor", actor);
        }

        return security;
    }

    public static void setId(IXmlns nsprefix, String value, Element node) {
        setId(nsprefix.getUri(), nsprefix.getAlias(), value, node);
    }

    public static void setId(String nsUri, String prefix, String value, Element node) {
        // Make sure the prefix is declared before using it for the Id attribute
        DomUtilInternal.declareNS(node, nsUri, prefix);
        node.setAttributeNS(nsUri, prefix + ":Id", value);
    }

    /**
     * The very next sibling element must match both namespace and local name, or an APIException
     * is thrown. namespace and localName must be non-null.
     */
    public static Element getNextElement(Element el, String namespace, String localName) throws APIException {
        Element next = DomUtil.getNextElement(el);
        if (next == null
                || !namespace.equals(next.getNamespaceURI())
                || !localName.equals(next.getLocalName()))
            throw new APIException(SecurityMessages.EXPECTING_ELEMENT_AFTER, new Object[]{namespace, localName, el.getNamespaceURI(), el.getLocalName()});

        return next;
    }

    /**
     * Only the first child element is checked; no other children are skipped over to find a match.
     */
    public static Element getChildElement(Element el, String namespace, String localName) throws APIException {
        Element child = DomUtil.getFirstChildElement(el);
        if (child == null)
            throw new APIException(SecurityMessages.EXPECTING_CHILD_ELEMENT, new Object[]{el.getNamespaceURI(), el.getLocalName()});
        if (!namespace.equals(child.getNamespaceURI())
                || !localName.equals(child.getLocalName()))
            throw new APIException(SecurityMessages.EXPECTING_ELEMENT, new Object[]{namespace, localName});

        return child;
    }
}
