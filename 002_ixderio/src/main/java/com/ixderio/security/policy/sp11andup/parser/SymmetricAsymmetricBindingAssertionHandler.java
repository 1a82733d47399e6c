package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  This class handles SymmetricBinding and AsymmetricBinding policy assertions.
 */
public abstract class SymmetricAsymmetricBindingAssertionHandler extends BaseBindingAssertionHandler
{
   /**
    * Filled only by the static block below and shared by every instance and subclass of this
    * handler.
    */
   private static final Map itsClassTokenAssertionsHandlers = new HashMap();

   static
   {
      // Registered with TokenType.Primary, so every token found under a binding's token container
      // is parsed as a primary token.
      ParserUtils.addTokenAssertionHandlers(TokenType.Primary, itsClassTokenAssertionsHandlers);
   }

   /**
    * Handle the nested policy assertions.
    *
    * @param theContext - The OnAssertion parser context.
    * @param theSecurityBinding - The security binding that is being processed.
    * @param theAssertion  - The assertion to process.
    *
    * @throws APIException   If an unsupported assertion or invalid value is
    *                        encountered.
    */
   protected void onNestedAssertion(IAssertionHandler.IOnAssertionContext theContext,
         SymmetricAsymmetricBinding theSecurityBinding, BaseType theAssertion) throws APIException
   {
      String   assertionName = theAssertion.getName();

      // Names specific to symmetric and asymmetric bindings are matched first. Any other name
      // falls through to the base binding handler.
      if ("EncryptBeforeSigning".equals(assertionName))
         theSecurityBinding.setProtectionOrder("EncryptBeforeSigning");
      else if ("EncryptSignature".equals(assertionName))
         theSecurityBinding.setSignatureProtection(true);
      else if ("OnlySignEntireHeadersAndBody".equals(assertionName))
         theSecurityBinding.setEntireHeaderAndBodySignatures(true);
      else
         super.onNestedAssertion(theContext, theSecurityBinding, theAssertion);
   }


   /**
    *  Gets the token assertions specified in the Policy attribute.
    *
    * @param theTokenContainter - The token assertion container that might contain nested token assertions.
    *                             (Asymmetric/SymmetricBinding/Signature/Encryption/ProtectionToken)
    * @param theContext - The OnAssertion parser context.
    *
    * @return The parsed token assertion.
    *
    * @throws APIException   If an unsupported token assertion or invalid value is
    *                        encountered.
    */
   protected final ITokenAssertion getTokenAssertion(BaseType theTokenContainter, IAssertionHandler.IOnAssertionContext theContext) throws APIException
   {
      // A separate context collects only the tokens found under this one container.
      OnAssertionContext context = new OnAssertionContext(theContext);

      ParserUtils.traverse(getPolicy(theTokenContainter), itsClassTokenAssertionsHandlers, context);

      List tokenAssertions = context.getTokenAssertions();

      // A container with no token assertion is an error. When several are found, only the first is
      // returned and the rest are ignored.
      if (BaseUtil.isBlank(tokenAssertions))
         throw new APIException(SecurityMessages.COULD_NOT_FIND_TOKEN_ASSERTION, new Object[] {theTokenContainter.getQualifiedAssertionName()} );

      return (ITokenAssertion)tokenAssertions.get(0);
   }


}
