/*
 * Holds the optional creation and expiry times of a Lifetime element, either read from a DOM
 * element or set by hand, and writes them back as a Lifetime child of a parent element. Reading
 * scans the direct child elements and matches Created and Expires by local name only. Writing puts
 * each set time in the utility namespace, so a round trip can move the children into that
 * namespace.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.util.DateTimeUtil;
import com.ixderio.util.DomUtil;
import com.ixderio.xml.IXmlns;

import java.util.Date;

import org.w3c.dom.Element;

/**
 * <pre>
 * &lt;xs:complexType name='LifetimeType'&gt;
 *   &lt;xs:sequence&gt;
 *     &lt;xs:element ref='wsu:Created' minOccurs='0'/&gt;
 *     &lt;xs:element ref='wsu:Expires' minOccurs='0'/&gt;
 *   &lt;/xs:sequence&gt;
 * &lt;/xs:complexType&gt;
 * </pre>
 */
public class WstLifetime extends WstElementBase {

  /**
   * Namespace given to the Created and Expires children on output, whatever namespace they were
   * read in.
   */
  private static final String WSU_URI = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";

  private Date itsCreated;
  private Date itsExpires;

  /**
   * Constructor.
   */
  public WstLifetime(IXmlns xmlns) {
    super(xmlns);
  }

  /**
   * Constructor. Created and Expires are read in any namespace; other children are ignored.
   */
  public WstLifetime(Element el) throws APIException {
    super(el);
    // Walks the sibling elements from the first child; a repeated Created or Expires overwrites
    // the earlier value, so the last one wins.
    Element child = DomUtil.getFirstChildElement(el);
    while (child != null) {
      if ("Created".equals(child.getLocalName())) {
        itsCreated = DateTimeUtil.parseDateTime(DomUtil.getContentValue(child));
      }
      else if ("Expires".equals(child.getLocalName())) {
        itsExpires = DateTimeUtil.parseDateTime(DomUtil.getContentValue(child));
      }
      child = DomUtil.getNextElement(child);
    }
  }

  public Date getCreated() {
    return itsCreated;
  }

  public void setCreated(Date created) {
    itsCreated = created;
  }

  public Date getExpires() {
    return itsExpires;
  }

  public void setExpires(Date expires) {
    itsExpires = expires;
  }

  /**
   * Serializes. Times are written in UTC; an unset time is left out.
   */
  public void serialize(Element parent) throws APIException {
    // The Lifetime element is written even when both times are null, which gives an empty
    // Lifetime.
    Element lifetimeEl = createElement("Lifetime", parent);
    if (itsCreated != null) {
      serialize(WSU_URI, "wsu:Created", DateTimeUtil.formatDateTimeAsGMT(itsCreated), lifetimeEl);
    }
    if (itsExpires != null) {
      serialize(WSU_URI, "wsu:Expires", DateTimeUtil.formatDateTimeAsGMT(itsExpires), lifetimeEl);
    }
  }
}
