/*
 * Models a SecurityTokenReference policy assertion that carries only an optional Id in the WSU
 * namespace, converting it between the object and a DOM element. The nested Deserializer reads the
 * Id from an element, and serialize writes it back onto the element obtained from createElement.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

//
// WSU::Id
//
public class Sp10SecurityTokenReference extends Sp10Base implements IWspSerializable {
    /**
     * Id value in the WSU namespace; null means the attribute is left off on output.
     */
    private String itsIdAttr;

    public Sp10SecurityTokenReference() {
        super("SecurityTokenReference");
    }

    public void setIdAttr(String idAttr) {
        itsIdAttr = idAttr;
    }

    public String getIdAttr() {
        return itsIdAttr;
    }

    public void serialize(ISerializeContext context, Node parent) throws APIException {
        Element elem = createElement(context, parent);

        if (itsIdAttr != null) {
            // The qualified name is the WSU alias followed by ":Id", so an alias of wsu gives
            // wsu:Id; the same namespace URI is used when reading, so the value survives a round
            // trip.
            elem.setAttributeNS(WSU_XMLNS.getUri(), WSU_XMLNS.getAlias() + ":" + "Id", itsIdAttr.toString());
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(80);
        sb.append("SecurityTokenReference").append(":\n");
        sb.append("  IdAttr: ").append(itsIdAttr).append("\n");
        return sb.toString();
    }

    //
    // Class: Sp10SecurityTokenReference.Deserializer
    //
    public static class Deserializer implements IWspPolicyDeserializer {
        /**
         * Builds a fresh assertion on each call; only the Id attribute is read, and any child
         * content of the element is ignored.
         */
        public IWspExpression deserialize(IWspReader reader, Element elem) throws APIException {
            Sp10SecurityTokenReference astr = new Sp10SecurityTokenReference();

            String attrValue = DomUtilInternal.getAttributeNS(elem, WSU_XMLNS.getUri(), "Id");
            astr.setIdAttr(attrValue);

            return astr;
        }
    }
}
