/*
 * Resolves the key for an XML signature or encryption element from its key info, using the
 * WS-Security processing context passed at construction. Only the first key info entry is
 * examined. A security token reference is resolved through a SecurityTokenReference object, and a
 * key name through the context's security material resolver; both produce a key container from
 * which KeyContainer.getKey extracts the key. Any other key info type yields null.
 */
package com.ixderio.security.keytools.dsig;

import com.ixderio.security.misc.WSSecurityProcessingContext;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.wssec.SecurityTokenReference;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.keyinfo.XMLDSIGKeyName;
import com.baltimore.xml.dsig.keyinfo.XMLDSIGUnknownKeyInfo;
import com.baltimore.xml.dsig.misc.GeneralKeyResolver;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLException;
import com.baltimore.xml.misc.XMLStruct;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;

import org.xml.sax.SAXException;

public class CustomKeyResolver extends GeneralKeyResolver {
  private WSSecurityProcessingContext itsContext;

  public CustomKeyResolver(WSSecurityProcessingContext theContext) {
    itsContext = theContext;
  }

  public Key resolveKey(
      XMLDSIGKeyInfo keyinfo,
      XMLStruct xmlstruct,
      int numparams,
      XMLContext context)
      throws IOException, GeneralSecurityException, SAXException, XMLException {
    try {
      // An empty key info list makes get(0) throw, which the catch below wraps like every other
      // failure.
      Object theKeyInfo = keyinfo.getKeyInfos().get(0);
      // support for digests and retrieval methods needs to be added
      IKeyContainer theKeyContainer = null;
      if (theKeyInfo instanceof XMLDSIGUnknownKeyInfo) {
        XMLDSIGUnknownKeyInfo theUnknownKeyInfo = (XMLDSIGUnknownKeyInfo) theKeyInfo;
        // Checked only when assertions are enabled; otherwise any unknown key info element is
        // treated as a token reference.
        assert "SecurityTokenReference".equals(theUnknownKeyInfo.getNode().getLocalName());
        SecurityTokenReference theToken =
            new SecurityTokenReference(itsContext, theUnknownKeyInfo.getNode());
        // numparams is passed through unchanged to the token lookup and to key extraction.
        theKeyContainer = theToken.resolveKeyContainer(numparams);
      } else if (theKeyInfo instanceof XMLDSIGKeyName) {
        XMLDSIGKeyName theKeyName = (XMLDSIGKeyName) theKeyInfo;
        theKeyContainer =
            itsContext
                .getSecurityMaterialResolver()
                .getKeyContainerFromKeyName(theKeyName.getName(), numparams);
      }
      // Null here means the entry was of another type or the lookup found no container.
      if (theKeyContainer == null) {
        return null;
      }
      return KeyContainer.getKey(theKeyContainer, numparams);
    } catch (Exception e) {
      // Every failure, including IOException and XMLException from the lookups, is rethrown as the
      // exception built by SSTSecurityUtil.
      throw SSTSecurityUtil.createGenerateSecurityException(e);
    }
  }
}
