/*
 * Represents a KeyIdentifier string element with an optional ValueType QName attribute, built on
 * the content that Sp10AttributedString handles. serialize creates the element, hands the
 * inherited content to doSerialize, then adds ValueType. The Deserializer mirrors this order by
 * calling _deserialize before reading ValueType.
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
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10KeyIdentifier extends Sp10AttributedString
    implements
        IWspSerializable {

    public Sp10KeyIdentifier() {
        super();
    }

    // Methods ---------------------------------------------------------

    public void setValueTypeAttr(QName inValueType) {
        itsValueTypeAttr = inValueType;
    }

    public QName getValueTypeAttr() {
        return itsValueTypeAttr;
    }

    // Custom XML serialization ----------------------------------------

    public void serialize(
            ISerializeContext inContext
            , Node inParentNode
            ) throws APIException {
        // The element is created from the parent node's owner document, in this assertion's
        // namespace with its alias as prefix. It is appended and its namespace declared before
        // doSerialize runs, so the inherited content is written into an attached element.
        Element aNew = inParentNode.getOwnerDocument().createElementNS(getXmlns().getUri()
                , getXmlns().getAlias() + ":KeyIdentifier");
        inParentNode.appendChild(aNew);
        DomUtilInternal.declareNS(aNew);

        doSerialize(inContext, aNew);

        // minOccurs=0, maxOccurs=1
        if (itsValueTypeAttr != null) {
            // ValueType is an unqualified attribute whose QName text is formatted against the new
            // element.
            aNew.setAttribute("ValueType", WspSerializerUtil.format(aNew, itsValueTypeAttr));
        }
    }

    public String toString() {
        StringBuffer aBuf = new StringBuffer(80);
        aBuf.append("KeyIdentifier:\n");
        // The ValueType line comes first, followed by the inherited dump indented by two spaces.
        aBuf.append("  ValueTypeAttr: ").append(itsValueTypeAttr).append('\n');
        aBuf.append(BaseUtil.indent(super.toString(), "  "));
        return aBuf.toString();
    }

    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader inReader
                , Element inElement
                ) throws APIException {
            Sp10KeyIdentifier aThis = new Sp10KeyIdentifier();
            aThis._deserialize(inElement);
            aThis.setValueTypeAttr(
                    WspReaderUtil.parseQNameAttr(inElement, "ValueType"));
            return aThis;
        }
    }
    
    private QName itsValueTypeAttr;
}
