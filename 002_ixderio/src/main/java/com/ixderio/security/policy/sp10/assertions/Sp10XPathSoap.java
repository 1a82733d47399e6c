/*
 * Models a MessageParts expression made of XPath-style text, optional Dialect and Signer URIs, and
 * the namespace declarations found on the element. The Deserializer captures all four from a DOM
 * element. serialize first re-declares each captured namespace on the new element unless an equal
 * declaration is already in scope. It then writes Dialect and Signer only when they differ from
 * their defaults, and adds the text last.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.Xmlns;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.WspReaderUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Sp10XPathSoap extends Sp10Base implements IWspSerializable {
    /**
     * Default Dialect URI; a Dialect equal to it is not written, so it is dropped on a round trip.
     */
    private static String DEFAULT_DIALECT = "http://www.w3.org/TR/1999/REC-xpath-19991116";
    /**
     * Default Signer URI, handled the same way as the default Dialect.
     */
    private static String DEFAULT_SIGNER = "http://schemas.xmlsoap.org/2002/12/secext/originalSender";
    /**
     * Namespace URI that DOM requires for xmlns attributes set with setAttributeNS.
     */
    private static String NS_URI_XMLNS = "http://www.w3.org/2000/xmlns/";

    private String itsDialectAttr;
    private String itsSignerAttr;
    private String itsValue;
    /**
     * Namespace declarations read from the source element; serialize writes them back so the
     * element carries the same prefix bindings it was read with.
     */
    private List<Xmlns> itsNamespaces;

    public Sp10XPathSoap() {
        super("MessageParts");
    }

    public void setDialectAttr(String dialectAttr) {
        itsDialectAttr = dialectAttr;
    }

    public String getDialectAttr() {
        return itsDialectAttr;
    }

    public void setSignerAttr(String signerAttr) {
        itsSignerAttr = signerAttr;
    }

    public String getSignerAttr() {
        return itsSignerAttr;
    }

    public void setValue(String value) {
        itsValue = value;
    }

    public String getValue() {
        return itsValue;
    }

    public void setNamespaces(List<Xmlns> namespaces) {
        itsNamespaces = namespaces;
    }

    public List<Xmlns> getNamespaces() {
        return itsNamespaces;
    }

    public void serialize(ISerializeContext context, Node parent) throws APIException {
        Element elem = createElement(context, parent);

        // Namespaces
        int len = BaseUtil.size(itsNamespaces);
        for (int i = 0; i < len; i++) {
            IXmlns xmlns = (IXmlns) itsNamespaces.get(i);
            // Entries are processed in list order. A duplicate alias and URI pair is declared only
            // once, because the later pass finds the earlier declaration already on elem.
            declareNamespaces(elem, xmlns);
        }

        // Dialect
        if ((itsDialectAttr != null) && !DEFAULT_DIALECT.equals(itsDialectAttr)) {
            elem.setAttribute("Dialect", itsDialectAttr.toString());
        }

        // Signer
        if ((itsSignerAttr != null) && !DEFAULT_SIGNER.equals(itsSignerAttr)) {
            elem.setAttribute("Signer", itsSignerAttr.toString());
        }

        // Value
        if (itsValue != null) {
            Node valueElem = elem.getOwnerDocument().createTextNode(itsValue);
            elem.appendChild(valueElem);
        }
    }

    /**
     * Adds xmlns:alias=uri to elem unless elem or an ancestor element already has a prefixed
     * declaration with both the same alias and the same URI. For example, alias ds bound to URI U
     * on a parent means nothing is added. If the parent binds ds to another URI, elem gets its own
     * declaration, which then governs elem.
     */
    protected void declareNamespaces(Element elem, IXmlns xmlns) throws APIException {
        // Check if the namespace has been declared for the current or parent node
        boolean declared = false;

        Element current = elem;
        while (true) {
            // Check if the namespace is already declared by the current node.
            NamedNodeMap attributes = current.getAttributes();
            if ((attributes != null) && (attributes.getLength() != 0)) {
                for (int i = 0; i < attributes.getLength(); i++) {
                    Node attrDecl = attributes.item(i);
                    // Only prefixed declarations count; a default xmlns declaration has no xmlns
                    // prefix and never matches.
                    if (BaseUtil.equals(attrDecl.getPrefix(), "xmlns")) {
                        // Match URI and alias
                        if (BaseUtil.equals(attrDecl.getNodeValue(), xmlns.getUri())
                                && BaseUtil.equals(attrDecl.getNodeName(), "xmlns:" + xmlns.getAlias())) {
                            declared = true;
                            break;
                        }
                    }
                }
            }

            Node parent = current.getParentNode();
            // The walk stops at the first parent that is missing or is not an element, such as the
            // Document node.
            if ((parent == null) || (parent.getNodeType() != Node.ELEMENT_NODE)) {
                break;
            }

            current = (Element) parent;
        }

        if (!declared) {
            // If elem already declares this alias with a different URI, setAttributeNS replaces
            // that value, so a later list entry with the same alias wins.
            elem.setAttributeNS(NS_URI_XMLNS, "xmlns:" + xmlns.getAlias(), xmlns.getUri());
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(80);
        sb.append("MessageParts").append(":\n");
        sb.append("  DialectAttr: ").append(itsDialectAttr).append('\n');
        sb.append("  SignerAttr: ").append(itsSignerAttr).append('\n');
        sb.append("  Value: ").append(itsValue).append('\n');
        sb.append("  Namespaces:\n");

        for (int i = 0, len = BaseUtil.size(itsNamespaces); i < len; i++) {
            sb.append("    ").append(itsNamespaces.get(i)).append('\n');
        }

        return sb.toString();
    }

    //
    // Class: Sp10XPathSoap.Deserializer
    //
    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader reader, Element elem) throws APIException {
            Sp10XPathSoap xpath = new Sp10XPathSoap();

            // Dialect attribute
            String attributeValue = WspReaderUtil.parseURIAttr(elem, "Dialect");
            xpath.setDialectAttr(attributeValue);

            // Signer attribute
            attributeValue = WspReaderUtil.parseURIAttr(elem, "Signer");
            xpath.setSignerAttr(attributeValue);

            // Value
            attributeValue = DomUtilInternal.getContentValue(elem);
            xpath.setValue(attributeValue);

            // Namespaces
            List<Xmlns> nsList = DomUtilInternal.getNamespacesDecl(elem);
            xpath.setNamespaces(nsList);

            return xpath;
        }
    }
}
