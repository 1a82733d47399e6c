/*
 * Models a WS-Trust RequestSecurityTokenResponse. It is either built empty for a namespace and
 * filled through setters, or parsed from an element, and serialize writes its parts as children of
 * a given parent. Parsing walks the direct children once and hands each recognised one to the
 * matching Wst class, which parses its own content. Serializing calls each part's serialize in a
 * fixed order.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.util.DomUtil;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;

/**
 * <pre>
 * &lt;xs:element name='RequestSecurityTokenResponse'&gt;
 *  &lt;xs:complexType&gt;
 *   &lt;xs:sequence&gt;
 *     &lt;xs:element ref='wst:RequestedSecurityToken' minOccurs='0'/>
 *     &lt;xs:element ref='wst:RequestedAttachedReference' minOccurs='0'/>
 *     &lt;xs:element ref='wst:RequestedUnattachedReference' minOccurs='0'/>
 *     &lt;xs:element ref='wst:RequestedProofToken' minOccurs='0'/>
 *     &lt;xs:element ref='wst:Entropy' minOccurs='0'/>
 *     &lt;xs:element ref='wst:Lifetime' minOccurs='0'/>
 *     &lt;xs:any namespace='##other' processContents='lax' maxOccurs='unbounded'/>
 *   &lt;/xs:sequence>
 *   &lt;xs:attribute name='Context' type='xs:anyURI' use='optional'/>
 *  &lt;/xs:complexType>
 * &lt;/xs:element>
 * </pre>
 */
public class WstRequestSecurityTokenResponse extends WstElementBase {
  /**
   * Holds an empty string after parsing when the attribute is absent, since DOM getAttribute
   * returns one; blank values are not written back.
   */
  private String itsContext;
  private WstRequestedSecurityToken itsRequestedSecurityToken;
  private WstRequestedProofToken itsRequestedProofToken;
  private WstEntropy itsEntropy;
  private WstLifetime itsLifetime;
  private WstRequestedTokenCancelled itsRequestedTokenCancelled;

  public String getContext() {
    return itsContext;
  }

  public void setContext(String context) {
    itsContext = context;
  }

  public WstRequestedSecurityToken getRequestedSecurityToken() {
    return itsRequestedSecurityToken;
  }

  public void setRequestedSecurityToken(WstRequestedSecurityToken requestedToken) {
    itsRequestedSecurityToken = requestedToken;
  }

  public WstRequestedProofToken getRequestedProofToken() {
    return itsRequestedProofToken;
  }

  public void setRequestedProofToken(WstRequestedProofToken requestedProofToken) {
    itsRequestedProofToken = requestedProofToken;
  }

  public WstEntropy getEntropy() {
    return itsEntropy;
  }

  public void setEntropy(WstEntropy entropy) {
    itsEntropy = entropy;
  }

  public WstLifetime getLifetime() {
    return itsLifetime;
  }

  public void setLifetime(WstLifetime lifetime) {
    itsLifetime = lifetime;
  }

  public WstRequestedTokenCancelled getRequestedTokenCancelled() {
    return itsRequestedTokenCancelled;
  }

  public void setRequestedTokenCancelled(WstRequestedTokenCancelled requestedTokenCancelled) {
    itsRequestedTokenCancelled = requestedTokenCancelled;
  }

  /**
   * Every part starts null; the namespace chooses which WS-Trust version is used when writing.
   */
  public WstRequestSecurityTokenResponse(IXmlns xmlns) {
    super(xmlns);
  }

  /**
   * Constructor used for de-serialization from a parsed response.
   * Other WS-Trust components are not supported and are ignored.
   */
  protected WstRequestSecurityTokenResponse(Element el) throws APIException {
    super(el);
    itsContext = el.getAttribute("Context");
    Element child = DomUtil.getFirstChildElement(el);
    // Only children in this element's own namespace are considered, so parts from another WS-Trust
    // version are skipped.
    String wstUri = itsXmlns.getUri();
    while (child != null) {
      if (wstUri.equals(child.getNamespaceURI())) {
        String compName = child.getLocalName();
        // A repeated part overwrites the earlier one. Unrecognised children, such as the attached
        // and unattached references or elements from other namespaces, are dropped and do not
        // survive a round trip.
        if ("RequestedSecurityToken".equals(compName)) {
          itsRequestedSecurityToken = new WstRequestedSecurityToken(child);
        }
        else if ("RequestedProofToken".equals(compName)) {
          itsRequestedProofToken = new WstRequestedProofToken(child);
        }
        else if ("RequestedTokenCancelled".equals(compName)) {
          itsRequestedTokenCancelled = new WstRequestedTokenCancelled(child);
        }
        else if ("Entropy".equals(compName)) {
          itsEntropy = new WstEntropy(child);
        }
        else if ("Lifetime".equals(compName)) {
          itsLifetime = new WstLifetime(child);
        }
      }
      child = DomUtil.getNextElement(child);
    }
  }

  public void serialize(Element parent) throws APIException {
    // Writes Context if it is not blank, then the token, proof token, entropy, lifetime and
    // RequestedTokenCancelled in that order. Null parts are skipped, so an empty object yields
    // only the bare element.
    Element el = createElement("RequestSecurityTokenResponse", parent);
    if (!BaseUtil.isBlank(itsContext)) {
      el.setAttribute("Context", itsContext);
    }
    if (itsRequestedSecurityToken != null) {
      itsRequestedSecurityToken.serialize(el);
    }
    if (itsRequestedProofToken != null) {
      itsRequestedProofToken.serialize(el);
    }
    if (itsEntropy != null) {
      itsEntropy.serialize(el);
    }
    if (itsLifetime != null) {
      itsLifetime.serialize(el);
    }
    if (itsRequestedTokenCancelled != null) {
      itsRequestedTokenCancelled.serialize(el);
    }
  }
}
