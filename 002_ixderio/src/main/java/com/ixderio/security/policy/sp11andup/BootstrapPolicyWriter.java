/*
 * Builds the nested bootstrap policy for a contract. It starts from a binding policy and adds
 * protection assertions from the request when the request has any. The result is wrapped in a
 * BootstrapPolicy element in the contract version's namespace.
 */
package com.ixderio.security.policy.sp11andup;

import com.ixderio.APIException;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;
import com.ixderio.soapstation.db.AccessPointSecurityContract11AndUp;

public class BootstrapPolicyWriter extends Sp11AndUpWriter {
    public BootstrapPolicyWriter(AccessPointSecurityContract11AndUp contract, PolicyVersion version) throws APIException {
        super(null, contract, null);
        setPolicyVersion(version);
    }

    public NestedPolicyType getBootstrapPolicy() throws APIException {
        WspPolicy p = createBindingPolicy();
        // Both null checks are needed, because a contract with no request, or a request with no
        // protection, still yields a policy that holds only the binding.
        if (itsContract.getRequest() != null && itsContract.getRequest().getProtection() != null)
            createProtectionAssertions(itsContract.getRequest().getProtection(), null, p);
        NestedPolicyType bpp = new NestedPolicyType(BOOTSTRAP_POLICY, itsContract.version().getNamespace());
        bpp.setPolicy(p);
        return bpp;
    }
}
