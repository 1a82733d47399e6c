/*
 * Models one token assertion read from policy XML and writes it back. The nested Deserializer
 * builds the object from an element by taking the IncludeToken attribute, an Issuer child, a
 * RequestSecurityTokenTemplate child and the nested Policy. The accessors hold those parts for the
 * parser's token handlers. serialize rebuilds the element from the same fields, unless
 * serializeFromXmlElement has already written it.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.util.DomUtil;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A token assertion (X509Token, UsernameToken, IssuedToken, ...): its IncludeToken attribute, the
 * Issuer and RequestSecurityTokenTemplate of an issued token, and its nested policy.
 */
public class TokenAssertionType extends BaseType implements IWspSerializable {

    public static class Deserializer extends BaseDeserializer {
        public Deserializer(Class<TokenAssertionType> cls, IXmlns ns) {
            super(cls, ns);
        }

        @Override
        public IWspExpression deserialize(IWspReader context, Element node) throws APIException {
            TokenAssertionType result = (TokenAssertionType) newAssertion(node);
            // IncludeToken is a qualified attribute; an unqualified one is taken as well.
            String includeToken = node.getAttributeNS(getNamespaceURI(), "IncludeToken");
            // DOM's getAttributeNS returns an empty string, not null, when the attribute is
            // absent. An empty result therefore means the qualified form is missing, and the
            // unqualified attribute is tried instead.
            if (includeToken.length() == 0) {
                includeToken = node.getAttribute("IncludeToken");
            }
            // When neither form is present the field stays null, so serialize writes no
            // IncludeToken attribute.
            if (includeToken.length() > 0) {
                result.setIncludeTokenAttr(includeToken);
            }
            // Only direct child elements in the assertion's own namespace are matched. Other
            // children are skipped. If Issuer or RequestSecurityTokenTemplate appears twice, the
            // later one replaces the earlier.
            for (Element child = DomUtil.getFirstChildElement(node); child != null; child = DomUtil.getNextElement(child)) {
                if (getNamespaceURI().equals(child.getNamespaceURI())) {
                    if ("Issuer".equals(child.getLocalName())) {
                        // The Issuer is kept as the raw DOM element, still owned by the source
                        // document.
                        result.setIssuer(child);
                    } else if ("RequestSecurityTokenTemplate".equals(child.getLocalName())) {
                        result.setRequestSecurityTokenTemplate(new RequestSecurityTokenTemplateType(child));
                    }
                }
            }
            // The nested policy is looked up in the WS-Policy namespace of the reader's policy
            // version, not in the assertion's namespace.
            WspPolicy policy = (WspPolicy) context.getExpression(node, context.getPolicyVersion()
                    .getXmlns().getUri(), "Policy"); // nested
            result.setPolicy(policy);
            return result;
        }
    }

    private String itsIncludeTokenAttr;
    private Element itsIssuer;
    private RequestSecurityTokenTemplateType itsRequestSecurityTokenTemplate;
    private WspPolicy itsPolicy;

    public TokenAssertionType(String localName, IXmlns namespace) {
        super(localName, namespace);
    }

    /** The IncludeToken URI, or null when the assertion has none. */
    public String getIncludeTokenAttr() {
        return itsIncludeTokenAttr;
    }

    public void setIncludeTokenAttr(String includeToken) {
        itsIncludeTokenAttr = includeToken;
    }

    /** The sp:Issuer element (an endpoint reference) of an issued token, or null. */
    public Element getIssuer() {
        return itsIssuer;
    }

    public void setIssuer(Element issuer) {
        itsIssuer = issuer;
    }

    public RequestSecurityTokenTemplateType getRequestSecurityTokenTemplate() {
        return itsRequestSecurityTokenTemplate;
    }

    public void setRequestSecurityTokenTemplate(RequestSecurityTokenTemplateType template) {
        itsRequestSecurityTokenTemplate = template;
    }

    /** The nested policy, or null when the assertion has none. */
    public WspPolicy getPolicy() {
        return itsPolicy;
    }

    public void setPolicy(WspPolicy policy) {
        itsPolicy = policy;
    }

    /** Adds the nested policy; a second one brings its assertions into the first. */
    public void addAssertion(WspPolicy policy) {
        // Only the first policy is stored, and later ones are merged into that same object. For
        // example, a first policy with 2 operands and a second with 1 leaves the stored policy
        // with 3.
        if (itsPolicy == null) {
            itsPolicy = policy;
        } else {
            for (IWspExpression operand : policy.getOperands()) {
                itsPolicy.addOperand(operand);
            }
        }
    }

    @Override
    public void serialize(ISerializeContext context, Node target) throws APIException {
        // A true result means the element was already written, so nothing below runs.
        if (serializeFromXmlElement(target)) {
            return;
        }
        Element assertion = createAssertionElement(context, target);
        if (itsIncludeTokenAttr != null) {
            // The qualified name is built from the namespace alias; an alias of sp gives
            // sp:IncludeToken.
            assertion.setAttributeNS(itsNamespace.getUri(), itsNamespace.getAlias() + ":IncludeToken", itsIncludeTokenAttr);
        }
        if (itsIssuer != null) {
            // A deep importNode copies the Issuer into the target document first. DOM refuses to
            // append a node owned by another document.
            assertion.appendChild(assertion.getOwnerDocument().importNode(itsIssuer, true));
        }
        // Children are appended in a fixed order: Issuer, then template, then nested Policy.
        if (itsRequestSecurityTokenTemplate != null) {
            itsRequestSecurityTokenTemplate.serialize(context, assertion);
        }
        if (itsPolicy != null) {
            itsPolicy.serialize(context, assertion);
        }
    }
}
