/*
 * Wraps the issued token as a raw DOM element. When parsing, it takes the first child element;
 * when serializing, it deep-copies that element into the target document.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;

/**
 * A SecurityToken typically provided by the issuing trust server.
 *
 * <xs:element name='RequestedSecurityToken' type='wst:RequestedSecurityTokenType'&gt;
 */
public class WstRequestedSecurityToken extends WstElementBase {
  // <xs:choice><xs:element ref='wsse:BinarySecurityToken'/><xs:any namespace='##other' processContents='lax'/></xs:choice>
  // Defaults to xs:any
  private Element itsToken;

  public Element getToken() {
    return itsToken;
  }

  public void setToken(Element token) {
    itsToken = token;
  }

  public WstRequestedSecurityToken(IXmlns xmlns) {
    super(xmlns);
  }

  protected WstRequestedSecurityToken(Element el) throws APIException {
    super(el);
    // Only the first child element is kept; any later siblings are not.
    itsToken = DomUtilInternal.getFirstChildElement(el);
  }

  /**
   * Serializes.
   */
  public void serialize(Element parent) throws APIException {
    Element el = createElement("RequestedSecurityToken", parent);
    if (itsToken != null) {
      // importNode copies the token into the parent's document, so the stored element is not moved
      // and can be written again.
      el.appendChild(parent.getOwnerDocument().importNode(itsToken, true));
    }
  }
}
