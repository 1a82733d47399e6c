package com.ixderio.security.wst;

import com.ixderio.ws.WsElementBase;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;

/**
 * Base class for the WS-Trust classes. Encapsulates the surrounding namespace vagaries across various dates.
 */
public class WstElementBase extends WsElementBase {
  protected final WstConstants itsTrustConstants;

  /**
   * Constructs a WstElementBase with the given XML element.
   * Dispatches the namespace to the correct version of WS-Trust.
   */
  public WstElementBase(Element el) {
    super(el);
    // The constants object is picked from the element's own namespace, so a parsed element keeps
    // the WS-Trust version it arrived in rather than a default.
    itsTrustConstants = WstConstants.fromNamespaceURI(el.getNamespaceURI());
  }

  /**
   * Constructs a WstElementBase with the given namespace.
   */
  public WstElementBase(IXmlns xmlns) {
    super(xmlns);
    // Built objects take their WS-Trust version from the namespace given here, so later
    // serialization writes that version's URIs.
    itsTrustConstants = WstConstants.fromNamespaceURI(xmlns.getUri());
  }

  protected String getDefaultNSAlias() {
    return "wst";
  }
}
