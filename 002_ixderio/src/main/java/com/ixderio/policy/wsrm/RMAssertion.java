/*
 * Holds a WS-ReliableMessaging policy assertion (the Optional flag, three millisecond timings and
 * an exponential-backoff flag) and converts it to and from DOM. serialize appends a
 * wsrm:RMAssertion element to a given parent and adds each child element only when its value is
 * set, while the nested Deserializer reads such an element back into a new instance. Each getter
 * calls get() first and each setter wraps its assignment in preSet() and postSet(). An unset
 * Optional reads as true, yet the deserializer sets it to false unless the attribute is exactly
 * "true".
 */
package com.ixderio.policy.wsrm;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A null field means the value was not given; toString and serialize leave such timings out, and a
 * serialize/deserialize round trip turns a null Optional into TRUE and a null ExponentialBackoff
 * into FALSE.
 */
public class RMAssertion extends BaseData implements IWspExpression, IWspSerializable {
  // defined in WS-RM spec:
  ///////////////////////////
  // attrs:
  //   wsp:Optional (default: true)
  public static final String OPTIONAL = "Optional";
  // child elems:
  //   InactivityTimeout
  //     Milliseconds
  //   BaseRetransmissionInterval
  //     Milliseconds
  //   ExponentialBackoff
  //   AcknowledgementInterval
  //     Milliseconds
  public static final String INACTIVITY_TIMEOUT = "InactivityTimeout";
  /**
   * These local names are used both to build child elements in serialize and to find them in
   * Deserializer, so changing one changes both the written and the accepted XML.
   */
  public static final String BASE_RETRANSMISSION_INTERVAL = "BaseRetransmissionInterval";
  public static final String EXPONENTIAL_BACKOFF = "ExponentialBackoff";
  public static final String AKCNOWLEDGEMENT_INTERVAL = "AcknowledgementInterval";

  // fields

  private Boolean itIsOptional;
  /**
   * Timings are in milliseconds; serialize writes each as a decimal Milliseconds attribute, so
   * 30000 becomes Milliseconds="30000".
   */
  private Long itsInactivityTimeout;
  private Long itsBaseRetransmissionInterval;
  /**
   * The element written for this flag carries no value, so on reading only its presence counts.
   */
  private Boolean itsExponentialBackoff;
  private Long itsAcknowldegementInterval;

  public Boolean getIsOptional() throws APIException {
    get();
    return itIsOptional;
  }
  public void setIsOptional(Boolean aVal) throws APIException {
    preSet();
    itIsOptional = aVal;
    postSet();
  }
  /**
   * Treats an unset flag as true and also returns true if the getter throws, so toString and
   * serialize can rely on it without handling errors.
   */
  public boolean _isOptional() {
    try {
      return getIsOptional() == null ? true : getIsOptional().booleanValue();
    } catch (Exception e) {
      return true;
    }
  }

  public Long getInactivityTimeout() throws APIException {
    get();
    return itsInactivityTimeout;
  }
  public void setInactivityTimeout(Long aVal) throws APIException {
    preSet();
    itsInactivityTimeout = aVal;
    postSet();
  }

  public Long getBaseRetransmissionInterval() throws APIException {
    get();
    return itsBaseRetransmissionInterval;
  }
  public void setBaseRetransmissionInterval(Long aVal) throws APIException {
    preSet();
    itsBaseRetransmissionInterval = aVal;
    postSet();
  }

  public Boolean getExponentialBackoff() throws APIException {
    get();
    return itsExponentialBackoff;
  }
  public void setExponentialBackoff(Boolean aVal) throws APIException {
    preSet();
    itsExponentialBackoff = aVal;
    postSet();
  }

  public Long getAcknowldegementInterval() throws APIException {
    get();
    return itsAcknowldegementInterval;
  }
  public void setAcknowldegementInterval(Long aVal) throws APIException {
    preSet();
    itsAcknowldegementInterval = aVal;
    postSet();
  }

  /**
   * Reads the fields directly instead of through the getters, so get() is not called. With only
   * InactivityTimeout set to 60000 the result is three lines: the header, "  Optional: true" and "
   * InactivityTimeout: 60000".
   */
  public String toString() {
    StringBuffer buf = new StringBuffer(128);
    buf.append("RMAssertion:\n");
    buf.append("  Optional: ").append(_isOptional()).append('\n');
    if (itsInactivityTimeout != null) {
      buf.append("  ").append(INACTIVITY_TIMEOUT).append(": ");
      buf.append(itsInactivityTimeout).append('\n');
    }
    if (itsBaseRetransmissionInterval != null) {
      buf.append("  ").append(BASE_RETRANSMISSION_INTERVAL).append(": ");
      buf.append(itsBaseRetransmissionInterval).append('\n');
    }
    if (booleanValue(itsExponentialBackoff)) {
      buf.append("  ").append(EXPONENTIAL_BACKOFF).append(": true").append('\n');
    }
    if (itsAcknowldegementInterval != null) {
      buf.append("  ").append(AKCNOWLEDGEMENT_INTERVAL).append(": ");
      buf.append(itsAcknowldegementInterval).append('\n');
    }
    return buf.toString();
  }

  ////////////////////////////////////////
  // implements IWspSerializable
  ////////////////////////////////////////

  /**
   * Returns "RMAssertion".
   */
  public String getName() {
    // serialize uses this as the element's local name after the wsrm: prefix.
    return "RMAssertion";
  }
  /**
   * Every element serialize creates is in this namespace.
   */
  public String getNamespaceURI() {
    return "http://schemas.xmlsoap.org/ws/2005/02/rm";
  }

  /**
   Render my XML according to the spec. <br>
   <pre>
     &lt;wsrm:RMAssertion wsp:Optional="true" ...>
       &lt;wsrm:InactivityTimeout Milliseconds="..." />? 
       &lt;wsrm:BaseRetransmissionInterval Milliseconds="..." />?
       &lt;wsrm:ExponentialBackoff />?
       &lt;wsrm:AcknowledgementInterval Milliseconds="..." />?
     &lt;/wsrm:RMAssertion>
   </pre>
   */
  public void serialize(ISerializeContext aContext, Node aParent) throws APIException {
    String nsUri = getNamespaceURI();
    Document doc = aContext.getDocument();
    // create the assertion elem
    Element assertionElem = doc.createElementNS(nsUri, "wsrm:"+getName());
    aParent.appendChild(assertionElem); // append right away
    // createElementNS adds no namespace declarations, so xmlns:wsrm is set explicitly to bind the
    // prefix used here and on the children. The Optional attribute then goes into the parent's
    // namespace under the policy version's prefix, which is where the Deserializer looks: the
    // namespace of the assertion's parent node.
    assertionElem.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsrm", nsUri);
    
    // Optional
    assertionElem.setAttributeNS(aParent.getNamespaceURI(), 
        aContext.getPolicyVersion().getXmlns().getAlias()+":"+OPTIONAL, String.valueOf(_isOptional()));
    
    // InactivityTimeout
    if (getInactivityTimeout() != null) {
      // Each timing child is an empty element whose unqualified Milliseconds attribute holds the
      // value.
      Element inaTimElem = doc.createElementNS(nsUri, "wsrm:"+INACTIVITY_TIMEOUT);
      inaTimElem.setAttribute("Milliseconds", getInactivityTimeout().toString());
      assertionElem.appendChild(inaTimElem);
    }
    
    // BaseRetransmissionInterval
    if (getBaseRetransmissionInterval() != null) {
      Element baseRetnsElem = doc.createElementNS(nsUri, "wsrm:"+BASE_RETRANSMISSION_INTERVAL);
      baseRetnsElem.setAttribute("Milliseconds", getBaseRetransmissionInterval().toString());
      assertionElem.appendChild(baseRetnsElem);
    }
    
    // ExponentialBackoff
    if (booleanValue(getExponentialBackoff())) {
      // The child has no content; its presence alone means true, which is how the Deserializer
      // reads it.
      Element expoBkoffElem = doc.createElementNS(nsUri, "wsrm:"+EXPONENTIAL_BACKOFF);
      assertionElem.appendChild(expoBkoffElem);
    }
    
    // AcknowldegementInterval
    if (getAcknowldegementInterval() != null) {
      Element akintElem = doc.createElementNS(nsUri, "wsrm:"+AKCNOWLEDGEMENT_INTERVAL);
      akintElem.setAttribute("Milliseconds", getAcknowldegementInterval().toString());
      assertionElem.appendChild(akintElem);
    }
  }
  
  /**
   * @see IWspPolicyDeserializer#deserialize(IWspReader, Element)
   */
  public static class Deserializer implements IWspPolicyDeserializer {
    /**
     * aParent is the RMAssertion element itself. Its children are looked up in that element's own
     * namespace, and its Optional attribute in the namespace of the element that contains it.
     */
    public IWspExpression deserialize(IWspReader aReader, Element aParent) throws APIException {
      // A fresh instance, so a timing whose child is missing stays null, while both flags are
      // always set to TRUE or FALSE below.
      RMAssertion assertion = new RMAssertion();
      // optional
      String optional = aParent.getAttributeNS(aParent.getParentNode().getNamespaceURI(), OPTIONAL);
      // Only the exact string "true" gives TRUE; a missing attribute, "false" or "TRUE" all give
      // FALSE. The lookup above needs aParent to have a parent node, else getParentNode() returns
      // null and a NullPointerException follows.
      if ("true".equals(optional))
        assertion.setIsOptional(Boolean.TRUE);
      else
        assertion.setIsOptional(Boolean.FALSE);
      
      // inactivityTimeout
      Element inaTimElem = DomUtilInternal.getElement(aParent, aParent.getNamespaceURI(), INACTIVITY_TIMEOUT);
      // An absent child leaves the field null. An empty or non-numeric Milliseconds attribute makes
      // Long.valueOf throw NumberFormatException.
      if (inaTimElem != null)
        assertion.setInactivityTimeout(Long.valueOf(inaTimElem.getAttribute("Milliseconds")));
      
      // BaseRetransmissionInterval
      Element baseRetnsElem = DomUtilInternal.getElement(aParent, aParent.getNamespaceURI(), BASE_RETRANSMISSION_INTERVAL);
      if (baseRetnsElem != null)
        assertion.setBaseRetransmissionInterval(Long.valueOf(baseRetnsElem.getAttribute("Milliseconds")));
      
      // ExponentialBackoff
      Element expoBkoffElem = DomUtilInternal.getElement(aParent, aParent.getNamespaceURI(), EXPONENTIAL_BACKOFF);
      // Presence alone decides; any attributes or content of the child are ignored.
      if (expoBkoffElem == null)
        assertion.setExponentialBackoff(Boolean.FALSE);
      else
        assertion.setExponentialBackoff(Boolean.TRUE);
      
      // AcknowldegementInterval
      Element akintElem = DomUtilInternal.getElement(aParent, aParent.getNamespaceURI(), AKCNOWLEDGEMENT_INTERVAL);
      if (akintElem != null)
        assertion.setAcknowldegementInterval(Long.valueOf(akintElem.getAttribute("Milliseconds")));
      
      return assertion;
    }    
  } // Deserializer
}
