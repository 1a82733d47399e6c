package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.WspolicyMessages;

/**
 *  This class handles Wss11 policy assertions.
 */
public class Wss11AssertionsHandler extends Wss10AssertionsHandler
{

   /**
    * Handle the Wss11's nested policy assertion.
    *
    * @param theContext  - The OnAssertion parser context.
    * @param assertionName  - The name of the nestedassertion to process.
    *
    * @throws APIException   If an unsupported token assertion or invalid value is
    *                        encountered.
    */
   protected void onNestedPolicyAssertion(String assertionName, IOnAssertionContext theContext) throws APIException
   {
      // The Wss10 names are already filtered out in onAssertion before this is called. Thumbprint
      // and EncryptedKey reference support are accepted with no effect. Only
      // RequireSignatureConfirmation changes the context; anything else is logged as unsupported.
      if (!("MustSupportRefThumbprint".equals(assertionName)))
      {
         if (!("MustSupportRefEncryptedKey".equals(assertionName)))
         {
            if ("RequireSignatureConfirmation".equals(assertionName))
               theContext.setSignatureConfirmation(true);
            else
               Log.log(WspolicyMessages.UNSUPPORTED_ASSERTION, new Object[] { "sp:Wss11/wsp:Policy/sp:" + assertionName });
         }
      }
   }
}
