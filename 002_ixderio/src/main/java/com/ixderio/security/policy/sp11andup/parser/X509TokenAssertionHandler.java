/*
 * Builds the X509 token assertion for a token policy element and records its nested settings.
 * createArtifact makes the model object and adds it to the context's token list, which the binding
 * handlers' getTokenAssertion reads. processNestedPolicyAssertion maps three reference
 * requirements to flags and WssX509V3Token10 to the profile, passing other names to the base
 * handler.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.model.X509TokenAssertion;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;
import com.ixderio.security.policy.sp11andup.assertions.TokenAssertionType;
import com.ixderio.soapstation.security.SecurityConstants;

/**
 *  This class handles X509 Token policy assertions.
 */
public class X509TokenAssertionHandler extends BaseTokenAssertionsHandler
{
   /**
    * Constructor.
    *
    * @param theAssertionType   The type of Token assertion being handled.
    */
   public X509TokenAssertionHandler(TokenType theAssertionType)
   {
      super(theAssertionType);
   }


   protected Object createArtifact(IAssertionHandler.IOnAssertionContext theContext, Object theArtifact) throws APIException
   {
      X509TokenAssertion artifact = new X509TokenAssertion (itsTokenType, SecurityConstants.WSS_X509_TD, getTokenInclusion((TokenAssertionType)theArtifact));

      theContext.addTokenAssertion(artifact);

      return artifact;
   }


   /**
    * Returns true when the nested assertion was consumed here, otherwise whatever the base handler
    * reports. theAssertion must be an X509TokenAssertion or the cast throws.
    */
   protected boolean processNestedPolicyAssertion(IAssertionHandler.IOnAssertionContext theContext, Object theAssertion, BaseType theNestedAssertion)
   {
      X509TokenAssertion   assertion = (X509TokenAssertion)theAssertion;
      boolean              isHandled = false;

      if ("RequireKeyIdentifierReference".equals(theNestedAssertion.getName()))
      {
         // These flags are only ever set to true here, so a repeated nested assertion has no
         // further effect and none is cleared.
         assertion.setRequireKeyIdentifierReference(true);
         isHandled = true;
      }
      else if ("RequireIssuerSerialReference".equals(theNestedAssertion.getName()))
      {
         assertion.setRequireIssuerSerialReference(true);
         isHandled = true;
      }
      else if ("RequireThumbprintReference".equals(theNestedAssertion.getName()))
      {
         assertion.setRequireThumbprintReference(true);
         isHandled = true;
      }
      else if ("WssX509V3Token10".equals(theNestedAssertion.getName()))
      {
         assertion.setProfile(theNestedAssertion.getName());
         isHandled = true;
      }
      else
         isHandled = super.processNestedPolicyAssertion(theContext, theAssertion, theNestedAssertion);

      return isHandled;
   }
}
