/*
 * Models an Algorithm child of an SP 1.0 assertion with a URI, a Type QName and the inherited
 * Preference value. serialize writes these as attributes of a new element appended to the parent.
 * The nested Deserializer reads the same three attributes back into a fresh instance. Preference
 * is written only when the context's policy version is the 2002/12 namespace, and it is always
 * read from that namespace.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.db.QName;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.WspReaderUtil;
import com.ixderio.policy.wsp.WspSerializerUtil;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10Algorithm extends Sp10Base implements IWspSerializable {
  private String itsUriAttr;
  private QName itsTypeAttr;
  
  public void setUriAttr(
      final String 	uriAttr)
  {
    this.itsUriAttr = uriAttr;
  }
  
  public String getUriAttr() {
    return itsUriAttr;
  }
  
  public void setTypeAttr(
      final QName 	typeAttr)
  {
    this.itsTypeAttr = typeAttr;
  }
  
  public QName getTypeAttr() {
    return itsTypeAttr;
  }
  
  public Sp10Algorithm() {
    super("Algorithm");
  }
  
  /**
   * Return debugging text for this assertion.
   */
  public String toString() {
    StringBuffer 	buf = new StringBuffer(80);
    
    synchronized (buf) {
      buf.append("\nAlgorithm:");
      buf.append("\n  URIAttr: ").append(itsUriAttr);
      if (preferenceAttr() != null) {
        buf.append("\n  PreferenceAttr: ").append(preferenceAttr());
      }
      buf.append("\n  TypeAttr: ").append(itsTypeAttr);
      
      return buf.toString();
    }
  }
  
  public void serialize(
      final IWspSerializable.ISerializeContext 	context,
      final Node 									parent)
      throws APIException
  {
    Element 	me = createElement(context, parent);
    
    if (itsUriAttr != null) {
      me.setAttribute("URI", itsUriAttr);
    }
    
    IXmlns 	wspVersion = context.getPolicyVersion().getXmlns();
    
    // A Preference of 5 under the 2002/12 policy version becomes the attribute
    // "<alias>:Preference"="5" with that version's alias. Under any other version the value is
    // dropped from the output.
    if ((preferenceAttr() != null) && isPolicy200212(wspVersion)) {
      me.setAttributeNS(wspVersion.getUri(), wspVersion.getAlias() + ":Preference", preferenceAttr().toString());
    }
    
    if (itsTypeAttr != null) {
      // Formats the QName with the new element as context, then stores it as the unqualified Type
      // attribute.
      final String	typeAsText = WspSerializerUtil.format(me, itsTypeAttr);
      me.setAttribute("Type", typeAsText);
    }
  }
  
  public static class Deserializer implements IWspPolicyDeserializer {
    public Deserializer() {}
    
    public IWspExpression deserialize(
        final IWspReader 	reader,
        final Element 		element)
        throws APIException
    {
      Sp10Algorithm 	algorithm = new Sp10Algorithm();
      
      // URI and Type are read as unqualified attributes, while Preference is looked up only in the
      // 2002/12 policy namespace.
      algorithm.setUriAttr(WspReaderUtil.parseURIAttr(element, "URI"));
      algorithm.preferenceAttr(WspReaderUtil.parseIntAttr(element, "http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference"));
      algorithm.setTypeAttr(WspReaderUtil.parseQNameAttr(element, "Type"));
      
      return algorithm;
    }
  }
}
