package com.ixderio.security.policy;

import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.policy.model.SecurityPolicy;

/**
 * Holds a WspPolicy and its SecurityPolicy.
 * 
 */
public class PoliciesBinder
{

    /**
     * Both fields start null and change only through the setters; nothing here keeps the WspPolicy
     * and the SecurityPolicy consistent with each other.
     */
    private WspPolicy itsPolicy;
    private SecurityPolicy itsSecurityPolicy;

    /**
     * Returns the WspPolicy object
     */

    public WspPolicy getPolicy()
    {
        return itsPolicy;
    }

    /**
     * Set the WspPolicy <code>policy</code> object
     * 
     * @param policy
     */
    public void setPolicy(WspPolicy policy)
    {
        // ReadOnlyPoliciesBinder overrides this to throw, so a caller holding a PoliciesBinder
        // cannot count on the setter succeeding.
        itsPolicy = policy;
    }

    /**
     * Returns the SecurityPolicy object
     */

    public SecurityPolicy getSecurityPolicy()
    {
        return itsSecurityPolicy;
    }

    /**
     * Set the SecurityPolicy object <code>securityPolicy</code>
     * 
     * @param securityPolicy
     */
    public void setSecurityPolicy(SecurityPolicy securityPolicy)
    {
        itsSecurityPolicy = securityPolicy;

    }
}
