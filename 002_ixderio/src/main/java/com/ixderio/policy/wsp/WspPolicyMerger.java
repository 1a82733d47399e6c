package com.ixderio.policy.wsp;

import com.ixderio.APIException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A class that holds WspPolicy and WspPolicyReference objects. The aggregated policies may be merged
 * into a single WspPolicy.
 */
public class WspPolicyMerger {
    /**
     * Holds only WspPolicy and WspPolicyReference entries, in the order they were added;
     * mergePolicies relies on that.
     */
    private List<Object>    itsPolicies;

    public WspPolicyMerger() {
        itsPolicies = new ArrayList<Object>();
    }
    
    public boolean isEmpty() {
        return itsPolicies.isEmpty();
    }
    
    public void add(WspPolicy policy) {
        itsPolicies.add(policy);
    }
    
    public void add(WspPolicyReference policyRef) {
        itsPolicies.add(policyRef);
    }
    
    /**
     * Merges the aggregated policies into a single <code>WspPolicy</code> object.
     * @return The {@linkplain WspPolicy merged policy}, or null if there are no policies.
     * @throws APIException on unexpected error.
     */
    public WspPolicy mergePolicies() throws APIException {
        int     size = itsPolicies.size();
        if (size == 0)
            return null;
        
        Object  policy = itsPolicies.get(0);
        // A lone policy is returned as the same object, not a copy; a lone reference is still
        // wrapped in a new policy.
        if (size == 1 && policy instanceof WspPolicy)
            return (WspPolicy)policy;
        
        WspPolicy   newPolicy;
        if (policy instanceof WspPolicy) {
            // The merged policy takes its version from the first entry, whatever the versions of
            // the later ones.
            newPolicy = new WspPolicy(((WspPolicy)policy).getPolicyVersion());
        } 
        else {
            newPolicy = new WspPolicy(((WspPolicyReference)policy).getPolicyVersion());
        }
        
        Set<String> nsSet = new HashSet<String>();
        
        for (int ii = 0; ii < size; ++ii) {
            policy = itsPolicies.get(ii);
            if (policy instanceof WspPolicyReference) {
                newPolicy.addOperand((WspPolicyReference)policy);
            }
            else {
                WspPolicy pol = (WspPolicy)policy;
                //Collect all namespaces used by the <wsp:Policy>'s children
                nsSet.addAll(pol.getExprNamespaces());
                //Instead of moving every child element of the <wsp:Policy>, we'll move the
                //entire <wsp:Policy> element into a WspAll and add that to the new 
                //<wsp:Policy> operand list.
                newPolicy.addOperand(WspAll.wrap(pol));
            }
        }
        
        //Store the collected namespaces on the merged policy.
        newPolicy.setExprNamespaces(nsSet);
        
        return newPolicy;
    }
}
