/*
 * Builds SSO login and logout reply messages from a configured schema text by putting the
 * session's token and the operation name in place of placeholder patterns. init must run first to
 * load the reply configuration. Both format methods share formatReply and differ only in the
 * operation string they pass.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.db.SSOReplyMessageConfig;
import com.ixderio.soapstation.db.TivoliConfig;
import com.ixderio.soapstation.security.OpaqueTokenCredential;
import com.ixderio.util.Util;

import java.util.List;

/**
 * Message processor for Tivoli SSO interceptor
 */
public class TivoliMessageProcessor implements ISessionMessageProcessor {
    private SSOReplyMessageConfig itsConfig = null;

    public void init(TivoliConfig config) throws Exception {
        if (config == null) {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION, new Object[] { "No config data object provided " });
        }
        itsConfig = config.getSSOReplyMessageConfig();
        if (itsConfig == null) {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
                    new Object[] { "Tivoli configuration is invalid" });
        }
    }

    public String formatLoginReply(List<?> sessionData) throws Exception {
        return formatReply(sessionData, SSOCustomInterceptor.LOGIN_SESSION_OP);
    }

    public String formatLogoutReply(List<?> sessionData) throws Exception {
        return formatReply(sessionData, SSOCustomInterceptor.LOGOUT_SESSION_OP);
    }
 
    private String formatReply(List sessionData, String operation) throws Exception {
        // A copy of the schema text is edited, so the configured text stays the same from one
        // reply to the next.
        StringBuffer schemaText = new StringBuffer(itsConfig.getSchemaText());
        // lookup token
        OpaqueTokenCredential token = null;
        if (sessionData != null) {
            token = (OpaqueTokenCredential) Util.find(sessionData, OpaqueTokenCredential.class);
        }
        // With no session data or no token, the pattern is replaced by an empty string, so a reply
        // is still produced.
        String tokenText = "";
        if (token != null) {
            tokenText = token.getValue().toString();
        }
        // replace WS-SEC token with provided token
        String wssec_sample_text = itsConfig.getWssecElementPattern();
        if (wssec_sample_text == null) {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
                    new Object[] { "WS-SEC token pattern is not provided " });
        }
        int start_idx = schemaText.indexOf(wssec_sample_text);
        if (start_idx == -1) {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
                    new Object[] { "WS-SEC token pattern is not in message schema text" });
        }
        // Only the first occurrence of the WS-Sec pattern is replaced; StringBuffer.replace edits
        // the buffer in place and returns it.
        StringBuffer replyMsg = schemaText.replace(start_idx, (start_idx + wssec_sample_text.length()), tokenText);
        // replace operation in reply message label
        String operation_label = itsConfig.getOperationPattern();
        if (operation_label == null) {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
                    new Object[] { "Operation pattern is not provided " });
        }
        start_idx = replyMsg.indexOf(operation_label);
        // Every occurrence of the operation pattern is replaced by the trimmed operation, and each
        // search starts again from the beginning after an edit. For example, with pattern OP and
        // operation " login ", the text <a>OP</a><b>OP</b> becomes <a>login</a><b>login</b>.
        while (start_idx != -1) {
            replyMsg = replyMsg.replace(start_idx, (start_idx + operation_label.length()), operation.trim());
            start_idx = replyMsg.indexOf(operation_label);
        }
        return replyMsg.toString();
    }

}
