/*
 * Models a header assertion with an optional Name attribute and a required Namespace attribute.
 * The nested Deserializer builds the instance through newAssertion, copies both attributes from
 * the element and rejects a blank namespace. serialize writes the cached element or rebuilds one
 * with the same two attributes. Equality and hashing use the assertion name and both attributes,
 * so headers compare by content and can be kept in hashed collections.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.WspolicyMessages;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HeaderType extends BaseType implements IWspSerializable {

    // note that there can be multiple header assertions, even with the same Name
    private String itsNameAttr;
    /**
     * Required: deserialization and serialization both throw MISSING_REQUIRED_ATTRIBUTE when it is
     * missing.
     */
    private String itsNamespaceAttr;

    public static class Deserializer extends BaseDeserializer {

        public Deserializer(Class< ? extends BaseType> cls, IXmlns ns) {
            super(cls, ns);
        }

        @Override
        public IWspExpression deserialize(IWspReader context, Element node) throws APIException {
            // The cast holds only if this deserializer was registered with HeaderType or a
            // subclass of it.
            HeaderType result = (HeaderType) newAssertion(node);

            result.setNameAttr(DomUtilInternal.getAttribute(node, "Name"));
            result.setNamespaceAttr(DomUtilInternal.getAttribute(node, "Namespace"));

            // Reading checks with BaseUtil.isBlank, while serialize only tests for null.
            if (BaseUtil.isBlank(result.getNamespaceAttr())) {
                // we have to have a namespace !
                throw new APIException(WspolicyMessages.MISSING_REQUIRED_ATTRIBUTE, new Object[] { "", "Namespace" });
            }

            return result;
        }
    }

    public String getNameAttr() {
        return itsNameAttr;
    }

    public void setNameAttr(String nameAttr) {
        itsNameAttr = nameAttr;
    }

    public String getNamespaceAttr() {
        return itsNamespaceAttr;
    }

    public void setNamespaceAttr(String namespaceAttr) {
        itsNamespaceAttr = namespaceAttr;
    }

    public HeaderType(String localName, IXmlns namespace) {
        super(localName, namespace);
    }

    public HeaderType(String localName, IXmlns namespace, String name, String namespaceAttr) {
        super(localName, namespace);

        itsNameAttr = name;
        itsNamespaceAttr = namespaceAttr;
    }

    @Override
    public void serialize(ISerializeContext context, Node target) throws APIException {
        if (serializeFromXmlElement(target)) {
            return;
        }
        Element assertion = createAssertionElement(context, target);

        // Name is optional, so the attribute is left out rather than written empty.
        if (itsNameAttr != null) {
            assertion.setAttribute("Name", itsNameAttr);
        }

        // namespace must not be null
        if (itsNamespaceAttr == null) {
            // By this point the assertion element has already been appended to target.
            throw new APIException(WspolicyMessages.MISSING_REQUIRED_ATTRIBUTE, new Object[] { "", "Namespace" });
        }

        assertion.setAttribute("Namespace", itsNamespaceAttr);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof HeaderType)) {
            return false;
        }

        HeaderType operand = (HeaderType) obj;

        // The assertion's own namespace is not compared, so two headers with the same local name
        // and attributes are equal even if their assertion namespaces differ.
        return BaseUtil.equals(getName(), operand.getName()) && BaseUtil.equals(itsNameAttr, operand.itsNameAttr)
                && BaseUtil.equals(itsNamespaceAttr, operand.itsNamespaceAttr);
    }

    @Override
    public int hashCode() {
        // Adds the hash of each non-null attribute to the name's hash; equal objects share all
        // three values and so get the same sum.
        int result = getName().hashCode();
        if (itsNameAttr != null) {
            result += itsNameAttr.hashCode();
        }
        if (itsNamespaceAttr != null) {
            result += itsNamespaceAttr.hashCode();
        }
        return result;
    }

}
