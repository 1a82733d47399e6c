/*
 * Processes signed endorsing encrypted supporting tokens on request messages only, using the
 * inherited endorsing doOnAssertion with a scratch context. When that returns true, each gathered
 * token's resolver joins the caller's sign list. It also joins the encrypt list when
 * requiresConfidentiality is false.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.MessageType;
import com.ixderio.security.policy.model.ITokenAssertionInternal;

import java.util.Iterator;

public class SignedEndorsingEncryptedSupportingTokensAssertionsHandler extends EndorsingSupportingTokensAssertionsHandler {

    @Override
    public void onAssertion(IOnAssertionContext iContext, Object assertion) throws APIException {
        // Reply messages are skipped, leaving the caller's context unchanged.
        if (iContext.getMessageDirectionAndType().getMessageType() == MessageType.Reply) {
            return;
        }
        // The scratch context starts with no tokens, so only tokens gathered during this call are
        // iterated below.
        OnAssertionContext context = new OnAssertionContext(iContext);
        if (doOnAssertion(iContext, assertion, context)) {
            for (Iterator iterator = BaseUtil.iterator(context.getTokenAssertions()); iterator.hasNext();) {
                ITokenAssertionInternal tokenAssertion = (ITokenAssertionInternal) iterator.next();
                iContext.addElementToSign(tokenAssertion.getMessagePartResolver());
                if (!tokenAssertion.requiresConfidentiality()) {
                    iContext.addElementToEncrypt(tokenAssertion.getMessagePartResolver());
                }
            }
        }
    }
}
