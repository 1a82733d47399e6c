/*
 * Models an Integrity policy assertion and converts it between a DOM element and objects. The
 * assertion holds optional algorithm entries, one optional token-info entry and message-part
 * entries. The nested Deserializer reads the policy Preference and Usage attributes and collects
 * child expressions through the IWspReader. serialize writes the same three groups back out as
 * child elements in a fixed order: algorithms, then token info, then message parts. Preference and
 * Usage are written only under the 2002/12 policy namespace, and toString gives an indented
 * multi-line dump.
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
import com.ixderio.xml.IXmlns;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10Integrity extends Sp10Base
    implements
        IWspSerializable  {

    public Sp10Integrity() {
      super("Integrity");
    }

    // Methods ------------------------------------------------------------

    public void setAlgorithms(List<Sp10Algorithm> inAlgorithms) {
        itsAlgorithms = inAlgorithms;
    }

    public List<Sp10Algorithm> getAlgorithms() {
        return itsAlgorithms;
    }

    public void setTokenInfo(Sp10TokenInfo inTokenInfo) {
        itsTokenInfo = inTokenInfo;
    }

    public Sp10TokenInfo getTokenInfo() {
        return itsTokenInfo;
    }

    public void setMessageParts(List<Sp10XPathSoap> inMessageParts) {
        itsMessageParts = inMessageParts;
    }

    public List<Sp10XPathSoap> getMessageParts() {
        return itsMessageParts;
    }

    // Custom XML Serialization -------------------------------------------

    public void serialize(ISerializeContext inContext,
            Node inParentNode
            ) throws APIException {
        // createElement from Sp10Base builds the Integrity element under inParentNode. Attributes
        // are set on it first and children are appended after, in list order, so the output order
        // of algorithms and message parts follows the order of the lists.
        Element anElem = createElement(inContext, inParentNode);
        // The policy namespace comes from the context's policy version, not from this assertion,
        // so the same object can be written under different policy versions.
        IXmlns anXmlns = inContext.getPolicyVersion().getXmlns();

        // attibutes
        if (isPolicy200212(anXmlns)) {
            // This branch runs only when the context uses the 2002/12 policy, the same fixed
            // namespace the Deserializer reads these attributes from. Under any other version a
            // set Preference or Usage is dropped on output.
            if (preferenceAttr() != null) {
              anElem.setAttributeNS(anXmlns.getUri(), 
                      anXmlns.getAlias() + ":Preference"
                      , preferenceAttr().toString());
            }
            // Usage is a QName, so it is formatted through WspSerializerUtil.format with the
            // element as context, while Preference is written with its plain toString.
            QName aUsageAttr = usageAttr();
            if (aUsageAttr != null) {
                anElem.setAttributeNS(anXmlns.getUri(), 
                        anXmlns.getAlias() + ":Usage"
                        , WspSerializerUtil.format(anElem, aUsageAttr));
            }
        }
        
        // children
        for (int i = 0, size = BaseUtil.size(itsAlgorithms); i < size; i++) {
            // BaseUtil.size bounds the loop, so an empty list writes no Algorithm children.
            Sp10Algorithm anAlgorithm = itsAlgorithms.get(i);
            anAlgorithm.serialize(inContext, anElem);
        }
        // At most one TokenInfo child is written, and a null field means that element is omitted.
        if (itsTokenInfo != null) {
            itsTokenInfo.serialize(inContext, anElem);
        }
        for (int i = 0, size = BaseUtil.size(itsMessageParts); i < size; i++) {
            Sp10XPathSoap anXPathSoap = itsMessageParts.get(i);
            anXPathSoap.serialize(inContext, anElem);
        }
    }

    // toString -----------------------------------------------------------
    
    public String toString() {
        StringBuffer aBuf = new StringBuffer(80);
        synchronized (aBuf) {
            // Each section prints either its content or a fixed placeholder. An assertion with
            // nothing set ends with "Algorithms: none", "WsspTokenInfo: null" and "MessageParts:
            // none".
            aBuf.append("Integrity:");
            aBuf.append("\n  PreferenceAttr: ").append(preferenceAttr());
            aBuf.append("\n  UsageAttr: ").append(usageAttr());
            if (BaseUtil.isBlank(itsAlgorithms)) {
                aBuf.append("\n  Algorithms: none");
            } else {
                aBuf.append("\n  Algorithms:");
                for (int i = 0, size = BaseUtil.size(itsAlgorithms); i < size; i++) {
                    Sp10Algorithm anAlgorithm = itsAlgorithms.get(i);
                    aBuf.append('\n');
                    // List entries get four spaces so they nest under their two-space section
                    // header line.
                    aBuf.append(BaseUtil.indent(anAlgorithm.toString(), "    "));
                }
            }
            if (itsTokenInfo == null) {
                aBuf.append(" \n WsspTokenInfo: null");
            } else {
                aBuf.append('\n');
                // Token info has no header line of its own, so its own toString output is indented
                // by two spaces directly.
                aBuf.append(BaseUtil.indent(itsTokenInfo.toString(), "  "));
            }
            if (BaseUtil.isBlank(itsMessageParts)) {
                aBuf.append("\n  MessageParts: none");
            } else {
                aBuf.append("\n  MessageParts:");
                for (int i = 0, size = BaseUtil.size(itsMessageParts); i < size; i++) {
                    Sp10XPathSoap anXPathSoap = itsMessageParts.get(i);
                    aBuf.append('\n');
                    aBuf.append(BaseUtil.indent(anXPathSoap.toString(), "    "));
                }
            }
            return aBuf.toString();
        }
    }

    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader inReader
                , Element inElem
                ) throws APIException {
            // Preference and Usage are read from the fixed 2002/12 policy namespace URI, whatever
            // namespace the Integrity element itself uses.
            Sp10Integrity aThis = new Sp10Integrity();
            // attributes
            aThis.preferenceAttr(
                    WspReaderUtil.parseIntAttr(
                            inElem, "http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference"));
            aThis.usageAttr(
                    WspReaderUtil.parseQNameAttr(
                            inElem, "http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage"));
            
            // children
            List anAlgorithms = inReader.getExpressions(
                    inElem, inElem.getNamespaceURI(), "Algorithm");
            // Algorithm and MessageParts children are looked up in the Integrity element's own
            // namespace. When none are found the setter is not called, so the field stays null.
            // Otherwise the result of BaseUtil.addAll over a new ArrayList sized to the match
            // count is stored.
            if (!BaseUtil.isBlank(anAlgorithms)) {
                aThis.setAlgorithms(BaseUtil.addAll(anAlgorithms
                        , new ArrayList(anAlgorithms.size())));
            }
            // getExpression yields a single expression, which is cast to Sp10TokenInfo. The setter
            // is called even when the result is null.
            Sp10TokenInfo aTokenInfo = (Sp10TokenInfo) inReader.getExpression(
                    inElem, inElem.getNamespaceURI(), "TokenInfo");
            aThis.setTokenInfo(aTokenInfo);
            List aMessageParts = inReader.getExpressions(
                    inElem, inElem.getNamespaceURI(), "MessageParts");
            if (!BaseUtil.isBlank(aMessageParts)) {
                aThis.setMessageParts(BaseUtil.addAll(aMessageParts
                        , new ArrayList(aMessageParts.size())));
            }
            
            return aThis;
        }
    }
    
    /**
     * All three child groups start as null. toString tests the lists with BaseUtil.isBlank and the
     * token info with a null check.
     */
    private List<Sp10Algorithm> itsAlgorithms;
    private Sp10TokenInfo itsTokenInfo;
    private List<Sp10XPathSoap> itsMessageParts;
}
