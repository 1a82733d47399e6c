/*
 * Represents an assertion whose content is a nested WS-Policy element. The Deserializer reads the
 * nested Policy child in the reader's policy-version namespace. When that child is missing, it
 * substitutes an empty policy, so a deserialized instance always holds one. serialize writes the
 * cached element, or the assertion element with the policy inside it.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class NestedPolicyType extends BaseType implements IWspSerializable {

    public static class Deserializer extends BaseDeserializer {

        public Deserializer(Class< ? extends BaseType> cls, IXmlns ns) {
            super(cls, ns);
        }

        @Override
        public IWspExpression deserialize(IWspReader context, Element node) throws APIException {
            NestedPolicyType result = (NestedPolicyType) newAssertion(node);

            WspPolicy policy = (WspPolicy) context.getExpression(node, context.getPolicyVersion()
                    .getXmlns().getUri(), "Policy"); // nested

            // Ensures getPolicy never returns null after deserialization, so callers can query the
            // policy without checking.
            if (policy == null) {
                // we have to have a policy:
                policy = new WspPolicy(context.getPolicyVersion());
            }

            result.setPolicy(policy);

            return result;
        }
    }

    private WspPolicy itsPolicy;

    public NestedPolicyType(String localName, IXmlns namespace) {
        super(localName, namespace);
    }

    public WspPolicy getPolicy() {
        return itsPolicy;
    }

    public void setPolicy(WspPolicy policy) {
        itsPolicy = policy;
    }

    @Override
    public void serialize(ISerializeContext context, Node target) throws APIException {

        if (serializeFromXmlElement(target)) {
            return;
        }

        // The policy may still be null for an instance built directly without setPolicy; in that
        // case only the empty assertion element is written.
        Element assertion = createAssertionElement(context, target);

        // serialize the wsp policy
        if (itsPolicy != null) {
            itsPolicy.serialize(context, assertion);
        }

    }

}
