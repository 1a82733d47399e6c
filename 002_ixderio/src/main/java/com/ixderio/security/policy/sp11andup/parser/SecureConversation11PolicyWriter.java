/*
 * Writes a SecureConversationToken policy assertion from a stored SecureConversation11AndUp
 * configuration. The token assertion uses the context's security-policy namespace, with inclusion
 * fixed to AlwaysToRecipient. A nested policy receives RequireDerivedKeys when configured, and
 * MustNotSendAmend and MustNotSendRenew under the OASIS namespace. It also receives a bootstrap
 * policy written for the matching WS-Policy version. The finished assertion is handed back through
 * the context, while the WSS-assertions hook writes nothing.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.config.BaseData;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.plugin.ISecurityPolicy11AndUpWriter;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.policy.sp11andup.BootstrapPolicyWriter;
import com.ixderio.security.policy.sp11andup.Sp11Util;
import com.ixderio.security.policy.sp11andup.assertions.QNameAssertionType;
import com.ixderio.security.policy.sp11andup.assertions.TokenAssertionType;
import com.ixderio.soapstation.db.SecureConversation11AndUp;

public class SecureConversation11PolicyWriter implements ISecurityPolicy11AndUpWriter {

    public SecureConversation11PolicyWriter(SecureConversation11AndUp sc11) {
        itsAssertion = sc11;
    }

    @Override
    public void writeTokenAssertion(IWriteTokenAssertionContext context) throws Exception {
        TokenAssertionType ta = new TokenAssertionType("SecureConversationToken", context.getWsspNamespace());
        ta.setIncludeTokenAttr(Sp11Util.toIncludeToken(context.getWsspNamespace().getUri(), TokenInclusion.AlwaysToRecipient));
        WspPolicy policy = WspPolicy.create(context.getWspNamespace().getUri());
        // RequireDerivedKeys is written only when the stored flag is true.
        if (BaseData.booleanValue(itsAssertion.getRequireDerivedKeys())) {
            policy.addOperand(new QNameAssertionType("RequireDerivedKeys", context.getWsspNamespace()));
        }

        // Only the OASIS namespace gets these two assertions; any other namespace gets neither.
        if ("http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200702".equals(context.getWsspNamespace().getUri())) {
            policy.addOperand(new QNameAssertionType("MustNotSendAmend", context.getWsspNamespace()));
            policy.addOperand(new QNameAssertionType("MustNotSendRenew", context.getWsspNamespace()));
        }

        if (itsAssertion.getBootstrapPolicy() != null) {
            // Derives the policy version from the same WS-Policy namespace as the outer policy, so
            // the bootstrap policy matches it.
            PolicyVersion policyVersion = PolicyVersion.fromNamespaceURI(context.getWspNamespace().getUri());
            BootstrapPolicyWriter bootstrapWriter = new BootstrapPolicyWriter(itsAssertion.getBootstrapPolicy(), policyVersion);
            policy.addOperand(bootstrapWriter.getBootstrapPolicy());
        }

        // An empty nested policy is not attached. With no derived keys, a non-OASIS namespace and
        // no bootstrap policy, the token assertion has no nested policy at all.
        if (policy.hasOperands()) {
            ta.addAssertion(policy);
        }

        // The token assertion is handed back in every case, with or without a nested policy.
        context.setAssertion(ta);
    }

    @Override
    public void writeTokenWssAssertions(IWriteTokenWssAssertionsContext context) throws Exception {
    }

    private SecureConversation11AndUp itsAssertion;

}
