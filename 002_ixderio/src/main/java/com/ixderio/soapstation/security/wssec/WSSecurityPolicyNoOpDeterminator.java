/*
 * A credential determinator that registers under a key computed from its own class, lists no
 * credential types and adds nothing when asked to determine credentials, so every context passed
 * to it is left unchanged.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.BaseCredentialDetermitator;
import com.ixderio.soapstation.security.SSTSecurityUtil;

public class WSSecurityPolicyNoOpDeterminator extends BaseCredentialDetermitator
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(WSSecurityPolicyNoOpDeterminator.class);

    public WSSecurityPolicyNoOpDeterminator()
    {
        // An empty array, not null, so the set of handled credential types exists but has no
        // entries.
        itsCredentialTypes = new String[0];
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext pContext) throws Exception
    {
        pContext.setKey(KEY_ID);
    }

    public void determineCredentials(ICredentialDeterminator.IDetermineCredentialContext pContext) throws Exception
    {
    }
}
