package com.ixderio.runtime;

import com.ixderio.APIException;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.CallInfo;
import com.ixderio.intermediary.runtime.ReadOnlyCallInfo;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.lg.engine.IMonitoringPolicyCtx;
import com.ixderio.soapstation.db.AnalyzerReadOnlyCallInfo;
import com.ixderio.soapstation.db.MonitoringReadOnlyCallInfo;

/**
 * creates CallInfo objects
 */
public class CallInfoFactory {

  /**
   * creates a CallInfo for the given execution context
   *
   * @param theCtx execution context
   * @param theOperationName name of operation
   * @return new CallInfo
   * @throws APIException on error
   */
  public static ICallInfoInternal createCallInfo(IExecutionCtx theCtx, String theOperationName) throws APIException {
    // Analyzer policy context is checked before monitoring, so when both are present the analyzer
    // read-only variant wins; reordering these checks changes which implementation callers
    // receive.
    IAnalyzerPolicyCtx theAnalyzerPolicyCtx = theCtx.findInstanceOf(IAnalyzerPolicyCtx.class);
    if(theAnalyzerPolicyCtx!=null) {
      // Both policy branches return a read-only implementation even from this non-read-only
      // factory method.
      return new AnalyzerReadOnlyCallInfo(theAnalyzerPolicyCtx, theCtx.getInstanceOf(ICommonCtx.class), theOperationName);
    }
    IMonitoringPolicyCtx theMonitoringPolicyCtx = theCtx.findInstanceOf(IMonitoringPolicyCtx.class);
    if(theMonitoringPolicyCtx!=null) {
      // The operation name is not passed to the monitoring variant, so it is ignored on this path.
      return new MonitoringReadOnlyCallInfo(theMonitoringPolicyCtx, theCtx.getInstanceOf(ICommonCtx.class));
    }
    // Only without either policy context does a writable CallInfo get built from the bus context.
    return new CallInfo(theCtx.getInstanceOf(BusCtx.class), theOperationName);
  }
  
  /**
   * creates a read-only CallInfo for the given execution context
   *
   * @param theCtx execution context
   * @param theOperationName name of operation
   * @return new CallInfo
   * @throws APIException on error
   */
  public static ICallInfoInternal createReadOnlyCallInfo(IExecutionCtx theCtx, String theOperationName)
      throws APIException {
    // Same lookup order as createCallInfo; only the final fallback differs.
    IAnalyzerPolicyCtx theAnalyzerPolicyCtx = theCtx.findInstanceOf(IAnalyzerPolicyCtx.class);
    if(theAnalyzerPolicyCtx!=null) {
      return new AnalyzerReadOnlyCallInfo(theAnalyzerPolicyCtx, theCtx.getInstanceOf(ICommonCtx.class), theOperationName);
    }
    IMonitoringPolicyCtx theMonitoringPolicyCtx = theCtx.findInstanceOf(IMonitoringPolicyCtx.class);
    if(theMonitoringPolicyCtx!=null) {
      return new MonitoringReadOnlyCallInfo(theMonitoringPolicyCtx, theCtx.getInstanceOf(ICommonCtx.class));
    }
    // Fallback is read-only here, unlike createCallInfo.
    return new ReadOnlyCallInfo(theCtx.getInstanceOf(BusCtx.class), theOperationName);
  }
}
