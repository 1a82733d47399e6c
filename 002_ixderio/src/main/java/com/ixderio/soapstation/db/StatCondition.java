/*
 * Evaluates one threshold test on a statistic. doEval works out which dimension member to measure,
 * asks the StatSelector for the value, scales it by the optional unit factor and compares it with
 * the threshold using '>', or its inverse when negated. When the test holds, it adds a
 * StatConditionDescriptor to the call context's states; the descriptor carries the severity, a
 * rounded text such as '12.35 > 2.5' and the stat type. expr renders the same comparison without a
 * measured value. Getters call get() and setters call preSet()/postSet(), and the rounding factor
 * is cached in a transient field after its first use.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.Trace;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.lg.db.StatType;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.lg.engine.IServerPolicyCtx;
import com.ixderio.runtime.IExecutionCtx;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This is the StatCondition class.
 * 
 */
public class StatCondition extends Condition
{
	/*
	 *                               M E M B E R S
	 *                               =============
	 */
	private StatSelector itsStat;
	private Double       itsThreshold;
	private LGAlertSeverity itsSeverity;
	/**
	 * Null means the fetched value is used unscaled; otherwise the value is multiplied by this
	 * before comparing, e.g. 0.25 with factor 1000 gives 250.
	 */
	private Double       itsUnitFactor;
	/**
	 * When this and itsDimMember are both null, doEval measures the call context's own dimension
	 * member instead.
	 */
	private Dimension	 itsDimension;
	private DimMember    itsDimMember;
	/**
	 * Rounding factor for the failure text; null until first computed, then reused for every later
	 * failure of this instance, and not serialized because it is transient.
	 */
	private transient Integer itsDecimalPrecisionShift;

/*
 *                                  METHODS
 *                                  =======
 */
/*
 *                               V E C T O R - O F
 *                               =================
 */
  public static class VectorOf extends TypedVector<StatCondition>
  {
    public VectorOf()
    {
      super();
    }
    public VectorOf(int n)
    {
      super(n);
    }
    public VectorOf (Collection<? extends StatCondition> c)
    {
        super(c);
    }
    public StatCondition typedGet(int index)
    {
      return this.get(index);
    }
    
  }	// VectorOf
  
/*
 *                              F I E L D - I N F O S
 *                              ===================== 
 */
	final static FieldInfo itsStatInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	final static FieldInfo itsDimensionInfo = new FieldInfo(128, FieldInfo.kDeleteSelfAbort);
	final static FieldInfo itsDimMemberInfo = new FieldInfo(128, FieldInfo.kDeleteSelfAbort);
	
/*
 *                     O P E R A T I O N A L - M E T H O D S
 *                     =====================================
 */
  private int fetchDecimalPrecisionShift(double threshold)
  {
	 // Computed from the threshold on the first call only; later calls return the cached value
	 // even if a different threshold is passed.
	 Integer shift = itsDecimalPrecisionShift;
	 if (shift == null)
	 {
		 shift = buildDecimalPrecisionShift(threshold);
		 itsDecimalPrecisionShift = shift;
	 }
 	 return shift;
  }
  
  private Integer buildDecimalPrecisionShift(double threshold)
  {
  	int precision = 1;
  	int dotOffset;
  	String thresholdAsStr = "" + threshold;
  	
  	dotOffset = thresholdAsStr.indexOf(".");
  	if (dotOffset == -1) {
  		// No dot in the text: round to one decimal place.
  		precision = 10;
  	}
  	else {
  	  // len counts the dot plus the fractional digits, and each of up to six steps multiplies by
  	  // 10: '2.5' gives len 2 and precision 100, while '3.1415926' reaches the cap and gives
  	  // 1000000.
  	  int len = thresholdAsStr.length() - dotOffset;
  	  int expMax = 6; // 3.1415926 = should be enough
  	  
  	  for (int i=0; i<expMax; i++) {
  	  	if (i < len) {
  	  		precision *= 10;
  	  	}
  	  	else break;
  	  }
  	}
  	
  	return new Integer(precision);
  }
  
  private String _getOperator() throws APIException
  {
    get();
    // A negated condition holds when the value is at most the threshold, so the displayed operator
    // flips to match.
    if (booleanValue(this.itIsNegated)) {
      return " <= ";
    }
    else {
      return " > " ;
    }
  }
  /** generate a human readable description of a failed condition.
   * The actual value is rounded to the precision of the threshold.
   */
  private String _getFailureCondition(double limit, double threshold) throws APIException {
    int shift = fetchDecimalPrecisionShift(threshold);
    // Rounds only the fractional part so the integer part keeps its full range: 12.3456 with shift
    // 100 gives 12 + round(34.56)/100 = 12.35; for -12.3456 the cast truncates toward zero and the
    // result is -12.35.
    long integerPart = (long)limit;
    double limitDescription = (double)integerPart + (double)(java.lang.Math.round((limit-(double)integerPart)*(double)shift)) / (double)shift;
    return limitDescription + _getOperator() + threshold;
  }
  
  protected boolean doEval(IExecutionCtx ctx) throws APIException
  {
    this.load();
    // Inside a server policy context the statistic is not fetched and the condition counts as
    // holding.
    if (ctx.findInstanceOf(IServerPolicyCtx.class) != null) {
    	return true;
    }
    IAnalyzerCallPolicyCtx OBCctx = ctx.getInstanceOf(IAnalyzerCallPolicyCtx.class);
    DimMember dimMember = this.itsDimMember;
    DimMember.Stub dimMemberStub = null;
    if (this.itsDimension == null && dimMember == null)
    {
      // no explicit dimension: use the member of the call context
      dimMemberStub = OBCctx.getContextDimMemberStub();
    }
    // Reached when a dimension or member is configured, or when the context has no member; the
    // configured member is used, or null when only a dimension is set.
    if (dimMemberStub == null)
    {
      dimMemberStub = (dimMember == null) ? null : dimMember.toStub();
    }
    Double actual = this.itsStat.fetch(OBCctx, this.itsDimension, dimMemberStub);
    // No value available means the condition does not hold and no descriptor is recorded.
    if (actual==null) {
      return false;
    }
    
    double doubleActual = actual;
    if (itsUnitFactor != null) {
      doubleActual = (doubleActual*itsUnitFactor.doubleValue());
    }
    // here it is assumed that the condition test if a value is greater than a the threshold
    double threshold = BaseData.doubleValue(this.itsThreshold);
    
    Trace t = Trace.get();
    if (t != null)
    {
      t.indent();
      t.println(new Object[] {new Double(doubleActual), " > ", new Double(threshold)});
      t.unindent();
    }
    
    boolean doesActualFailThreshold = (doubleActual > threshold);
    // Negation inverts the strict comparison, so a value equal to the threshold holds only when
    // negated.
    if (BaseData.booleanValue(this.getIsNegated())) {
      doesActualFailThreshold = !doesActualFailThreshold;
    }
    if (doesActualFailThreshold) {
      // on failure generate a description to display human readable events.
      StatConditionDescriptor condDesc = new StatConditionDescriptor(this.itsSeverity, 
          _getFailureCondition(doubleActual, threshold), this.itsStat.getType());
      
      // The descriptor records severity, rounded comparison text and stat type; the returned
      // boolean carries none of these details.
      OBCctx.getStates().add(condDesc);
    }
    return doesActualFailThreshold;    
  }	// doEval
  
  public String expr() throws APIException
  {
    this.get();
    // Unlike the failure text, the threshold is printed as stored with no rounding, e.g. the stat
    // expression followed by ' > 2.5'.
    return this.itsStat.expr()+ _getOperator() + BaseData.doubleValue(this.itsThreshold);
  }	// expr

  public void finishConversion(ConfigReader theReader, Map<String, Object> theRawData) throws APIException
  {
    super.finishConversion(theReader, theRawData);
    // Severity goes through the same normalization as in setSeverity, so loaded and assigned
    // values are treated alike.
    itsSeverity = LGAlertSeverity.finishConversion(itsSeverity);
  }
	
  public void subValidate (List<APIException> theErrors) throws APIException
  {
    // Stat and severity are the two fields checked as required here.
    Util.validateNotIsBlank(theErrors, this, "stat", this.itsStat, false);
    Util.validateNotIsBlank(theErrors, this, "severity", this.itsSeverity, false);
  }	// subValidation
/*
 *                       A C C E S S O R - M E T H O D S
 *                       ===============================
 */
	public StatSelector getStat() throws APIException
	{
		// Every getter in this class calls get() before reading and every setter brackets the
		// assignment with preSet()/postSet(); new fields should follow the same pattern.
		this.get();
		return this.itsStat;
	}

	public void setStat(StatSelector theStat) throws APIException
	{
		this.preSet();
		this.itsStat = theStat;
		this.postSet();
	}

	public Double getThreshold() throws APIException
	{
		this.get();
		return this.itsThreshold;
	}

	public void setThreshold(Double theThreshold) throws APIException
	{
		this.preSet();
		this.itsThreshold = theThreshold;
		this.postSet();
	}

	public LGAlertSeverity getSeverity() throws APIException
	{
		this.get();
		return this.itsSeverity;
	}

	public void setSeverity(LGAlertSeverity theSeverity) throws APIException
	{
		this.preSet();
		this.itsSeverity = LGAlertSeverity.finishConversion(theSeverity);
		this.postSet();
	}

	public Double getUnitFactor() throws APIException
	{
		this.get();
		return this.itsUnitFactor;
	}

	public void setUnitFactor(Double theUnitFactor) throws APIException
	{
		this.preSet();
		this.itsUnitFactor = theUnitFactor;
		this.postSet();
	}

	public Dimension getDimension() throws APIException
	{
		this.get();
		return this.itsDimension;
	}

	public void setDimension(Dimension theDimension) throws APIException
	{
		this.preSet();
		this.itsDimension = theDimension;
		this.postSet();
	}

	public DimMember getDimMember() throws APIException
	{
		this.get();
		return this.itsDimMember;
	}

	public void setDimMember(DimMember theDimMember) throws APIException
	{
		this.preSet();
		this.itsDimMember = theDimMember;
		this.postSet();
	}

	
	//---------------------------------------------------------------------------
	/*
	 *                     O P E R A T I O N A L - C L A S S E S
	 *                     =====================================
	 */
	 
	/**
	  *
	  *   Condition Descriptor for Stat Condition
	  *
	  **/
	public static class StatConditionDescriptor
	{
		private LGAlertSeverity itsSeverity;
	  private String itsFailureCondition;
	  private StatType itsStatType;
	  
	  /**
	   * Package-private; doEval builds one when a test holds, and the fields have no setters after
	   * construction.
	   */
	  StatConditionDescriptor(LGAlertSeverity severity, String failureCondition, StatType statType) 
	  {
	  	itsSeverity = severity;
	  	itsFailureCondition = failureCondition;
	  	itsStatType = statType;
	  }
	  
	  public LGAlertSeverity getSeverity() 
	  {
	  	return itsSeverity;
	  }
	  
	  public String getFailureCondition() 
	  {
	  	return itsFailureCondition;
	  }
	  
	  public StatType getStatType() 
	  {
	  	return itsStatType;
	  }
		
	}
}	// StatCondition
