/*
 * Holds the proof token of a WS-Trust response as a binary secret, a computed key, or both. The
 * values come either from parsing an element or from setters, and serialize writes them back
 * inside a RequestedProofToken element.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.util.DomUtil;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;

/**
 * <pre>
 * <xs:element name='RequestedProofToken'>
 *   <xs:complexType>
 *     <xs:choice>
 *       <xs:element ref='wst:BinarySecret'/>
 *       <xs:element ref='wst:ComputedKey'/>
 *       <xs:any namespace='##other' processContents='lax'/>
 *     </xs:choice>
 *   </xs:complexType>
 * </xs:element>
 * </pre>
 */
public class WstRequestedProofToken extends WstElementBase {
  private WstBinarySecret itsBinarySecret;
  private WstComputedKey itsComputedKey;

  public WstBinarySecret getBinarySecret() {
    return itsBinarySecret;
  }

  public void setBinarySecret(WstBinarySecret binarySecret) {
    itsBinarySecret = binarySecret;
  }

  public WstComputedKey getComputedKey() {
    return itsComputedKey;
  }

  public void setComputedKey(WstComputedKey computedKey) {
    itsComputedKey = computedKey;
  }

  /**
   * Both parts start null, in which case serialize writes an empty element.
   */
  public WstRequestedProofToken(IXmlns xmlns) {
    super(xmlns);
  }

  /**
   * Other WS-Trust components are not supported and are ignored.
   */
  protected WstRequestedProofToken(Element el) throws APIException {
    super(el);
    Element child = DomUtil.getFirstChildElement(el);
    String wstUri = itsXmlns.getUri();
    while (child != null) {
      // Only children in this element's own namespace are read. For BinarySecret and ComputedKey
      // the last one found wins, and anything else is dropped.
      if (wstUri.equals(child.getNamespaceURI())) {
        String compName = child.getLocalName();
        if ("BinarySecret".equals(compName)) {
          itsBinarySecret = new WstBinarySecret(child);
        }
        else if ("ComputedKey".equals(compName)) {
          itsComputedKey = new WstComputedKey(child);
        }
      }
      child = DomUtil.getNextElement(child);
    }
  }

  public void serialize(Element parent) throws APIException {
    Element requestedProofTokenEl = createElement("RequestedProofToken", parent);
    // Each part that is set is written, the binary secret before the computed key, so setting both
    // yields two children.
    if (itsBinarySecret != null) {
      itsBinarySecret.serialize(requestedProofTokenEl);
    }
    if (itsComputedKey != null) {
      itsComputedKey.serialize(requestedProofTokenEl);
    }
  }
}
