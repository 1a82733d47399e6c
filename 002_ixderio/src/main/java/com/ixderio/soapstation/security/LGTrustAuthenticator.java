/*
 * Authenticator plugin for the LG_TRUST_CREDENTIAL type: it advertises that type after init, and
 * authenticates by handing the trust check to the LGTrustIdentity supplied as the first
 * credential, then wraps the resulting principal in an AuthenticationToken.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.plugin.AuthenticationToken;

public class LGTrustAuthenticator implements IAuthenticator {
	public final static String KEY_ID = SSTSecurityUtil.computeKeyID(LGTrustAuthenticator.class);
	private String[] itsCredentialTypes;

	@Override
	public void init(IInit.IInitContext ctx) throws Exception {
		// The credential type list is built in init, so provideMetadata passes null if it is
		// called before init.
		itsCredentialTypes = new String[] {
			"LG_TRUST_CREDENTIAL"
		};
	}

	@Override
	public void destroy(IInit.IDestroyContext ctx) throws Exception {
	}

	@Override
	public void getPluginInfo(IPluginInfo.IPluginInfoContext ctx) throws Exception {
		ctx.setKey(KEY_ID);
	}

	@Override
	public void provideMetadata(IAuthenticator.IProvideMetadataContext ctx) {
		ctx.setCredentialTypes(itsCredentialTypes);
	}

	@Override
	public void authenticate(IAuthenticator.IAuthenticateContext ctx) throws Exception {
		// Only the first credential is used, and it must be an LGTrustIdentity; authenticate
		// throws if the trust check fails.
		ICredential credential = ctx.getCredentials().get(0);

		LGTrustPrincipal user = ((LGTrustIdentity) credential).authenticate();
		ctx.setAuthenticationToken(new AuthenticationToken(user, credential, null));
	}
}	// LGTrustAuthenticator
