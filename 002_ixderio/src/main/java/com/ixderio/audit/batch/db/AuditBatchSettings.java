package com.ixderio.audit.batch.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.sql.DBConfig;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;

import java.util.List;

/**
 * The batch processing settings.
 */

public class AuditBatchSettings extends BaseData {
	////Static
	/** The unique key identifier for this object */
	static public String KEY_ID = "AUDIT_BATCH_SETTINGS_KEY_ID";
	
	/** Default value for the maximum batch size */
	public static final int MAX_BATCH_SIZE_DEFAULT = 300;

	/** Default value for the maximum commit latency */
	public static final int MAX_COMMIT_LATTENCY_MILLISEC_DEFAULT = 5 * 1000;

	public static final int TIMEOUT_BEFORE_INTERRUPT_MS = 10 * 1000;

	/** Default value for the maximum database commit timeout in milliseconds */
	public static final int MAX_DATABASE_COMMIT_TIMEOUT_MILLISEC_DEFAULT = 70 * 1000;
	
	////Instance
	
	/** The maximum amount of extractor threads that can work in parallel (0 - use the number of logical processors available as the default, > 0 - this is a number of extractor threads) */
	private Integer /*int*/ itsMaxExtractorThreads;

	/** The maximum amount of commit threads that can work in parallel (0 - use the config.maxDatabaseConnections / poolsize as the default, > 0 - this is a number of commit threads) */
	private Integer /*int*/ itsMaxCommitThreads;

	/** The maximum size of a batch */
	private Integer /*int*/ itsMaxBatchSize;
	
	/** The maximum latency of a batch commit in ms */
	private Integer /*int*/ itsMaxCommitLatencyMS;

	/** The maximum timeout of database commit */
	private Integer /*int*/ itsDatabaseCommitTimeoutMS;

	/** Maximum number of queues to be kept for buffering the processing. */
	private Integer /*int*/ itsMaxBatchQueues;
	
	/** Maximum size of the commit queue. Set the proper size so to avoid commit queueing on common routines. */
	private Integer /*int*/ itsMaxCommitQueueSize;
	
	/** Maximum time [ms] to be spent waiting on the commit queue in a blocked state. Set that timeout value equal or greater than the 'DatabaseCommitTimeoutMS' value). */
	private Integer /*int*/ itsMaxCommitQueueingTimeoutMS;

	/** Amount of time (ms) to the first thread interrupt. Possible values: 0 - default settings - databaseCommitTimeoutMS; >0 -timeout in ms; -1 - do not interrupt a thread and wait until it unblocks by itself. */
	private Integer /*int*/ itsInterruptTimeoutMS;
	
	/** Boolean value whether the database commit should be cancelled if it fails. */
	private Boolean itsCancelBatchWhenFailed;

	/**
	 * Accessor for the maximum amount of extractor threads that can work in parallel.
	 * <p/>
	 * <b>Property: </b><i>getMaxExtractorThreads()</i>
	 */
	public Integer /*int*/ getMaxExtractorThreads() throws APIException {
		get();
		return itsMaxExtractorThreads;
	}

	public void setMaxExtractorThreads(Integer /*int*/ aMaxExtractorThreads) throws APIException {
		preSet();
		itsMaxExtractorThreads = aMaxExtractorThreads;
		postSet();
	}

	/**
	 * Resolves the stored value into the effective count. Null or 0 falls back to the number of
	 * logical processors available, so callers always get the live value rather than a configured
	 * one.
	 */
	public int _getMaxExtractorThreads() throws APIException {
		int noOfThreads = intValue(getMaxExtractorThreads());
		if (noOfThreads != 0)
			return noOfThreads;
		else
			return Util.availableLogicalProcessors();
	}
	
	/**
	 * Accessor for the maximum amount of commit threads that can work in parallel.
	 * <p/>
	 * <b>Property: </b><i>getMaxCommitThreads()</i>
	 */
	public Integer /*int*/ getMaxCommitThreads() throws APIException {
		get();
		return itsMaxCommitThreads;
	}

	public void setMaxCommitThreads(Integer /*int*/ aMaxCommitThreads) throws APIException {
		preSet();
		itsMaxCommitThreads = aMaxCommitThreads;
		postSet();
	}

	/**
	 * Null or 0 falls back to the audit database connection limit. One commit thread per pooled
	 * connection means commits never contend for connections.
	 */
	public int _getMaxCommitThreads() throws APIException {
		int noOfThreads = intValue(getMaxCommitThreads());
		if (noOfThreads != 0)
			return noOfThreads;
		else
			return _getMaxDatabaseConnections();
	}

	/**
	 * Obtains the maximum number of database connections in the connection pool/available concurrently between all the commit threads
	 */
	public int _getMaxDatabaseConnections() throws APIException {
		// Looks up the audit DBConfig by its fixed key. When it is absent or disabled, the limit
		// is 4, so the commit thread count and everything derived from it stay positive.
		DBConfig theDBConfig;
		theDBConfig = (DBConfig) Shared.designConfigMgr().findByKey("Audit.DBConfig");
		if (theDBConfig != null && !BaseData.booleanValue(theDBConfig.getIsDisabled())) {
			return intValue(theDBConfig.getMaxConnections());
		} else
			return 4;
	}

	/**
	 * Accessor for the maximum size of a batch.
	 * <p/>
	 * <p/>
	 * <b>Property: </b><i>getMaxBatchSize()</i>
	 */
	public Integer /*int*/ getMaxBatchSize() throws APIException {
		get();
		return itsMaxBatchSize;
	}

	public void setMaxBatchSize(Integer /*int*/ aMaxBatchSize) throws APIException {
		preSet();
		itsMaxBatchSize = aMaxBatchSize;
		postSet();
	}

	/**
	 * Null or 0 yields MAX_BATCH_SIZE_DEFAULT (300).
	 */
	public int _getMaxBatchSize() throws APIException {
		int maxCompletedSize = intValue(getMaxBatchSize());
		if (maxCompletedSize != 0)
			return maxCompletedSize;
		else
			return AuditBatchSettings.MAX_BATCH_SIZE_DEFAULT;
	}

	/**
	 * Accessor for the maximum latency of a batch commit in ms
	 * <p/>
	 * <p/>
	 * <b>Property: </b><i>getMaxCommitLatencyMS()</i>
	 */
	public Integer /*int*/ getMaxCommitLatencyMS() throws APIException {
		get();
		return itsMaxCommitLatencyMS;
	}

	public void setMaxCommitLatencyMS(Integer /*int*/ maxCommitLatencyMS) throws APIException {
		preSet();
		itsMaxCommitLatencyMS = maxCommitLatencyMS;
		postSet();
	}

	/**
	 * Null or 0 yields MAX_COMMIT_LATTENCY_MILLISEC_DEFAULT, 5000 ms.
	 */
	public int _getMaxCommitLatencyMS() throws APIException {
		int maxCommitLatencyMS = intValue(getMaxCommitLatencyMS());
		if (maxCommitLatencyMS != 0)
			return maxCommitLatencyMS;
		else
			return AuditBatchSettings.MAX_COMMIT_LATTENCY_MILLISEC_DEFAULT;
	}

	/**
	 * Accessor for the maximum timeout of database commit (in millisec).
	 * <p/>
	 * <p/>
	 * <b>Property: </b><i>getDatabaseCommitTimeoutMS()</i>
	 */
	public Integer /*int*/ getDatabaseCommitTimeoutMS() throws APIException {
		get();
		return itsDatabaseCommitTimeoutMS;
	}

	public void setDatabaseCommitTimeoutMS(Integer /*int*/ aDatabaseCommitTimeoutMS) throws APIException {
		preSet();
		itsDatabaseCommitTimeoutMS = aDatabaseCommitTimeoutMS;
		postSet();
	}

	/**
	 * Maps the stored value to an effective timeout. Null or 0 gives the 70000 ms default, and -1
	 * gives 0, which callers read as no timeout. Any other value passes through unchanged.
	 */
	public int _getDatabaseCommitTimeoutMS() throws APIException {
		int commitTimeoutMS = intValue(getDatabaseCommitTimeoutMS());
		if (commitTimeoutMS == 0)
			return AuditBatchSettings.MAX_DATABASE_COMMIT_TIMEOUT_MILLISEC_DEFAULT;
		else if (commitTimeoutMS == -1)
			return 0;//disable the timeout if done as -1
		else
			return commitTimeoutMS;
	}

	/**
	 * Accessor for the maximum number of queues to be kept for buffering the processing rate in between different sources and loaders
	 * <p/>
	 * <p/>
	 * <b>Property: </b><i>getMaxBatchQueues()</i>
	 */
	public Integer /*int*/ getMaxBatchQueues() throws APIException {
		get();
		return itsMaxBatchQueues;
	}

	public void setMaxBatchQueues(Integer /*int*/ aMaxBatchQueues) throws APIException {
		preSet();
		itsMaxBatchQueues = aMaxBatchQueues;
		postSet();
	}

	/**
	 * Null or 0 falls back to the larger of the two thread counts. For example, 8 extractor
	 * threads and 4 commit threads give 8 queues, so every worker of either kind can have a queue.
	 */
	public int _getMaxBatchQueues() throws APIException {
		int maxBatchQueues = intValue(getMaxBatchQueues());
		if (maxBatchQueues != 0)
			return maxBatchQueues;
		else
			return Math.max(_getMaxCommitThreads(), _getMaxExtractorThreads());
	}

	/**
	 * Accessor for the maximum size of a commit queue.
	 * <p/>
	 * <p/>
	 * <b>Property: </b><i>getMaxCommitQueueSize()</i>
	 */
	public Integer /*int*/ getMaxCommitQueueSize() throws APIException {
		get();
		return itsMaxCommitQueueSize;
	}

	public void setMaxCommitQueueSize(Integer /*int*/ aMaxCommitQueueSize) throws APIException {
		preSet();
		itsMaxCommitQueueSize = aMaxCommitQueueSize;
		postSet();
	}

	/**
	 * Null or 0 allows 20 queued commits per commit thread. For example, with a pool of 4
	 * connections and no explicit thread count, the queue size is 80.
	 */
	public int _getMaxCommitQueueSize() throws APIException {
		int maxCommitQueueSize = intValue(getMaxCommitQueueSize());
		if (maxCommitQueueSize == 0)
			return _getMaxCommitThreads()*20;
		else
			return maxCommitQueueSize;
	}

	/**
	 * Accessor for the maximum wait time on a blocked commit in a queuing state.
	 * <p/>
	 * <p/>
	 * <b>Property: </b><i>getMaxCommitQueueingTimeoutMS()</i>
	 */
	public Integer /*int*/ getMaxCommitQueueingTimeoutMS() throws APIException {
		get();
		return itsMaxCommitQueueingTimeoutMS;
	}

	public void setMaxCommitQueueingTimeoutMS(Integer /*int*/ aMaxCommitQueueingTimeoutMS) throws APIException {
		preSet();
		itsMaxCommitQueueingTimeoutMS = aMaxCommitQueueingTimeoutMS;
		postSet();
	}

	/**
	 * Null or 0 inherits the effective database commit timeout. If that timeout is disabled (-1
	 * mapped to 0), queueing also waits without a limit, so queueing never times out before the
	 * commit it waits for.
	 */
	public int _getMaxCommitQueueingTimeoutMS() throws APIException {
		int maxCommitQueueingTimeoutMS = intValue(getMaxCommitQueueingTimeoutMS());
		if (maxCommitQueueingTimeoutMS == 0) {
			int databaseCommitTimeoutMS = _getDatabaseCommitTimeoutMS();
			if (databaseCommitTimeoutMS == 0)
				return 0;	//if timeout is disabled - make it disabled for the queueing as well
			else
				return databaseCommitTimeoutMS;
		} else
			return maxCommitQueueingTimeoutMS;
	}

	/**
	 * Accessor for the amount of time to the first thread interrupt.
	 * Possible values:
	 * 0 - default settings - databaseCommitTimeoutMS
	 * >0 -timeout in ms
	 * -1 - do not interrupt a thread and wait until it unblocks by itself.
	 * <p/>
	 * <b>Property: </b><i>getInterruptTimeoutMS()</i>
	 */
	public Integer /*int*/ getInterruptTimeoutMS() throws APIException {
		get();
		return itsInterruptTimeoutMS;
	}

	public void setInterruptTimeoutMS(Integer /*int*/ anInterruptTimeoutMS) throws APIException {
		preSet();
		itsInterruptTimeoutMS = anInterruptTimeoutMS;
		postSet();
	}

	/**
	 * Null or 0 falls back to the raw stored database commit timeout, not the resolved one. That
	 * raw value can itself be null or 0 (giving 0) or -1 (meaning no interrupt).
	 */
	public int _getInterruptTimeoutMS() throws APIException {
		int interruptTimeoutMS = intValue(getInterruptTimeoutMS());
		if (interruptTimeoutMS == 0) {
			return intValue(getDatabaseCommitTimeoutMS());
		} else
			return interruptTimeoutMS;
	}
	
	
	/**
	 * Accessor for the flag which indicates whether the batch is cancelled if it fails.
	 * <p/>
	 * <p/>
	 * <b>Property: </b><i>getCancelBatchWhenFailed()</i>
	 */
	public Boolean getCancelBatchWhenFailed() throws APIException {
		get();
		return itsCancelBatchWhenFailed;
	}

	public void setCancelBatchWhenFailed(Boolean aCancelBatchWhenFailed) throws APIException {
		preSet();
		itsCancelBatchWhenFailed = aCancelBatchWhenFailed;
		postSet();
	}

	/**
	 * Null values are accepted for every numeric field, and the getters treat null the same as 0.
	 * Thread counts, batch size and queue counts must be at least 1, and latency at least 10 ms.
	 * The -1 lower bound lets the "disabled" marker through for the timeouts.
	 */
	protected void subValidate(List<APIException> theErrors) throws APIException {
		super.subValidate(theErrors);
		com.ixderio.config.Util.validateOneOf(theErrors, this, "keyID", itsKeyID, false, new Object[] { AuditBatchSettings.KEY_ID });
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxExtractorThreads", itsMaxExtractorThreads, true, new Integer(1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxCommitThreads", itsMaxCommitThreads, true, new Integer(1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxBatchSize", itsMaxBatchSize, true, new Integer(1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxCommitLatencyMS", itsMaxCommitLatencyMS, true, new Integer(10), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxExtractorThreads", itsMaxExtractorThreads, true, new Integer(1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxBatchQueues", itsMaxBatchQueues, true, new Integer(1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "databaseCommitTimeoutMS", itsDatabaseCommitTimeoutMS, true, new Integer(-1), null);
		
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxCommitQueueSize", itsMaxCommitQueueSize, true, new Integer(0), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxCommitQueueingTimeoutMS", itsMaxCommitQueueingTimeoutMS, true, new Integer(-1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "interruptTimeoutMS", itsInterruptTimeoutMS, true, new Integer(-1), null);
	}

	/**
	 * Same rules as subValidate, including the -1 lower bound for the database commit timeout.
	 */
	protected void lightValidate(List<APIException> theErrors) throws APIException {
		super.lightValidate(theErrors);
		com.ixderio.config.Util.validateOneOf(theErrors, this, "keyID", itsKeyID, false, new Object[] { AuditBatchSettings.KEY_ID });
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxExtractorThreads", itsMaxExtractorThreads, true, new Integer(1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxCommitThreads", itsMaxCommitThreads, true, new Integer(1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxBatchSize", itsMaxBatchSize, true, new Integer(1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxCommitLatencyMS", itsMaxCommitLatencyMS, true, new Integer(10), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxExtractorThreads", itsMaxExtractorThreads, true, new Integer(1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxBatchQueues", itsMaxBatchQueues, true, new Integer(1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "databaseCommitTimeoutMS", itsDatabaseCommitTimeoutMS, true, new Integer(-1), null);

		com.ixderio.config.Util.validateInRange(theErrors, this, "maxCommitQueueSize", itsMaxCommitQueueSize, true, new Integer(0), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "maxCommitQueueingTimeoutMS", itsMaxCommitQueueingTimeoutMS, true, new Integer(-1), null);
		com.ixderio.config.Util.validateInRange(theErrors, this, "interruptTimeoutMS", itsInterruptTimeoutMS, true, new Integer(-1), null);
	}
	
	/**
	 * Returns the stored settings when they exist. Otherwise it returns a fresh, unsaved instance
	 * whose null fields resolve to the defaults through the underscore getters.
	 */
	public static AuditBatchSettings instance() throws APIException {
		AuditBatchSettings abs = (AuditBatchSettings) Shared.designConfigMgr().findByKey(KEY_ID);
		if (abs == null)
			abs = new AuditBatchSettings();
		return abs;
	}
}
