package com.ixderio.policy.wsp;

/**
 * Various shared policy and policy related constants.
 *
 */
public class WspConstants
{
    /** XML namespace */
    public static final String XML_NS     = "http://www.w3.org/XML/1998/namespace";

    /** Required usage */
    public static final String USAGE_REQUIRED_LN = "Required";            
}
