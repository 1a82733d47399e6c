/*
 * Represents an assertion with no attributes or content, identified only by its qualified name;
 * HttpsTokenType and SePartsType use it as a marker child.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A type of expression that just represents a QName and requires no further processing.
 */
public class QNameAssertionType extends BaseType implements IWspSerializable {

    public static class Deserializer extends BaseDeserializer {

        public Deserializer(Class<QNameAssertionType> cls, IXmlns ns) {
            super(cls, ns);
        }

        @Override
        public IWspExpression deserialize(IWspReader context, Element node) throws APIException {
            // Nothing beyond the base name and namespace is read; attributes and children survive
            // only through the cached source element.
            return (newAssertion(node));
        }

    }

    public QNameAssertionType(String localName, IXmlns namespace) {
        super(localName, namespace);
    }

    @Override
    public void serialize(ISerializeContext context, Node target) throws APIException {
        if (serializeFromXmlElement(target)) {
            return;
        }
        // The helper already appends the element to target, so its return value is not needed.
        createAssertionElement(context, target);
        // nothing else to do
    }

}
