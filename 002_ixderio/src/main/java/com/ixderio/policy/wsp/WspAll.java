package com.ixderio.policy.wsp;

import com.ixderio.APIException;

/**
 * The All element is used as a direct wrapper of a list of assertions that must all be valid for the element or subject of the
 * element to be considered a match for (in the case of a requestor) or a semantic for (in the case of a server)
 *
 */
public class WspAll extends WspOperator
{
  public WspAll( PolicyVersion policyVersion )
  {
    super( policyVersion );
  }

  /**
   * An All is returned unchanged. An operator with operands gives up its operand list to the new
   * All. An operator without operands becomes the single operand of the All.
   */
  public static WspAll wrap( WspOperator operator ) throws APIException
  {
    if ( operator instanceof WspAll )
      return (WspAll) operator;
    WspAll all = new WspAll( operator.getPolicyVersion() );
    // The preference attribute is carried over to the new wrapper.
    all.preferenceAttr( operator.preferenceAttr() );
    if ( operator.getOperands() != null )
    {
      all.setOperands( operator.getOperands() );
    }
    else
    {
      all.addOperand( operator );
    }
    return all;
  }

  public String getName()
  {
    return "All";
  }
}
