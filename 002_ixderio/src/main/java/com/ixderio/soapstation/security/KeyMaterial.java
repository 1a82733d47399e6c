/*
 * Mutable holder that groups a token reference, encrypted-key information and a derived-key token.
 * Each field starts null and has its own setter and getter, with no checks or links between them,
 * so callers decide which parts are set.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.ITokenReference;
import com.ixderio.security.wsc.DerivedKeyToken;
import com.ixderio.soapstation.security.enc.EncryptedKeyInfo;

public class KeyMaterial {
   /**
    * The holder of the key material.
    */
   private ITokenReference itsTokenReference;

   private EncryptedKeyInfo itsEncrypedKeyInfo;

   private DerivedKeyToken itsDerivedKeyToken;
   
   public void setTokenReference(ITokenReference aTokenReference) {
      itsTokenReference = aTokenReference;
   }

   public ITokenReference getTokenReference() {
      return itsTokenReference;
   }

   public void setEncrytedKeyInfo(EncryptedKeyInfo aEncrytedKeyInfo) {
      itsEncrypedKeyInfo = aEncrytedKeyInfo;
   }

   public EncryptedKeyInfo getEncryptedKeyInfo() {
      return itsEncrypedKeyInfo;
   }
   
   public void setDerivedKeyToken(DerivedKeyToken aDerivedKeyToken) {
      itsDerivedKeyToken = aDerivedKeyToken;
   }
   
   public DerivedKeyToken getDerivedKeyToken() {
      return itsDerivedKeyToken;
   }
}
