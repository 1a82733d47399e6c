/*
 * Models a TokenInfo policy assertion that wraps at most one nested SecurityToken assertion. The
 * Deserializer scans the element's children and hands a matching SecurityToken child to the reader
 * for parsing. serialize writes the nested token with this element as its parent, and toString
 * indents the nested token's text beneath its own heading.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.FieldInfo;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10TokenInfo extends Sp10Base implements IWspSerializable {
    /**
     * Nested token; null means serialize writes a TokenInfo element with no child.
     */
    private Sp10SecurityToken itsSecurityToken;

    public void setSecurityToken(Sp10SecurityToken securityToken) {
        itsSecurityToken = securityToken;
    }

    public Sp10SecurityToken getSecurityToken() {
        return itsSecurityToken;
    }

    public Sp10TokenInfo() {
        super("TokenInfo");
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(80);
        sb.append("TokenInfo").append(":\n");

        if (itsSecurityToken == null) {
            sb.append("  WsspSecurityToken: null\n");
        } else {
            // BaseUtil.indent prefixes the nested text with two spaces so it reads as a child of
            // the heading.
            sb.append(BaseUtil.indent(itsSecurityToken.toString(), "  "));
        }

        return sb.toString();
    }

    static final FieldInfo itsSecurityTokenInfo = new FieldInfo(1);

    public void serialize(ISerializeContext context, Node parent) throws APIException {
        Element elem = createElement(context, parent);

        if (itsSecurityToken != null) {
            // The nested token receives elem as its parent, so it is written inside TokenInfo
            // rather than beside it.
            itsSecurityToken.serialize(context, elem);
        }
    }

    //
    // Class: Sp10TokenInfo.Deserializer
    //
    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader reader, Element elem) throws APIException {

            Sp10TokenInfo tokenInfo = new Sp10TokenInfo();

            Element child = DomUtilInternal.getFirstChildElement(elem);
            while (child != null) {
                // Only children in the same namespace as TokenInfo itself are considered; others
                // are skipped.
                if (BaseUtil.equals(child.getNamespaceURI(), elem.getNamespaceURI())) {
                    String localName = child.getLocalName();
                    if ("SecurityToken".equals(localName)) {
                        // The reader chooses the deserializer for the child, and the cast assumes
                        // it yields Sp10SecurityToken. If several SecurityToken children appear,
                        // each is parsed and the last one replaces the earlier ones.
                        Sp10SecurityToken securityToken = (Sp10SecurityToken) reader.parseElement(child);
                        tokenInfo.setSecurityToken(securityToken);
                    }
                }

                // The advance sits outside the match checks, so children that do not match never
                // stall the loop.
                child = DomUtilInternal.getNextElement(child);
            }

            return tokenInfo;
        }
    }
}
