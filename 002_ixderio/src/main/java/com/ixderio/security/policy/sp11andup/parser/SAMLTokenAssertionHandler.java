/*
 * Turns a SamlToken policy assertion into a SAMLTokenAssertion. The token type comes from the
 * handler, the token-type URI is fixed, and the inclusion mode is read from the assertion. The new
 * token is registered on the context and returned as the artifact for nested processing. Two
 * nested names are handled here and the rest go to the base handler.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.model.SAMLTokenAssertion;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;
import com.ixderio.security.policy.sp11andup.assertions.TokenAssertionType;
import com.ixderio.soapstation.security.SecurityConstants;

public class SAMLTokenAssertionHandler extends BaseTokenAssertionsHandler {

    public SAMLTokenAssertionHandler(TokenType tokenType) {
        super(tokenType);
    }

    @Override
    protected Object createArtifact(IOnAssertionContext context, Object assertion) throws APIException {
        TokenAssertionType tokenAssertionType = (TokenAssertionType) assertion;
        // The object registered on the context is the same one returned as the artifact, so nested
        // settings applied to the artifact are visible through the context.
        SAMLTokenAssertion samlTokenAssertion = new SAMLTokenAssertion(itsTokenType, SecurityConstants.SAML_TD, getTokenInclusion(tokenAssertionType));
        context.addTokenAssertion(samlTokenAssertion);
        return samlTokenAssertion;
    }

    @Override
    protected boolean processNestedPolicyAssertion(IOnAssertionContext context, Object artifact, BaseType nestedAssertion) {
        SAMLTokenAssertion samlTokenAssertion = (SAMLTokenAssertion) artifact;
        // Returning true marks the nested assertion as handled. Names are compared without any
        // namespace check, and unmatched names are passed to the base handler.
        if ("RequireKeyIdentifierReference".equals(nestedAssertion.getName())) {
            samlTokenAssertion.setRequireKeyIdentifierReference(true);
            return true;
        } else if ("WssSamlV11Token11".equals(nestedAssertion.getName())) {
            // The profile is recorded as the assertion's own name string.
            samlTokenAssertion.setProfile(nestedAssertion.getName());
            return true;
        }
        return super.processNestedPolicyAssertion(context, artifact, nestedAssertion);
    }
}
