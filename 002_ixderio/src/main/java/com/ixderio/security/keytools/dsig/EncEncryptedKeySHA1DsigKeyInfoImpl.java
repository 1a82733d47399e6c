/*
 * Writes the key info for a signature or encryption as a WS-Security token reference holding an
 * EncryptedKeySHA1 key identifier. The digest string and the namespace source are fixed at
 * construction. encode builds the reference element under the given parent, before the given
 * sibling, then adds one KeyIdentifier child whose text is that digest.
 */
package com.ixderio.security.keytools.dsig;

import com.ixderio.security.plugin.INamespaces;
import com.ixderio.soapstation.security.wssec.SecurityTokenReferenceUtil;
import com.ixderio.xml.IXmlns;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class EncEncryptedKeySHA1DsigKeyInfoImpl extends XMLDSIGKeyInfo.Impl {
  private INamespaces itsNamespaces;

  private String itsCipherDataSHA1;

  public EncEncryptedKeySHA1DsigKeyInfoImpl(String theCipherDataSHA1, INamespaces theNamespaces) {
    super(1000000);
    itsCipherDataSHA1 = theCipherDataSHA1;
    itsNamespaces = theNamespaces;
  }

  public void encode(Node outerparent, Node insertbefore, XMLEncodeContext context)
      throws IOException, GeneralSecurityException, SAXException, XMLException {
    // The encode context is pushed before the new elements are built and popped after they are
    // complete.
    context.push();

    IXmlns theXmlns = itsNamespaces.getSecurityXmlns();
    Element theElement = SecurityTokenReferenceUtil.createSTR(outerparent, insertbefore, theXmlns);
    // The element name is prefixed with the alias of the security namespace, so alias "wsse" gives
    // "wsse:KeyIdentifier".
    Element theChildElement =
        theElement
            .getOwnerDocument()
            .createElementNS(
                theXmlns.getUri(), theXmlns.getAlias() + ":KeyIdentifier");
    theChildElement.setAttribute(
        "ValueType",
        "http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#EncryptedKeySHA1");
    // The digest string is written as the text exactly as given; nothing here computes or checks
    // it.
    theChildElement.appendChild(
        theElement.getOwnerDocument().createTextNode(itsCipherDataSHA1));
    theElement.appendChild(theChildElement);

    context.pop();
  }
}
