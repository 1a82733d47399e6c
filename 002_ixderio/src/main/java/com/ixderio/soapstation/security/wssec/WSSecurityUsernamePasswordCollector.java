/*
 * Gets a username/password credential from WS-Security username tokens and describes that token in
 * security policy metadata. provideMetadata registers this object as the policy writer and lists
 * the supported SecurityPolicy versions. The writer then emits the UsernameToken assertion for the
 * policy. collectCredentials later pulls the credential from the first matching token the request
 * context holds for the token description set in the constructor.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.plugin.security.Token11AndUpAssertionBuilder;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.ISecurityPolicy11AndUpWriter;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.soapstation.db.SupportingToken11Type;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.BaseCredentialCollector;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.TokenDescription;

import java.util.List;

public class WSSecurityUsernamePasswordCollector extends BaseCredentialCollector implements ISecurityPolicy11AndUpWriter
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(WSSecurityUsernamePasswordCollector.class);

    public WSSecurityUsernamePasswordCollector()
    {
        itsTransportTypes = new String[]{ "*" };
        // This description is also the key collectCredentials uses to look up tokens, so both
        // strings must match what the token parser registers.
        itsTokenDescription = new TokenDescription("USERNAME_PASSWORD", "WS_SECURITY_USERNAME_TOKEN");
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext pContext) throws Exception
    {
        pContext.setKey(KEY_ID);
    }

    public void provideMetadata(ICredentialCollector.IProvideMetadataContext pContext)
    {
        super.provideMetadata(pContext);

        // Adding this object here is what makes the policy framework call writeTokenAssertion and
        // writeTokenWssAssertions below.
        pContext.addPolicyWriter(this);
        // Each call with the same property name adds one value, so 1.0, 1.1 and 1.2 are all
        // advertised.
        pContext.addProperty("SecurityPolicyVersion", "SecurityPolicy10");
        pContext.addProperty("SecurityPolicyVersion", "SecurityPolicy11");
        pContext.addProperty("SecurityPolicyVersion", "SecurityPolicy12");
        // The default places the username token among signed supporting tokens unless something
        // else chooses a different type.
        pContext.setDefaultSupportingTokenType(SupportingToken11Type.SignedSupportingTokens.toString());
    }

    public void collectCredentials(ICredentialCollector.ICollectCredentialsContext pContext) throws Exception
    {
        List entries = pContext.getWSSecurityTokens(itsTokenDescription);
        if (entries != null && !entries.isEmpty())
        {
            // Only the first token is used and any later ones are ignored. The cast requires every
            // entry returned for this description to be a WSSECUsernameToken.
            pContext.addCredential(((WSSECUsernameToken)entries.get(0)).getCredential());
        }
    }

    public void writeTokenAssertion(ISecurityPolicy11AndUpWriter.IWriteTokenAssertionContext pContext) throws Exception
    {
        // AlwaysToRecipient puts the token in every message sent to the recipient, and the nested
        // WssUsernameToken10 assertion selects the 1.0 username token profile.
        new Token11AndUpAssertionBuilder(TokenInclusion.AlwaysToRecipient).createAssertion("UsernameToken", new String[]{ "WssUsernameToken10" }, pContext);
    }

    public void writeTokenWssAssertions(ISecurityPolicy11AndUpWriter.IWriteTokenWssAssertionsContext pContext) throws Exception
    {
    }
}
