/*
 * Writes the key info for a signature or encryption by delegating to a protecting token reference,
 * which receives a property map along with the insertion point. The map carries the namespaces and
 * the token assertion given at construction, under fixed keys, so the reference implementation
 * must read them by those names.
 */
package com.ixderio.security.keytools.dsig;

import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.plugin.IProtectingTokenReference;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class TokenReferenceDsigKeyInfoImpl extends XMLDSIGKeyInfo.Impl {
  private IProtectingTokenReference itsTokenReference;

  private Map itsProperties;

  public TokenReferenceDsigKeyInfoImpl(
      IProtectingTokenReference theTokenReference,
      ITokenAssertion theAssertion,
      INamespaces theNamespaces) {
    super(1000000);
    itsTokenReference = theTokenReference;
    // Built once and passed unchanged to every encode call, under the keys "namespaces" and
    // "token_assertion".
    itsProperties = new HashMap();
    itsProperties.put("namespaces", theNamespaces);
    itsProperties.put("token_assertion", theAssertion);
  }

  public void encode(Node theOuterParent, Node theInsertBefore, XMLEncodeContext theContext)
      throws IOException, GeneralSecurityException, SAXException, XMLException {
    theContext.push();

    try {
      itsTokenReference.encodeReference(itsProperties, theOuterParent, theInsertBefore);
    } catch (IOException ioe) {
      throw ioe;
    } catch (SAXException se) {
      throw se;
    } catch (XMLException xe) {
      throw xe;
    } catch (Exception e) {
      throw SSTSecurityUtil.createGenerateSecurityException(e);
    }
    theContext.pop();
  }
}
