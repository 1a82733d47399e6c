/*
 * Models an SP 1.0 Claims assertion holding an optional SubjectName, an optional X509Extension and
 * an optional ServiceName string. serialize appends a Claims element whose children appear in that
 * order. The first two are written by their own serialize methods, and ServiceName is a text-only
 * element in the SP 1.0 namespace. The nested Deserializer looks those three children up through
 * the reader and DOM helpers, in the Claims element's own namespace.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.policy.wsp.IWspReader;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A Claims assertion describes the claims within a Security Token.
 */
public class Sp10Claims extends Sp10Base implements IWspSerializable {
  private Sp10SubjectName itsSubjectName;
  private Sp10X509Extension itsX509Extension;
  private String itsServiceName;
  
  public void setSubjectName(
      final Sp10SubjectName 	subjectName)
  {
    this.itsSubjectName = subjectName;
  }
  
  public Sp10SubjectName getSubjectName() {
    return itsSubjectName;
  }
  
  public void setX509Extension(
      final Sp10X509Extension 	x509Extension)
  {
    this.itsX509Extension = x509Extension;
  }
  
  public Sp10X509Extension getX509Extension() {
    return itsX509Extension;
  }
  
  public void setServiceName(
      final String 	serviceName)
  {
    this.itsServiceName = serviceName;
  }
  
  public String getServiceName() {
    return itsServiceName;
  }
  
  public Sp10Claims() {
    super("Claims");
  }
  
  public void serialize(
      final IWspSerializable.ISerializeContext 	context,
      final Node 									parent)
      throws APIException
  {
    // Allow a Claims to be excluded
    if(context.getExclusionList()!=null && context.getExclusionList().contains(this.getClass()))
      return;
      
    Element 	me = createElement(context, parent);
    
    //if SubjectName element exists, serialize the SubjectName
    if (itsSubjectName != null) {
      itsSubjectName.serialize(context, me);
    }
    
    //if X509Extension exist, serialize the X509Extension
    if (itsX509Extension != null) {
      itsX509Extension.serialize(context, me);
    }
    
    //if ServiceName exist, serialize the ServiceName
    if (itsServiceName != null) {
      // ServiceName has no class of its own, so its element and text node are built inline with
      // the Claims namespace and alias.
      Element 	eServiceName = me.getOwnerDocument().createElementNS(getXmlns().getUri(), getXmlns().getAlias() + ":ServiceName");
      me.appendChild(eServiceName);
      eServiceName.appendChild(eServiceName.getOwnerDocument().createTextNode(itsServiceName));
    }
  }
  
  /**
   * Return debugging text for this assertion.
   */
  public String toString() {
    StringBuffer 	buf = new StringBuffer(80);
    
    buf.append("Claims:\n");
    
    // An absent nested assertion is shown as a "null" line, and a present one is indented two
    // spaces under the heading.
    if (itsSubjectName == null) {
      buf.append("  WsspSubjectName: null\n");
    } else {
      buf.append(BaseUtil.indent(itsSubjectName.toString(), "  ")).append('\n');
    }
    
    if (itsX509Extension == null) {
      buf.append("  WsspX509Extension: null\n");
    } else {
      buf.append(BaseUtil.indent(itsX509Extension.toString(), "  ")).append('\n');
    }
    
    buf.append("  ServiceName: ").append(itsServiceName).append('\n');
    
    return buf.toString();
  }
  
  public static class Deserializer implements IWspPolicyDeserializer {
    public Deserializer() {}
    
    public IWspExpression deserialize(
        final IWspReader 	reader,
        final Element 		element)
        throws APIException
    {
      Sp10Claims 	claims = new Sp10Claims();
      
      // Children are looked up in the namespace of the element being read, not in the class's
      // fixed SP 1.0 namespace.
      String namespaceUri = element.getNamespaceURI();
      
      // Each reader result is cast to the expected assertion class, so that child must have been
      // deserialized into that type.
      claims.setSubjectName((Sp10SubjectName)reader.getExpression(element, namespaceUri, "SubjectName"));
      claims.setX509Extension((Sp10X509Extension)reader.getExpression(element, namespaceUri, "X509Extension"));
      
      Element 	eServiceName = DomUtilInternal.getElement(element, namespaceUri, "ServiceName");
      // Without a ServiceName child the field stays null, and serialize then writes no ServiceName
      // element.
      if (eServiceName != null) {
        claims.setServiceName(DomUtilInternal.getContentValue(eServiceName));
      }
      
      return claims;
    }
  }
}
