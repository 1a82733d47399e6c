/*
 * Holds the policy data for a symmetric binding: the token used to encrypt and the token used to
 * sign, on top of what SymmetricAsymmetricBinding carries. Both stay null until set, and
 * SymmetricBindingAssertionHandler stores one shared instance in both when a ProtectionToken is
 * given.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.SecurityBindingType;

/**
 *  This class represents the policy for an SymmetricBinding type.
 */
public class SymmetricBinding extends SymmetricAsymmetricBinding
{
   private ITokenAssertion itsEncryptionToken;
   private ITokenAssertion itsSignatureToken;


   public SecurityBindingType getType()
   {
      return SecurityBindingType.SymmetricBinding;
   }


   public ITokenAssertion getEncryptionToken()
   {
      return itsEncryptionToken;
   }


   public void setEncryptionToken(ITokenAssertion theEncryptionToken)
   {
      itsEncryptionToken = theEncryptionToken;
   }


   public ITokenAssertion getSignatureToken()
   {
      return itsSignatureToken;
   }


   public void setSignatureToken(ITokenAssertion theSignatureToken)
   {
      itsSignatureToken = theSignatureToken;
   }
}
