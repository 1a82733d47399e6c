/*
 * Feeds SiteMinder SSO tokens into WS-Security binary token collection. The constructor sets the
 * transport types and the token description, and extractCredential wraps a matching token as a
 * SiteMinderCredential.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.ICredential;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;
import com.ixderio.soapstation.security.wssec.WSSecurityBinaryTokenCollector;

/**
 *  This class is responsible for collecting BST for a SiteMinder token, recognized by a
 *  ValueType ending with SiteMinderSSOSecurityToken.
 */ 
public class
SiteMinderTokenCollector extends WSSecurityBinaryTokenCollector
{
	public
    SiteMinderTokenCollector()
	{
		// "*" is the only transport type; the description reuses the SITE_MINDER_CREDENTIAL name
		// that the session interceptor gives its opaque credential.
		itsTransportTypes  = new String[] {"*"};
		itsTokenDescription = new TokenDescription("SITE_MINDER_CREDENTIAL", "WS_SECURITY_BINARY_TOKEN");
	}
	
	protected ICredential
	extractCredential(WSSECBinaryToken aBinarySecurityToken)
	{
		// Any other value type yields null, so no credential is produced for that token.
		if (aBinarySecurityToken.getValueType().endsWith("SiteMinderSSOSecurityToken"))
			return new SiteMinderCredential(aBinarySecurityToken, "WS_SECURITY_BINARY_TOKEN");
		else
			return null;
	}
}
