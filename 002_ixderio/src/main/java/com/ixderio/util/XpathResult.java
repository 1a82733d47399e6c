package com.ixderio.util;

import com.ixderio.BaseUtil;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.xpath.objects.XObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Wraps one XPath evaluation result; node-set matches are pulled lazily from the iterator, and all
 * state changes happen while holding the monitor passed to the constructor.
 */
public class XpathResult implements IXpathResult {
  // true if we have started iterating over the matches
  protected boolean itStartedIterating;

  // true if we have finished iterating over the matches
  protected boolean itIsFinishedIterating;

  // holds the first match, and all matches once iteration is finished
  protected ArrayList<Node> itsArrayOfNodes;

  // for lazy iteration in case of NODESET; null if type is NOT NODESET
  protected NodeIterator itsIterator;

  // result of the XPath evaluation; null if nothing was found
  protected XObject itsMatch;

  protected transient String itsFirstAsString; // cache


  private Object itsMonitor;
  private String itsStringRepr;

  /**
   * The monitor must be non-null, since every lazy accessor synchronizes on it.
   */
  public XpathResult(XObject xobject, Object monitor) throws Exception {
    itsMatch = xobject;
    itsMonitor = monitor;
  }

  public Object getMonitor() {
    return itsMonitor;
  }

  public Node getFirstMatch()
      throws Exception
  {
    synchronized (itsMonitor) {
      // Later calls return the cached first node; an empty list means the first lookup found
      // nothing.
      if (itStartedIterating) {
        if(BaseUtil.isBlank(itsArrayOfNodes)){
          return null;
        }
        return itsArrayOfNodes.get(0);
      }

      // Set before the null checks so a failed first lookup is not retried.
      itStartedIterating = true;

      if (itsMatch == null)
        return null; // it wasn't found.

      itsArrayOfNodes = new ArrayList<Node>(1);

      if (itsMatch.getType() == XObject.CLASS_NODESET) {
        itsIterator = itsMatch.nodeset();
        if (itsIterator == null) {
          return null; // it wasn't found.
        }
        // nextNode may return null for an empty node-set, so the list can hold a single null
        // entry.
        itsArrayOfNodes.add(itsIterator.nextNode());

      } else {
        // when evaluating things like "count(//my-xpath)"
        Document doc = DomUtilInternal.createDocument();
        itsArrayOfNodes.add(doc.createTextNode(itsMatch.str()));
      }
      return itsArrayOfNodes.get(0);
    }
  }

  public List<? extends Node> getAllMatch()
      throws Exception
  {
    synchronized (itsMonitor) {
      if (itIsFinishedIterating) {
        return itsArrayOfNodes;
      }
      // Set before getFirstMatch so a null result is remembered; later calls then return the list,
      // which may be null or hold one element.
      itIsFinishedIterating = true;

      // Must run first: it creates the iterator and consumes the first node, so the loop below
      // continues from the second node.
      Node first = getFirstMatch();
      if (first == null) {
        // xpath did not find a matches
        return null;
      }

      if (itsMatch.getType() == XObject.CLASS_NODESET) {
          Node current = itsIterator.nextNode();
          while (current != null) {
            itsArrayOfNodes.add(current);
            current = itsIterator.nextNode();
          }
      }

      return itsArrayOfNodes;
    }
  }

  // This Stub object is the null case (XPATH did not find a match)
  static public final XpathResult NOT_FOUND = new XpathResult();

  /**
   * Leaves the monitor null, so the lazy accessors cannot be called on NOT_FOUND.
   */
  private XpathResult() {
    // Construct the static NotFound object
  }
  
  
  public boolean multipleMatches() 
  throws Exception
  {
    return BaseUtil.size(getAllMatch()) > 1;
  }

  public String getFirstAsString() throws Exception {
    // Read outside the lock; the field is a plain String, so a stale null only leads to
    // recomputing the same value.
    if (itsFirstAsString != null)
      return itsFirstAsString;  // cache
    synchronized (itsMonitor) {
      if (itsMatch == null) {
        return null;
      }

      if (itsMatch.getType() == XObject.CLASS_NODESET) {
        itsFirstAsString = toString(getFirstMatch());
      } else {
        itsFirstAsString = itsMatch.str();
      }

      return itsFirstAsString;
    }
  }


  /**
   * @return Format as follow: [elem1,elem2,...]
   */
  @Override
  public String toString() {

    // Cached after the first call; an exception raised while building is caught and stays part of
    // the cached text.
    if (itsStringRepr != null){
      return itsStringRepr;
    }
    StringBuilder sb = new StringBuilder(128);
    sb.append('[');
    try {
      List<? extends Node> itsMatches = getAllMatch();
      int size = BaseUtil.size(itsMatches);
      for (int i=0; i<size; ++i) {
        if (i>0) sb.append(',');
        Node elem = itsMatches.get(i);
        sb.append(toString(elem));
      }
      
    } catch (Exception e) {
      sb.append(e);
    }
    sb.append(']');
    
    itsStringRepr = sb.toString();
    return itsStringRepr;
  }


  protected String toString(Node elem)
    throws Exception
  {
  	if (elem == null) {
  		return null;
  	}
      
      short type = elem.getNodeType();
      // Text and CDATA nodes are also accepted, although the message mentions only elements and
      // attributes.
      if (type != Node.ELEMENT_NODE
      	  && type != Node.ATTRIBUTE_NODE 
      	  && type != Node.CDATA_SECTION_NODE
      	  && type != Node.TEXT_NODE)
      {
        throw new Exception("Unexpected: XPATH must select either an element or an attribute");
      }
      return DomUtil.toStringUnwrap(elem);
  }
}
