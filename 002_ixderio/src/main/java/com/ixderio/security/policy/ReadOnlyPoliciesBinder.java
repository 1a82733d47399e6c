/*
 * Holds a WspPolicy and SecurityPolicy pair that is fixed once built: the constructor stores both
 * through the superclass setters, and the overridden setters then reject any later change.
 */
package com.ixderio.security.policy;

import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.policy.model.SecurityPolicy;

/**
 * A <code>PoliciesBinder</code> whose values can only be set at construction.
 * 
 */
public class ReadOnlyPoliciesBinder extends PoliciesBinder {

	
	public static final PoliciesBinder NULL = new ReadOnlyPoliciesBinder(null, SecurityPolicy.NULL);
	
	/**
	 * Constructor for the <code>ReadOnlyPoliciesBinder</code> object.
	 */
    public ReadOnlyPoliciesBinder(WspPolicy policy,SecurityPolicy securityPolicy)
    {
    	// The super. prefix is required here, because calling the overridden setters would throw.
    	super.setPolicy(policy);
    	super.setSecurityPolicy(securityPolicy);
    }
	
    public void setPolicy(WspPolicy policy)
    {
            throw new UnsupportedOperationException();
    }
    
    public void setSecurityPolicy(SecurityPolicy policy)
    {
            throw new UnsupportedOperationException();
    }
}
