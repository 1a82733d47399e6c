/*
 * Holds the policy data for a transport binding: the HTTPS token taken from its TransportToken,
 * which stays null unless set, and reports TransportBinding as its type.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.policy.sp11andup.assertions.HttpsTokenType;

/**
 *  This class represents the policy for an TransportBinding type.
 */
public class TransportBinding extends SecurityBinding
{
   private HttpsTokenType itsHttpsToken;

   public void setHttpsToken(HttpsTokenType theHttpsTokenType)
   {
      itsHttpsToken = theHttpsTokenType;
   }


   public HttpsTokenType getHttpsToken()
   {
      return itsHttpsToken;
   }

   public SecurityBindingType getType()
   {
      return SecurityBindingType.TransportBinding;
   }
}
