/*
 * Base collector that turns WS-Security binary tokens into credentials. collectCredentials asks
 * the context for its tokens with a null description, skips any token that is not a
 * WSSECBinaryToken, and passes each remaining one to the subclass's extractCredential, adding only
 * non-null results.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.IToken;
import com.ixderio.soapstation.security.BaseCredentialCollector;

import java.util.List;

public abstract class WSSecurityBinaryTokenCollector extends BaseCredentialCollector
{
    public void collectCredentials(ICredentialCollector.ICollectCredentialsContext context)
        throws Exception
    {
        @SuppressWarnings("unchecked") List<IToken> tokens = (List<IToken>)context.getWSSecurityTokens(null);
        int tokenCount = BaseUtil.size(tokens);
        for (int i = 0; i < tokenCount; i++)
        {
            IToken iToken = tokens.get(i);
            if (iToken instanceof WSSECBinaryToken)
            {
                WSSECBinaryToken token = (WSSECBinaryToken)iToken;

                ICredential cred = extractCredential(token);
                if (cred != null)
                {
                    context.addCredential(cred);
                }
            }
        }
    }

    /**
     * Return null to skip a token without adding a credential.
     */
    protected abstract ICredential extractCredential(WSSECBinaryToken token);
}
