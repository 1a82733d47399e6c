/*
 * Writes the key info for a signature or encryption as a WS-Security token reference that points
 * to an EncryptedKey element by its ID. The ID and the namespace source are fixed at construction,
 * and encode builds the reference under the given parent, before the given sibling.
 */
package com.ixderio.security.keytools.dsig;

import com.ixderio.security.plugin.INamespaces;
import com.ixderio.soapstation.security.wssec.SecurityTokenReferenceUtil;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class KeyInfoImplForEncryptedKey extends XMLDSIGKeyInfo.Impl {
  private INamespaces itsNamespaces;

  private String itsEncryptedKeyId;

  public KeyInfoImplForEncryptedKey(String theEncryptedKeyId, INamespaces theNamespaces) {
    super(1000000);
    itsEncryptedKeyId = theEncryptedKeyId;
    itsNamespaces = theNamespaces;
  }

  public void encode(Node outerparent, Node insertbefore, XMLEncodeContext context)
      throws IOException, GeneralSecurityException, SAXException, XMLException {
    context.push();

    Element theElement = SecurityTokenReferenceUtil.createSTR(outerparent, insertbefore, itsNamespaces.getSecurityXmlns());
    // The ID becomes a same-document fragment, so ID "EK-1" gives reference URI "#EK-1", typed as
    // an EncryptedKey reference.
    SecurityTokenReferenceUtil.createReference("#" + itsEncryptedKeyId, "http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#EncryptedKey", itsNamespaces.getSecurityXmlns(), theElement);
    context.pop();
  }
}
