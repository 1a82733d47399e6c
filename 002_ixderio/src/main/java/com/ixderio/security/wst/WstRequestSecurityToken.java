/*
 * Models a WS-Trust RequestSecurityToken. It is either parsed from an element, whose children init
 * sorts into typed fields, or built empty for a namespace and filled through setters before
 * serialize writes it out. The key type is kept as a WstKeyType and translated to and from the
 * version's URI through itsTrustConstants, which WstElementBase picks from the namespace. Children
 * that init does not recognise are kept in itsElements and copied back after the known fields.
 * Both constructors default the key type to SymmetricKey, so a KeyType element is written unless
 * it is set to null.
 */
package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.xml.IXmlns;
import com.ixderio.xml.XmlChildElementIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <pre>
 * <xs:element name='RequestSecurityToken'>
 *   <xs:complexType>
 *     <xs:sequence>
 *       <xs:element ref='wst:TokenType' minOccurs='0'/>
 *       <xs:element ref='wst:RequestType'/>
 *       <xs:element ref='wsp:AppliesTo' minOccurs='0'/>
 *       <xs:element ref='wst:Entropy' minOccurs='0'/>
 *       <xs:element ref='wst:Lifetime' minOccurs='0'/>
 *       <xs:any namespace='##other' processContents='lax' maxOccurs='unbounded'/>
 *     </xs:sequence>
 *     <xs:attribute name='Context' type='xs:anyURI'/>
 *   </xs:complexType>
 * </xs:element>
 *
 * &lt;xs:element name='TokenType' type='xs:anyURI'/&gt;
 * &lt;xs:element name='RequestType' type='xs:anyURI'/&gt;
 * &lt;xs:element name='KeyType' type='xs:anyURI'/&gt;
 * &lt;xs:element name='KeySize' type='xs:unsignedInt'/&gt;
 * </pre>
 */
public class WstRequestSecurityToken extends WstElementBase {
  private String itsContext;
  private String itsTokenType;
  private String itsRequestType;
  private WstLifetime itsLifeTime;
  private WstEntropy itsEntropy;
  private EndpointReference itsAppliesTo;
  /**
   * Raw children that map to no field. It stays null until init runs, so an object built from a
   * namespace without initFromProperties has none.
   */
  private java.util.List itsElements;
  private WstCancelTarget itsCancelTarget;

  private WstKeyType itsKeyType;
  /**
   * Zero means unset, and serialize omits KeySize when it is 0.
   */
  private int itsKeySize;
  private String itsComputedKeyAlgorithm;
  private WstUseKey itsUseKey;

  public String getContext() {
    return itsContext;
  }

  public void setContext(String context) {
    itsContext = context;
  }

  public String getTokenType() {
    return itsTokenType;
  }

  public void setTokenType(String tokenType) {
    itsTokenType = tokenType;
  }

  public String getRequestType() {
    return itsRequestType;
  }

  public void setRequestType(String requestType) {
    itsRequestType = requestType;
  }

  public WstLifetime getLifeTime() {
    return itsLifeTime;
  }

  public void setLifeTime(WstLifetime lifeTime) {
    itsLifeTime = lifeTime;
  }

  public WstEntropy getEntropy() {
    return itsEntropy;
  }

  public void setEntropy(WstEntropy entropy) {
    itsEntropy = entropy;
  }

  public EndpointReference getAppliesTo() {
    return itsAppliesTo;
  }

  public void setAppliesTo(EndpointReference appliesTo) {
    itsAppliesTo = appliesTo;
  }

  public WstKeyType getKeyType() {
    return itsKeyType;
  }

  public void setKeyType(WstKeyType keyType) {
    itsKeyType = keyType;
  }

  public int getKeySize() {
    return itsKeySize;
  }

  public void setKeySize(int keySize) {
    itsKeySize = keySize;
  }

  public String getComputedKeyAlgorithm() {
    return itsComputedKeyAlgorithm;
  }

  public void setComputedKeyAlgorithm(String computedKeyAlgorithm) {
    itsComputedKeyAlgorithm = computedKeyAlgorithm;
  }

  public WstUseKey getUseKey() {
    return itsUseKey;
  }

  public void setUseKey(WstUseKey useKey) {
    itsUseKey = useKey;
  }

  public WstCancelTarget getCancelTarget() {
    return itsCancelTarget;
  }

  public void setCancelTarget(WstCancelTarget cancelTarget) {
    itsCancelTarget = cancelTarget;
  }

  /**
   * Returns the list of elements not handled as known properties.
   */
  public java.util.List getElements() {
    return itsElements;
  }

  /**
   * Constructs a new WstRequestSecurityToken, dispatching based on the given Element's namespace.
   */
  public static WstRequestSecurityToken create(Element el) throws APIException {
    if (el == null) {
      throw new IllegalArgumentException("el=null");
    }
    // Only namespaces that WstConstants recognises are accepted; any other raises the exception
    // built by WstUtil.
    if (WstConstants.isValueNamespaceURI(el.getNamespaceURI())) {
      return new WstRequestSecurityToken(el);
    }
    throw WstUtil.unexpectedElementEx(el);
  }

  /**
   * Constructor for de-serializing a request from the given element.
   */
  protected WstRequestSecurityToken(Element el) throws APIException {
    super(el);
    // DOM getAttribute returns an empty string rather than null when Context is absent. Because
    // serialize skips blank contexts, a round trip does not add an empty attribute.
    itsContext = el.getAttribute("Context");
    // Set before init so that a KeyType child, if present, overrides the default; without one the
    // request stays SymmetricKey.
    itsKeyType = WstKeyType.SymmetricKey;
    init(new XmlChildElementIterator(el));
  }

  /**
   * Constructor, typically for creating a serializable request.
   */
  protected WstRequestSecurityToken(IXmlns wstXmlns) {
    super(wstXmlns);
    // Default is SymmetricKey
    itsKeyType = WstKeyType.SymmetricKey;
  }

  /**
   * Initializes this request from the given properties.
   */
  public void initFromProperties(java.util.List properties) throws APIException {
    // A null list leaves the object untouched, itsElements included. A non-null list replaces any
    // unrecognised children gathered earlier.
    if (properties != null) {
      init(properties.iterator());
    }
  }

  /**
   * Parses out the properties.
   */
  private void init(Iterator properties) throws APIException {
    // A fresh list is made on each call, so unrecognised children from earlier calls are
    // discarded. Fields set earlier stay unless a matching child appears.
    itsElements = new ArrayList();
    while (properties.hasNext()) {
      // Each item must be an Element, or the cast throws ClassCastException.
      Element prop = (Element)properties.next();
      String propName = prop.getLocalName();
      // Matching is against this object's own namespace, so a child from another WS-Trust version
      // goes to itsElements rather than to a field.
      if (itsXmlns.getUri().equals(prop.getNamespaceURI())) {
        if ("TokenType".equals(propName)) {
          itsTokenType = DomUtil.getContentValue(prop);
        }
        else if ("RequestType".equals(propName)) {
          itsRequestType = DomUtil.getContentValue(prop);
        }
        else if ("Entropy".equals(propName)) {
          itsEntropy = new WstEntropy(prop);
        }
        else if ("KeyType".equals(propName)) {
          initKeyType(DomUtil.getContentValue(prop));
        }
        else if ("KeySize".equals(propName)) {
          // Content that is not a decimal integer makes parseInt throw NumberFormatException.
          itsKeySize = Integer.parseInt(DomUtil.getContentValue(prop));
        }
        else if ("ComputedKeyAlgorithm".equals(propName)) {
          itsComputedKeyAlgorithm = DomUtil.getContentValue(prop);
        }
        else if ("UseKey".equals(propName)) {
          itsUseKey = new WstUseKey(prop);
        }
        else if ("CancelTarget".equals(propName)) {
          itsCancelTarget = new WstCancelTarget(prop);
        }
        else {
          itsElements.add(prop);
        }
      }
      else if ("http://schemas.xmlsoap.org/ws/2004/09/policy".equals(prop.getNamespaceURI())) {
        // AppliesTo is looked up in the 2004/09 policy namespace. The first child that
        // EndpointReference accepts becomes itsAppliesTo and later ones are skipped; if none
        // matches, the field keeps its previous value.
        if ("AppliesTo".equals(propName)) {
          Element child = DomUtil.getFirstChildElement(prop);
          while (child != null) {
            if (EndpointReference.isElement(child)) {
              itsAppliesTo = EndpointReference.fromElement(child);
              break;
            }
            child = DomUtil.getNextElement(child);
          }
        }
        else {
          itsElements.add(prop);
        }
      }
      else {
        // Elements from any other namespace are kept as they are so they can be written back.
        itsElements.add(prop);
      }
    }
  }

  /**
   * Maps a KeyType URI to a WstKeyType using this version's constants; for example, the February
   * 2005 SymmetricKey URI gives WstKeyType.SymmetricKey. Bearer is recognised only when the
   * constants are the WS-Trust 1.3 instance. Any other URI sets the key type to null, which later
   * stops serialize from writing KeyType.
   */
  protected void initKeyType(String keyTypeUri) {
    if (itsTrustConstants.getSymmetricKeyType().equals(keyTypeUri)) {
      setKeyType(WstKeyType.SymmetricKey);
    }
    else if (itsTrustConstants.getPublicKeyType().equals(keyTypeUri)) {
      setKeyType(WstKeyType.PublicKey);
    }
    else if (itsTrustConstants == Wst13Constants.INSTANCE && Wst13Constants.INSTANCE.getBearerKeyType().equals(keyTypeUri)) {
      setKeyType(WstKeyType.Bearer);
    }
    else {
      setKeyType(null);
    }
  }

  /**
   * Returns the KeyType value to use for XML.
   */
  protected String keyTypeForXml() {
    // Does the reverse of initKeyType and picks the URI for the current version. A Bearer type on
    // a non-1.3 namespace, or a null type, throws IllegalArgumentException.
    if (getKeyType() == WstKeyType.SymmetricKey) {
      return itsTrustConstants.getSymmetricKeyType();
    }
    else if (getKeyType() == WstKeyType.PublicKey) {
      return itsTrustConstants.getPublicKeyType();
    }
    else if (getKeyType() == WstKeyType.Bearer && Wst13Constants.NAMESPACE.getUri().equals(itsTrustConstants.getNamespace().getUri())) {
      // Bearer is only supported for WS-Trust 1.3.
      return Wst13Constants.INSTANCE.getBearerKeyType();
    }
    else {
      throw new IllegalArgumentException("KeyType=" + getKeyType());
    }
  }

  /**
   * Serializes this object, appending a RequestSecurityToken child element to the given parent element.
   */
  public void serialize(Element parent) throws APIException {
    // Children are written in this order: TokenType, RequestType, AppliesTo, Entropy, Lifetime,
    // the key fields, the kept unknown children and finally CancelTarget.
    Document doc = parent.getOwnerDocument();
    Element requestEl = createElement("RequestSecurityToken", parent);
    if (!BaseUtil.isBlank(itsContext)) {
      requestEl.setAttribute("Context", itsContext);
    }
    if (itsTokenType != null) {
      serialize("TokenType", itsTokenType, requestEl);
    }
    if (itsRequestType != null) {
      serialize("RequestType", itsRequestType, requestEl);
    }
    if (itsAppliesTo != null) {
      Element appliesToEl = doc.createElementNS("http://schemas.xmlsoap.org/ws/2004/09/policy", "wsp:AppliesTo");
      requestEl.appendChild(appliesToEl);
      // declare the wsp prefix on the element that uses it
      DomUtilInternal.declareNS(appliesToEl);
      itsAppliesTo.serialize(appliesToEl, "EndpointReference");
    }
    if (itsEntropy != null) {
      itsEntropy.serialize(requestEl);
    }
    if (itsLifeTime != null) {
      itsLifeTime.serialize(requestEl);
    }
    if (itsKeyType != null) {
      // This can throw IllegalArgumentException when the key type is Bearer but the namespace is
      // not WS-Trust 1.3.
      serialize("KeyType", keyTypeForXml(), requestEl);
    }
    if (itsKeySize != 0) {
      serialize("KeySize", String.valueOf(itsKeySize), requestEl);
    }
    if (itsComputedKeyAlgorithm != null) {
      serialize("ComputedKeyAlgorithm", itsComputedKeyAlgorithm, requestEl);
    }
    if (itsUseKey != null) {
      itsUseKey.serialize(requestEl);
    }

    // other properties: Lifetime, namespace=* & processContents='lax'
    Iterator iter = BaseUtil.iterator(itsElements);
    while (iter.hasNext()) {
      Element el = (Element)iter.next();
      // importNode copies the kept element into the target document, so the original stays in
      // place and can be written again on a later call.
      requestEl.appendChild(doc.importNode(el, true));  // clone
    }
    if (itsCancelTarget!=null){
    	 itsCancelTarget.serialize(requestEl);
    }
  }

}
