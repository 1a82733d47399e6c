/*
 * Credential collector that, on each call, fills the request's ServerInteraction through
 * LGHeaderUtil and hands it on wrapped in an LGTrustIdentity, declaring the LG_TRUST_CREDENTIAL
 * type with format OTHER.
 */
package com.ixderio.soapstation.security;

import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.plugin.CollectorCollectCredentialsContext;
import com.ixderio.soapstation.security.plugin.TokenDescription;

public class LGTrustCollector extends BaseCredentialCollector {
	public final static String KEY_ID = SSTSecurityUtil.computeKeyID(LGTrustCollector.class);

	public LGTrustCollector() {
		itsTransportTypes = new String[] { "*" };
		itsTokenDescription = new TokenDescription("LG_TRUST_CREDENTIAL", "OTHER");
	}

	@Override
	public void getPluginInfo(IPluginInfo.IPluginInfoContext ctx) throws Exception {
		ctx.setKey(KEY_ID);
	}

	public void collectCredentials(ICredentialCollector.ICollectCredentialsContext ctx) throws Exception {
		BusCtx busCtx = ((CollectorCollectCredentialsContext) ctx).getBusCtx();
		// A null interaction (wrong stage, or none attached) is still wrapped;
		// LGTrustIdentity.authenticate then throws.
		ServerInteraction server = LGHeaderUtil.populateServerInteraction(busCtx);
		ctx.addCredential(new LGTrustIdentity(server));
	}
}	// LGTrustCollector
