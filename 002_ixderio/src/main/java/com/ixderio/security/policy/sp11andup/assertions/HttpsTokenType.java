/*
 * Models the HTTPS token assertion in two encodings, chosen by comparing the namespace URI with
 * two fixed URIs. Under the first URI, the client-certificate requirement is an attribute. Under
 * the second, it is a nested policy holding one marker assertion, which may instead mark basic or
 * digest authentication. The Deserializer reads whichever encoding matches into three boolean
 * flags, and serialize writes the flags back in the same encoding. Under any other namespace, only
 * the bare element is read and written.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpsTokenType extends BaseType implements IWspSerializable {

    public static class Deserializer extends BaseDeserializer {

        public Deserializer(Class<HttpsTokenType> cls, IXmlns ns) {
            super(cls, ns);
        }

        @Override
        public IWspExpression deserialize(IWspReader context, Element node) throws APIException {
            HttpsTokenType result = (HttpsTokenType) newAssertion(node);
            // Boolean.valueOf gives true only for "true" in any letter case, so "1" or "yes" leave
            // the flag false; a missing attribute leaves the default.
            if ("http://schemas.xmlsoap.org/ws/2005/07/securitypolicy".equals(getNamespaceURI())) {
                String requireClientCertificate = DomUtilInternal.getAttribute(node,
                        "RequireClientCertificate");
                if (requireClientCertificate != null) {
                    result.setRequireClientCertificate(Boolean.valueOf(requireClientCertificate));
                }
            } else if ("http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200702".equals(getNamespaceURI())) {
                // The nested Policy child is looked up in the namespace of the reader's policy
                // version, not in the security-policy namespace.
                WspPolicy policy = (WspPolicy) context.getExpression(node, context.getPolicyVersion()
                        .getXmlns().getUri(), "Policy"); // nested
                if (policy != null) {
                    // The markers are checked in this order and at most one flag is set; a nested
                    // policy listing both RequireClientCertificate and HttpBasicAuthentication
                    // yields only requireClientCertificate true.
                    if (policy.hasPolicyAssertion(getNamespaceURI(), "RequireClientCertificate")) {
                        result.setRequireClientCertificate(true);
                    } else if (policy.hasPolicyAssertion(getNamespaceURI(), "HttpBasicAuthentication")) {
                        result.setHttpBasicAuthentication(true);
                    } else if (policy.hasPolicyAssertion(getNamespaceURI(), "HttpDigestAuthentication")) {
                        result.setHttpDigestAuthentication(true);
                    }
                }
            }
            return result;
        }

    }

    // defaults to false
    private boolean itsRequireClientCertificate;
    /**
     * Set and written only under the second URI; the attribute encoding has no way to express it.
     */
    private boolean itsHttpBasicAuthentication;
    private boolean itsHttpDigestAuthentication;

    public boolean getRequireClientCertificate() {
        return itsRequireClientCertificate;
    }

    public void setRequireClientCertificate(boolean requireClientCertificate) {
        itsRequireClientCertificate = requireClientCertificate;
    }

    public boolean getHttpBasicAuthentication() {
        return itsHttpBasicAuthentication;
    }

    public void setHttpBasicAuthentication(boolean httpBasicAuthentication) {
        itsHttpBasicAuthentication = httpBasicAuthentication;
    }

    public boolean getHttpDigestAuthentication() {
        return itsHttpDigestAuthentication;
    }

    public void setHttpDigestAuthentication(boolean httpDigestAuthentication) {
        itsHttpDigestAuthentication = httpDigestAuthentication;
    }

    public HttpsTokenType(String localName, IXmlns namespace) {
        super(localName, namespace);
    }

    @Override
    public void serialize(ISerializeContext context, Node target) throws APIException {
        if (serializeFromXmlElement(target)) {
            return;
        }
        Element assertion = createAssertionElement(context, target);
        // The attribute is written only when true; false is expressed by leaving it out.
        if ("http://schemas.xmlsoap.org/ws/2005/07/securitypolicy".equals(itsNamespace.getUri())) {
            if (itsRequireClientCertificate) {
                assertion.setAttribute("RequireClientCertificate", "true");
            }
        } else if ("http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200702".equals(itsNamespace.getUri())) {
            WspPolicy nestedPolicy = new WspPolicy(context.getPolicyVersion());
            // Uses the same precedence as the reader, so only the first set flag in this order is
            // written; with certificate and basic both true, only RequireClientCertificate
            // appears.
            if (itsRequireClientCertificate) {
                nestedPolicy.addOperand(new QNameAssertionType("RequireClientCertificate", itsNamespace));
            } else if (itsHttpBasicAuthentication) {
                nestedPolicy.addOperand(new QNameAssertionType("HttpBasicAuthentication", itsNamespace));
            } else if (itsHttpDigestAuthentication) {
                nestedPolicy.addOperand(new QNameAssertionType("HttpDigestAuthentication", itsNamespace));
            }
            // With no flag set, the nested policy is left out entirely; the reader then leaves all
            // flags false, so the round trip matches.
            if (nestedPolicy.hasOperands()) {
                nestedPolicy.serialize(context, assertion);
            }
        }

    }
}
