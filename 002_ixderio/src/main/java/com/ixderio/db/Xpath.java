package com.ixderio.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.soapstation.engine.XPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.transform.TransformerException;

/**
 * XPath expression and its supporting XML namespaces.
 * <p>
 * The expression forms the value of getExpression(). 
 * The prefixes used in the expression are mapped to namespace uris
 * through getXmlNamespaces(), a list of pairs (prefix,uri), which is
 * handed to the xpath evaluator.
 *     
 */
public class Xpath 
  implements Serializable, Cloneable
{ 
  /**
   * A TypedVector of Xpath objects
   */
  public static class VectorOf
    extends TypedVector<Xpath>
  {
    public VectorOf() {}
    
    public VectorOf(int capacity) {
      super(capacity);
    }

    public VectorOf(Collection<? extends Xpath> pCollection) {
      super(pCollection);
    }

    public Xpath typedGet(int i) {
      return get(i);
    }
  }
  
  private String itsExpression;
  
  public String getExpression() { 
    return itsExpression; 
  }
  
  public void setExpression(String expression) { 
    itsExpression = expression; 
  }
  
  private Xmlns.VectorOf itsXmlNamespaces;
  
  public Xmlns.VectorOf getXmlNamespaces() { 
    return itsXmlNamespaces; 
  }
  
  public void setXmlNamespaces(Xmlns.VectorOf xmlNamespaces) { 
    itsXmlNamespaces = xmlNamespaces; 
  }
  
  /**
   * Built lazily and not serialized; it is not reset by setXmlNamespaces, so a later change of
   * namespaces is not reflected once it is built.
   */
  private transient PrefixResolver itsXmlNamespaceResolver;
  
  /**
   * Returns a string representation of the 
   * xpath expression: each xmlns declaration followed
   * by a space, then a newline and the expression.
   */
  public String toString() {
    StringBuffer xpathBuf = new StringBuffer();
    synchronized (xpathBuf) {
      int numNsPrefix = BaseUtil.size(itsXmlNamespaces);
      for (int i = 0; i < numNsPrefix; i++) {
        Xmlns ns = itsXmlNamespaces.typedGet(i);
        xpathBuf.append(ns.toString());
        xpathBuf.append(' ');
      }
      if (itsExpression != null) {
        xpathBuf.append('\n');
        xpathBuf.append(itsExpression);
      }
      return xpathBuf.toString();
    }
  }
  
  /**
   * Check if the two Xpath objects are same.
   * They are same if they have the same expression and 
   * the same set of xmlnamespaces (in any order). 
   */

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (obj == this) {
      return true;
    }

    if (obj instanceof Xpath) {
      Xpath otherXpath = (Xpath)obj;
      if (!BaseUtil.equals(itsExpression, otherXpath.itsExpression)) {
          return false;
      }
      int count = BaseUtil.size(itsXmlNamespaces);
      if (count != BaseUtil.size(otherXpath.itsXmlNamespaces)) {
        return false;
      }

      // This also treats a null list and an empty list as equal.
      if (count == 0) {
        return true;
      }
      
      // Comparison of the XMLNamespaces is in any order.  
      // Make use of equality test on Xmlns object - prefix 
      // and uri must match.

      List<Xmlns> list1 = new ArrayList<Xmlns>(itsXmlNamespaces);
      List<Xmlns> list2 = new ArrayList<Xmlns>(otherXpath.itsXmlNamespaces);
      Collections.sort(list1);
      Collections.sort(list2);

      for (int i = 0; i < count; i++) {
        if (!list1.get(i).equals(list2.get(i))) {
          return false;
        }
      }    

      return true;
    }
    
    return false;
  }  

  /**
   * Returns <i>hashCode</i> for this object
   */
  public final int hashCode() {
    // Based on the expression only, so two Xpath objects that are equal by equals hash alike.
    return (itsExpression == null) ? 0 : itsExpression.hashCode();
  }  

  /**
   * The namespace list is copied element by element so the clone can change its list without
   * touching this one; the transient caches are shared by the clone.
   */
  public Object clone() throws CloneNotSupportedException {
    Xpath ret = (Xpath)super.clone();
    if (itsXmlNamespaces != null) {
      int count = itsXmlNamespaces.size();
      ret.itsXmlNamespaces = new Xmlns.VectorOf(count);
      for (int i = 0; i < count; i++) {
        ret.itsXmlNamespaces.add((Xmlns)itsXmlNamespaces.typedGet(i).clone());
      }
    }
    return ret;
  }
  
  private transient IXPathEvaluator itsXpathEvaluator;

  /**
   * Created once and cached; later changes to the expression or namespaces are not reflected.
   */
  public synchronized IXPathEvaluator _getXpathEvaluator() throws APIException {
    if (itsXpathEvaluator == null) {
      itsXpathEvaluator = _getXpathEvaluator(getExpression(), getXmlNamespaces());
    }
    return itsXpathEvaluator;
  }
  
  public static IXPathEvaluator _getXpathEvaluator(String aExpression, Xmlns.VectorOf anXmlNamespaces) throws APIException {
    try {
      return new XPathEvaluator(
        aExpression,
        null,
        PrefixResolver.create(anXmlNamespaces),
        0,
        null
      );
    }
    catch (TransformerException ex) {
      throw new APIException(ex, ApplicationMessages.TRANSFORMER_EX);
    }
  }


  public PrefixResolver _getPrefixResolver() {
    if (itsXmlNamespaceResolver == null) {
      itsXmlNamespaceResolver = PrefixResolver.create(itsXmlNamespaces);
    }
    return itsXmlNamespaceResolver;
  }
  
  /**
   * Called as a part of validation. If the validation fails, an Exception
   * should be added to the errors list.
   * 
   * FIXME: We should have a way to relate errors to the objects which
   * they were validating
   * 
   * @param aSelf    the object that owns this Xpath (not this)
   * @param errors   the list that receives validation errors
   * @throws APIException
   */
    public void validate(BaseData aSelf, List<APIException> errors) throws APIException {
      
      
      if (Util.validateContainsText(errors, aSelf, "xpath", itsExpression, false)) {
        
        try {
          // Only used to check that the expression compiles; any Throwable becomes a field error
          // on aSelf instead of being thrown.
          _getXpathEvaluator(itsExpression, itsXmlNamespaces);    // throws if the expression is invalid
        }
        catch (Throwable t) {
          errors.add(new APIFieldValidateException(
            aSelf,
            "xpath",
            IntegrityMessages.INVALID_XPATH,
            new Object[] {itsExpression},
            t
          ));
        }
      }
      
    }
    
}
