package com.ixderio.soapstation.security.sso;

import com.ixderio.soapstation.db.AccessManagerAccessGateConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

/**
 * Used to create a ICustomInterceptor which wraps the session and message processor interceptors
 * Also used to configure the session and message processor interceptors
 */
public class AccessManagerCustomInterceptor extends SSOCustomInterceptor implements IInit, IPluginInfo
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(AccessManagerCustomInterceptor.class);
    
	/**
	 * Initialization method
	 * Configures the session and message processor interceptors
	 * @param  ctx - the init context
	 * @throws Exception
	 */
    public void init(IInitContext ctx) throws Exception
	{
		// Unlike the other AccessManager plugins, this one receives the setting as a serialized
		// string and parses it here.
		Object config = ctx.getSettings().getSetting("SETTINGS");

		AccessManagerAccessGateConfig amconfig = AccessManagerAccessGateConfig.instanceFromString((String)config);

		AccessManagerSessionInterceptor si = new AccessManagerSessionInterceptor();
		si.init(amconfig);

		AccessManagerMessageProcessor mp = new AccessManagerMessageProcessor();
		mp.init(amconfig);

		// Both interceptors are fully initialized before being published to the fields.
		itsSessionInterceptor = si;
		itsMessageProcessor = mp;
	}

    /**
     * Returns the key id for this plugin
     * @param ctx - the plugin info context
     */
    public void getPluginInfo(IPluginInfoContext ctx) throws Exception
    {
         ctx.setKey(KEY_ID);
    }
}
