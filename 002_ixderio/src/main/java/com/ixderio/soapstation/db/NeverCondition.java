/*
 * Condition that never matches: doEval always returns false, and expr renders as "NEVER".
 * Validation adds a NEGATED_NEVER error when the instance is marked as negated.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.runtime.IExecutionCtx;

import java.util.List;

public class NeverCondition
  extends Condition
{
  public static final String NEVERCONDITIONKEY = "Condition:Never";

  protected boolean doEval( IExecutionCtx aExecutionCtx )
    throws APIException
  {
    return false;
  }

  public String expr()
    throws APIException
  {
    return "NEVER";
  }

  public void subValidate( List<APIException> aExceptionList )
    throws APIException
  {
    if (booleanValue(getIsNegated()))
      aExceptionList.add(new APIException(IntegrityMessages.NEGATED_NEVER));
  }
}
