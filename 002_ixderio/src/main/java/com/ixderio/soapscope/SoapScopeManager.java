package com.ixderio.soapscope;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.TeamserverMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.soapscope.ITeamServerTask.ExchangeDataTO;
import com.ixderio.soapscope.ITeamServerTask.ExchangeInfoTO;
import com.ixderio.soapscope.ITeamServerTask.ServiceInfoTO;
import com.ixderio.soapscope.impl.SoapScopeImpl;
import com.ixderio.util.Shared;

/**
 * SoapScope manager which handles only one SoapScope configuration (at a time)
 */
public class SoapScopeManager {

	/**
	 * Singleton instance for the manager.
	 */
	private static SoapScopeManager itsInstance;

	/**
	 * Static initializer for the manager.
	 */
	static {
		// Created eagerly when the class loads, so getInstance never returns null.
		itsInstance = new SoapScopeManager();
	}

	/**
	 * Retrieves singleton instance for the manager.
	 * 
	 * @return the one instance of this metaclass
	 */
	public static SoapScopeManager getInstance() {
		return itsInstance;
	}

	/**
	 * Whether ready to shutdown.
	 */
	private boolean itIsShuttingDown;

	/**
	 * Listener for changes in configuration.
	 */
	private ICallback itsCallback;
	
	private long itsExpiryMS;
	
	private SoapScopeImpl itsSoapScopeInstance;

	/**
	 * Private constructor for singleton behavior.
	 */
	private SoapScopeManager() {
		super();
	}

	/**
	 * Starts the manager and registers for updates.
	 * 
	 * @throws APIException if unable to start.
	 */
	public synchronized void start() throws APIException {
		// A failure here is logged and the manager is stopped, not rethrown, so callers of start
		// see no exception from this block.
		try {
			// Registers the listener only once, so calling start again after stop adds no second
			// callback.
			if (itsCallback == null) {
				itsCallback = new Callback();
				CallbackDispatcher.getDefault().register(SoapScopeManager.class, itsCallback);
			}
			// Cleared before updateSettings, which does nothing while this flag is set.
			itIsShuttingDown = false;
			updateSettings();
			Log.debug(TeamserverMessages.CATALOG, new Object[] { "Team Server: Manager initialized" });

		} catch (Exception e) {
			Log.log(ApplicationMessages.EXCEPTION, e);
			stop();
		}
	}

	/**
	 * Stops the manager.
	 * 
	 * @throws APIException if unable to stop.
	 */
	public synchronized void stop() throws APIException {
		// Set first so that a configuration callback arriving later leaves the manager
		// disconnected.
		itIsShuttingDown = true;
		disconnect();
		Log.debug(TeamserverMessages.CATALOG, new Object[] { "Team Server: Manager stopped" });
	}

	/**
	 * Updates the values from the Configuration data. Part of the ICallback implementation.
	 * 
	 * @throws APIException if unable to lookup configuration data.
	 */
	public synchronized void updateSettings() throws APIException {
		// After stop, configuration changes are ignored until start runs again.
		if (itIsShuttingDown) {
			return;
		}
		TeamServerConfig aConfig = fetchConfig();
		if (aConfig == null) {
			disconnect();
		} else if (!BaseData.booleanValue(aConfig.getIsEnabled())) {
			disconnect();
		} else if (itsSoapScopeInstance != null && !itsSoapScopeInstance.configMatches(aConfig)) {
			disconnect();
		}
		// Expiry is read from the configuration on every update and used by clearExchanges.
		itsExpiryMS = aConfig.fetchExchangeExpiresAfterMs();
	}

	/**
	 * Reduces team server to offline state, disabling.
	 */
	private void disconnect() {
		if(itsSoapScopeInstance == null){
			return;
		}
		// The reference is cleared in finally, so a failed logout still leaves no cached client.
		try {
			itsSoapScopeInstance.logout();
		} catch (APIException e) {
			Log.log(e);
		} finally {
			itsSoapScopeInstance = null;
		}
	}

	/**
	 * Retrieves the SOAPscope client, building it from the current configuration if needed.
	 * 
	 * @return Base system state for SOAPscope Server integration.
	 * @throws APIException if not available.
	 */
	public synchronized SoapScopeImpl getImpl() throws APIException {
		// The client is built lazily from the stored configuration and kept until an error or a
		// settings change drops it.
		if (itsSoapScopeInstance == null) {
			SoapScopeImpl anImpl = buildImpl(fetchConfig());
			if (anImpl == null)
				throw new APIException(TeamserverMessages.TEAM_SERVER_DISABLED);

			itsSoapScopeInstance = anImpl;
		}
		return itsSoapScopeInstance;
	}

	/**
	 * Builds the impl to handle the given config.
	 * 
	 * @param theConfig is the configuration data.
	 * @return the impl, or null if there is no config or it is disabled.
	 * @throws APIException if unable to retrieve the config or create the impl.
	 */
	private SoapScopeImpl buildImpl(TeamServerConfig theConfig) throws APIException {
		// Null is returned for both a missing and a disabled configuration; callers tell them
		// apart only by checking the configuration.
		if (theConfig == null) {
			return null;
		}
		if (!BaseData.booleanValue(theConfig.getIsEnabled())) {
			return null;
		}
		return new SoapScopeImpl(theConfig);
	}

	/**
	 * Clearing existing exchanges based on the configured expiry.
	 * @throws APIException
	 */
	public synchronized void clearExchanges() throws APIException {
		// Any API failure drops the cached client, so the next call builds a fresh one from the
		// current configuration; the same pattern follows in the methods below.
		try{
			getImpl().clearExchanges(itsExpiryMS);
		}catch(APIException e){
			itsSoapScopeInstance = null;
			throw e;
		}
	}

	/**
	 * View SOAP Station exchange on SOAPscope TeamServer.
	 * 
	 * @param theData is the information for the exchange being viewed.
	 * @return the exchange info on the TeamServer.
	 * @throws APIException
	 */
	public synchronized ExchangeInfoTO viewExchange(ExchangeDataTO theData) throws APIException {
		try{
			return getImpl().viewExchange(theData);
		}catch(APIException e){
			itsSoapScopeInstance = null;
			throw e;
		}
	}
	
	/**
	 * Transfer a new SOAP Station exchange to SOAPscope TeamServer.
	 * 
	 * @param theData is the information for the exchange being transferred.
	 * @return the exchange info on the TeamServer.
	 * @throws APIException
	 */
	public synchronized ExchangeInfoTO createExchange(ExchangeDataTO theData) throws APIException {
		try{
			return getImpl().createExchange(theData);
		}catch(APIException e){
			itsSoapScopeInstance = null;
			throw e;
		}
	}

	/**
	 * Transfer new batch of SOAP Station exchanges to SOAPscope TeamServer.
	 * 
	 * @param theData is the collection of exchange information being transferred.
	 * @return the exchange info on the TeamServer.
	 * @throws APIException
	 */
	public synchronized ExchangeInfoTO transferBatchExchange(ExchangeDataTO.VectorOf theData) throws APIException {
		try{
			return getImpl().transferBatchExchange(theData);
		}catch(APIException e){
			itsSoapScopeInstance = null;
			throw e;
		}
	}
	
	/**
	 * Retrieve SOAP Station service spaces to choose to transfer exchanges.
	 * 
	 * @param theLocation is the server location
	 * @param theUserName is the team server user
	 * @return the currently created service space in the TeamServer.
	 * @throws APIException
	 */
	public synchronized ServiceInfoTO[] fetchServiceSpaces(String theLocation, String theUserName) throws APIException {
		try{
			return getImpl().fetchServiceSpaces(theLocation, theUserName);
		}catch(APIException e){
			itsSoapScopeInstance = null;
			throw e;
		}
	}

	/**
	 * Retrieves current TeamServerConfig, or a new published one if none is stored.
	 * 
	 * @return current configuration info.
	 * @throws APIException if the lookup fails.
	 */
	public TeamServerConfig fetchConfig() throws APIException {
		// A missing stored configuration yields a new, published, empty one under the fixed key,
		// so this method never returns null.
		TeamServerConfig aResult = (TeamServerConfig) Shared.designConfigMgr().findByKey(TeamServerConfig.KEY_ID);
		if (aResult != null) {
			return aResult;
		}
		aResult = new TeamServerConfig();
		aResult.setKeyID(TeamServerConfig.KEY_ID);
		aResult._setIsPublished(true);
		return aResult;
	}
	
	/**
	 * Retrieves default settings for this instance of SOAP Station.
	 * 
	 * @return current default values
	 * @throws APIException if fetching fails.
	 */
	public ExchangeDataTO fetchDefaults() throws APIException {
		try{
			return getImpl().fetchDefaults();
		}catch(APIException e){
			itsSoapScopeInstance = null;
			throw e;
		}
	}
	
	/**
	 * Invalidates the specified authentication token.
	 * 
	 * @param theAuthToken is the authentication token to invalidate
	 * @throws APIException
	 */
	public void invalidateToken(String theAuthToken) throws APIException {
		try{
			getImpl().invalidateToken(theAuthToken);
		}catch(APIException e){
			itsSoapScopeInstance = null;
			throw e;
		}
	}

	/**
	 * Builds a separate client for the given configuration without touching the cached one.
	 */
	public void testTeamServer(TeamServerConfig theConfig) throws APIException {
		new SoapScopeImpl(theConfig).testTeamServer(false);
	}

	/**
	 * Obtain authentication token used to communicate with Team Server
	 * 
	 * @param theUserName is the user name of the account
	 * @param thePassword is the account password
	 * @return the authentication token
	 * @throws APIException
	 */
	public String initAuthenticationToken(String theUserName, String thePassword) throws APIException {
		try{
			return getImpl().initAuthenticationToken(theUserName, thePassword).getAuthToken();
		}catch(APIException e){
			itsSoapScopeInstance = null;
			throw e;
		}
	}
	
	/**
	 * Callback implementation for the manager.
	 * 
	 */
	private class Callback implements ICallback {

		/**
		 * @see ICallback#isChanged(java.lang.Object)
		 */
		public void isChanged(Object theData) throws APIException {
			// All three configuration events, changed, new or deleted, take the same path through
			// updateSettings.
			updateSettings();
		}

		/**
		 * @see ICallback#isNew(java.lang.Object)
		 */
		public void isNew(Object theData) throws APIException {
			updateSettings();
		}

		/**
		 * @see ICallback#isDeleted(java.lang.String, java.lang.Class)
		 */
		public void isDeleted(String theKeyID, Class<? extends BaseData> theType) throws APIException {
			updateSettings();
		}

	}

}
