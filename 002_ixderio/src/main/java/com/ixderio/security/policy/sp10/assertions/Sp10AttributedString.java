/*
 * Models an SP 1.0 element whose content is a string with an optional wsu Id attribute, under
 * whatever local name it was read with. The Deserializer copies the parsed element's local name
 * into itsElementName and then calls _deserialize for the Id and the text. serialize rebuilds an
 * element with that same local name in the SP 1.0 namespace. It then delegates the Id and text to
 * the protected doSerialize, which subclasses can extend.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10AttributedString extends Sp10Base implements IWspSerializable {
    /**
     * Set from the source element's local name and used by serialize instead of getName(), which
     * stays "AttributedString", so a round trip keeps the original tag.
     */
    protected String itsElementName;
    private String itsIdAttr;
    private String itsValue;

    public void setElementName(
            final String elementName) {
        itsElementName = elementName;
    }

    public String getElementName() {
        return itsElementName;
    }

    public void setIdAttr(
            final String idAttr) {
        itsIdAttr = idAttr;
    }

    public String getIdAttr()
            throws APIException {
        return itsIdAttr;
    }

    public void setValue(
            final String value) {
        itsValue = value;
    }

    public String getValue() {
        return itsValue;
    }

    protected Sp10AttributedString() {
        super("AttributedString");
    }

    public void serialize(
            final ISerializeContext context,
            final Node parent)
            throws APIException {
        Element me = context.getDocument().createElementNS(getXmlns().getUri(), getXmlns().getAlias() + ':' + itsElementName);
        parent.appendChild(me);
        DomUtilInternal.declareNS(me);
        doSerialize(context, me);
    }

    protected void _deserialize(
            final Element me)
            throws APIException {
        setIdAttr(DomUtilInternal.getAttributeNS(me, WSU_XMLNS.getUri(), "Id"));
        setValue(DomUtilInternal.getContentValue(me));
    }

    protected void doSerialize(
            final ISerializeContext context,
            final Element me)
            throws APIException {
        final IXmlns wspVersion = context.getPolicyVersion().getXmlns();

        // The Id is written only for the 2002/12 policy version, using the wsu namespace URI and
        // alias; otherwise it is omitted.
        if (isPolicy200212(wspVersion) && (itsIdAttr != null)) {
            me.setAttributeNS(WSU_XMLNS.getUri(), WSU_XMLNS.getAlias() + ":Id", itsIdAttr);
        }

        // A null value leaves the element with no content.
        if (itsValue != null) {
            me.appendChild(me.getOwnerDocument().createTextNode(itsValue));
        }
    }

    /**
     * Return debugging text for this assertion.
     */
    public String toString() {
        final StringBuffer buf = new StringBuffer(80);
        String indent = "";

        // With an element name, the name heads the text and both fields are indented two spaces;
        // without one, they start at column zero.
        if (itsElementName != null) {
            indent = "  ";
            buf.append(itsElementName).append('\n');
        }

        buf.append(indent).append("IdAttr: ").append(itsIdAttr).append('\n');
        buf.append(indent).append("Value: ").append(itsValue).append('\n');

        return buf.toString();
    }

    public static class Deserializer implements IWspPolicyDeserializer {
        public Deserializer() {
        }

        public IWspExpression deserialize(
                final IWspReader reader,
                final Element me)
                throws APIException {
            final Sp10AttributedString expr = new Sp10AttributedString();

            expr.itsElementName = me.getLocalName();
            expr._deserialize(me);

            return expr;
        }
    }
}
