/*
 * Models an assertion that lists XPath expressions, with an optional XPathVersion attribute and
 * the namespace bindings those expressions need. The Deserializer gathers namespace declarations
 * from the assertion element and from each XPath child, collects each XPath child's text, and
 * fails if there are none. serialize writes the cached element, or rebuilds the assertion with one
 * XPath child per expression. It then re-declares every collected namespace on the assertion
 * element so that prefixes used inside the expressions still resolve.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.WspolicyMessages;
import com.ixderio.db.Xmlns;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Util;
import com.ixderio.xml.IXmlns;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SerElementsType extends BaseType implements IWspSerializable {

    public static class Deserializer extends BaseDeserializer {

        public Deserializer(Class< ? extends BaseType> cls, IXmlns ns) {
            super(cls, ns);
        }

        @Override
        public IWspExpression deserialize(IWspReader context, Element node) throws APIException {
            SerElementsType result = (SerElementsType) newAssertion(node);

            result.setXPathVersionAttr(DomUtilInternal.getAttribute(node, "XPathVersion"));

            // Declarations on the assertion element are added as they are; those on each XPath
            // child are then merged in through Util.merge.
            Xmlns.VectorOf namespaces = new Xmlns.VectorOf();
            VectorOfString xPaths = new VectorOfString();

            Xmlns.VectorOf nsDecls = DomUtilInternal.getNamespacesDecl(node);
            if (nsDecls != null) {
                namespaces.addAll(nsDecls);
            }

            for (Element child = DomUtil.getFirstChildElement(node); child != null; child = DomUtil.getNextElement(child)) {
                // Only children in the deserializer's namespace with local name XPath count;
                // others are skipped without error, so children XPath, Foo, XPath give two
                // expressions.
                if (getNamespaceURI().equals(child.getNamespaceURI())
                        && "XPath".equals(child.getLocalName())) {
                    nsDecls = DomUtilInternal.getNamespacesDecl(child);
                    if (nsDecls != null) {
                        Util.merge(namespaces, nsDecls);
                    }

                    // Stores whatever getContentValue returns; the text is not checked as XPath
                    // syntax.
                    xPaths.add(DomUtil.getContentValue(child));
                }
            }

            // At least one XPath is required; the error carries the qualified assertion name, the
            // namespace URI and "XPaths".
            if (xPaths.isEmpty()) {
                throw new APIException(WspolicyMessages.MISSING_REQUIRED_ELEMENT, new Object[] { result
                        .getQualifiedAssertionName(), getNamespaceURI(), "XPaths" });
            }

            result.setXPaths(xPaths);
            result.setNamespaces(namespaces);

            return result;
        }

    }

    /**
     * Optional; written back only when it is not null.
     */
    private String itsXPathVersionAttr;

    private VectorOfString itsXPaths;
    private List<Xmlns> itsNamespaces;

    public VectorOfString getXPaths() {
        return itsXPaths;
    }

    public void setXPaths(VectorOfString xPaths) {
        itsXPaths = xPaths;
    }

    public String getXPathVersionAttr() {
        return itsXPathVersionAttr;
    }

    public void setXPathVersionAttr(String xPathVersionAttr) {
        itsXPathVersionAttr = xPathVersionAttr;
    }

    public List<Xmlns> getNamespaces() {
        return itsNamespaces;
    }

    public void setNamespaces(List<Xmlns> namespaces) {
        itsNamespaces = namespaces;
    }

    public SerElementsType(String localName, IXmlns namespace) {
        super(localName, namespace);
    }

    @Override
    public void serialize(ISerializeContext context, Node target) throws APIException {

        if (serializeFromXmlElement(target)) {
            return;
        }

        Element assertion = createAssertionElement(context, target);

        if (itsXPathVersionAttr != null) {
            assertion.setAttribute("XPathVersion", itsXPathVersionAttr);
        }

        for (Iterator itXPath = BaseUtil.iterator(itsXPaths); itXPath.hasNext();) {
            // Each XPath child uses the assertion's own prefix and namespace, e.g. "sp:XPath".
            Element xpath = createAssertionElement(context, assertion, "XPath");
            xpath.appendChild(assertion.getOwnerDocument().createTextNode((String) itXPath.next()));
        }

        for (Iterator itXmlns = BaseUtil.iterator(itsNamespaces); itXmlns.hasNext();) {
            // Each binding becomes an attribute in the reserved XMLNS namespace that the DOM
            // requires for declarations: alias "ds" with URI "urn:x" gives xmlns:ds="urn:x" on the
            // assertion element.
            Xmlns ns = (Xmlns) itXmlns.next();

            // the more complicated way to serialize namespaces

            assertion.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns" + ':' + ns.getAlias(),
                    ns.getUri());
        }
    }

}
