/*
 * Represents a KeyInfo assertion that may carry a SecurityToken child, a SecurityTokenReference
 * child, or both. serialize creates the KeyInfo element through Sp10Base and asks each present
 * child to write itself beneath it, token before reference. The nested Deserializer looks up both
 * children through the IWspReader in the fixed Sp10Base namespace. toString prints each child's
 * dump or a null placeholder.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10KeyInfo extends Sp10Base
    implements
        IWspSerializable {

    public Sp10KeyInfo() {
        super("KeyInfo");
    }

    // Methods ---------------------------------------------------------

    public void setSecurityToken(Sp10SecurityToken inSecurityToken) {
        itsSecurityToken = inSecurityToken;
    }

    public Sp10SecurityToken getSecurityToken() {
        return itsSecurityToken;
    }

    public void setSecurityTokenRef(
            Sp10SecurityTokenReference inSecurityTokenRef) {
        itsSecurityTokenRef = inSecurityTokenRef;
    }

    public Sp10SecurityTokenReference getSecurityTokenRef() {
        return itsSecurityTokenRef;
    }

    // Custom XML serialization ----------------------------------------

    public void serialize(ISerializeContext inContext,
            Node inParentNode
            ) throws APIException {
        // The two children are optional and written independently. With neither set, the KeyInfo
        // element is still created, empty.
        Element anElem = createElement(inContext, inParentNode);
        if (itsSecurityToken != null) {
            itsSecurityToken.serialize(inContext, anElem);
        }
        if (itsSecurityTokenRef != null) {
            itsSecurityTokenRef.serialize(inContext, anElem);
        }
    }

    public String toString() {
        StringBuffer aBuf = new StringBuffer(80);
        aBuf.append("KeyInfo:\n");
        // A missing child prints a null placeholder line, so the dump always has two sections. A
        // present token is followed by a newline so that the reference starts on its own line.
        if (itsSecurityToken == null) {
            aBuf.append("  WsspSecurityToken: null\n");
        } else {
            aBuf.append(BaseUtil.indent(itsSecurityToken.toString(), "  ")).append('\n');
        }
        if (itsSecurityTokenRef == null) {
            aBuf.append("  SecurityTokenRef: null");
        } else {
            aBuf.append(BaseUtil.indent(itsSecurityTokenRef.toString(), "  "));
        }
        return aBuf.toString();
    }

    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader inReader
                , Element inElement
                ) throws APIException {
            Sp10KeyInfo aThis = new Sp10KeyInfo();
            // Children are searched in Sp10Base.NAMESPACE rather than in inElement's own
            // namespace, and each result is cast to its expected type.
            Sp10SecurityToken aSecurityToken = (Sp10SecurityToken) inReader.getExpression(
                    inElement, Sp10Base.NAMESPACE.getUri(), "SecurityToken");
            aThis.setSecurityToken(aSecurityToken);
            Sp10SecurityTokenReference aSecurityTokenRef = (Sp10SecurityTokenReference) inReader.getExpression(
                    inElement, Sp10Base.NAMESPACE.getUri(), "SecurityTokenReference");
            aThis.setSecurityTokenRef(aSecurityTokenRef);
            return aThis;
        }
    }
    
    /**
     * Either field may be null, and serialize and toString check each one separately.
     */
    private Sp10SecurityToken itsSecurityToken;
    private Sp10SecurityTokenReference itsSecurityTokenRef;
}
