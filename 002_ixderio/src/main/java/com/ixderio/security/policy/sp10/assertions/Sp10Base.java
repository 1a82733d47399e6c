/*
 * Common base for SP 1.0 policy expressions. It fixes the SP 1.0 namespace, keeps the element name
 * passed by the subclass constructor, and carries the optional Usage and Preference values that
 * subclasses write out. createElement is the shared step that creates a namespaced element named
 * alias:name under the parent. isPolicy200212 lets subclasses emit version-specific attributes
 * only for the 2002/12 policy namespace.
 */
package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.APIException;
import com.ixderio.db.QName;
import com.ixderio.policy.wsp.IWspExpression;
import com.ixderio.policy.wsp.IWspSerializable;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Sp10Base implements IWspExpression {
  protected static IXmlns NAMESPACE = SecurityPolicyVersion.SecurityPolicy10.getNamespace();
  /**
   * The wsu namespace is taken from the 2002/12 policy version and used by subclasses for the Id
   * attribute.
   */
  protected static IXmlns WSU_XMLNS = PolicyVersion.Policy200212.getWsuXmlns();
  private String itsName;
  private QName itsUsageAttr;
  private Integer itsPreferenceAttr;
    
    public IXmlns getXmlns() {
    return NAMESPACE;
  }

  public void usageAttr(
        final QName usageAttr)
    {
    this.itsUsageAttr = usageAttr;
    }

  public QName usageAttr() {
    return itsUsageAttr;
  }
  
  public void preferenceAttr(
        final Integer preferenceAttr)
        {
    this.itsPreferenceAttr = preferenceAttr;
        }
  
  public Integer preferenceAttr() {
    return itsPreferenceAttr;
        }
  
    /**
   * Return the namespace URI of this expression.
     */
  public String getNamespaceURI() {
    return NAMESPACE.getUri();
    }
    
  /**
   * Return the name of this expression, to be used in creating a 
   * new element for this expression when serializing.
   */
  public String getName() {
    return itsName;
  }
  
  /**
   * Return true if the given WSP version is the 200212 policy namespace.
   */
  protected boolean isPolicy200212(
      final IXmlns 	wspVersion)
  {
    // Compares the URI exactly, so a trailing slash or a difference in case does not match.
    return "http://schemas.xmlsoap.org/ws/2002/12/policy".equals(wspVersion.getUri());
  }
  
  protected Sp10Base(
      final String 	name)
  {
    itsName = name;
  }
  
  protected Element createElement(
      final IWspSerializable.ISerializeContext 	context,
      final Node 									parent)
      throws APIException
  {
    Element 	element = context.getDocument().createElementNS(getXmlns().getUri(), getXmlns().getAlias() + ':' + getName());
    // The element is attached to the parent before its namespace is declared on it.
    parent.appendChild(element);
    DomUtilInternal.declareNS(element);
    
    return element;
  }
}
