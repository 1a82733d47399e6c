/*
 * Builds the inherited SSO interceptor's session interceptor and reply message processor from one
 * SiteMinder agent config, parsed from the plugin's string setting, and registers the plugin under
 * a class-derived key.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.soapstation.db.SiteMinderAgentConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

public class SiteMinderCustomInterceptor extends SSOCustomInterceptor implements IInit, IPluginInfo
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(SiteMinderCustomInterceptor.class);

    public void init(IInitContext context) throws Exception
    {
        SiteMinderAgentConfig config = SiteMinderAgentConfig.instanceFromString((String)context.getSettings().getSetting("SETTINGS"));
        SiteMinderSessionInterceptor sessionInterceptor = new SiteMinderSessionInterceptor();
        sessionInterceptor.init(config);

        SiteMinderMessageProcessor messageProcessor = new SiteMinderMessageProcessor();
        messageProcessor.init(config);

        // Both inherited fields are set only after both init calls return, so a rejected config
        // (null, or lacking reply settings) throws before either field changes.
        itsSessionInterceptor = sessionInterceptor;
        itsMessageProcessor  = messageProcessor;
    }

    public void getPluginInfo(IPluginInfoContext context) throws Exception
    {
        context.setKey(KEY_ID);
    }
}
