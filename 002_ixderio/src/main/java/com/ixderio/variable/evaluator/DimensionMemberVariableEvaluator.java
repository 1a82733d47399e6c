/*
 * Resolves the Context.Dimension.Member variable to the key name of the monitoring context's
 * dimension member.
 */
package com.ixderio.variable.evaluator;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.MonitoringReadOnlyCallInfo;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;

/**
 * Evaluates the Context.Dimension.Member variable
 */
class DimensionMemberVariableEvaluator implements IVariableEvaluator {
  public static final String KEY = IVariableEvaluator.DIMENSION_MEMBER_VAR;
  
  
  public String evaluate(ICallInfo callInfo)
      throws APIException
  {
    // Null when the call has no monitoring context, when there is no context member, or when that
    // member is the Other member.
    if (! (callInfo instanceof MonitoringReadOnlyCallInfo)){
      return null; // no monitoring context available
    }
    
    MonitoringReadOnlyCallInfo mroci = (MonitoringReadOnlyCallInfo) callInfo;
    DimMember.Stub mstub = mroci.getMonitoringPolicyCtx().getContextDimMemberStub();
    
    if (mstub == null) {
      return null;
    }
    
    //
    // Ignore "other" member
    //
    if (mstub.getIsOther()) {
      return null;
    }
  
    return mstub.getKeyName();
  }
    
}
