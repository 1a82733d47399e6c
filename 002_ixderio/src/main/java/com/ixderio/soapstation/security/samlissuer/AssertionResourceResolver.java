/*
 * Lets the dsig resource resolver find a referenced element by searching under the root element
 * passed to the constructor.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.security.keytools.dsig.CustomResourceResolver;
import com.ixderio.soapstation.security.SOAPUtil;

import org.w3c.dom.Element;

public class AssertionResourceResolver extends CustomResourceResolver
{
    public AssertionResourceResolver(Element aRootElement)
    {
        super(aRootElement);
    }

    /**
     * Matches the reference against the AssertionID attribute under itsRootElement, which the
     * superclass holds.
     */
    protected Element resolveIdReference(String aIDRef)
    {
        return SOAPUtil.findElement(aIDRef, "AssertionID", null, itsRootElement);
    }
}
