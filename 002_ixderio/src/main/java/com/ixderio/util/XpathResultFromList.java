/*
 * Wraps a plain list of values as an XPath result: each non-null item becomes a DOM text node
 * holding the item's toString() text, and each null item stays a null entry so positions match the
 * input. The list is built once in the constructor and never changed afterwards, so every accessor
 * reads the same fixed nodes.
 */
package com.ixderio.util;

import com.ixderio.BaseUtil;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XpathResultFromList implements IXpathResult {

  private String itsStringRepr;
  private List<Text> itsTextNodes;

  public XpathResultFromList(List<?> list)
    throws Exception
  {
    // Example: the input [5, null, "a"] gives three entries: a text node "5", null, and a text
    // node "a".
    int size = BaseUtil.size(list);
    itsTextNodes = new ArrayList<Text>(size);
    // One owner document is created and shared by all text nodes built from this list.
    Document doc = DomUtilInternal.createDocument();
    for (int i=0; i<size; ++i) {
      Object item = list.get(i);
      if  (item == null) {
        itsTextNodes.add(null);
      } else {
        Text t = 
          doc.createTextNode(item.toString());
        itsTextNodes.add(t);
      }
    }
  }
  
  
  public Object getMonitor() {
    // The instance itself serves as the lock object callers can synchronize on.
    return this;
  }
  
  public Node getFirstMatch() 
    throws Exception
  {
    // Null for an empty list, and also null when the first input item was null.
    return itsTextNodes.isEmpty() ? null : itsTextNodes.get(0);
  }  
  
  public List<? extends Node> getAllMatch() 
    throws Exception
  {
    // Returns the held list itself.
    return itsTextNodes;
  }
  
  public String getFirstAsString() throws Exception {
    Node first = getFirstMatch();
    return first == null ? null : first.getNodeValue();
  }  
  
  
  
  /**
   * @return Format as follow: XpathResultFromString[elem1,elem2,...] 
   */
  @Override
  public String toString() {
    // The list is fixed after construction, so a cached representation stays valid.
    if (itsStringRepr != null){
      return itsStringRepr;
    }
    StringBuilder sb = new StringBuilder(128);
    sb.append("XpathResultFromString[");
    try {
      List<? extends Node> itsMatches = getAllMatch();
      int size = BaseUtil.size(itsMatches);
      for (int i=0; i<size; ++i) {
        if (i>0) sb.append(',');
        Node elem = itsMatches.get(i);
        sb.append(elem);
      }
    } catch (Exception e) {
      sb.append(e);
    }
    sb.append(']');
    
    itsStringRepr = sb.toString();
    return itsStringRepr;
  }


}
