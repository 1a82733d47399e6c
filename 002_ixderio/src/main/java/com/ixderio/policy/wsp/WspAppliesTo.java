package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * WspAppliesTo is used to indicate that a policy is applicable to a
 * specific subject via a target of xpath expressions.
 *
 * WspAppliesTo <node-set-generator>*
 */
public class WspAppliesTo implements IWspSerializable
{

  private IXmlns itsXmlns;
  /**
   * Never null, so serialize and toString can loop over it without a null check.
   */
  private List<Element> itsChildren = new ArrayList<Element>();

  /**
   * @return List of Dom Elements, never null.
   */
  public List<Element> getChildren()
  {
    return itsChildren;
  }

  public WspAppliesTo( IXmlns xmlns )
  {
    itsXmlns = xmlns;
  }

  public void addChild( Element child )
  {
    itsChildren.add( child );
  }

  /**
   * Override for each specialized node type. Should not return null.
   */
  protected String getOperatorName()
  {
    return "AppliesTo";
  }

  /**
   * Serializes the element with a deep copy of each child imported into the target document.
   */
  public void serialize( ISerializeContext ctx, Node node ) throws APIException
  {
    Document doc = ctx.getDocument();
    Element e = doc.createElementNS( itsXmlns.getUri(), itsXmlns.getAlias() + ':' + getOperatorName() );
    node.appendChild( e );
    DomUtilInternal.declareNS( e );
    for ( Iterator it = BaseUtil.iterator( itsChildren ); it.hasNext(); )
    {
      Element child = (Element) it.next();
      // Deep import, so the stored children stay in their own document and are not moved.
      e.appendChild( e.getOwnerDocument().importNode( child, true ) );
    }
  }

  @Override
  public String toString()
  {
    StringBuilder buff = new StringBuilder( 80 );
    buff.append( itsXmlns.getAlias() ).append( ':' ).append( getOperatorName() );
    for ( Iterator operands = BaseUtil.iterator( itsChildren ); operands.hasNext(); )
    {
      Element operand = (Element) operands.next();
      try
      {
        buff.append( BaseUtil.indent( DomUtilInternal.toString( operand, true ), " " ) );
      }
      catch ( Exception ex )
      {
        // Serialization failures are written into the text, so toString never throws.
        buff.append( ex );
      }
      buff.append( '\n' );
    }
    return buff.toString();
  }

}
