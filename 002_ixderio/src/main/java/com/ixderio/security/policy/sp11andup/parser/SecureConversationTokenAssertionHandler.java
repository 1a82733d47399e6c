/*
 * Handles SecureConversationToken assertions, which are always treated as primary tokens.
 * createArtifact builds the token with its inclusion mode and registers it on the context. It then
 * selects the WS-Trust and WS-SecureConversation constant sets from the assertion's namespace.
 * Nested assertions in the context's namespace are recognised by name; some only set state, and
 * the rest go to the base handler.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.model.SecureConversationTokenAssertion;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;
import com.ixderio.security.policy.sp11andup.assertions.TokenAssertionType;
import com.ixderio.security.wsc.Wsc10Constants;
import com.ixderio.security.wsc.Wsc13Constants;
import com.ixderio.security.wst.Wst13Constants;
import com.ixderio.security.wst.WstFeb2005Constants;

public class SecureConversationTokenAssertionHandler extends BaseTokenAssertionsHandler {

    /**
     * Fixes the token type to Primary, matching ParserUtils.addTokenAssertionHandlers, which
     * registers this handler only for Primary.
     */
    public SecureConversationTokenAssertionHandler() {
        super(TokenType.Primary);
    }

    @Override
    protected Object createArtifact(IOnAssertionContext context, Object assertion) throws APIException {
        TokenAssertionType tokenAssertionType = (TokenAssertionType) assertion;
        SecureConversationTokenAssertion securityConversationTokenAssertion = new SecureConversationTokenAssertion(itsTokenType, getTokenInclusion(tokenAssertionType));
        context.addTokenAssertion(securityConversationTokenAssertion);
        // The OASIS namespace selects the Wst13 and Wsc13 constants, and the xmlsoap namespace
        // selects WstFeb2005 and Wsc10. Any other namespace throws IllegalStateException naming
        // the URI it found.
        if ("http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200702".equals(tokenAssertionType.getNamespaceURI())) {
            securityConversationTokenAssertion.setWstConstants(Wst13Constants.INSTANCE);
            securityConversationTokenAssertion.setWscConstants(Wsc13Constants.INSTANCE);
        } else if ("http://schemas.xmlsoap.org/ws/2005/07/securitypolicy".equals(tokenAssertionType.getNamespaceURI())) {
            securityConversationTokenAssertion.setWstConstants(WstFeb2005Constants.INSTANCE);
            securityConversationTokenAssertion.setWscConstants(Wsc10Constants.INSTANCE);
        } else {
            throw new IllegalStateException("getNamespaceURI():" + tokenAssertionType.getNamespaceURI());
        }

        return securityConversationTokenAssertion;
    }

    @Override
    protected boolean processNestedPolicyAssertion(IOnAssertionContext context, Object artifact, BaseType nestedAssertion) {
        // Only nested assertions in the same namespace as the context are recognised here; any
        // others go straight to the base handler.
        if (context.getNamespaceURI().equals(nestedAssertion.getNamespaceURI())) {
            SecureConversationTokenAssertion securityConversationTokenAssertion = (SecureConversationTokenAssertion) artifact;
            // SC10 and SC13 SecurityContextToken, MustNotSendAmend and MustNotSendRenew are
            // reported as handled without changing the token.
            if ("SC10SecurityContextToken".equals(nestedAssertion.getName())) {
                return true;
            }
            if ("SC13SecurityContextToken".equals(nestedAssertion.getName())) {
                return true;
            }
            if ("MustNotSendAmend".equals(nestedAssertion.getName())) {
                return true;
            }
            if ("MustNotSendRenew".equals(nestedAssertion.getName())) {
                return true;
            }
            if ("MustNotSendCancel".equals(nestedAssertion.getName())) {
                securityConversationTokenAssertion.setMustNotSendCancel(true);
                return true;
            }
            if ("BootstrapPolicy".equals(nestedAssertion.getName())) {
                // The cast requires BootstrapPolicy to have been parsed as a NestedPolicyType; its
                // inner policy is stored on the token.
                securityConversationTokenAssertion.setBoostrapPolicy(((NestedPolicyType) nestedAssertion).getPolicy());
                return true;
            }
        }
        return super.processNestedPolicyAssertion(context, artifact, nestedAssertion);
    }
}
