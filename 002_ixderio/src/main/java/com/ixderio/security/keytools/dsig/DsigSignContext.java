/*
 * Signing context whose signature engine is always requested from the named JCRYPTO provider
 * instead of the default provider lookup.
 */
package com.ixderio.security.keytools.dsig;

import com.baltimore.xml.dsig.context.XMLDSIGSignContext;

import java.security.GeneralSecurityException;
import java.security.Signature;

public class DsigSignContext extends XMLDSIGSignContext {

  @Override
  public void setSignatureAlgorithm(String theSignatureAlgorithm)
      throws GeneralSecurityException {
    // Throws a GeneralSecurityException when that provider is not registered or lacks the
    // algorithm.
    Signature theSig = Signature.getInstance(theSignatureAlgorithm, "JCRYPTO");
    setSignature(theSig);
  }
}
