package com.ixderio.security.policy.sp11andup.parser;

/**
 * What the symmetric and asymmetric bindings share: the order of signing and encrypting, whether
 * the signature is encrypted and whether only whole headers and the body are signed.
 */
public abstract class SymmetricAsymmetricBinding extends SecurityBinding
{
   /**
    * Kept unless a ProtectionOrder assertion sets another value. The parser reads it through
    * ProtectionOrder.fromString.
    */
   private String itsProtectionOrder = "SignBeforeEncrypting";
   private boolean itsSignatureProtection;
   /**
    * False unless set. The parser copies it into the security policy.
    */
   private boolean itsEntireHeaderAndBodySignatures;

   public String getProtectionOrder()
   {
      return itsProtectionOrder;
   }

   public void setProtectionOrder(String theProtectionOrder)
   {
      itsProtectionOrder = theProtectionOrder;
   }

   public boolean getSignatureProtection()
   {
      return itsSignatureProtection;
   }

   public void setSignatureProtection(boolean theSignatureProtection)
   {
      itsSignatureProtection = theSignatureProtection;
   }

   public boolean getEntireHeaderAndBodySignatures()
   {
      return itsEntireHeaderAndBodySignatures;
   }

   public void setEntireHeaderAndBodySignatures(boolean theEntireHeaderAndBodySignatures)
   {
      itsEntireHeaderAndBodySignatures = theEntireHeaderAndBodySignatures;
   }
}
