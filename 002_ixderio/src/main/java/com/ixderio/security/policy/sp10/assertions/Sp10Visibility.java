/*
 * Models a Visibility policy assertion with an optional Usage QName and an optional nested
 * MessageParts expression held as Sp10XPathSoap. The Deserializer reads Usage from the 2002/12
 * policy namespace and asks the reader for a MessageParts child in the SecurityPolicy 1.0
 * namespace. serialize writes Usage whenever it is set, always under the wsp prefix, and then
 * writes MessageParts with this element as its parent.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.QName;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.WspReaderUtil;
import com.ixderio.policy.wsp.WspSerializerUtil;
import com.ixderio.security.policy.model.SecurityPolicyVersion;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10Visibility extends Sp10Base implements IWspSerializable {
    /**
     * Usage is read from and written to the 2002/12 policy namespace.
     */
    private QName itsUsageAttr;

    public Sp10Visibility() {
        super("Visibility");
    }

    public void setUsageAttr(QName usageAttr) {
        itsUsageAttr = usageAttr;
    }

    public QName getUsageAttr() {
        return itsUsageAttr;
    }

    /**
     * Nested MessageParts; null means no child is written.
     */
    private Sp10XPathSoap itsMessageParts;

    public void setMessageParts(Sp10XPathSoap messageParts) {
        itsMessageParts = messageParts;
    }

    public Sp10XPathSoap getMessageParts() {
        return itsMessageParts;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(80);
        sb.append("Visibility").append(":\n");
        sb.append("  UsageAttr: ").append(itsUsageAttr).append('\n');

        if (itsMessageParts == null) {
            sb.append("  MessageParts: null");
        } else {
            // Indents the MessageParts text by two spaces beneath the Visibility heading.
            sb.append(BaseUtil.indent(itsMessageParts.toString(), "  "));
        }

        return sb.toString();
    }

    public void serialize(ISerializeContext context, Node parent) throws APIException {
        Element elem = createElement(context, parent);

        if (itsUsageAttr != null) {
            // The QName is formatted using elem before the attribute is set on that same element.
            String attrValue = WspSerializerUtil.format(elem, itsUsageAttr);
            // The attribute is set in the same namespace as the qualified lookup in the
            // deserializer.
            elem.setAttributeNS("http://schemas.xmlsoap.org/ws/2002/12/policy", "wsp:Usage", attrValue);
        }

        if (itsMessageParts != null) {
            // MessageParts receives elem as its parent, so it is written inside Visibility.
            itsMessageParts.serialize(context, elem);
        }
    }

    //
    // Class: Sp10Visibility.Deserializer
    //
    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader reader, Element elem) throws APIException {
            Sp10Visibility xpath = new Sp10Visibility();

            // usage attribute
            QName attrValue = WspReaderUtil.parseQNameAttr(elem, "http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage");
            xpath.setUsageAttr(attrValue);

            // message parts
            Sp10XPathSoap xpathSoap;
            // The lookup uses the SecurityPolicy 1.0 namespace URI rather than this assertion's
            // getXmlns, together with the local name MessageParts; the cast assumes the reader
            // returns Sp10XPathSoap.
            String namespace = SecurityPolicyVersion.SecurityPolicy10.getNamespace().getUri();
            xpathSoap = (Sp10XPathSoap) reader.getExpression(elem, namespace, "MessageParts");
            xpath.setMessageParts(xpathSoap);

            return xpath;
        }
    }
}
