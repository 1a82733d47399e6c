package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.db.SSOReplyMessageConfig;
import com.ixderio.soapstation.db.SiteMinderAgentConfig;
import com.ixderio.soapstation.security.OpaqueTokenCredential;
import com.ixderio.util.Util;

import java.util.List;

public class SiteMinderMessageProcessor implements ISessionMessageProcessor
{
    /**
     * Holds the reply template and the patterns to substitute; set only by init.
     */
    private SSOReplyMessageConfig itsConfig;

    public void init(SiteMinderAgentConfig config) throws Exception
    {
        // Config and its reply-message section are both required; init fails fast rather than
        // leaving itsConfig null.
        if(config == null)
        {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
                    new Object[]{"No config data object provided "});
        }

        itsConfig = config.getSSOReplyMessageConfig();
        if(itsConfig == null)
        {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
                    new Object[]{"SiteMinder configuration is invalid"});
        }
    }

    /**
     * This method form the session reply message for login operation
     * @param opaqueTokens a java.util.List of OpaqueTokenCredentials containing only
     * one OpaqueTokenCredential as its element.
     * @return The login operation reply message
     */
    public String formatLoginReply(List<?> opaqueTokens) throws Exception
    {
        return formatReply(opaqueTokens, SSOCustomInterceptor.LOGIN_SESSION_OP);
    }

    /**
     * This method form the session reply message for logout operation
     * @param opaqueTokens may contain an OpaqueTokenCredential or may be null
     */
    public String formatLogoutReply(List<?> opaqueTokens) throws Exception
    {
        return formatReply(opaqueTokens, SSOCustomInterceptor.LOGOUT_SESSION_OP);
    }

    /**
     * This method form the session reply message.
     * @return The operation reply message
     */
    private String formatReply(List<?> opaqueTokens, String operation) throws Exception
    {
        StringBuilder xml = new StringBuilder(itsConfig.getSchemaText());

        OpaqueTokenCredential opaqueToken = null;
        if(opaqueTokens != null)
        {
            // Only the first OpaqueTokenCredential found in the list is used.
            opaqueToken = (OpaqueTokenCredential) Util.find(opaqueTokens, OpaqueTokenCredential.class);
        }

        // With no token, for example on logout, the WS-SEC placeholder is replaced by an empty
        // string.
        String wsseToken = "";
        if(opaqueToken != null)
        {
            wsseToken = opaqueToken.getValue().toString();

        }

        String wssecPattern = itsConfig.getWssecElementPattern();
        if(wssecPattern == null)
        {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
                    new Object[]{"WS-SEC token pattern is not provided "});
        }

        //First replace the WS-SEC element
        int index = xml.indexOf(wssecPattern);
        if(index == -1)
        {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
                    new Object[]{"WS-SEC token pattern is not in message schema text"});
        }

        // The token replacement happens before the operation replacement, so an operation pattern
        // inside the inserted token text would also be replaced.
        xml = xml.replace(index, index+wssecPattern.length(), wsseToken);

        //Second, replace the operation
        String operationPattern  = itsConfig.getOperationPattern();
        if(operationPattern == null)
        {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,
                    new Object[]{"Operation pattern is not provided "});
        }
        index = xml.indexOf(operationPattern );
        // Every occurrence of the operation pattern is replaced. The loop would not end if the
        // trimmed operation name itself contained the pattern.
        while(index!=-1)
        {
            xml = xml.replace(index, index+operationPattern.length(), operation.trim());
            index = xml.indexOf(operationPattern);
        }
        return xml.toString();
    }
}
