package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.soapstation.db.ClearTrustConfig;
import com.ixderio.soapstation.db.SSOReplyMessageConfig;
import com.ixderio.util.Util;

import java.util.List;

/*
 * MsgProcessor implementation for parsing the RSA ClearTrust login-logout
 * messages
 * 
 */

public class ClearTrustMessageProcessor implements ISessionMessageProcessor {

	private SSOReplyMessageConfig itsConfig;

	/**
	 * Initialize the ClearTrust message processor
	 * 
	 * @param ctconfig
	 * @throws Exception
	 */
	public void init(ClearTrustConfig ctconfig) throws Exception {
		if (ctconfig == null) {
			throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
					new Object[] { "No config data object provided " });
		}

		// Both the config object and its reply-message part must be present; formatReply depends
		// on itsConfig being set here.
		itsConfig = ctconfig.getSSOReplyMessageConfig();
		if (itsConfig == null) {
			throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
					new Object[] { "ClearTrust configuration is invalid" });
		}
	}

	/*
	 * Format the login response of the given session identifier in list
	 */
	public String formatLoginReply(List<?> sessionToken) throws Exception {
		return formatReply(sessionToken, SSOCustomInterceptor.LOGIN_SESSION_OP);
	}

	/*
	 * Format the logout response of the given session identifier in list
	 */
	public String formatLogoutReply(List<?> sessionToken) throws Exception {
		return formatReply(sessionToken, SSOCustomInterceptor.LOGOUT_SESSION_OP);
	}

	// Format the message with the supplied session identifier and operation
	// name
	private String formatReply(List sessionToken, String operationName)
			throws APIException {
		IOpaqueCredential ows_token = null;
		if (sessionToken != null) {
			ows_token = (IOpaqueCredential) Util.find(sessionToken,
					IOpaqueCredential.class);
		}

		// With no opaque credential in the list, or a null list, the session id is the empty
		// string, so the reply is still built with an empty token node.
		String sessionId = "";
		if (ows_token != null) {
			sessionId = ows_token.getValue().toString();
		}

		// pattern to identify ws-sec token node in the message compose from
		// config
		String tokenpattern = itsConfig.getWssecElementPattern();
		if (tokenpattern == null) {
			throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
					new Object[] { "WS-SEC token pattern is not provided " });
		}

		// get message from config and insert session identifier on the
		// underlying node
		StringBuffer response = new StringBuffer(itsConfig.getSchemaText());
		// Only the first occurrence of the token pattern is replaced; later occurrences stay as
		// they are in the reply.
		int index = response.indexOf(tokenpattern);
		if (index == -1) {
			throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
					new Object[] { "WS-SEC token pattern is not in message schema text" });
		}
		response = response.replace(index, index + tokenpattern.length(),
				sessionId);

		/*
		 * replace appropriate operation in the given message, as the same
		 * template is used for both 'login' and 'logout' response
		 */

		// operation pattern from config
		String oppattern = itsConfig.getOperationPattern();
		if (oppattern == null) {
			throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
					new Object[] { "Operation pattern is not provided " });
		}

		// Every occurrence of the operation pattern is replaced, because one template serves both
		// login and logout replies.
		index = response.indexOf(oppattern);
		// The search restarts from the start after each replacement, so an operation name that
		// contains the pattern would never end this loop.
		while (index != -1) {
			response = response.replace(index, index + oppattern.length(),
					operationName.trim());
			index = response.indexOf(oppattern);
		}

		// return the formatted message
		return response.toString();
	}
}
