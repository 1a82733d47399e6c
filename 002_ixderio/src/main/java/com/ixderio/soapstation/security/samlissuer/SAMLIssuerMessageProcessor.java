/*
 * Builds the SSO reply text by filling a configured schema template. The token placeholder is
 * replaced with the chosen token, and every operation placeholder with the session operation. init
 * must succeed first, since it stores the reply config each call reads.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.db.SAMLIssuerConfig;
import com.ixderio.soapstation.db.SSOReplyMessageConfig;
import com.ixderio.soapstation.security.sso.ISessionMessageProcessor;
import com.ixderio.soapstation.security.sso.SSOCustomInterceptor;

import java.util.List;

public class SAMLIssuerMessageProcessor implements ISessionMessageProcessor
{    
    private SSOReplyMessageConfig itsConfig;
    
    public SAMLIssuerMessageProcessor()
    {
    }

    public void init(SAMLIssuerConfig aConfig)
    throws Exception
    {
        // A missing config and a config without SSO reply settings are both rejected, so
        // formatReply can rely on itsConfig being set.
        if(aConfig == null)
        {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,new Object[] {"No config data object provided "});
        }
        
        itsConfig = aConfig.getSSOReplyMessageConfig();
        if(itsConfig == null)
        {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,new Object[] {"SAML server configuration is invalid"});
        }
    }
    
    public String formatLoginReply(List<?> aTokenList) throws Exception
    {
        return formatReply(aTokenList,SSOCustomInterceptor.LOGIN_SESSION_OP);
    }
    
    /**
     * Logout replies are always empty strings, whatever the token list holds.
     */
    public String formatLogoutReply(List<?> aTokenList) throws Exception
    {
        return "";
    }
    
    private String formatReply(List<?> aTokenList, String sessionOp) throws APIException
    {
        StringBuilder theBasicTmpl = new StringBuilder(itsConfig.getSchemaText());
        String theToken = "";
        // the last non-empty element is used as the token
        for(int i=0;i<aTokenList.size();i++)
        {
            // Each element must be a String or the cast throws. For example, ["a", "", null, "b"]
            // yields "b", and a list with no non-empty element leaves the token as "".
            String theElem = (String) aTokenList.get(i);
            if(theElem != null && !theElem.isEmpty())
                theToken = theElem;
        }
        String thePattern = itsConfig.getWssecElementPattern();
        if (thePattern == null)
        {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,new Object[] {"WS-SEC token pattern is not provided "});
        }
        int theTokenStartPos = theBasicTmpl.indexOf(thePattern);
        if(theTokenStartPos == -1)
        {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,new Object[] {"WS-SEC token pattern is not in message schema text"});            
        }
        // Only the first occurrence of the token pattern is replaced.
        theBasicTmpl = theBasicTmpl.replace(theTokenStartPos, theTokenStartPos+thePattern.length(), theToken);
        
        String theOpPattern = itsConfig.getOperationPattern();
        if (theOpPattern == null)
        {
            throw new APIException(SecurityMessages.SSO_LOGIN_MSGS_INVALID_CONFIGURATION,new Object[] {"Operation pattern is not provided "});
        }
        int theOpStartPos = theBasicTmpl.indexOf(theOpPattern);
        // Every occurrence is replaced, each search restarting from the beginning, so the trimmed
        // operation text must not contain the pattern or the loop never ends. A pattern occurring
        // inside the substituted token is replaced too, because the token is inserted first.
        while(theOpStartPos != -1)
        {               
            theBasicTmpl = theBasicTmpl.replace(theOpStartPos, theOpStartPos+theOpPattern.length(), sessionOp.trim());        
            theOpStartPos = theBasicTmpl.indexOf(theOpPattern);
        }
        return theBasicTmpl.toString();
    }
}
