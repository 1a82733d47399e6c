/*
 * Holds the name and namespace that every security-policy assertion shares, plus the helpers
 * subclasses use to write themselves out. Each subclass's serialize first calls
 * serializeFromXmlElement, which copies a cached source element if one was set. Only when none was
 * cached does the subclass build a fresh prefixed element with createAssertionElement and add its
 * own content. The name and namespace are fixed at construction; only the cached element can
 * change afterwards.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base expression.
 */

public abstract class BaseType implements IWspExpression {

    private final String itsName;
    protected final IXmlns itsNamespace;
    // the raw XML description of the associated assertion (befor it is dereferenced)
    // if this is specified, this will always be used when serializing
    private Element itsXmlElement;

    protected BaseType(String name, IXmlns namespace) {
        // Checked only when the JVM runs with assertions enabled.
        assert (name != null && name.length() > 0);
        itsName = name;
        itsNamespace = namespace;
    }

    public String getName() {
        return itsName;
    }

    public String getNamespaceURI() {
        return itsNamespace.getUri();
    }

    public String getQualifiedAssertionName() {
        // Braced-URI form: URI "urn:a" and name "Body" give "{urn:a}Body".
        return '{' + itsNamespace.getUri() + '}' + itsName;
    }

    public Element getXmlElement() {
        return itsXmlElement;
    }

    public void setXmlElement(Element elt) {
        itsXmlElement = elt;
    }

    protected Element createAssertionElement(IWspSerializable.ISerializeContext context, Node parent) {
        return createAssertionElement(context, parent, getName());
    }

    /**
     * Returns false when nothing was cached, so the caller builds the element itself. Returns true
     * after appending a deep copy, which leaves the cached element in its original document.
     */
    public boolean serializeFromXmlElement(Node target) {
        if (itsXmlElement == null) {
            // nothing to do
            return false;
        }
        // The DOM gives a Document no owner document, so a Document target must import the node
        // itself.
        if (target instanceof Document) {
            target.appendChild(((Document) target).importNode(itsXmlElement, true));
        } else {
            target.appendChild(target.getOwnerDocument().importNode(itsXmlElement, true));
        }
        return true;
    }

    protected Element createAssertionElement(IWspSerializable.ISerializeContext context, Node parent, String name) {
        // The qualified name is the alias plus the local part, e.g. alias "sp" and name "Body"
        // give "sp:Body"; the element is attached to parent before its prefix is declared.
        Element result = context.getDocument().createElementNS(itsNamespace.getUri(),
                itsNamespace.getAlias() + ":" + name);
        parent.appendChild(result);

        // for readbility, declare the namespace prefix immediately

        DomUtilInternal.declareNS(result);

        return result;
    }

    @Override
    public String toString() {
        String thisClassName = getClass().getName();
        // Keeps only the simple class name, so "a.b.HeaderType" becomes "HeaderType"; with no dot,
        // lastIndexOf returns -1 and the whole name is kept.
        thisClassName = thisClassName.substring(thisClassName.lastIndexOf('.') + 1);

        // E.g. name "Body", URI "urn:a" and class QNameAssertionType give "Body#urn:a (
        // QNameAssertionType)".
        return itsName + '#' + itsNamespace.getUri() + " ( " + thisClassName + ")";
    }

}
