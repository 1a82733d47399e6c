/*
 * Represents a Password string element with an optional Type QName attribute, on top of the
 * content and attributes that Sp10AttributedString handles. serialize builds the element, lets
 * doSerialize write the inherited parts and then adds Type. The Deserializer calls _deserialize
 * first and reads Type afterwards.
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

public class Sp10PasswordString extends Sp10AttributedString 
    implements
        IWspSerializable {
    public Sp10PasswordString() {
        super();
    }

    // Methods ---------------------------------------------------------

    public void setTypeAttr(QName inType) {
        itsTypeAttr = inType;
    }

    public QName getTypeAttr() {
        return itsTypeAttr;
    }

    // Custom XML serialization ----------------------------------------

    public void serialize(ISerializeContext inContext,
            Node inParentNode
            ) throws APIException {
        // The element is created from the context's document, not from the parent's owner
        // document. The context document must therefore be the one that owns inParentNode, or the
        // DOM appendChild rejects the node.
        Element aNew = inContext.getDocument().createElementNS(getXmlns().getUri()
                , getXmlns().getAlias() + ":Password");
        inParentNode.appendChild(aNew);
        DomUtilInternal.declareNS(aNew);

        doSerialize(inContext, aNew);

        // minOccurs=0, maxOccurs=1
        if (itsTypeAttr != null) {
            // Type is written without a namespace, with its QName formatted relative to the new
            // element.
            aNew.setAttribute("Type", WspSerializerUtil.format(aNew, itsTypeAttr));
        }
    }

    public String toString() {
        StringBuffer aBuf = new StringBuffer(80);
        aBuf.append("Password:\n");
        aBuf.append("  TypeAttr: ").append(itsTypeAttr).append('\n');
        // The inherited dump follows the Type line, indented by two spaces.
        aBuf.append(BaseUtil.indent(super.toString(), "  "));
        return aBuf.toString();
    }

    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader inReader
                , Element inElement
                ) throws APIException {
            Sp10PasswordString aThis = new Sp10PasswordString();
            aThis._deserialize(inElement);
            aThis.setTypeAttr(
                    WspReaderUtil.parseQNameAttr(inElement, "Type"));
            return aThis;
        }
    }
    
    private QName itsTypeAttr;
}
