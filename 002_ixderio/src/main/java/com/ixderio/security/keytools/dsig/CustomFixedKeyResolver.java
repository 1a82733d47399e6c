/*
 * Key resolver for XML signature and encryption processing that always hands back the one key
 * supplied at construction, whatever the key info says.
 */
package com.ixderio.security.keytools.dsig;

import com.ixderio.BaseUtil;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.resolver.KeyResolver;
import com.baltimore.xml.enc.XMLENCUtil;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLException;
import com.baltimore.xml.misc.XMLStruct;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.xml.sax.SAXException;

public class CustomFixedKeyResolver implements KeyResolver {
  
  private Key itsKey;
  
  public CustomFixedKeyResolver(Key theKey) {
    itsKey = theKey;
  }
  
  public Key resolveKey(XMLDSIGKeyInfo keyinfo, XMLStruct xmlstruct, int numparams, XMLContext context) 
  throws IOException, GeneralSecurityException, SAXException, XMLException {
    // A secret key with a blank algorithm is rebuilt from its encoded bytes under the algorithm
    // read from the XML structure; the rebuilt key replaces the field, so later calls return it as
    // is while its algorithm is non-blank.
    if(BaseUtil.isBlank(itsKey.getAlgorithm()) && itsKey instanceof SecretKey) {
      itsKey = new SecretKeySpec(itsKey.getEncoded(), XMLENCUtil.getAlgorithm(xmlstruct));
    }
    return itsKey;
  }
}
