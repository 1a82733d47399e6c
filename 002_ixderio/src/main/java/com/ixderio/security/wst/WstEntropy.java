/*
 * Holds the optional binary secret of a WS-Trust Entropy element. It is either built empty for a
 * namespace or parsed from an existing element, and it is written back as an Entropy child of a
 * given parent. Reading and writing the secret itself is left to WstBinarySecret.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.util.DomUtil;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;

/**
 * <pre>
 * &lt;xs:complexType name='EntropyType'&gt;
 *   &lt;xs:choice&gt;
 *     &lt;xs:element ref='wst:BinarySecret'/&gt;
 *     &lt;xs:any namespace='##other' processContents='lax'/&gt;
 *   &lt;/xs:choice&gt;
 * &lt;/xs:complexType&gt;
 * </pre>
 */
public class WstEntropy extends WstElementBase {
  private WstBinarySecret itsBinarySecret;

  /**
   * Sets the binary secret.
   */
  public void setBinarySecret(WstBinarySecret binarySecret) {
    itsBinarySecret = binarySecret;
  }

  /**
   * Returns the binary secret.
   */
  public WstBinarySecret getBinarySecret() {
    return itsBinarySecret;
  }

  /**
   * Constructor.
   */
  public WstEntropy(IXmlns xmlns) {
    super(xmlns);
  }

  /**
   * Constructor. Unknown child components are ignored.
   */
  public WstEntropy(Element el) throws APIException {
    super(el);
    String wstUri = el.getNamespaceURI();
    Element child = DomUtil.getFirstChildElement(el);
    while (child != null) {
      // A child counts only if it shares the Entropy element's own namespace. If several
      // BinarySecret children appear, the last one wins, and all other children are dropped.
      if (BaseUtil.equals(wstUri, child.getNamespaceURI()) && "BinarySecret".equals(child.getLocalName())) {
        itsBinarySecret = new WstBinarySecret(child);
      }
      child = DomUtil.getNextElement(child);
    }
  }

  /**
   * Serializes.
   */
  public void serialize(Element parent) throws APIException {
    Element entropyEl = createElement("Entropy", parent);
    // The Entropy element is written even when no secret is set, giving an empty element.
    if (itsBinarySecret != null) {
      itsBinarySecret.serialize(entropyEl);
    }
  }
}
