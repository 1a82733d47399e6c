package com.ixderio.mvcondition.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AccessControlState;
import com.ixderio.AnalyzerCommonSettings;
import com.ixderio.BaseUtil;
import com.ixderio.ISingleton;
import com.ixderio.Log;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.IPropertyDescriptor;
import com.ixderio.config.Util;
import com.ixderio.db.PluginProperty;
import com.ixderio.mvcondition.Entry;
import com.ixderio.mvcondition.EntryRecord;
import com.ixderio.mvcondition.SqlMultiValueConditionUtils;
import com.ixderio.mvcondition.db.MultiValueConditionConfig;
import com.ixderio.soapstation.db.JavaCustomConditionLC;
import com.ixderio.soapstation.db.JavaCustomInterceptorLC;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlException;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiValueConditionTask extends RMIUnicastRemoteObject implements IMultiValueConditionTask, ISingleton {

	private Map<String, RecordSet> itsRecordSets = new HashMap<String, RecordSet>();

	// Cache listeners and notify listener about the changes of the match value for entries
	private List<IMultiValueConditionListener> itsListeners = new ArrayList<IMultiValueConditionListener>();

	// Callback used by the find methods.
	private EntryTOCallback itsEntryTOCallback = new EntryTOCallback();

	public enum EntriesOperation {
		ADD_ENTRIES, UPDATE_ENTRIES, DELETE_ENTRIES
	};

	public MultiValueConditionTask() {
		// Schedule the task that discards expired record sets
		PeriodicTask.maintenance.schedule(new ResultSetPeriodicTask(), 15000, false);

		// Schedule the record set logger every minute
		PeriodicTask.maintenance.schedule(new MultiValueConditionRecordSetLogger(), 1000 * 60, true);

	}

	/**
	 * Create a multi-value condition. Multi-value conditions are used to perform a table lookup for a set of message field values from the message.
	 */
	public String addMultiValueCondition(MultiValueConditionTO mvTO) throws APIException {
		if (BaseUtil.isBlank(mvTO))
			throw new APIInvalidParamException("mvTO", "<<blank>>");

		if (BaseUtil.isBlank(mvTO.getName()))
			throw new APIInvalidParamException("mvTO.name", "<<blank>>");

		if (BaseUtil.isBlank(mvTO.getMsgFields()))
			throw new APIInvalidParamException("mvTO.msgFieldNames", "<<blank>>");

		if (BaseUtil.isBlank(mvTO.getDBConfigID()))
			throw new APIInvalidParamException("mvTO.dbConfigID", "<<blank>>");

		// Get the DBConfig
		DBConfig dbConfig = (DBConfig) Shared.designConfigMgr().get(mvTO.getDBConfigID());

		// Create a MultiValueConfig
		MultiValueConditionConfig multiValueCondition = new MultiValueConditionConfig();
		multiValueCondition._setIsPublished(true);
		multiValueCondition.setKeyName(mvTO.getName());
		// The key name must be set before the key is generated.
		multiValueCondition.generateKey();

		// Clone the DBConfig and set it on the multi value condition
		multiValueCondition.setDBConfig((DBConfig) dbConfig.newLeaf());

		// Set the matching message field values to be processed.
		multiValueCondition.setMsgFields(mvTO.getMsgFields());

		// Set other settings
		multiValueCondition.setDescription(mvTO.getDescription());
		multiValueCondition.setDefaultResult(mvTO.getDefaultResult());

		// Use the given LogicalID or generate a GUID for it
		String logicalID = null != mvTO.getLogicalID() ? mvTO.getLogicalID() : BaseData.generateBaseDataGUID();
		multiValueCondition.setLogicalID(logicalID);
		multiValueCondition.setAddTrueLockState(mvTO.getConfigureAddTrueLockState());
		multiValueCondition.setAddFalseLockState(mvTO.getConfigureAddFalseLockState());
		multiValueCondition.setRuntimeCacheTimeout(mvTO.getCacheTimeout());

		// Create the message field condition
		JavaCustomConditionLC customCondition = new JavaCustomConditionLC();
		customCondition.setIsProvisionable(Boolean.TRUE);
		customCondition.setIsHidden(Boolean.TRUE);
		customCondition.setClassName("com.ixderio.plugin.msgfield.multivalue.MultiValueCondition");
		customCondition.setKeyName(mvTO.getName());
		customCondition.setDescription(mvTO.getDescription());

		// The custom condition finds its multi-value condition through this LogicalID setting.
		PluginProperty.VectorOf settings = new PluginProperty.VectorOf();
		PluginProperty property = new PluginProperty();
		property.setKeyName("LogicalID");
		property.setValue(logicalID);
		settings.add(property);
		customCondition.setClassSettings(settings);

		// Assign the condition to the multi value condition
		multiValueCondition.setCondition(customCondition);

		createAddInterceptorConfigs(mvTO, logicalID, multiValueCondition);
		createUpdateInterceptorConfigs(mvTO, logicalID, multiValueCondition);
		createDeleteInterceptorConfig(mvTO, logicalID, multiValueCondition);
		createLockStateInterceptorConfigs(mvTO, logicalID, multiValueCondition);

		// Save it to the data base.
		Shared.designConfigMgr().set(multiValueCondition);

		return logicalID;

	}

	/**
	 * Delete the multi value condition specified by the logical ID, and delete its DB entries as well if deleteAllDBEntries is true.
	 */
	public void deleteMultiValueCondition(String logicalID, boolean deleteAllDBEntries) throws APIException {
		if (BaseUtil.isBlank(logicalID))
			throw new APIInvalidParamException("logicalId", "<<blank>>");

		// Find the MV Condition by its logical ID
		MultiValueConditionConfig mvc = new MultiValueConditionConfig();
		mvc.setLogicalID(logicalID);
		List mvConditions = new ArrayList();
		Shared.designConfigMgr().find(mvc, mvConditions);

		// An unknown logical ID is ignored here, while update and get report kFindFailed.
		if (BaseUtil.isBlank(mvConditions))
			return;

		// Get the MultiValue config
		MultiValueConditionConfig mv = (MultiValueConditionConfig) mvConditions.get(0);

		// The database config is read before the condition is deleted, because its key is still
		// needed to remove the entries afterwards.
		DBConfig db = mv.getDBConfig();

		// delete the MVCondition
		Shared.designConfigMgr().delete(mv.getKeyID());

		if (deleteAllDBEntries)
			SqlMultiValueConditionUtils.deleteAllEntries(logicalID, db.getKeyID());

	}

	/**
	 * Update an existing multi-value condition. Multi-value conditions are used to perform a table lookup for a set of message field values from the message.
	 */
	public void updateMultiValueCondition(MultiValueConditionTO mvTO) throws APIException {
		if (BaseUtil.isBlank(mvTO))
			throw new APIInvalidParamException("mvTO", "<<blank>>");

		if (BaseUtil.isBlank(mvTO.getName()))
			throw new APIInvalidParamException("mvTO.name", "<<blank>>");

		if (BaseUtil.isBlank(mvTO.getMsgFields()))
			throw new APIInvalidParamException("mvTO.msgFieldNames", "<<blank>>");

		if (BaseUtil.isBlank(mvTO.getLogicalID()))
			throw new APIInvalidParamException("mvTO.logicalID", "<<blank>>");

		if (BaseUtil.isBlank(mvTO.getDBConfigID()))
			throw new APIInvalidParamException("mvTO.DBConfigID", "<<blank>>");

		String logicalID = mvTO.getLogicalID();

		// Get the corresponding MVC config from DB
		MultiValueConditionConfig mv = new MultiValueConditionConfig();
		mv.setLogicalID(logicalID);

		List mvcList = Shared.designConfigMgr().find(mv);

		if (BaseUtil.isBlank(mvcList))
			throw new APIException(CfgmgrMessages.kFindFailed);

		// Make changes to the corresponding MV Condition and save the returned
		// data to DB.
		MultiValueConditionConfig mvConfig = (MultiValueConditionConfig) mvcList.get(0);

		mvConfig.setKeyName(mvTO.getName());
		mvConfig.setDescription(mvTO.getDescription());
		mvConfig.setDefaultResult(mvTO.getDefaultResult());
		mvConfig.setMsgFields(mvTO.getMsgFields());

		// Do not allow to change the LogicalID
		mvConfig.setLogicalID(logicalID);

		// Prepare DBConfig
		DBConfig dbc = (DBConfig) Shared.designConfigMgr().get(mvTO.getDBConfigID());

		// The database config is replaced with a fresh copy on every update, even if the ID is
		// unchanged.
		mvConfig.setDBConfig((DBConfig) dbc.newLeaf());
		mvConfig.setAddTrueLockState(mvTO.getConfigureAddTrueLockState());
		mvConfig.setAddFalseLockState(mvTO.getConfigureAddFalseLockState());
		mvConfig.setRuntimeCacheTimeout(mvTO.getCacheTimeout());

		// Update underlying custom condition
		JavaCustomConditionLC customCondition = mvConfig.getCondition();
		customCondition.setKeyName(mvTO.getName());
		customCondition.setDescription(mvTO.getDescription());

		PluginProperty.VectorOf settings = new PluginProperty.VectorOf();
		PluginProperty property = new PluginProperty();
		property.setKeyName("LogicalID");
		property.setValue(mvTO.getLogicalID());
		settings.add(property);
		customCondition.setClassSettings(settings);

		// Interceptors whose action was switched off must be removed before the create calls run,
		// otherwise those calls would still see them and keep them.
		deleteInterceptorsIfNeeded(mvConfig, mvTO);

		createAddInterceptorConfigs(mvTO, logicalID, mvConfig);
		createUpdateInterceptorConfigs(mvTO, logicalID, mvConfig);
		createDeleteInterceptorConfig(mvTO, logicalID, mvConfig);
		createLockStateInterceptorConfigs(mvTO, logicalID, mvConfig);

		Shared.designConfigMgr().put(mvConfig);

	}

	/**
	 * Get the multi-value condition identified by the logical Id from the Database. The returned multi-value condition does not contain any entries. Use getMultiValueConditionEntry() to retrieve an entry by logical Id and the message field values.
	 */
	public MultiValueConditionTO getMultiValueCondition(String logicalID) throws APIException {
		if (BaseUtil.isBlank(logicalID))
			throw new APIInvalidParamException("logicalID", "<<blank>>");

		// Get the corresponding MVC config from DB
		MultiValueConditionConfig mv = new MultiValueConditionConfig();
		mv.setLogicalID(logicalID);
		List mvcList = new ArrayList();

		Shared.designConfigMgr().find(mv, mvcList);

		if (mvcList.isEmpty())
			throw new APIException(CfgmgrMessages.kFindFailed);

		return ((MultiValueConditionConfig) mvcList.get(0)).toMultiValueConditionTO();

	}

	/**
	 * Add a multi-value condition entry to the multi value condition identified by the logical Id, in the corresponding database, and notify the listeners.
	 */
	public void addEntry(String logicalId, MultiValueConditionEntryTO entryTO) throws APIException {
		performOperationOnEntries(logicalId, entryTO, null, EntriesOperation.ADD_ENTRIES);
	}

	/**
	 * Delete all entries of the multi-value condition identified by the logical Id from the corresponding database.
	 */
	public void deleteAllEntries(String logicalId) throws APIException {
		if (BaseUtil.isBlank(logicalId))
			throw new APIInvalidParamException("logicalId", "<<blank>>");

		String dbKeyId = getDbKeyId(logicalId);
		SqlMultiValueConditionUtils.deleteAllEntries(logicalId, dbKeyId);

	}
	
	/**
	 * Delete the entries from the multi-value condition.
	 * The entries are deleted from the corresponding database.
	 */
	
	public void deleteEntries(String logicalId, VectorOfString entryIds) throws APIException {
		
		performOperationOnEntries(logicalId, null, entryIds, EntriesOperation.DELETE_ENTRIES);
	}
	
	/**
	 * Update an entry in the multi-value condition identified by the logical Id, in the corresponding database, and notify the listeners.
	 */
	public void updateEntry(String logicalId, MultiValueConditionEntryTO entryTO) throws APIException {
		performOperationOnEntries(logicalId, entryTO, null, EntriesOperation.UPDATE_ENTRIES);
	}

	private void performOperationOnEntries(String logicalId, MultiValueConditionEntryTO entryTO, VectorOfString entryIds, EntriesOperation operation) throws APIException {
		// Add and update need an entry; delete needs entry IDs instead, checked below.
		if (BaseUtil.isBlank(entryTO) && !(EntriesOperation.DELETE_ENTRIES == operation))
			throw new APIInvalidParamException("entriesTO", "<<blank>>");

		if (BaseUtil.isBlank(logicalId))
			throw new APIInvalidParamException("logicalId", "<<blank>>");

		if (BaseUtil.isBlank(entryIds) && EntriesOperation.DELETE_ENTRIES == operation)
			throw new APIInvalidParamException("entryIds are required for a DELETE", "<<blank>>");
		
		String dbKeyD = getDbKeyId(logicalId);
		
		if (EntriesOperation.DELETE_ENTRIES == operation) {
			List <Entry> entries = new ArrayList<Entry>();
			
			for(String entryId : entryIds)
			{
				entries.add(new Entry(logicalId, entryId));
			}
			// All deletes are sent as one batch to the condition's database.
			SqlMultiValueConditionUtils.deleteEntries(entries, dbKeyD);
		} else {
			String userText = AccessControlState.getUserName();
			
			switch (operation) {
				case ADD_ENTRIES:
					SqlMultiValueConditionUtils.addEntry(new Entry(entryTO, logicalId, true, userText), dbKeyD);
					break;

				case UPDATE_ENTRIES:
					SqlMultiValueConditionUtils.updateEntry(new Entry(entryTO, logicalId, true, userText), dbKeyD);
					break;

				default:
					throw new IllegalArgumentException("Invalid operation type");

			}
		}
		// Notify listener
		notifyManager(logicalId);
	}
	
	/**
	 * Get multi-value condition entry identified by the message field values.
	 * 
	 * @param msgFieldValues
	 *             Delimited string representation of message field values listed in the received message.
	 *             For example, {c, d, e} is represented in the string as c~@~d~@~e.
	 */
	public MultiValueConditionEntryTO getMultiValueConditionEntry(String logicalID, String msgFieldValues) throws APIException {
		if (BaseUtil.isBlank(msgFieldValues))
			throw new APIInvalidParamException("mfValues", "<<blank>>");

		if (BaseUtil.isBlank(logicalID))
			throw new APIInvalidParamException("logicalId", "<<blank>>");
		
		List<MultiValueConditionEntryTO> output = SqlMultiValueConditionUtils.findEntry(logicalID, msgFieldValues, getDbKeyId(logicalID), itsEntryTOCallback);
		// Only the first match is returned; null means no entry has these field values.
		return BaseUtil.isBlank(output) ? null : output.get(0);

	}

	/**
	 * Indicates that the current state of the query identified by resultSetId can be discarded. A blank resultSetId is rejected.
	 */
	public void discardQuery(String resultSetId) throws APIException {
		if (BaseUtil.isBlank(resultSetId))
			throw new APIInvalidParamException("recordSetId", "<<blank>>");

		// The record set is removed under the lock and then closed, so no other caller can still
		// get it from the map.
		synchronized (itsRecordSets) {
			// Remove from the record set from the collection.
			RecordSet recordSet = itsRecordSets.remove(resultSetId);
			if (recordSet != null) {
				recordSet.cleanup(null);
			}

		}
	}

	/**
	 * Get the multi-value conditions without loading any multi value entry, or null if there are none.
	 */
	public MultiValueConditionTO.VectorOf getMultiValueConditionsNoEntryLoaded() throws APIException {
		List mvConditions = new ArrayList();

		Shared.designConfigMgr().find(new MultiValueConditionConfig(), mvConditions);

		// Returns null, not an empty vector, when no conditions exist.
		if (mvConditions.isEmpty())
			return null;

		MultiValueConditionTO.VectorOf allCoditions = new MultiValueConditionTO.VectorOf();

		for (MultiValueConditionConfig mc : (List<MultiValueConditionConfig>) mvConditions) {
			allCoditions.add(mc.toMultiValueConditionTO());
		}

		return allCoditions;

	}

	/**
	 * Get the next or previous page of records from the result set identified in the query. Returns null if the result set is unknown or no records remain.
	 */
	public MultiValueConditionEntryResultSet getQueryData(MultiValueConditionEntryResultSetQuery query) throws APIException {
		if (BaseUtil.isBlank(query))
			throw new APIInvalidParamException("query", "<<blank>>");

		String resultSetId = query.getResultSetID();

		// Get the corresponding record set from the identifier.
		RecordSet recordSet;
		synchronized (itsRecordSets) {
			recordSet = itsRecordSets.get(resultSetId);
		}

		// An unknown, discarded or expired result set ID gives null, the same as a set with no
		// rows left.
		if (recordSet == null)
			return null;

		// Pages move forward or backward from the current cursor position, so repeated calls walk
		// through the set.
		List<MultiValueConditionEntryTO> entries = query.getForward() ? recordSet.getNext(query.getRecordCount()) : recordSet.getPrevious(query.getRecordCount());

		if (BaseUtil.isBlank(entries))
			return null;

		MultiValueConditionEntryResultSet resultSet = new MultiValueConditionEntryResultSet();
		resultSet.setRecords(new MultiValueConditionEntryTO.VectorOf(entries));

		return resultSet;
	}

	/**
	 * Run a query on the multi-value condition identified by the logical Id. It counts the number of entries and, if there are any, opens a result set whose identifier is returned. The result set stays open until it is discarded or expires.
	 */
	public MultiValueConditionEntryQueryOutput runQuery(MultiValueConditionEntryQuery query) throws APIException {
		if (BaseUtil.isBlank(query))
			throw new APIInvalidParamException("query", "<<blank>>");

		MultiValueConditionEntryQueryOutput output = new MultiValueConditionEntryQueryOutput();
		String logicalID = query.getLogicalID();
		if (BaseUtil.isBlank(logicalID))
			return output;

		String dbKeyID = getDbKeyId(logicalID);
		// The count is taken first so that an empty condition returns without opening a cursor
		// that would have to be held and expired.
		long recordCount = SqlMultiValueConditionUtils.findCount(logicalID, dbKeyID);
		output.setRecordCount(recordCount);
		if (recordCount == 0) {
			return output;
		}

		// Get all entries of a MultiValueCondition
		SqlMultiValueConditionUtils.FindEntriesResult results = SqlMultiValueConditionUtils.findEntries(logicalID, getPool(logicalID));

		// Create a record set using the results
		RecordSet recordSet = new RecordSet(BaseUtil.newGUID(), results);
		output.setResultSetID(recordSet.getID());

		// Save the record set in the collection of record sets.
		synchronized (itsRecordSets) {
			itsRecordSets.put(recordSet.getID(), recordSet);
		}

		return output;
	}

	public void addListener(IMultiValueConditionListener l) {
		if (l == null)
			return;

		synchronized (itsListeners) {
			itsListeners.add(l);
		}
	}

	private void deleteInterceptorsIfNeeded(MultiValueConditionConfig mvConfiguration, MultiValueConditionTO mvTO) throws APIException {
		VectorOfString interceptorIds = new VectorOfString();
		deleteInterceptor("configureAddTrueAction", "addTrueInterceptor", mvTO, mvConfiguration, interceptorIds);
		deleteInterceptor("configureAddFalseAction", "addFalseInterceptor", mvTO, mvConfiguration, interceptorIds);
		deleteInterceptor("configureUpdateTrueAction", "updateTrueInterceptor", mvTO, mvConfiguration, interceptorIds);
		deleteInterceptor("configureUpdateFalseAction", "updateFalseInterceptor", mvTO, mvConfiguration, interceptorIds);
		deleteInterceptor("configureDeleteAction", "deleteInterceptor", mvTO, mvConfiguration, interceptorIds);
		deleteInterceptor("configureLockAction", "lockInterceptor", mvTO, mvConfiguration, interceptorIds);
		deleteInterceptor("configureUnlockAction", "unlockInterceptor", mvTO, mvConfiguration, interceptorIds);
		if (!interceptorIds.isEmpty()) {
			Shared.designConfigMgr().deleteMany(interceptorIds);
		}
	}

	private void deleteInterceptor(String configuredActionField, String interceptorField, MultiValueConditionTO mvTO, MultiValueConditionConfig mvConfiguration, VectorOfString interceptorIds) throws APIException {
		IPropertyDescriptor configuredActionProperty = Util.getProperty(MultiValueConditionTO.class, configuredActionField);
		IPropertyDescriptor interceptorProperty = Util.getProperty(MultiValueConditionConfig.class, interceptorField);
		// Only actions turned off in the request are removed; the slot gets a null-marked
		// interceptor rather than plain null, and its key is queued so all removals are done in
		// one deleteMany call.
		if (!BaseData.booleanValue((Boolean) configuredActionProperty.get(mvTO))) {
			JavaCustomInterceptorLC existingInterceptor = (JavaCustomInterceptorLC) interceptorProperty.get(mvConfiguration);
			if (existingInterceptor != null) {
				interceptorProperty.set(mvConfiguration, getNullInterceptor());
				interceptorIds.add(existingInterceptor.getKeyID());
			}
		}
	}

	private JavaCustomInterceptorLC getNullInterceptor() {
		JavaCustomInterceptorLC nullInterceptor = new JavaCustomInterceptorLC();
		nullInterceptor._setIsNull(true);
		return nullInterceptor;
	}

	private String getDbKeyId(String logicalID) throws APIException {
		MultiValueConditionConfig searchConfig = new MultiValueConditionConfig();
		searchConfig.setLogicalID(logicalID);
		List list = new ArrayList();
		Shared.designConfigMgr().find(searchConfig, list);
		if (list.isEmpty())
			throw new APIException(CfgmgrMessages.kFindFailed);

		MultiValueConditionConfig mvConfig = (MultiValueConditionConfig) list.get(0);

		// From the returned MV config get its DBConfig
		DBConfig dbConfig = mvConfig.getDBConfig();

		// A condition without a database config is reported by name, since its entries cannot be
		// reached.
		if (BaseUtil.isBlank(dbConfig))
			throw new APIException(CfgmgrMessages.MVC_DB_CONFIG_MISSING, new Object[] { mvConfig.getKeyName() });

		// Get the DB for corresponding DB config
		return dbConfig.getKeyID();
	}

	private void notifyManager(String logicalId) throws APIException {
		// The list is iterated without its lock, while addListener adds under that lock.
		for (IMultiValueConditionListener l : itsListeners)
			try {
				l.notifyManagersOnChanges(logicalId);
			} catch (Exception e) {
				throw new APIException(e, ApplicationMessages.API_EX);
			}

	}

	private SqlConnectionPool getPool(String logicalId) throws APIException {
		// The pool name is the database key ID followed by "CustomPool".
		return SqlConnectionPool.getInstance(getDbKeyId(logicalId) + "CustomPool");

	}
	
	private void createAddInterceptorConfigs(MultiValueConditionTO mvTO, String logicalID, MultiValueConditionConfig multiValueCondition) throws APIException {
		if (mvTO.getConfigureAddTrueAction()) {
			JavaCustomInterceptorLC addTrueInterceptor = createOrUpdateInterceptor(multiValueCondition.getAddTrueInterceptor(), logicalID, mvTO.getName() + ".AddTrueInterceptor", 0);
			if (null != addTrueInterceptor) {
				multiValueCondition.setAddTrueInterceptor(addTrueInterceptor);
			}
		}
		if (mvTO.getConfigureAddFalseAction()) {
			JavaCustomInterceptorLC addFalseInterceptor = createOrUpdateInterceptor(multiValueCondition.getAddFalseInterceptor(), logicalID, mvTO.getName() + ".AddFalseInterceptor", 1);
			if (null != addFalseInterceptor) {
				multiValueCondition.setAddFalseInterceptor(addFalseInterceptor);
			}
		}
	}

	private void createUpdateInterceptorConfigs(MultiValueConditionTO mvTO, String logicalID, MultiValueConditionConfig multiValueCondition) throws APIException {
		if (mvTO.getConfigureUpdateTrueAction()) {
			JavaCustomInterceptorLC updateTrueInterceptor = createOrUpdateInterceptor(multiValueCondition.getUpdateTrueInterceptor(), logicalID, mvTO.getName() + ".UpdateTrueInterceptor", 3);
			if (null != updateTrueInterceptor) {
				multiValueCondition.setUpdateTrueInterceptor(updateTrueInterceptor);
			}
		}
		if (mvTO.getConfigureUpdateFalseAction()) {
			JavaCustomInterceptorLC updateFalseInterceptor = createOrUpdateInterceptor(multiValueCondition.getUpdateFalseInterceptor(), logicalID, mvTO.getName() + ".UpdateFalseInterceptor", 4);
			if (null != updateFalseInterceptor) {
				multiValueCondition.setUpdateFalseInterceptor(updateFalseInterceptor);
			}
		}
	}

	private void createDeleteInterceptorConfig(MultiValueConditionTO mvTO, String logicalID, MultiValueConditionConfig multiValueCondition) throws APIException {
		if (!mvTO.getConfigureDeleteAction())
			return;
		JavaCustomInterceptorLC deleteInterceptor = createOrUpdateInterceptor(multiValueCondition.getDeleteInterceptor(), logicalID, mvTO.getName() + ".DeleteInterceptor", 2);
		if (null != deleteInterceptor) {
			multiValueCondition.setDeleteInterceptor(deleteInterceptor);
		}
	}

	private void createLockStateInterceptorConfigs(MultiValueConditionTO mvTO, String logicalID, MultiValueConditionConfig multiValueCondition) throws APIException {
		if (mvTO.getConfigureLockAction()) {
			JavaCustomInterceptorLC lockInterceptor = createOrUpdateInterceptor(multiValueCondition.getLockInterceptor(), logicalID, mvTO.getName() + ".LockInterceptor", 5);
			if (null != lockInterceptor) {
				multiValueCondition.setLockInterceptor(lockInterceptor);
			}
		}
		if (mvTO.getConfigureUnlockAction()) {
			JavaCustomInterceptorLC unlockInterceptor = createOrUpdateInterceptor(multiValueCondition.getUnlockInterceptor(), logicalID, mvTO.getName() + ".UnlockInterceptor", 6);
			if (null != unlockInterceptor) {
				multiValueCondition.setUnlockInterceptor(unlockInterceptor);
			}
		}
	}
	
	/**
	 * Returns null when an interceptor already exists with the expected name, so the caller leaves
	 * it untouched; a renamed one is marked non-leaf and returned for re-saving; a missing one is
	 * created.
	 */
	private JavaCustomInterceptorLC createOrUpdateInterceptor(JavaCustomInterceptorLC interceptor, String logicalID, String mvInterceptorName, int actionSetting) throws APIException {
		if (interceptor != null) {
			// The name embeds the condition name, so a rename of the condition shows up here as a
			// name mismatch.
			if (!BaseUtil.equals(interceptor.getKeyName(), mvInterceptorName)) {
				interceptor._setIsLeaf(false);
				interceptor.setKeyName(mvInterceptorName);
			} else {
				return null;
			}
			return interceptor;
		} else {
			JavaCustomInterceptorLC mvInterceptor = new JavaCustomInterceptorLC();

			// Set the required fields
			mvInterceptor.setClassName("com.ixderio.plugin.msgfield.multivalue.MultiValueConditionInterceptor");
			mvInterceptor.setIsHidden(Boolean.TRUE);
			mvInterceptor.setIsProvisionable(true);
			mvInterceptor.setKeyName(mvInterceptorName);

			PluginProperty.VectorOf settings = new PluginProperty.VectorOf();

			// LogicalID setting
			settings.add(createProperty("LogicalID", logicalID));

			// Create action setting
			settings.add(createProperty("ActionSetting", actionSetting));

			mvInterceptor.setClassSettings(settings);

			return mvInterceptor;
		}
	}

	private PluginProperty createProperty(String key, Object value) throws APIException {
		PluginProperty property = new PluginProperty();
		property.setKeyName(key);
		property.setValue(value);
		return property;
	}

	/**
	 ** Callback to convert ResultSet record to an MultiValueConditionEntryTO instance.
	 */
	private class EntryTOCallback implements SqlMultiValueConditionUtils.IFindResultCallback<MultiValueConditionEntryTO> {
		public MultiValueConditionEntryTO processRecord(ResultSet rs) throws SQLException {
			return readEntryTO(rs);
		}

		public List<MultiValueConditionEntryTO> processResultSetForward(ResultSet rs, int recordCount) throws SQLException {
			// A count of -1 passes this check and, since the counter goes -1, -2, ... and never
			// reaches 0, reads every remaining row; 0 or any value below -1 yields null.
			if (recordCount < -1 || recordCount == 0) {
				return null;
			}

			List<MultiValueConditionEntryTO> result = new ArrayList<MultiValueConditionEntryTO>();
			// The loop stops at the requested count or at the end of the cursor, so a short final
			// page is returned as is; an empty list, not null, comes back if no rows remain.
			for (int counter = recordCount; counter != 0 && rs.next(); counter--) {
				result.add(readEntryTO(rs));
			}
			return result;
		}

		public List<MultiValueConditionEntryTO> processResultSetBackward(ResultSet rs, int recordCount) throws SQLException {
			// Unlike the forward read, -1 is not treated as "all rows": any count of zero or less
			// yields null.
			if (recordCount <= 0) {
				return null;
			}

			List<MultiValueConditionEntryTO> result = new ArrayList<MultiValueConditionEntryTO>();
			// Rows come back in reverse cursor order, so a page read backward lists the
			// newest-visited row first.
			for (int counter = recordCount; counter != 0 && rs.previous(); counter--) {
				result.add(readEntryTO(rs));
			}
			return result;
		}

		private MultiValueConditionEntryTO readEntryTO(ResultSet rs) throws SQLException {
			MultiValueConditionEntryTO entry = new MultiValueConditionEntryTO();

			entry.setID(rs.getString(EntryRecord.MF_VALUES.getIndex()));
			entry.setLogicalID(rs.getString(EntryRecord.LOGICAL_ID.getIndex()));
			entry.setLocked(rs.getBoolean(EntryRecord.LOCKED.getIndex()));
			// The stored field values are split on the same "~@~" delimiter used for the
			// msgFieldValues lookup key, so "c~@~d~@~e" becomes {c, d, e}; the same column also
			// serves as the entry ID.
			entry.setMsgFieldValues(VectorOfString.create(rs.getString(EntryRecord.MF_VALUES.getIndex()).split("~@~")));
			entry.setOriginalValue(rs.getBoolean(EntryRecord.ORIG_VALUE.getIndex()));
			entry.setValue(rs.getBoolean(EntryRecord.VALUE.getIndex()));
			return entry;
		}
	}

	/**
	 * Class to manage record set on the server.
	 */
	private class RecordSet {

		private RecordSet(String id, SqlMultiValueConditionUtils.FindEntriesResult result) {
			itsID = id;
			itsFindEntriesResult = result;
			itsLastAccessTime = System.currentTimeMillis();
		}

		public String getID() {
			return itsID;
		}

		public long getLastAccessTime() {
			return itsLastAccessTime;
		}

		private void cleanup(SQLException ex) {
			if (itsFindEntriesResult != null) {
				itsFindEntriesResult.close(ex);
			}
		}

		/**
		 * Gets the next records of the result set.
		 */
		private synchronized List<MultiValueConditionEntryTO> getNext(int recordCount) throws APIException {
			itsLastAccessTime = System.currentTimeMillis();
			try {
				return itsEntryTOCallback.processResultSetForward(itsFindEntriesResult.itsResultSet, recordCount);
			} catch (SQLException e) {
				// A SQL failure closes the underlying result, but the record set stays in the map
				// until it is discarded or expires.
				cleanup(e);
				throw new SqlException(e);
			}
		}

		/**
		 * Gets the previous records of the result set.
		 */
		private synchronized List<MultiValueConditionEntryTO> getPrevious(int recordCount) throws APIException {
			itsLastAccessTime = System.currentTimeMillis();
			try {
				return itsEntryTOCallback.processResultSetBackward(itsFindEntriesResult.itsResultSet, recordCount);
			} catch (SQLException e) {
				cleanup(e);
				throw new SqlException(e);
			}
		}

		public synchronized void accept(RecordSetVisitor recordSetVisitor) throws APIException {
			recordSetVisitor.visit(this);
		}

		private String itsID;
		private SqlMultiValueConditionUtils.FindEntriesResult itsFindEntriesResult;
		private long itsLastAccessTime;
	}

	/**
	 * Periodic task that discards record sets not accessed for 5 minutes.
	 */
	public class ResultSetPeriodicTask extends Task {
		protected void doRun() {
			// Record sets idle for 300 * 1000 ms (five minutes) or more are closed and removed.
			long lastAccessTime = System.currentTimeMillis() - 300 * 1000;

			// Look through the itsRecordSets list to remove expired record
			// sets.
			synchronized (itsRecordSets) {
				Iterator it = BaseUtil.iterator(itsRecordSets.values());
				while (it.hasNext()) {
					RecordSet next = (RecordSet) it.next();
					if (next.getLastAccessTime() <= lastAccessTime) {
						if (Log.debugOn()) {
							Log.debug(RuntimeMessages.CATALOG, new Object[] { "Query ", next.itsID, " expired. It was last accessed on ", new Date(next.itsLastAccessTime) });
						}
						// This recordset hasn't been accessed along time, has
						// probably been abandonned by the
						// client.
						// cleanup, and remove it from the list.
						next.cleanup(null);
						it.remove();
					}
				}

			}
		}
	}

	public interface IMultiValueConditionListener {
		void notifyManagersOnChanges(String logicalId) throws Exception;
	}

	private class MultiValueConditionRecordSetLogger extends Task {
		private long itsLastLoggedTS = 0;

		public MultiValueConditionRecordSetLogger() {
		}

		protected void doRun() {
			// A setting of zero or less turns this logging off.
			if (AnalyzerCommonSettings.MVC_LOG_FREQUENCY._getValue() <= 0)
				return;

			long thisTS = System.currentTimeMillis();
			// The setting is in minutes: with a value of 5, logging happens at most once every 300
			// seconds even though the task runs every minute.
			if (Math.abs(thisTS - itsLastLoggedTS) / 1000 < AnalyzerCommonSettings.MVC_LOG_FREQUENCY._getValue() * 60)
				return;
			itsLastLoggedTS = thisTS;

			RecordSetVisitor visitor = new RecordSetVisitor();

			// The map lock is held while each record set's own lock is taken in accept, so
			// record-set locks are always taken after the map lock.
			synchronized (itsRecordSets) {
				if (itsRecordSets.size() == 0)
					return;

				for (RecordSet currRecordSet : itsRecordSets.values()) {

					try {
						currRecordSet.accept(visitor);
					} catch (APIException e) {
						// Shouldn't have any exception here. Since visit will not throw any exception
						Log.log(e);
					}
				}
			}

			Log.forceDebug(RuntimeMessages.CATALOG, new Object[] { visitor.getDetailMsg() });
		}

	}

	class RecordSetVisitor {
		private int itsTotalRecords = 0;
		private int itsTotalRecordSet = 0;
		/**
		 * Starts at Long.MAX_VALUE so the first visited record set sets the minimum.
		 */
		private long itsLastAccess = Long.MAX_VALUE;

		private RecordSetVisitor() {
		}

		public void visit(RecordSet recordSet) {
			itsTotalRecordSet++;
			itsLastAccess = Math.min(itsLastAccess, recordSet.getLastAccessTime());
		}

		String getDetailMsg() {
			// The elapsed minutes come from the oldest access time seen; itsTotalRecords is never
			// increased here, so it stays at 0.
			return RuntimeMessages.MVC_STATUS_MSG.formatTextWithId(new Object[] { itsTotalRecords, (System.currentTimeMillis() - itsLastAccess) / (60 * 1000) });
		}

	}

}
