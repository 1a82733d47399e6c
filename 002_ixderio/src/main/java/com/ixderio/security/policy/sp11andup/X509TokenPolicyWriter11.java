/*
 * Writes an X509Token policy assertion and its WS-Security reference-support items. The nested
 * item list starts with WssX509V3Token10 and grows through addAssertion. Extra items must
 * therefore be added before writeTokenAssertion is called, or they will not appear in its output.
 */
package com.ixderio.security.policy.sp11andup;

import com.ixderio.plugin.security.Token11AndUpAssertionBuilder;
import com.ixderio.security.plugin.ISecurityPolicy11AndUpWriter;
import com.ixderio.security.plugin.TokenInclusion;

import java.util.ArrayList;
import java.util.List;

public class X509TokenPolicyWriter11 implements ISecurityPolicy11AndUpWriter {
    private TokenInclusion itsTokenInclusion;
    private List<String> itsAssertions;


    public X509TokenPolicyWriter11(TokenInclusion tokenIncl) {
        itsTokenInclusion = tokenIncl;
        itsAssertions = new ArrayList();
        itsAssertions.add(Sp11AndUpConstants.WSS_X509V3_TOKEN_10);
    }

    public void addAssertion(String name) {
        itsAssertions.add(name);
    }

    public void writeTokenAssertion(IWriteTokenAssertionContext context) throws Exception {
        Token11AndUpAssertionBuilder builder = new Token11AndUpAssertionBuilder(itsTokenInclusion);
        // The list is copied into an array for the builder, and any duplicates added through
        // addAssertion are kept.
        String[] assertions = new String[itsAssertions.size()];
        itsAssertions.toArray(assertions);
        builder.createAssertion(Sp11AndUpConstants.X509_TOKEN, assertions, context);
    }

    public void writeTokenWssAssertions(IWriteTokenWssAssertionsContext context) throws Exception {
        context.createAssertion(Sp11AndUpConstants.MUST_SUPPORT_REF_KEY_IDENTIFIER);
        context.createAssertion(Sp11AndUpConstants.MUST_SUPPORT_REF_ISSUER_SERIAL);

        // Thumbprint and encrypted-key references are written only when the context reports
        // version 1. Key identifier and issuer serial references are always written.
        if (context.getVersion() == 1) {
            context.createAssertion(Sp11AndUpConstants.MUST_SUPPORT_REF_THUMB_PRINT);

            context.createAssertion(Sp11AndUpConstants.MUST_SUPPORT_REF_ENCRYPTED_KEY);
        }
    }
}
