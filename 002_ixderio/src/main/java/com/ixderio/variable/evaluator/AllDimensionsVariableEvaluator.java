/*
 * Builds the Context.All.Dimensions value: the key names of the user-defined dimensions of the
 * members matched by the monitoring policy, joined with VARIABLE_DELIMITER. Calls without
 * monitoring context, or with no matched members, yield null.
 */
package com.ixderio.variable.evaluator;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.MonitoringReadOnlyCallInfo;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Evaluates the Context.All.Dimensions variable
 */
class AllDimensionsVariableEvaluator implements IVariableEvaluator {
    public static final String KEY = IVariableEvaluator.ALL_DIMENSIONS_VAR;
    
    public String evaluate(ICallInfo callInfo)
    throws APIException
    {
      if (! (callInfo instanceof MonitoringReadOnlyCallInfo)){
        return null; // no monitoring context available
      }
      
      MonitoringReadOnlyCallInfo mroci = (MonitoringReadOnlyCallInfo) callInfo;
      List<DimMember.Stub> dimensionAssociations = 
        mroci.getMonitoringPolicyCtx().fetchMatchingDimMemberStubs();
      // No matched members gives null, but members that are all skipped below give an empty
      // string.
      if (BaseUtil.isBlank(dimensionAssociations)) {
        return null;
      }
  
      // We will only include the dimension key names for user-definied
      // dimensions. System-defined dimensions are derived from other
      // refiner parameters
      StringBuilder dimensions = new StringBuilder(500); 
      // Example: matched members from dimensions A (user), an Other member, B (system) and C
      // (user) produce "A,C".
      Iterator<DimMember.Stub> it = dimensionAssociations.iterator();
      while (it.hasNext()) {
        DimMember.Stub member = it.next();
        //
        // Ignore "Other"
        //
        if (member.getIsOther()) {
          continue;
        }
        //
        // Ignore system-defined dimensions
        if (member.getDimensionIsSystemDefined()) {
          continue;
        }
        // The delimiter is added only between names, so the result has no leading or trailing
        // comma.
        if (dimensions.length() > 0) {
          dimensions.append(VARIABLE_DELIMITER);
        }
        dimensions.append(member.getDimensionKeyName());
      }
      return dimensions.toString();      
    }
    
}
