/*
 * Wires the Tivoli session interceptor and reply message processor into the SSO custom interceptor
 * from a single configuration string, and reports a plugin key derived from the class.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.soapstation.db.TivoliConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

public class TivoliCustomInterceptor extends SSOCustomInterceptor implements IInit, IPluginInfo {
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(TivoliCustomInterceptor.class);

    /**
     * Constructor.
     */
    public TivoliCustomInterceptor() {
    }

    /**
     * Builds the Tivoli session interceptor and message processor from the settings.
     */
    public void init(IInit.IInitContext ctx) throws Exception {
        Object o = ctx.getSettings().getSetting("SETTINGS");
        // Here SETTINGS holds the configuration as a string that must be parsed, whereas the
        // authenticator and authorizer receive a TivoliConfig object.
        String config = (String) o;
        TivoliConfig tivoliConfig = TivoliConfig.instanceFromString(config);
        TivoliSessionInterceptor ti = new TivoliSessionInterceptor();
        ti.init(tivoliConfig);
        TivoliMessageProcessor mp = new TivoliMessageProcessor();
        mp.init(tivoliConfig);
        // Both fields are assigned only after both init calls succeed.
        itsSessionInterceptor = ti;
        itsMessageProcessor = mp;
    }

    /**
     * Supplies the plugin key.
     */
    public void getPluginInfo(IPluginInfo.IPluginInfoContext ctx) throws Exception {
        ctx.setKey(KEY_ID);
    }
}
