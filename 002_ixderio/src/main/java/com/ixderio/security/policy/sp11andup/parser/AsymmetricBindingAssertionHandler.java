/*
 * Turns an AsymmetricBinding assertion into an AsymmetricBinding model object and registers it on
 * the parse context. It then walks the assertions of the nested policy, fills the initiator and
 * recipient tokens, and passes every other name to the shared binding handling.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.policy.sp11andup.assertions.BaseType;
import com.ixderio.security.policy.sp11andup.assertions.NestedPolicyType;

import java.util.Iterator;
import java.util.List;

/**
 * Handles AsymmetricBinding: its InitiatorToken and RecipientToken and the common binding
 * assertions.
 */
public class AsymmetricBindingAssertionHandler extends SymmetricAsymmetricBindingAssertionHandler implements IAssertionHandler
{
   public void onAssertion(IOnAssertionContext theContext, Object theArtifact) throws APIException
   {
      NestedPolicyType   policy = (NestedPolicyType)theArtifact;
      AsymmetricBinding  binding = new AsymmetricBinding();
      // The binding is registered before the loop, so the context holds it even when the nested
      // policy has no assertions.
      theContext.setSecurityBinding(binding);
      List nestedAssertions = ParserUtils.getAssertions(policy.getPolicy());
      for (Iterator iter = nestedAssertions.iterator(); iter.hasNext();)
      {
         BaseType assertion = (BaseType)iter.next();
         String   assertionName = assertion.getName();
         // Token assertions are matched by local name. A repeated InitiatorToken or RecipientToken
         // overwrites the earlier one.
         if ("InitiatorToken".equals(assertionName))
            binding.setInitiatorToken(getTokenAssertion(assertion, theContext));
         else if ("RecipientToken".equals(assertionName))
            binding.setRecipientToken(getTokenAssertion(assertion, theContext));
         else
            onNestedAssertion(theContext, binding, assertion);
      }
   }

   /**
    * This is the local name of the binding assertion this handler serves.
    */
   protected String getName()
   {
      return "AsymmetricBinding";
   }
}
