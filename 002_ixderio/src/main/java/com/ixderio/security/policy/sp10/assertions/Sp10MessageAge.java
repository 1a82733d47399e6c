/*
 * Models a MessageAge assertion made of the inherited policy Preference and Usage values plus an
 * integer Age attribute. serialize writes Usage and Preference in the policy namespace only when
 * the context uses the 2002/12 policy, then writes Age. The nested Deserializer reads the same
 * three attributes back, taking the first two from the fixed 2002/12 namespace URI. toString lists
 * the three values on separate lines.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.WspReaderUtil;
import com.ixderio.policy.wsp.WspSerializerUtil;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10MessageAge extends Sp10Base
    implements
        IWspSerializable  {

    public Sp10MessageAge() {
      super("MessageAge");
    }

    // Methods ------------------------------------------------------------

    public void setAgeAttr(Integer inAge) {
        itsAgeAttr = inAge;
    }

    public Integer getAgeAttr() {
        return itsAgeAttr;
    }

    // Custom XML Serialization -------------------------------------------

    public void serialize(ISerializeContext inContext,
            Node inParentNode
            ) throws APIException {
        // Age is written as an unqualified attribute, matching how the deserializer reads it.
        Element anElem = createElement(inContext, inParentNode);
        IXmlns anXmlns = inContext.getPolicyVersion().getXmlns();
        if (isPolicy200212(anXmlns)) {
            // For other policy versions Usage and Preference are skipped even when set. A round
            // trip through another version therefore loses them, while Age survives because it is
            // written outside this branch.
            if (usageAttr() != null) {
                anElem.setAttributeNS(anXmlns.getUri(), anXmlns.getAlias() + ":Usage"
                        , WspSerializerUtil.format(anElem, usageAttr()));
            }
            if (preferenceAttr() != null) {
                anElem.setAttributeNS(anXmlns.getUri(), anXmlns.getAlias() + ":Preference"
                        , preferenceAttr().toString());
            }
        }
        // Age is optional and a null value leaves the attribute off. For example, setAgeAttr(300)
        // writes Age="300".
        if (itsAgeAttr != null) {
            anElem.setAttribute("Age", itsAgeAttr.toString());
        }
    }

    // toString -----------------------------------------------------------

    public String toString() {
        StringBuffer aBuf = new StringBuffer(80);
        synchronized (aBuf) {
            aBuf.append("MessageAge:\n");
            aBuf.append("  PreferenceAttr: ").append(preferenceAttr()).append('\n');
            aBuf.append("  UsageAttr: ").append(usageAttr()).append('\n');
            // A null age prints as "null" through StringBuffer.append.
            aBuf.append("  AgeAttr: ").append(itsAgeAttr);
            return aBuf.toString();
        }
    }

    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader inReader
                , Element inElem
                ) throws APIException {
            Sp10MessageAge aThis = new Sp10MessageAge();
            aThis.preferenceAttr(
                    WspReaderUtil.parseIntAttr(
                            inElem, "http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference"));
            aThis.usageAttr(WspReaderUtil.parseQNameAttr(
                    inElem, "http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage"));
            // Age is parsed as an integer from the unqualified attribute.
            aThis.setAgeAttr(
                    WspReaderUtil.parseIntAttr(inElem, "Age")
                    );
            return aThis;
        }
    }
    
    /**
     * The value is boxed so that null can stand for an absent Age attribute.
     */
    private Integer itsAgeAttr;
}
