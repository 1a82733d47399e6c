/*
 * Turns a SymmetricBinding policy assertion into a SymmetricBinding object on the parser context.
 * Nested assertions are read in order: token containers are resolved through getTokenAssertion,
 * which returns the first token assertion found inside them or throws if there is none, and every
 * other name goes to onNestedAssertion.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;

import java.util.Iterator;
import java.util.List;

/**
 *  This class handles SymmetricBinding policy assertions.
 */
public class SymmetricBindingAssertionHandler extends SymmetricAsymmetricBindingAssertionHandler implements IAssertionHandler
{
   /**
    * Handle the SymmetricBinding assertion.
    *
    * @param theContext - The OnAssertion parser context.
    * @param theArtifact - The input data that requires parsing.
    *
    * @throws APIException   If an unsupported token assertion or invalid value is
    *                        encountered.
    */
   public void onAssertion(IOnAssertionContext theContext, Object theArtifact) throws APIException
   {
      NestedPolicyType  policy = (NestedPolicyType)theArtifact;

      SymmetricBinding  binding = new SymmetricBinding();

      // The binding is placed on the context before it is filled, so if a nested assertion throws,
      // the context still holds the partly filled binding.
      theContext.setSecurityBinding(binding);

      List nestedAssertions = ParserUtils.getAssertions(policy.getPolicy());

      for (Iterator iter = nestedAssertions.iterator(); iter.hasNext();)
      {
         BaseType assertion = (BaseType)iter.next();
         String   assertionName = assertion.getName();

         if ("EncryptionToken".equals(assertionName))
           binding.setEncryptionToken(getTokenAssertion(assertion, theContext));
         else if ("SignatureToken".equals(assertionName))
           binding.setSignatureToken(getTokenAssertion(assertion, theContext));
         else if ("ProtectionToken".equals(assertionName))
         {
            // One resolved token serves both roles. Assignments follow document order, so a later
            // EncryptionToken or SignatureToken replaces only its own role; for example,
            // ProtectionToken followed by SignatureToken keeps the protection token for
            // encryption.
            ITokenAssertion tokenAssertion = getTokenAssertion(assertion, theContext);
            binding.setSignatureToken(tokenAssertion);
            binding.setEncryptionToken(tokenAssertion);
         }
         else
            onNestedAssertion(theContext, binding, assertion);
      }
   }

   protected String getName()
   {
      return "SymmetricBinding";
   }

}
