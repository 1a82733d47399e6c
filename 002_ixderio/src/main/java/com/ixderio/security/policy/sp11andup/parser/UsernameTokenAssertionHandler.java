/*
 * Builds the Username token assertion for a token policy element and records nested profile
 * settings on it. createArtifact makes the model object and adds it to the context's token list,
 * where the binding handlers' getTokenAssertion looks for it. processNestedPolicyAssertion then
 * handles WssUsernameToken10 itself and leaves other names to the base handler.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.model.UsernameTokenAssertion;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;
import com.ixderio.security.policy.sp11andup.assertions.TokenAssertionType;
import com.ixderio.soapstation.security.SecurityConstants;

/**
 *  This class handles Username Token policy assertions.
 */
public class UsernameTokenAssertionHandler extends BaseTokenAssertionsHandler
{
   /**
    * Constructor.
    *
    * @param theAssertionType   The type of Token assertion being handled.
    */
   public UsernameTokenAssertionHandler(TokenType theAssertionType)
   {
      super(theAssertionType);
   }


   protected Object createArtifact(IAssertionHandler.IOnAssertionContext theContext, Object theArtifact) throws APIException
   {
      // itsTokenType is the type given to the constructor, and inclusion comes from the policy
      // element, which must be a TokenAssertionType or the cast fails.
      UsernameTokenAssertion artifact = new UsernameTokenAssertion(itsTokenType, SecurityConstants.WSS_USERNAME_TOKEN_TD, getTokenInclusion((TokenAssertionType)theArtifact));

      theContext.addTokenAssertion(artifact);

      return artifact;
   }


   protected boolean processNestedPolicyAssertion(IAssertionHandler.IOnAssertionContext theContext, Object theAssertion, BaseType theNestedAssertion)
   {
      UsernameTokenAssertion  assertion = (UsernameTokenAssertion)theAssertion;
      boolean                 isHandled = false;

      if ("WssUsernameToken10".equals(theNestedAssertion.getName()))
      {
         // The profile stored is the nested assertion's own name, WssUsernameToken10.
         assertion.setProfile(theNestedAssertion.getName());
         isHandled = true;
      }
      else
         isHandled = super.processNestedPolicyAssertion(theContext, theAssertion, theNestedAssertion);

      return isHandled;
   }
}
