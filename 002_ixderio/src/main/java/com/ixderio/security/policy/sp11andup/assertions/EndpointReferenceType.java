/*
 * Wraps an endpoint reference as a policy assertion. serialize writes the cached source element if
 * there is one; otherwise it writes an empty assertion element and lets the endpoint reference
 * fill in the content.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EndpointReferenceType extends BaseType implements IWspSerializable {

    private EndpointReference itsEndpointReference;

    public EndpointReferenceType(String localName, IXmlns namespace) {
        super(localName, namespace);
    }

    public EndpointReference getEndpointReference() {
        return itsEndpointReference;
    }

    public void setEndpointReference(EndpointReference endpointReference) {
        itsEndpointReference = endpointReference;
    }

    @Override
    public void serialize(ISerializeContext context, Node target) throws APIException {

        if (serializeFromXmlElement(target)) {
            return;
        }

        Element assertion = createAssertionElement(context, target);
        // When no source element is cached, the reference must already be set, because it is
        // dereferenced here; the second argument is passed as null.
        itsEndpointReference.serialize(assertion, null);
    }

}
