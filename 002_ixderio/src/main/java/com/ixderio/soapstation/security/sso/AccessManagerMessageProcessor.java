/*
 * Builds the text of SSO login and logout replies from a configured message template. init takes
 * the reply settings out of the access gate configuration. Both format methods fill the same
 * template through formatReply and differ only in the operation name they insert. init must run
 * before either format method, since formatReply reads the stored settings.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.db.AccessManagerAccessGateConfig;
import com.ixderio.soapstation.db.SSOReplyMessageConfig;
import com.ixderio.soapstation.security.OpaqueTokenCredential;
import com.ixderio.util.Util;

import java.util.List;

public class AccessManagerMessageProcessor implements ISessionMessageProcessor
{
	/**
	 * Holds the reply template and its two placeholder patterns; set by init and only read
	 * afterwards.
	 */
	private SSOReplyMessageConfig itsConfig;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixderio.soapstation.security.sso.ISessionMessageProcessor#init(com.ixderio.soapstation.db.AccessManagerAccessGateConfig)
	 */
	public void init(AccessManagerAccessGateConfig aConfig) throws Exception
	{
		if(aConfig== null) throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,new Object[]{"No config data object provided "});
		
		itsConfig = aConfig.getSSOReplyMessageConfig();
		// A configuration without reply settings is rejected here, so formatReply never reads from
		// a null settings object.
		if (itsConfig == null)
			throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
					new Object[]{"AccessManager configuration is invalid"});

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixderio.soapstation.security.sso.ISessionMessageProcessor#formatLoginReply(java.util.List)
	 */
	public String formatLoginReply(List aCredentials) throws Exception
	{
		return formatReply(aCredentials, SSOCustomInterceptor.LOGIN_SESSION_OP);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixderio.soapstation.security.sso.ISessionMessageProcessor#formatLogoutReply(java.util.List)
	 */
	public String formatLogoutReply(List aCredentials) throws Exception
	{
		return formatReply(aCredentials,SSOCustomInterceptor.LOGOUT_SESSION_OP);
	}

	private String formatReply(List aCredentials, String anOperationName) throws Exception
	{
		// Works on a copy of the template text, so the stored schema text is left unchanged
		// between calls.
		StringBuffer buff = new StringBuffer(itsConfig.getSchemaText());

		OpaqueTokenCredential token = null;
		if (aCredentials != null) {
			token = (OpaqueTokenCredential) Util.find(aCredentials, OpaqueTokenCredential.class);
		}
		// With no credential list, or no opaque token in it, the token placeholder is replaced by
		// an empty string rather than causing a failure.
		String tokenValue = "";
		if(token!= null) tokenValue = token.getValue().toString();

		String pattern = itsConfig.getWssecElementPattern();
		if(pattern == null) throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,new Object[]{"WS-SEC token pattern is not provided "});

		// Only the first occurrence of the token pattern is replaced; e.g. template "<t>TOK</t>"
		// with pattern "TOK" and token "abc" gives "<t>abc</t>".
		int index = buff.indexOf(pattern);
		if(index == -1) throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,new Object[]{"WS-SEC token pattern is not in message schema text"});
		
		buff = buff.replace(index, index+pattern.length(), tokenValue);
		
		pattern = itsConfig.getOperationPattern();
		if(pattern == null) throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,new Object[]{"Operation pattern is not provided "});
		
		// Every occurrence of the operation pattern is replaced, and each search starts again at
		// the beginning of the buffer.
		index = buff.indexOf(pattern);
		while( index != -1)
		{
			buff = buff.replace(index, index + pattern.length(), anOperationName.trim());
			index = buff.indexOf(pattern);
		}
		
		return buff.toString();
	}
}
