/*
 * Collects WS-Security binary tokens on any transport. Tokens whose value type marks them as
 * access manager SSO tokens are turned into AccessManagerCredential objects under the
 * "ACCESS_MANAGER_CREDENTIAL" description.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.ICredential;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.AccessManagerCredential;
import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;
import com.ixderio.soapstation.security.wssec.WSSecurityBinaryTokenCollector;

public class AccessManagerTokenCollector extends WSSecurityBinaryTokenCollector
{
	public AccessManagerTokenCollector()
	{      
		// Accept every transport type
        this.itsTransportTypes = new String[] { "*" };

        itsTokenDescription = new TokenDescription("ACCESS_MANAGER_CREDENTIAL", "WS_SECURITY_BINARY_TOKEN" );
	}

	protected ICredential extractCredential(WSSECBinaryToken aToken)
	{
		String tokenType = aToken.getValueType();
		// Only the end of the value type is compared, so any namespace prefix is accepted; every
		// other type yields null.
		if(tokenType.endsWith("AccessManagerSSOSecurityToken") ||
		   tokenType.endsWith("NetPointSSOSecurityToken"))
        {
			return new AccessManagerCredential(aToken);
        }
		
		return null;	
	}
}
