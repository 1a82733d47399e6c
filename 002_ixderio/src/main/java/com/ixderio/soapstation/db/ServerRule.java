/*
 * A rule for server aggregates with an optional warning period and an optional alarm period.
 * Validation requires the SERVER_AGGREGATE rule type and a rubric count from 1 up to the number of
 * periods that are positive. When handling a request, the alarm rubric is evaluated first, then
 * the warning rubric if nothing has been raised yet, and the last destination evaluated is
 * returned. The finally block always resets analyzer state and unsets the SP rule.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.lg.db.RuleType;
import com.ixderio.lg.engine.IServerPolicyCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

import java.util.List;

/**
 * This class processes / server aggregates / server rules. 
 *
 */
public class ServerRule extends com.ixderio.soapstation.db.Rule {

	private Integer itsWarningPeriod;

	public Integer getWarningPeriod() throws APIException {
		get();
		return itsWarningPeriod;
	}

	public void setWarningPeriod(Integer aValue) throws APIException {
		preSet();
		itsWarningPeriod = aValue;
		postSet();
	}
	
	public int fetchWarningPeriod() throws APIException
	{
		return com.ixderio.config.BaseData.intValue (getWarningPeriod ());
	}

	private Integer itsAlarmPeriod;

	public Integer getAlarmPeriod() throws APIException {
		get();
		return itsAlarmPeriod;
	}

	public void setAlarmPeriod(Integer aValue) throws APIException {
		preSet();
		itsAlarmPeriod = aValue;
		postSet();
	}
	
	public int fetchAlarmPeriod() throws APIException
	{
		return com.ixderio.config.BaseData.intValue (getAlarmPeriod ());
	}
	

	public static class VectorOf extends com.ixderio.TypedVector<ServerRule> {
		public VectorOf() {
		}

		public VectorOf(int aCapacity) {
			super(aCapacity);
		}

		public VectorOf(java.util.Collection<? extends ServerRule> aCollection) {
			super(aCollection);
		}

		public ServerRule typedGet(int anIndex) {
			return get(anIndex);
		}
	} // VectorOf
	
	/**
	 * Validate warning and alarm period settings as part of rule validation.
	 * 
	 * @throws APIException
	 */
	public void subValidate(List<APIException> someReasons)
			throws APIException {
		super.subValidate(someReasons);
		int hasRubrics = 0;
		com.ixderio.config.Util.validateEquals(someReasons, this, "ruleType", itsRuleType, false, RuleType.SERVER_AGGREGATE);
		
		// Possible that both warning / alarm period is set. 
		if	(fetchAlarmPeriod()>0)
			 hasRubrics += 1;
		if  (fetchWarningPeriod()>0)
			 hasRubrics += 1;
		// The allowed range is 1 to hasRubrics. With both periods set, 1 or 2 rubrics pass; with
		// only one period set, exactly 1 passes; with neither set, the range is 1 to 0 and no
		// count fits.
		com.ixderio.config.Util.validateInRange(someReasons, this, "rubrics.size", com.ixderio.BaseUtil.size (itsRubrics), false, new Integer (1), new Integer (hasRubrics));

	}
	
    protected IDestination doHandleRequest (com.ixderio.runtime.IExecutionCtx aCtx) throws APIException
    {
    	// load() runs before the rule is attached to the context, and the finally block detaches
    	// it again.
    	load ();
    	_setSPRule (aCtx, this);
		try {
			IServerPolicyCtx svrCtx = aCtx.getInstanceOf(IServerPolicyCtx.class);
			IDestination dst = null;
			
	 		// Handling tests for non-zero while validation tests for greater than zero, so a
	 		// negative period counts here but not in validation.
	 		boolean doWarning = (fetchWarningPeriod() != 0 ? true : false); 
	 		boolean doAlarm = (fetchAlarmPeriod() != 0 ? true : false);
	 		int rubricsIdx = 0;
	 		
	 		// With both periods set, rubric 0 serves the alarm and rubric 1 the warning; with only
	 		// a warning period, rubric 0 serves the warning.
	 		if(doAlarm)
	 		{
	 			Rubric rubric = itsRubrics.get(rubricsIdx++);
	 			dst = rubric.evalRequest(aCtx);
	 		}
	 		
	 		// The warning rubric is reached only if its index is still within the list. When both
	 		// rubrics run, the warning result replaces the alarm result, even when it is null.
	 		if (doWarning) {
				// Report warning only if there is no prior warning raised.
				if (!svrCtx.hasRaised() && rubricsIdx < com.ixderio.BaseUtil.size (itsRubrics)) {
					Rubric rubric = itsRubrics.get(rubricsIdx++);
					dst = rubric.evalRequest(aCtx);
				}
			}
	 		
	 		return dst;
		} finally {
			// This runs on a normal return and on an exception alike, so analyzer state never
			// carries over to the next request.
			if (aCtx instanceof com.ixderio.lg.engine.AnalyzerBasePolicyCtx) {
				((com.ixderio.lg.engine.AnalyzerBasePolicyCtx) aCtx)
						.resetStates();
			}

			_unsetSPRule(aCtx);
		}
    }
    
	protected IDestination doHandleReply(IExecutionCtx aCtx) throws APIException {
		// Always returns null, and fails when assertions are enabled.
		assert false;
		return null;
	}

	
}
