package com.ixderio.security.wst;

import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;

/**
 * To request an Attached Reference,
 * the following element is returned in the RequestSecurityTokenResponse&lt;Unattached&gt;Reference elements.
 *
 * <pre>
 * &lt;xs:element name='RequestedAttachedReference'&gt;
 *   &lt;xs:complexType&gt;
 *     &lt;xs:choice&gt;
 *       &lt;xs:element ref='wsse:SecurityTokenReference'/&gt;
 *       &lt;xs:element ref='wsa:EndpointReference'/&gt;
 *       &lt;xs:any namespace='##other' processContents='lax'/&gt;
 *     &lt;/xs:choice&gt;
 *   &lt;/xs:complexType&gt;
 * &lt;/xs:element&gt;
 * </pre>
 */
public class WstRequestedAttachedReference extends WstElementBase {
  /**
   * Child content is not read; only the namespace is recorded.
   */
  public WstRequestedAttachedReference(Element el) {
    super(el);
    //TODO: deserialize
  }
  /**
   * Serialization is inherited; no element content is kept here.
   */
  public WstRequestedAttachedReference(IXmlns xmlns) {
    super(xmlns);
  }
}
