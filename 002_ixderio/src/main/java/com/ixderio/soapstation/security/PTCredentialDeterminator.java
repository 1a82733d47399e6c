/*
 * Passes credentials through unchanged when a token assertion names their credential type. After
 * the base init, the accepted types become just "*". determineCredentials offers the
 * authentication token's own credential first and each other collected credential after it, and
 * passthroughCredential adds a CredentialDeterminationValue for each match.
 */
package com.ixderio.soapstation.security;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

import java.util.List;

public class PTCredentialDeterminator extends BaseCredentialDetermitator {
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(PTCredentialDeterminator.class);

    @Override
    public void init(final IInit.IInitContext context) throws Exception {
        super.init(context);
        // Set after super.init so it replaces whatever the base class assigned.
        itsCredentialTypes = new String[]{"*"};
    }

    @Override
    public void getPluginInfo(final IPluginInfo.IPluginInfoContext ctx) throws Exception {
        ctx.setKey(KEY_ID);
    }

    @Override
    public void determineCredentials(final ICredentialDeterminator.IDetermineCredentialContext context) throws Exception {
        IAuthenticationToken authToken = context.getAuthenticationToken();
        ICredential internalTokenCred = null;

        if (authToken != null) {
            internalTokenCred = authToken.getCredential();
            passthroughCredential(context, internalTokenCred);
        }

        List collectedCreds = context.getCollectedCredentials();
        int size = BaseUtil.size(collectedCreds);

        for (int i = 0; i < size; i++) {
            ICredential cred = (ICredential) collectedCreds.get(i);
            // Identity comparison skips only the exact instance already offered from the token; an
            // equal but distinct object is offered again.
            if (cred != internalTokenCred)
                passthroughCredential(context, cred);
        }
    }

    private void passthroughCredential(ICredentialDeterminator.IDetermineCredentialContext context, ICredential cred) throws Exception {
        // Search through the token assertions to see if we should allow
        // this credential to be auto-promoted....
        ITokenAssertion[] tokenAssertions = context.getTokenAssertions();
        // The break adds a credential at most once even when several assertions share its type;
        // with no match nothing is added.
        for (int i = 0; i < tokenAssertions.length; i++) {
            if (tokenAssertions[i].getTokenDescription().getCredentialType().equals(cred.getCredentialType())) {
                context.addValue(new CredentialDeterminationValue(cred));
                break;
            }
        }
    }
}
