package com.ixderio.policy.wsp;

/**
 * The ExactlyOne element may be used as a direct wrapper of a list of assertions that must have exactly one valid element for the 
 * ExactlyOne element to be considered a match for (in the case of a requestor) or a semantic for (in the case of a server)
 *
 */
public class WspExactlyOne extends WspOperator
{
  public WspExactlyOne( PolicyVersion policyVersion )
  {
    super( policyVersion );
  }

  public String getName()
  {
    return "ExactlyOne";
  }
}
