/*
 * Picks out Select Access SSO tokens from the WS-Security binary tokens on any transport and wraps
 * each match in a SelectAccessCredential.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.ICredential;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;
import com.ixderio.soapstation.security.wssec.WSSecurityBinaryTokenCollector;

/**
 * Select Access Token Collector that detects supported token in the request
 */
public class SelectAccessTokenCollector extends WSSecurityBinaryTokenCollector
{
	public SelectAccessTokenCollector()
	{
		itsTransportTypes = new String[] { "*" };
		itsTokenDescription = new TokenDescription("SELECT_ACCESS_CREDENTIAL",
									"WS_SECURITY_BINARY_TOKEN");
	}
	
	protected ICredential extractCredential(WSSECBinaryToken wst)
	{
		// Matches only on the end of the value type, so any namespace prefix is accepted; every
		// other binary token yields null, meaning this collector supplies no credential for it.
		if (wst.getValueType().endsWith("SelectAccessSSOSecurityToken"))
		{
		    return new SelectAccessCredential(wst);
		}
		else 
		{
			return null;
		}
	}
}
