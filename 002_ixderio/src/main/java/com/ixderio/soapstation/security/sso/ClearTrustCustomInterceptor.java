/*
 * Plugin that, on init, parses the ClearTrust configuration from the settings string and uses it
 * to initialize a session interceptor and a message processor. It stores both in fields inherited
 * from SSOCustomInterceptor. Its plugin key is computed once from the class.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.soapstation.db.ClearTrustConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

public class ClearTrustCustomInterceptor extends SSOCustomInterceptor implements IInit, IPluginInfo
{
	public static final String KEY_ID = SSTSecurityUtil.computeKeyID(ClearTrustCustomInterceptor.class);

	@SuppressWarnings("unchecked")
	public void init(IInit.IInitContext inCtx) throws Exception
	{
		ClearTrustConfig ctConfig = ClearTrustConfig.instanceFromString((String)inCtx.getSettings().getSetting("SETTINGS"));
		ClearTrustSessionInterceptor ctSession = new ClearTrustSessionInterceptor();
		ctSession.init(ctConfig);
		ClearTrustMessageProcessor ctProcessor = new ClearTrustMessageProcessor();
		ctProcessor.init(ctConfig);
		itsSessionInterceptor = ctSession;
		itsMessageProcessor = ctProcessor;
	}

	public void getPluginInfo(IPluginInfo.IPluginInfoContext inCtx) throws Exception {
		inCtx.setKey(KEY_ID);
	}
}
