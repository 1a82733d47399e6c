/*
 * Models a PolicyAttachment element that pairs an optional AppliesTo scope with a list of policy
 * references, both set after construction. serialize creates the element under the given node,
 * then has the AppliesTo and each reference serialize into it, so they become its children in that
 * order. The constructor's namespace supplies the element's URI and prefix and the value
 * getNamespaceURI reports.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.xml.IXmlns;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class used to model the extended policy attachment element.
 *
 */
public class WspExtPolicyAttachment implements IWspExpression, IWspSerializable
{
  private IXmlns itsXmlns;
  private WspAppliesTo itsAppliesTo;
  private List<WspPolicyReference> itsPolicyReferences;

  /**
   * @param policyReferences The policyReferences to set.
   */
  public void setPolicyReferences( List<WspPolicyReference> policyReferences )
  {
    itsPolicyReferences = policyReferences;
  }

  /**
   * @return Returns the policyReferences.
   */
  public List<WspPolicyReference> getPolicyReferences()
  {
    return itsPolicyReferences;
  }

  /**
   * @param appliesTo The appliesTo to set.
   */
  public void setAppliesTo( WspAppliesTo appliesTo )
  {
    itsAppliesTo = appliesTo;
  }

  /**
   * @return Returns the appliesTo.
   */
  public WspAppliesTo getAppliesTo()
  {
    return itsAppliesTo;
  }

  public WspExtPolicyAttachment( IXmlns ns )
  {
    itsXmlns = ns;
  }

  public String getName()
  {
    return "PolicyAttachment";
  }

  public String getNamespaceURI()
  {
    return itsXmlns.getUri();
  }

  public void serialize( ISerializeContext ctx, Node node ) throws APIException
  {
    Document doc = ctx.getDocument();
    // The qualified name joins the alias to PolicyAttachment, so alias wsp gives
    // wsp:PolicyAttachment.
    Element e = doc.createElementNS( itsXmlns.getUri(), itsXmlns.getAlias() + ':' + "PolicyAttachment" );
    node.appendChild( e );
    e.setPrefix( itsXmlns.getAlias() );
    // Serialize the appliesTo element if present
    if ( itsAppliesTo != null )
      itsAppliesTo.serialize( ctx, e );
    // Serialize each policyReference
    if ( itsPolicyReferences != null )
    {
      // References are written in list order after AppliesTo; an empty list writes no children.
      for ( int i = 0; i < itsPolicyReferences.size(); i++ )
      {
        itsPolicyReferences.get( i ).serialize( ctx, e );
      }
    }
  }

  @Override
  public String toString()
  {
    StringBuilder buff = new StringBuilder( 80 );
    buff.append( "WspExtPolicyAttachment:\n" );
    // A missing AppliesTo prints a placeholder line; otherwise its own text is indented by two
    // spaces.
    if ( itsAppliesTo == null )
      buff.append( "  WspAppliesTo: null\n" );
    else
      buff.append( BaseUtil.indent( itsAppliesTo.toString(), "  " ) ).append( '\n' );
    // A null reference list prints the label WspExtPolicyAttachment: null, while an empty list
    // adds nothing.
    if ( itsPolicyReferences == null )
      buff.append( "  WspExtPolicyAttachment: null\n" );
    else
    {
      for ( int i = 0; i < itsPolicyReferences.size(); i++ )
      {
        buff.append( BaseUtil.indent( itsPolicyReferences.get( i ).toString(), "  " ) ).append( '\n' );
      }
    }
    return buff.toString();
  }

}
