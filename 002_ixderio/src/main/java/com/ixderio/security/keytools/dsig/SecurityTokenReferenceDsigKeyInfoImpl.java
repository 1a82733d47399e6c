/*
 * Writes the key info for a signature or encryption by letting an existing SecurityTokenReference
 * encode itself under the given parent, before the given sibling.
 */
package com.ixderio.security.keytools.dsig;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.wssec.SecurityTokenReference;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class SecurityTokenReferenceDsigKeyInfoImpl extends XMLDSIGKeyInfo.Impl {
  private SecurityTokenReference itsSecurityTokenReference;

  public SecurityTokenReferenceDsigKeyInfoImpl(
      SecurityTokenReference theSecurityTokenReference) {
    super(1000000);
    itsSecurityTokenReference = theSecurityTokenReference;
  }

  public void encode(Node outerparent, Node insertbefore, XMLEncodeContext context)
      throws IOException, GeneralSecurityException, SAXException, XMLException {
    try {
      // Unlike the other key info writers, this one neither pushes nor pops the encode context.
      itsSecurityTokenReference.encode(outerparent, insertbefore);
    } catch (APIException e) {
      // The reference's APIException is rethrown as the security exception built by
      // SSTSecurityUtil.
      throw SSTSecurityUtil.createGenerateSecurityException(e);
    }
  }
}
