package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.IIxderioRemoteObject;
import com.ixderio.catalog.Message;
import com.ixderio.catalog.MessageTO;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.DetailedCallData;

import java.io.Serializable;

/**
 * The base remote interface implemented by monolithic agents and embedded analyzers.
 */
public interface IAgent extends IIxderioRemoteObject
{
	/**
	 * Class names that must be loadable alongside this interface; the array itself can be modified
	 * by any caller, so its entries are not guaranteed at run time.
	 */
	static final String[] DEPENDENCIES = {
		"com.ixderio.soapstation.db.PolicyGroup",
		"com.ixderio.soapstation.db.Dimension",
		"com.ixderio.soapstation.db.MitigationVariable",
		"com.ixderio.lg.db.BusinessProcessStub",
	};
	
	// rollup levels used by the historical data queries
	public static final int
		kRollupLevelMin = 0,
		kRollupLevelInteraction = 0,
		kRollupLevelLTID = 1,
		kRollupLevelPath = 2,
		kRollupLevelBranch = 3,
		kRollupLevelOp = 4,
		kRollupLevelSvc = 5,
		kRollupLevelGrp = 6,
		kRollupLevelNode = 7,
		kRollupLevelBP = 8,
		kRollupLevelMax = 8;

	/**
	 * Returns the "master" configuration for this agent.  Referenced configurations are
	 * not expanded in the returned value, unless this agent is not running in an instrumentation
	 * module and a suitable reference could not be found using the attachment key from the
	 * property file.
	 * 
	 * @return the configuration of the agent
	 * @throws APIException if an unexpected error occurs.
	 */
	public AgentConfig getConfig() throws APIException;

	/**
	 * Fetches the master agent configs (this does not include referenced agent configs).
	 * 
	 * @throws APIException if an unexpected error occurs.
	 */
	public AgentConfig.VectorOf getAllConfigs() throws APIException;

	/**
	 * Removes the specified configuration from the agent.  If the configuration was the
	 * last one running on this agent, the agent is psuedo-shutdown (i.e. it stays in
	 * waiting mode for more agent configurations to be pushed into it).
	 * 
	 * @param ltid
	 * @throws APIException if an unexpected error occurs.
	 */
	public void deleteConfig(String ltid) throws APIException;

    /**
	 * 
	 * @param conf
	 * @throws APIException if an unexpected error occurs.
	 * 
	 * @deprecated This method is no longer supported. Do not use this method.
	 */
	@Deprecated
	public AgentConfig setConfig(AgentConfig conf) throws APIException; 

	/**
	 * Provisions the specified agent with the IDs or BP config contained in the
	 * unmasked AgentConfig.
	 * 
	 * @param config
	 * @throws APIException if an unexpected error occurs.
	 */
	public AgentProvisionResultTO provisionData(AgentProvisionDataTO config) throws APIException;


	/**
	 * Returns a predecessor from the configuration's inline successor chain.
	 * 
	 * @param level restrict successors to this rollup level
	 * @param ltid reference LTID 
	 * @return the previous call data from the successor chain
	 * @throws APIException if an unexpected error occurs.
	 */
	public CallDataStruct [] getDataHistorical(int level, String ltid)
			throws APIException;

	/**
	 * Returns compressed and base64 encoded CallDataStruct array for predecessor
	 * from the configuration's inline successor chain.
	 *  
	 * @param level restrict successors to this rollup level
	 * @param ltid reference LTID 
	 * @return the previous call data from the successor chain, in compressed and encoded format
	 * @throws APIException if an unexpected error occurs.
	 */
	public String getDataHistoricalEncoded(int level, String ltid) throws APIException;
	
	/**
	 * Returns the current CallDataStruct array for the specified LTID's current window.
	 * 
	 * @param ltid
	 * @return the call data window associated with the LTID
	 * @throws APIException if an unexpected error occurs.
	 */
	public CallDataStruct []  getDataLTWindow(String ltid) throws APIException;
	
	/**
	 * Returns compressed and base64 encoded current CallDataStruct array for the specified LTID's current
	 * window.
	 * 
	 * @param ltid
	 * @return the call data window associated with the LTID
	 * @throws APIException if an unexpected error occurs.
	 */
	public String getDataLTWindowEncoded(String ltid) throws APIException;
	
	// returns the detailed call data of the LTID's current window
	public DetailedCallData getDataLTWindowDetails(String ltid) throws APIException;
	
	
	/**
	 * @return the dependency variables associated with the agent
	 * @throws APIException if an unexpected error occurs.
	 */
	public BaseData getGSOData() throws APIException;

	/**
	 * Returns a subset of the dependency variables for this agent.
	 * @param dimensions subset of dependency variables of interest
	 * @return the information on the subset of the dependency variables
	 * @throws APIException if an unexpected error occurs.
	 */
	public BaseData.VectorOf getDataDimension(BaseData.VectorOf dimensions) throws APIException;
	
	/**
	 * Encoded counterpart of getDataDimension, in the same way the other *Encoded methods pair
	 * with their array-returning versions.
	 */
	public String getDataDimensionEncoded(BaseData.VectorOf dimensions) throws APIException;


	/**
	 * Returns true if the agent controller can support auto-discovery of the agent;
	 * that is to say, it's the user's responsibility to provision this agent with entity
	 * IDs.
	 * 
	 * @throws APIException
	 */
	public boolean canSupportDiscovery() throws APIException;
	
	/**
	 * A structure used by the provisionData(...) remote method.
	 */
	public static class AgentProvisionDataTO implements Serializable
	{
		/**
		 * Null until a config is supplied, either through the constructor or through
		 * setAgentConfig.
		 */
		private AgentConfig itsAgentConfig;
		
		/**
		 * No-argument constructor, so the structure can be built empty and filled through its
		 * setter.
		 */
		public AgentProvisionDataTO() {}
		public AgentProvisionDataTO(final AgentConfig pAgentConfig) { itsAgentConfig = pAgentConfig; }
		
		/**
		 * @return Returns the agentConfig.
		 */
		public AgentConfig getAgentConfig() {
			return itsAgentConfig;
		}
		/**
		 * @param pAgentConfig The agentConfig to set.
		 */
		public void setAgentConfig(final AgentConfig pAgentConfig) {
			itsAgentConfig = pAgentConfig;
		}
	}
	
	/**
	 * A structure used as return type by the provisionData(...) remote method.
	 */
	public static class AgentProvisionResultTO implements Serializable
	{
		/**
		 * Both lists stay null until the first message of that kind is added, so readers must
		 * treat null as meaning no messages.
		 */
		private MessageTO.VectorOf itsWarningMessages;
		private MessageTO.VectorOf itsInfoMessages;
		
		/**
		 * @return Returns the warningMessages.
		 */
		public MessageTO.VectorOf getWarningMessages() { return itsWarningMessages; }
		/**
		 * @param pWarningMessages The warningMessages to set.
		 */
		public void setWarningMessages(final MessageTO.VectorOf pWarningMessages) { itsWarningMessages = pWarningMessages; }
		/**
		 * @return Returns the infoMessages.
		 */
		public MessageTO.VectorOf getInfoMessages() { return itsInfoMessages; }
		/**
		 * @param pInfoMessages The infoMessages to set.
		 */
		public void setInfoMessages(final MessageTO.VectorOf pInfoMessages) { itsInfoMessages = pInfoMessages; }
		
		/**
		 * Creates the warning list lazily on the first call; later calls append in call order and
		 * never check for duplicates.
		 */
		public void addWarningMessage(final Message pMessage, final Object[] pParams)
		{
			if (itsWarningMessages == null)
			{
				itsWarningMessages = new MessageTO.VectorOf();
			}
			
			itsWarningMessages.add(new MessageTO(pMessage, pParams));
		}
		
		/**
		 * Same lazy creation and append-only behaviour as addWarningMessage, but for the info
		 * list.
		 */
		public void addInfoMessage(final Message pMessage, final Object[] pParams)
		{
			if (itsInfoMessages == null)
			{
				itsInfoMessages = new MessageTO.VectorOf();
			}
			
			itsInfoMessages.add(new MessageTO(pMessage, pParams));
		}
	}
	
}
