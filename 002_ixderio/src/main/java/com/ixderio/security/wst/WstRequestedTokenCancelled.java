/*
 * Represents the empty RequestedTokenCancelled marker of a WS-Trust response. It carries no data
 * beyond its namespace, so parsing reads nothing and serializing writes a bare element.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;

/**
 * <pre>
 * <xs:element name='RequestedTokenCancelled' type='wst:RequestedTokenCancelledType'/>
 *
 * &lt;xs:complexType name='RequestedTokenCancelledType'/&gt;
 * </pre>
 */
public class WstRequestedTokenCancelled extends WstElementBase {
  public WstRequestedTokenCancelled(IXmlns xmlns) {
    super(xmlns);
  }

  protected WstRequestedTokenCancelled(Element el) throws APIException {
    super(el);
  }

  public void serialize(Element parent) throws APIException {
    createElement("RequestedTokenCancelled", parent);
  }
}
