/*
 * Builds login and logout reply messages for single sign-on sessions by filling in a configured
 * message template. init must run first, because it stores the reply configuration that
 * formatReply reads for the template text and its two placeholder patterns. Both public format
 * methods call formatReply with their own operation name. The token placeholder is replaced once
 * by the session token value, and each occurrence of the operation placeholder is replaced by the
 * trimmed operation name.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.db.SSOReplyMessageConfig;
import com.ixderio.soapstation.db.SelectAccessConfig;
import com.ixderio.soapstation.security.OpaqueTokenCredential;
import com.ixderio.util.Util;

import java.util.List;

public class SelectAccessMessageProcessor implements ISessionMessageProcessor
{
	private SSOReplyMessageConfig itsConfig;
	
	public void init(SelectAccessConfig javaConfig) throws Exception
	{
		if (javaConfig == null)
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION, "No config data object provided ");

		itsConfig = javaConfig.getSSOReplyMessageConfig();
		if (itsConfig == null)
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION, "SelectAccess configuration is invalid");
	}

	/*
	 * @see com.ixderio.soapstation.security.sso.ISessionMessageProcessor#formatLoginReply(java.util.List)
	 */
	public String formatLoginReply(List<?> theCreds) throws Exception
	{
		return formatReply(theCreds, SSOCustomInterceptor.LOGIN_SESSION_OP);
	}

	/*
	 * @see com.ixderio.soapstation.security.sso.ISessionMessageProcessor#formatLogoutReply(java.util.List)
	 */
	public String formatLogoutReply(List<?> theCreds) throws Exception
	{
		return formatReply(theCreds, SSOCustomInterceptor.LOGOUT_SESSION_OP);
	}

	private String formatReply(List<?> theCreds, String theOp) throws Exception
	{
		// Works on a copy of the template text, so the configured text itself is never altered.
		StringBuilder sb = new StringBuilder(itsConfig.getSchemaText());
		
        OpaqueTokenCredential cred = null;
        
        if (theCreds != null)
        {
            cred = (OpaqueTokenCredential)Util.find(theCreds, OpaqueTokenCredential.class);
        }
        
        // With a null list or no opaque token credential in it, the token placeholder becomes
        // empty text and no error is raised.
        String token = "";
        if (cred != null)
        {
            token = cred.getValue().toString();
        }
        
        // Replace the pattern token
        String pattern = itsConfig.getWssecElementPattern();
		if (pattern == null)
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION, "WS-SEC token pattern is not provided ");

        int i = sb.indexOf(pattern);
		if (i == -1)
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION, "WS-SEC token pattern is not in message schema text");
		
		// Only the first occurrence of the token pattern is replaced; any later ones stay in the
		// reply.
		sb = sb.replace(i, i + pattern.length(), token);

		// Replace the operation pattern
		pattern = itsConfig.getOperationPattern();
		
		if (pattern == null)
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION, "Operation pattern is not provided ");
        
        // After each replacement the search restarts from the beginning until no occurrence is
        // left, so a template with two operation placeholders takes two passes.
        for (i = sb.indexOf(pattern); i != -1; i = sb.indexOf(pattern))
        {
			sb = sb.replace(i, i + pattern.length(), theOp.trim());
		}
		
        return sb.toString();
	}
}
