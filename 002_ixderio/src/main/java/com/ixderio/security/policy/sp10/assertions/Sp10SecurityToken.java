/*
 * Models a SecurityToken assertion carrying the inherited Preference and Usage values, a TokenType
 * QName, an issuer string and claims. serialize writes Preference and Usage in the policy
 * namespace for the 2002/12 policy only. It then adds a TokenType child element whose text is the
 * formatted QName. The nested Deserializer reads Preference and Usage from the fixed 2002/12
 * namespace URI and scans the child elements for TokenType.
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
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10SecurityToken extends Sp10Base
    implements
        IWspSerializable  {

    public Sp10SecurityToken() {
      super("SecurityToken");
    }

    // Methods ----------------------------------------------------------------

    public void setTokenType(QName inTokenType) {
        itsTokenType = inTokenType;
    }

    public QName getTokenType() {
        return itsTokenType;
    }

    public void setTokenIssuer(String inTokenIssuer) {
        itsTokenIssuer = inTokenIssuer;
    }

    public String getTokenIssuer() {
        return itsTokenIssuer;
    }

    public void setClaims(Sp10Claims inClaims) {
        itsClaims = inClaims;
    }

    public Sp10Claims getClaims() {
        return itsClaims;
    }

    // XML serialization --------------------------------------------------------

    public void serialize(ISerializeContext inContext
            , Node inParentNode
            ) throws APIException {
        Element anElem = createElement(inContext, inParentNode);
        
        IXmlns anXmlns = inContext.getPolicyVersion().getXmlns();
        
        if (isPolicy200212(anXmlns)) {
            // For other policy versions both Preference and Usage are left off the element.
            if (preferenceAttr() != null) {
              anElem.setAttributeNS(anXmlns.getUri(), anXmlns.getAlias() + ":Preference"
                      , preferenceAttr().toString());
            }
            // Like Preference, Usage takes both its namespace and its prefix from the policy
            // namespace.
            QName aUsageQname = usageAttr();
            if (aUsageQname != null) {
                anElem.setAttributeNS(anXmlns.getUri()
                        , anXmlns.getAlias() + ":Usage"
                        , WspSerializerUtil.format(anElem, aUsageQname));
            }
        }

        // TokenType becomes a child element in this assertion's namespace with its alias as
        // prefix, created from the parent's owner document. Its text is the QName formatted
        // against anElem, which is already attached, and only then is the child appended.
        if (itsTokenType != null) {
            Element anElem1 = inParentNode.getOwnerDocument().createElementNS(getXmlns().getUri()
                    , getXmlns().getAlias() + ":TokenType");
            anElem1.appendChild(anElem1.getOwnerDocument().createTextNode(
                    WspSerializerUtil.format(anElem, itsTokenType)));
            anElem.appendChild(anElem1);
        }
    }

    public String toString() {
        StringBuffer aBuf = new StringBuffer(80);
        synchronized (aBuf) {
            aBuf.append("SecurityToken:\n");
            aBuf.append("  PreferenceAttr: ").append(preferenceAttr()).append('\n');
            aBuf.append("  UsageAttr: ").append(usageAttr()).append('\n');
            aBuf.append("  TokenType: ").append(itsTokenType).append('\n');
            // A null issuer prints as "none", while a null TokenType prints as "null".
            aBuf.append("  TokenIssuer: ").append((itsTokenIssuer == null) ? "none" : itsTokenIssuer).append('\n');
            // Claims get a placeholder line when absent, otherwise their own dump indented by two
            // spaces.
            if (itsClaims == null) {
                aBuf.append("  WsspClaims: null");
            } else {
                aBuf.append(BaseUtil.indent(itsClaims.toString(), "  "));
            }
            return aBuf.toString();
        }
    }

    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader inReader
                , Element inElem
                ) throws APIException {
            Sp10SecurityToken aThis = new Sp10SecurityToken();
            aThis.preferenceAttr(
                WspReaderUtil.parseIntAttr(inElem
                    , "http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference"));
            aThis.usageAttr(WspReaderUtil.parseQNameAttr(inElem
                    , "http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage"));
            
            // Only direct child elements are visited, and only those in inElem's own namespace
            // with local name TokenType are used. If several are present each one overwrites the
            // last, so two TokenType children A then B leave B.
            for (Element aChild = DomUtilInternal.getFirstChildElement(inElem)
                    ; aChild != null
                    ; aChild = DomUtilInternal.getNextElement(aChild)
                    ) {
                if (BaseUtil.equals(aChild.getNamespaceURI()
                        , inElem.getNamespaceURI())) {
                    if ("TokenType".equals(aChild.getLocalName())) {
                        // The child's text content is resolved as a QName, using the child element
                        // as context.
                        aThis.setTokenType(
                                DomUtilInternal.parseQName(
                                        aChild, DomUtilInternal.getContentValue(aChild)));
                    }
                }
            }
            
            return aThis;
        }
    }

    /**
     * Each field may be null, and the Deserializer fills only TokenType.
     */
    private QName itsTokenType;
    private String itsTokenIssuer;
    private Sp10Claims itsClaims;
}
