/*
 * Resolves the Context.Dimension variable to the key name of the dimension that the monitoring
 * context's member belongs to.
 */
package com.ixderio.variable.evaluator;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.MonitoringReadOnlyCallInfo;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;

/**
 * Evaluates the Context.Dimension variable
 */
class DimensionVariableEvaluator implements IVariableEvaluator {
  public static final String KEY = IVariableEvaluator.DIMENSION_VAR;
  
  
  public String evaluate(ICallInfo callInfo)
    throws APIException
  {
    // no monitoring context available
    if (! (callInfo instanceof MonitoringReadOnlyCallInfo)){
      // Null when there is no monitoring context, no context member, an Other member, or a
      // system-defined dimension.
      return null;
    }
    
    MonitoringReadOnlyCallInfo m_callInfo = (MonitoringReadOnlyCallInfo) callInfo;
    DimMember.Stub mstub = m_callInfo.getMonitoringPolicyCtx().getContextDimMemberStub();
    
    if (mstub == null) {
      return null;
    }
    
    //
    // Ignore "other" member
    //
    if (mstub.getIsOther()) {
      return null;
    }
    //
    // Ignore system-defined dimensions
    if (mstub.getDimensionIsSystemDefined()) {
      return null;
    }
  
  
    // The dimension's key name is returned, not the member's own key name.
    return mstub.getDimensionKeyName();
 }
    
}
