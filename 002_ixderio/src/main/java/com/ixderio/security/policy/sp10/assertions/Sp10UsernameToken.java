/*
 * Models a UsernameToken policy assertion holding an optional Id attribute and an optional nested
 * Username assertion. The Deserializer reads Id from the WSU namespace of the 2002/12 policy
 * version and asks the reader for a Username child in the token's own namespace. serialize writes
 * both back the same way, placing the Username under this element. toString indents the Username
 * text beneath its own lines.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

//
// <wsse:UsernameToken Id="...">
//     <wsse:Username>...</wsse:Username>
//     <wsse:Password Type="...">...</wsse:Password>
//     <wsse:Nonce>...</wsse:Nonce>
// </wsse:UsernameToken>
//
public class Sp10UsernameToken extends Sp10Base implements IWspSerializable {
    /**
     * Id value; null means no Id attribute is written.
     */
    private String itsIdAttr;

    public Sp10UsernameToken() {
        super("UsernameToken");
    }

    public void setIdAttr(String idAttr) {
        itsIdAttr = idAttr;
    }

    public String getIdAttr() {
        return itsIdAttr;
    }

    /**
     * Nested Username; null means the token is written with no Username child.
     */
    private Sp10AttributedString itsUsername;

    public void setUsername(Sp10AttributedString username) {
        itsUsername = username;
    }

    public Sp10AttributedString getUsername() {
        return itsUsername;
    }

    public void serialize(ISerializeContext context, Node parent) throws APIException {
        Element elem = createElement(context, parent);

        // Id
        if (itsIdAttr != null) {
            // The WSU namespace is taken from the 2002/12 policy version rather than from the
            // serialize context, so the output matches what the Deserializer reads whatever
            // version is being written.
            IXmlns wsuXmlns = PolicyVersion.Policy200212.getWsuXmlns();
            elem.setAttributeNS(wsuXmlns.getUri(), (wsuXmlns.getAlias() + ":" + "Id"), itsIdAttr);
        }

        if (itsUsername != null) {
            // Username receives elem as its parent, which nests it inside the token element.
            itsUsername.serialize(context, elem);
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(80);
        sb.append("UsernameToken").append(":\n");
        sb.append("  IdAttr: ").append(itsIdAttr).append('\n');

        if (itsUsername == null) {
            sb.append("  Username: null");
        } else {
            // Two spaces of indent mark the Username lines as part of the token.
            sb.append(BaseUtil.indent(itsUsername.toString(), "  "));
        }

        return sb.toString();
    }

    //
    // Class: Sp10UsernameToken.Deserializer
    //
    public static class Deserializer implements IWspPolicyDeserializer {
        public IWspExpression deserialize(IWspReader reader, Element elem) throws APIException {
            Sp10UsernameToken token = new Sp10UsernameToken();

            // Id attribute
            String attributeNS = PolicyVersion.Policy200212.getWsuXmlns().getUri();
            String attributeValue = DomUtilInternal.getAttributeNS(elem, attributeNS, "Id");
            token.setIdAttr(attributeValue);

            // Username
            Sp10AttributedString attrString;
            // The child is looked up by the token's own namespace URI and the local name Username;
            // the cast assumes the matching deserializer yields Sp10AttributedString.
            attrString = (Sp10AttributedString) reader
                    .getExpression(elem, token.getXmlns().getUri(), "Username");
            token.setUsername(attrString);

            return token;
        }
    }
}
