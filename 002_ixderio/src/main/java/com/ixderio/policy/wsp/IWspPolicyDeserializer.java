/*
 * Contract for turning one policy DOM element into an expression, given the active reader.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;

import org.w3c.dom.Element;

/**
 * Interface for a Policy deserializer.
 * 
 *
 */
public interface IWspPolicyDeserializer
{
    public IWspExpression deserialize(IWspReader reader, Element element)
        throws APIException;
}
