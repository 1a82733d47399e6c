package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.DiscreteCallData;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.soapstation.db.DimMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Private interface to access the analyzer functionality within the agent.
 */
public interface IAnalyzer
{
	/**
	 * Performs later Analyzer initialization. The AnalyzerFactory can perform early
	 * initialization and registers the Analyzer instance to accept Event associations
	 * and Log events.  The caller, PolicyGroupInterceptor, calls the Analyzer's
	 * start method when it wants the Analyzer to begin processing.
	 * 
	 * @throws APIException if an unexpected error occurs.
	 */
	public void start() throws APIException;
	
	/**
	 * Clear all policies and prepare for undeployment.
	 * Called by AnalyzerFactory at undeploy.
	 * 
	 * There is no ordering between this method and the Analyzer's start()
	 * method, so the Analyzer must take care not to assume the existence
	 * of any resource until the actual policies are deployed.
	 * 
	 */
	public void stop();

	/**
	 * Called by tuneAnalyzers to pass new config down. 
	 * 
	 * May be called before or after start.
	 * 
	 * @param pConfig
	 */
	public void tune(AgentConfig pConfig);

	/**
	 * Tells whether the analyzer is running inside an intermediary.
	 */
	public boolean isInsideIntermediary();

	/**
	 * Returns the agent's own config.  Called by AnalyzerFactory's tuneAnalyzers(...)
	 * to access the original unmasked AgentConfig.
	 * 
	 * @throws APIException if an unexpected error occurs.
	 */
	public AgentConfig getConfig() throws APIException;

	/**
     * @param lgAlert
     * @throws APIException
     */
    public void raiseAlert(LGAlert lgAlert) throws APIException;

	/**
     * @param pCallData
     * @param pRollupLevel
     * @param pGSOFlag
     * @param pDimension
     * @throws APIException
     */
    public CallDataStruct fetchCallDataEx(CallDataStruct pCallData, 
                                  int pRollupLevel, 
    							  boolean pGSOFlag, 
    							  DimMember.Stub pDimension) throws APIException;

	/**
	 * @param pQuery
	 * @throws APIException
	 */
	public HistoricalDataTO getHistoricalData(HistoricalDataQuery pQuery) throws APIException;

    /**
     * @param pLTID
     * @param calls
     * @throws APIException
     */
    public CallDataStruct [] getDataLTWindow(String pLTID, ArrayList<DiscreteCallData> calls) throws APIException;

	/**
	 * @param pDimensions
	 * @throws APIException
	 */
	public BaseData.VectorOf getDataDimension(BaseData.VectorOf pDimensions) throws APIException;

	/**
	 * @param pLTID
	 * @throws APIException
	 */
	public boolean mustAuditLTID(String pLTID) throws APIException;

	/**
	 * Serializable query passed to getHistoricalData. The rollup level defaults to 0
	 * (kRollupLevelInteraction) and the start time defaults to null when the no-argument
	 * constructor is used.
	 */
	public static class HistoricalDataQuery implements Serializable
	{
		private int itsRollupLevel;
		private Date itsStartTime;
		
		public HistoricalDataQuery() {}
		public HistoricalDataQuery(int pRollupLevel, Date pStartTime)
		{
			itsRollupLevel = pRollupLevel;
			itsStartTime = pStartTime;
		}
		
		/**
		 * @return Returns the rollupLevel.
		 */
		public int getRollupLevel() { return itsRollupLevel; }
		/**
		 * @param pRollupLevel The rollupLevel to set.
		 */
		public void setRollupLevel(int pRollupLevel) { itsRollupLevel = pRollupLevel; }
		/**
		 * @return Returns the startTime.
		 */
		public Date getStartTime() { return itsStartTime; }
		/**
		 * @param pStartTime The startTime to set.
		 */
		public void setStartTime(Date pStartTime) { itsStartTime = pStartTime; }
	}
	
	/**
	 * Serializable result of getHistoricalData: the time range that was covered plus its
	 * statistics array. Every field is null until it is set.
	 */
	public static class HistoricalDataTO implements Serializable
	{
		private Date itsStartTime;
		private Date itsEndTime;
		private CallDataStruct [] itsStatistics;
		
		public HistoricalDataTO() {}
		public HistoricalDataTO(Date pStartTime, Date pEndTime, CallDataStruct [] pStatistics)
		{
			itsStartTime = pStartTime;
			itsEndTime = pEndTime;
			itsStatistics = pStatistics;
		}
		
		/**
		 * @return Returns the startTime.
		 */
		public Date getStartTime() { return itsStartTime; }
		/**
		 * @param pStartTime The startTime to set.
		 */
		public void setStartTime(Date pStartTime) { itsStartTime = pStartTime; }
		/**
		 * @return Returns the endTime.
		 */
		public Date getEndTime() { return itsEndTime; }
		/**
		 * @param pEndTime The endTime to set.
		 */
		public void setEndTime(Date pEndTime) { itsEndTime = pEndTime; }
		/**
		 * @return Returns the statistics.
		 */
		public CallDataStruct[] getStatistics() { return itsStatistics; }
		/**
		 * @param pStatistics The statistics to set.
		 */
		public void setStatistics(CallDataStruct[] pStatistics) { itsStatistics = pStatistics; }
	}
}
