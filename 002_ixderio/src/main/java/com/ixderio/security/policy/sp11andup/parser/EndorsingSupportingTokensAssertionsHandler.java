package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.plugin.MessageType;

/**
 * Handles EndorsingSupportingTokens: supporting tokens of the request whose keys sign the message
 * signature. Replies carry none.
 */
public class EndorsingSupportingTokensAssertionsHandler extends SupportingTokensAssertionsHandler
{
   public void onAssertion(IOnAssertionContext iContext, Object assertion) throws APIException
   {
      // For a reply the whole assertion is dropped: no token is added and nothing is reported as
      // unsupported.
      if (iContext.getMessageDirectionAndType().getMessageType() == MessageType.Reply)
         return;
      doOnAssertion(iContext, assertion, new OnAssertionContext(iContext));
   }
}
