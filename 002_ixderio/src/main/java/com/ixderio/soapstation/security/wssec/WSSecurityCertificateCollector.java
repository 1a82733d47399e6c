/*
 * Collects X.509 certificate credentials from WS-Security binary security tokens and describes
 * them in security policy. The constructor fixes the wildcard transport list, the token
 * description and the credential type description used by the base collector; collectCredentials
 * uses that same token description to fetch matching tokens from the context and adds each token's
 * credential. provideMetadata registers this object as a policy writer, whose two write methods
 * emit an X.509 token assertion included always to the recipient.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.ISecurityPolicy11AndUpWriter;
import com.ixderio.security.plugin.IXmlToken;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.policy.sp11andup.X509TokenPolicyWriter11;
import com.ixderio.soapstation.db.SupportingToken11Type;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.BaseCredentialCollector;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.CredentialTypeDescription;
import com.ixderio.soapstation.security.plugin.TokenDescription;

import java.util.List;

public class WSSecurityCertificateCollector extends BaseCredentialCollector implements ISecurityPolicy11AndUpWriter
{
    /**
     * Plugin key derived from this class by SSTSecurityUtil and reported through getPluginInfo.
     */
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(WSSecurityCertificateCollector.class);

    public WSSecurityCertificateCollector()
    {
        // These fields are inherited from the base collector and must be set here, since
        // collectCredentials reads itsTokenDescription.
        itsTransportTypes = new String[] { "*" };
        itsTokenDescription = new TokenDescription("X509V3_CERTIFICATE", "WS_SECURITY_BINARY_TOKEN");
        itsCredentialTypeDescription = new CredentialTypeDescription(1);
    }

    public void init(IInit.IInitContext context)
        throws Exception
    {
        super.init(context);

        if (context.getSettings() == null)
        {
            return;
        }
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext context)
        throws Exception
    {
        context.setKey(KEY_ID);
    }

    public void provideMetadata(ICredentialCollector.IProvideMetadataContext context)
    {
        super.provideMetadata(context);
        context.addPolicyWriter(this);
        // Advertise every supported security policy version
        context.addProperty("SecurityPolicyVersion", "SecurityPolicy10");
        context.addProperty("SecurityPolicyVersion", "SecurityPolicy11");
        context.addProperty("SecurityPolicyVersion", "SecurityPolicy12");
        // The default supporting token type is the name of the EndorsingSupportingTokens constant.
        context.setDefaultSupportingTokenType(SupportingToken11Type.EndorsingSupportingTokens.toString());
    }

    public void collectCredentials(ICredentialCollector.ICollectCredentialsContext context)
        throws Exception
    {
        @SuppressWarnings("unchecked")
        List<IXmlToken> tokens = (List<IXmlToken>)context.getWSSecurityTokens(itsTokenDescription);
        int tokenCount = BaseUtil.size(tokens);
        for (int i = 0; i < tokenCount; i++)
        {
            // The cast assumes every token matching the X.509 description is a
            // WSSECCertificateToken; any other class would throw ClassCastException.
            WSSECCertificateToken token = (WSSECCertificateToken)tokens.get(i);
            context.addCredential(token.getCredential());
        }
    }

    public void writeTokenAssertion(ISecurityPolicy11AndUpWriter.IWriteTokenAssertionContext context)
        throws Exception
    {
        X509TokenPolicyWriter11 tokenPolicyWriter = new X509TokenPolicyWriter11(TokenInclusion.AlwaysToRecipient);
        // Only the token assertion adds RequireKeyIdentifierReference; the Wss assertions below
        // use the same inclusion with no extra assertion.
        tokenPolicyWriter.addAssertion("RequireKeyIdentifierReference");
        tokenPolicyWriter.writeTokenAssertion(context);
    }

    public void writeTokenWssAssertions(ISecurityPolicy11AndUpWriter.IWriteTokenWssAssertionsContext context)
        throws Exception
    {
        X509TokenPolicyWriter11 tokenPolicyWriter = new X509TokenPolicyWriter11(TokenInclusion.AlwaysToRecipient);
        tokenPolicyWriter.writeTokenWssAssertions(context);
    }
}
