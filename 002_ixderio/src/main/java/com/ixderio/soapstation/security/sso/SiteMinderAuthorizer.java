/*
 * Authorizer plugin for SiteMinder principals. init and destroy do nothing, and provideMetadata
 * claims only the SiteMinder principal type. authorize asks the service attached to the
 * principal's authentication info to decide, then puts the returned attributes into a
 * SiteMinderAuthorizationToken on the context.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

public class SiteMinderAuthorizer implements IAuthorizer {

	public void init (IInit.IInitContext context) throws Exception {
	}
	
	public void destroy (IInit.IDestroyContext context) throws Exception {
	}

	public void getPluginInfo (IPluginInfo.IPluginInfoContext context) throws Exception {
		// The plugin key is derived from this class.
		context.setKey(SSTSecurityUtil.computeKeyID(this.getClass()));
	}
	
	public void provideMetadata (IProvideMetadataContext context) {
		context.setPrincipalTypes(new String[] { SiteMinderPrincipal.SITE_MINDER_PRINCIPAL_TYPE });
	}

	public void authorize (IAuthorizeContext context) throws Exception {
		IPrincipal iPrincipal = context.getAuthenticationToken().getPrincipal();
		// Principals produced by other authenticators are rejected before any SiteMinder call.
		if ( ! (iPrincipal instanceof SiteMinderPrincipal)) {
			throw SecurityExceptionFactory.createAuthorizationException(true, SecurityMessages.RT_UNKNOWN_IDENTITY_TYPE);
		}
		SiteMinderPrincipal principal = (SiteMinderPrincipal)iPrincipal;
		// Uses the service stored on the authentication info rather than one held here, and passes
		// the whole authorize context through.
		SiteMinderAuthorizationInfo authorizationInfo = principal.getAuthenticationInfo().getService().authorize(
				principal.getAuthenticationInfo(), context);
		context.setAuthorizationToken(new SiteMinderAuthorizationToken(authorizationInfo.getAttributeList()));
	}
	
	
}
