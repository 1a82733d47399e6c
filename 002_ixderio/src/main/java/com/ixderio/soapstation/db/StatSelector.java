package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.StatType;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This is the StatSelector class.
 * 
 */
public class StatSelector extends BaseData
{
/*
 *                               M E M B E R S
 *                               =============
 */
	protected StatType itsType;
	protected String   itsKpiStatisticID;

/*
 *                                  METHODS
 *                                  =======
 */
/*
 *                               V E C T O R - O F
 *                               =================
 */
  public static class VectorOf extends TypedVector<StatSelector>
  {
    public VectorOf()
    {
      super();
    }
    public VectorOf(int n)
    {
      super(n);
    }
    public VectorOf (Collection<? extends StatSelector> c)
    {
        super(c);
    }
    public StatSelector typedGet(int index)
    {
      return this.get(index);
    }
    
  }	// VectorOf

/*
 *                     O P E R A T I O N A L - M E T H O D S
 *                     =====================================
 */
  /**
  * raise an exception if the stat type is neither instance, aggregate nor dual
  */
  public Double fetch(IAnalyzerCallPolicyCtx errorSrc, Dimension dimension, DimMember.Stub dimMember) throws APIException
  {
     this.load();
     
     CallDataStruct data = errorSrc.getCallData();
     
     if (StatType.isInstance(itsType)) 
     {
       if (data == null)
       {
         Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] {"INSTANCE DATA IS UNAVAILABLE!!! for statistic: "+itsType.expr()});
         return null;
       }
       double instanceData = errorSrc.fetchInstanceStat(itsType, dimMember, data);
       return new Double(instanceData);
     }
     else
     {
       IAnalyzer analyzer = errorSrc.getAnalyzer();
       
       if (analyzer == null) 
       {
         return null;
       }
       
       CallDataStruct cdata = errorSrc.findAggrCallData(dimension, dimMember);
       if (cdata == null) 
       {
         return null;    // no aggregate data available
       }
       // An unrecognised type is reported only once aggregate data exists; before that it returns
       // null.
       if (StatType.isAggregate(itsType))
       {
          return new Double(fetchBucketStat( cdata, analyzer));
       }
       else if (StatType.isDual(itsType))
       {
         if (data == null)
         {
           Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] {"INSTANCE DATA IS UNAVAILABLE!!! for statistic: "+itsType.expr()});
           return null;
         }
         return new Double(StatType.fetchDualStat(itsType, data, cdata));
       }
       else
       {
         throw new APIException(RuntimeMessages.STAT_SELECTOR_BAD_TYPE, new Object[] {this.itsType});
       }
     }
  }	// fetch 

  /**
   * Rates use the longer of the data interval and monitor interval times interval count. Data
   * spanning 30000 with 60000 x 5 uses 300000, so a short bucket does not inflate the rate.
   */
  public double fetchBucketStat(CallDataStruct cdata, IAnalyzer analyzer) throws APIException
  {
    // use the monitoring period when it is larger than the data interval
    double interval = cdata.itsIntervalEnd - cdata.itsIntervalStart;
    AgentConfig config = analyzer.getConfig();
    
    double fallbackInterval =  ((double)BaseData.longValue(config.getMonitorInterval())
      * BaseData.intValue(config.getIntervalCount())
      );
    
    if (fallbackInterval > interval) 
    {
    	interval = fallbackInterval;
    }
    
    return StatType.fetchBucketStat(this.itsType, cdata, interval);
  }
	
	/**
	 *
	 *	Stat to string implementation
	 *
	 */
  public String expr() throws APIException
  {
    this.load();
    return this.itsType.expr();
  }	// expr

	public void subValidate (List<APIException> theErrors) throws APIException
	{
		Util.validateNotIsBlank(theErrors, this, "type", this.itsType, false);
	}	// subValidation
/*
 *                              D A T A - C L E A N E R
 *                              =======================
 */
 public void finishConversion(ConfigReader theReader, Map<String, Object> theRawData) throws APIException
 {
    super.finishConversion(theReader, theRawData);
    // Configurations older than 6.1200 may lack a type; it becomes NONE and the raw value is
    // logged, so validation of "type" passes.
    if (theReader.compareVersion("6.1200") < 0 && itsType == null) {
      this.setType(StatType.NONE);
      Object type=null;
      if (theRawData != null) {
        type = theRawData.get("type");
      }
      Log.log(IntegrityMessages.UNEXPECTED_STAT_TYPE, new Object[] {
        type!=null?type:" UNKNOW ", this
      });
    }
  }	// finishConversion
/*
 *                       A C C E S S O R - M E T H O D S
 *                       ===============================
 */
	public StatType getType() throws APIException
	{
		this.get();
		return this.itsType;
	}
	public void setType (StatType theType) throws APIException
	{
		this.preSet();
		this.itsType = theType;
		this.postSet();
	}
	public String getKpiStatisticID() throws APIException
	{
		this.get();
		return this.itsKpiStatisticID;
	}

	public void setKpiStatisticID(String theKpiStatisticID) throws APIException
	{
		this.preSet();
		this.itsKpiStatisticID = theKpiStatisticID;
		this.postSet();
	}
	/**
	 * Aggregate only; dual types return false here.
	 */
	public boolean _getIsAggregate() throws APIException
	{
		this.get();
		return StatType.isAggregate(this.itsType);
	}
}	// StatSelector
