/*
 * Configures SSOCustomInterceptor for SelectAccess: init parses the plugin's SETTINGS string into
 * a SelectAccessConfig and builds the session interceptor and message processor from it. The
 * plugin reports a key computed once from this class.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.soapstation.db.SelectAccessConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

/**
 * SelectAccess session interceptor plugin handling login and logout requests.
 */
public class SelectAccessCustomInterceptor extends SSOCustomInterceptor implements IInit, IPluginInfo
{
    static public final String KEY_ID = SSTSecurityUtil.computeKeyID(SelectAccessCustomInterceptor.class);

    public void init(IInit.IInitContext initCtx)
                  throws Exception
    {
        // Unlike the authenticator and authorizer, this plugin receives the setting as a String
        // and parses it rather than casting it.
        String cfg = (String)initCtx.getSettings().getSetting("SETTINGS");
        SelectAccessConfig config = SelectAccessConfig.instanceFromString(cfg);

        SelectAccessSessionInterceptor sessionInterceptor = new SelectAccessSessionInterceptor();
        sessionInterceptor.init(config);

        SelectAccessMessageProcessor messageProcessor = new SelectAccessMessageProcessor();
        messageProcessor.init(config);

        // Both delegates are assigned only after both inits return, so a failing init leaves the
        // fields unset.
        itsSessionInterceptor = sessionInterceptor;
        itsMessageProcessor = messageProcessor;
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext infoCtx)
                       throws Exception
    {
        infoCtx.setKey(KEY_ID);
    }
}
