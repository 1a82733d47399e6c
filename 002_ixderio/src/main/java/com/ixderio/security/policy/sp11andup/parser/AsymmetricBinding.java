package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.SecurityBindingType;

/**
 * The asymmetric binding: the initiator's token signs requests and encrypts replies, the
 * recipient's token encrypts requests and signs replies.
 */
public class AsymmetricBinding extends SymmetricAsymmetricBinding
{
   /**
    * Both tokens are null until set. The binding type is fixed, whatever they hold.
    */
   private ITokenAssertion itsInitiatorToken;
   private ITokenAssertion itsRecipientToken;

   /**
    * This is always AsymmetricBinding, so callers can switch on the type without instanceof.
    */
   public SecurityBindingType getType()
   {
      return SecurityBindingType.AsymmetricBinding;
   }

   public ITokenAssertion getInitiatorToken()
   {
      return itsInitiatorToken;
   }

   public void setInitiatorToken(ITokenAssertion theInitiatorToken)
   {
      itsInitiatorToken = theInitiatorToken;
   }

   public ITokenAssertion getRecipientToken()
   {
      return itsRecipientToken;
   }

   public void setRecipientToken(ITokenAssertion theRecipientToken)
   {
      itsRecipientToken = theRecipientToken;
   }
}
