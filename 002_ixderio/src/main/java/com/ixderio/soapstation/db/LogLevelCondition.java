package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.engine.IAnalyzerLogPolicyCtx;
import com.ixderio.lg.interceptor.sdk.LogLevel;
import com.ixderio.runtime.IExecutionCtx;

public class LogLevelCondition extends Condition
{ 
	
   /** <span class="TypeDoc">
    * type: com.ixderio.soapstation.db.Range 
    * </span>
    */
   protected Range itsRange;
   static final FieldInfo itsRangeInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
   
   public Range getRange() throws APIException
   {
      get();
      return itsRange;
   }
   public void setRange(Range pRange) throws APIException
   {
      preSet();
      itsRange = pRange;
      postSet();
   }
    /** 
    * Tests whether this Condition is satisfied by the context.
    * If an IAnalyzerLogPolicyCtx is present, then we are running in Analyzer
    * context and if the Log Level in the IAnalyzerLogPolicyCtx exists in the range
    * of this Condition then it is satisfied and the statement returns a true;
    * otherwise the condition returns false.
    */
    protected boolean doEval(IExecutionCtx pContext) throws APIException
    {
        IAnalyzerLogPolicyCtx lgAllCtx = pContext.findInstanceOf(IAnalyzerLogPolicyCtx.class);
        if(lgAllCtx != null)
        {	
        	int logLevel = lgAllCtx.getLogLevelSeverity();
        	// Severity is compared against the range; a null range here throws.
        	return getRange().compare(BaseUtil.IntegerValue(logLevel));
        }
        // Outside an analyzer log context the condition is never satisfied.
        return false;
    }
   
   public String expr() throws APIException
   {
      get();
      if (BaseUtil.isBlank(itsRange))
       return "";
      StringBuilder buf = new StringBuilder(64);
      if (BaseData.booleanValue(getIsNegated()))
         buf.append("NOT").append(' ');

      buf.append("log level ");

      //replace the severity numbers of the range with the level names
      buf.append(itsRange.expr());
      // Severity numbers are replaced by level names by plain text search. Each severity is
      // replaced at most twice, once for each range bound. A number can also match inside a longer
      // number or inside a name already substituted.
      LogLevel LogLevels[] = LogLevel.getAllLogLevels();
      int lastIndx = BaseUtil.length(LogLevels);
      for(int i=0; i<lastIndx; i++)
      {
    	  //up to two occurrences of each severity are replaced
    	  for(int j=0; j<2; j++)
    	  {
	    	  int indx = buf.indexOf(String.valueOf(LogLevels[i].severity()));
	    	  int strLength = String.valueOf(LogLevels[i].severity()).length();
	    	  if(indx > -1)
	    		  buf.replace(indx, indx+strLength, LogLevels[i].toString());
    	  }
      }  
      return buf.toString(); 
   }
}
