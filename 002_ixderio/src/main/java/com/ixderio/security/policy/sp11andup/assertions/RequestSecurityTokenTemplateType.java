/*
 * Holds a TrustVersion attribute and a list of child elements, taken from a source element or set
 * by callers. serialize writes the cached source element if one was set. Otherwise it writes a new
 * assertion element with the attribute and deep copies of each stored child, imported into the
 * target document. The assertion name is fixed, so every instance is written under the same local
 * name.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.APIException;
import com.ixderio.db.Xmlns;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * This is based on the abstract element
 */

public class RequestSecurityTokenTemplateType extends BaseType implements IWspSerializable {

    private String itsTrustVersionAttr;
    /**
     * Holds the children as node references; they stay in their source document until serialize
     * imports copies of them.
     */
    private List<Element> itsElements = new ArrayList<Element>();

    public String getTrustVersionAttr() {
        return itsTrustVersionAttr;
    }

    public void setTrustVersionAttr(String value) {
        itsTrustVersionAttr = value;
    }

    public List<Element> getElements() {
        return itsElements;
    }

    /**
     * Replaces the whole list; serialize iterates over it, so it must not be null.
     */
    public void setElements(List<Element> elements) {
        itsElements = elements;
    }

    public RequestSecurityTokenTemplateType(IXmlns namespace) {
        super("RequestSecurityTokenTemplate", namespace); //$NON-NLS-1$
    }

    /**
     * Builds the template from an existing element.
     * 
     * @param sourceNode
     *            Element whose TrustVersion attribute and child elements are taken over.
     */
    public RequestSecurityTokenTemplateType(Element sourceNode) throws APIException {
        // The prefix is always "sp", whatever prefix the source used; only the URI is taken from
        // the source element.
        this(new Xmlns("sp", sourceNode.getNamespaceURI())); //$NON-NLS-1$

        setTrustVersionAttr(DomUtilInternal.getAttribute(sourceNode, "TrustVersion")); //$NON-NLS-1$

        // copy all child elements from sourceNode
        Element e = DomUtil.getFirstChildElement(sourceNode);
        while (e != null) {
            // The child node itself is added, not a copy, so later changes to the source tree show
            // up here.
            getElements().add(e);
            e = DomUtil.getNextElement(e);
        }
    }

    @Override
    public void serialize(ISerializeContext context, Node target) throws APIException {
        // if exact representation is available, use it
        if (serializeFromXmlElement(target)) {
            return;
        }

        Element element = createAssertionElement(context, target);
        if (itsTrustVersionAttr != null) {
            element.setAttribute("TrustVersion", itsTrustVersionAttr); //$NON-NLS-1$
        }

        for (Element e : itsElements) {
            // importNode with deep=true copies each child into this document, so the stored
            // elements stay untouched and can be serialized again.
            element.appendChild(element.getOwnerDocument().importNode(e, true));
        }
    }
}
