/*
 * Persistent configuration record for one agent or server installation, stored through the
 * BaseData framework. Each plain getter calls get() before reading a field, and each setter wraps
 * the assignment in preSet()/postSet(). The underscore-prefixed methods turn nullable boxed fields
 * into primitives and fall back to the class defaults for unset or out-of-range values.
 * _setAgentDefault, _setServerDefault and the migrate steps fill in unset fields, and subValidate
 * and lightValidate apply different field rules depending on whether the product runs as server or
 * as agent/intermediary. A static cache, cleared by a config-manager callback, holds results
 * derived from the shared design and runtime configuration.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.AnalyzerCommonSettings;
import com.ixderio.AnalyzerSettings;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayType;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.audit.jms.db.JmsAuditConsumerSettings;
import com.ixderio.audit.jms.db.JmsAuditProducerSettings;
import com.ixderio.catalog.AnalyzerMessages;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.cluster.db.ClusterConfig;
import com.ixderio.cluster.db.ClusterMemberConfig;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Credential;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.ICallback;
import com.ixderio.config.Util;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.interceptor.NameEncoder;
import com.ixderio.license.management.LicenseStatusType;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.MitigationVariable;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.WatchdogBehavior;
import com.ixderio.sql.DBConfig;
import com.ixderio.util.Shared;

import java.net.URL;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Persistent fields are boxed types, so null means "not configured" and is kept distinct from
 * zero. The _setXxxDefault methods only replace nulls, so a stored zero or negative value survives
 * defaulting and is handled later by the underscore getters.
 */
public class AgentConfig extends BaseData {

	/**
	 * Bit flags for itsTuningMask; each constant is a distinct power of two, so several can be
	 * ORed into one mask. shouldListen tests DISABLE_INTERCEPTORS_BIT, and migrate8003 clears
	 * DISABLE_DIMENSIONS_BIT from converted data.
	 */
	public static final int	DISABLE_INTERCEPTORS_BIT			= 0x0001;
	public static final int	DISABLE_POLICY_BIT				= 0x0002;
	public static final int	DISABLE_PATH_BIT				= 0x0004;
	public static final int	DISABLE_DIMENSIONS_BIT				= 0x0008;

	/**
	 * The DISCARD, SKIP and OVERFLOW groups each hold one low-priority, one client and one server
	 * bit, taking bits 0x0010 through 0x1000.
	 */
	public static final int	DISCARD_LOW_PRIO_EVENTS_BIT			= 0x0010;
	public static final int	DISCARD_CLIENT_EVENTS_BIT			= 0x0020;
	public static final int	DISCARD_SERVER_EVENTS_BIT			= 0x0040;

	public static final int	SKIP_LOW_PRIO_EVENTS_BIT			= 0x0080;
	public static final int	SKIP_CLIENT_EVENTS_BIT				= 0x0100;
	public static final int	SKIP_SERVER_EVENTS_BIT				= 0x0200;

	public static final int	OVERFLOW_LOW_PRIO_EVENTS_BIT		= 0x0400;
	public static final int	OVERFLOW_CLIENT_EVENTS_BIT			= 0x0800;
	public static final int	OVERFLOW_SERVER_EVENTS_BIT			= 0x1000;

	/**
	 * The list mixes Class literals with one fully qualified class name given as a String, so any
	 * code reading it must handle both kinds of entry.
	 */
	public static final Object [] DEPENDENCIES = {
		Dimension.class,
		MitigationVariable.class,
		PolicyGroup.class,
		Transport.class,
		WatchdogBehavior.class,
		BusinessProcessStub.class,
		"com.ixderio.lg.rf.agent.RFConfigAgent",
		MsgFilterAssignment.class,
		AnalyzerILCode.class,
	};

	/**
	 * Interceptor port applied by _setSharedDefault and migrate60 when none is stored;
	 * _getInterceptorPort can still override it with the analyzer uplink port.
	 */
	private static final int DEFAULT_PORT = 4848;
	public static final long DEFAULT_CALL_TIME_OUT = 300000;					// 5 minutes
	public static final int DEFAULT_LT_WINDOW = 120000;							// 2 minutes

	/**
	 * 64 * 1024 * 1024 = 67,108,864, which fits in an int. _getEventSizeFDR substitutes this value
	 * when the stored size is zero, negative or unset.
	 */
	public static final int DEFAULT_UNPROCESSED_FDR_SIZE = (64 * 1024 * 1024);	// 64MB
	public static final int DEFAULT_UNPROCESSED_FDR_MAX_AGE = 120000;			// 2 minutes
	public static final int DEFAULT_PROCESSED_FDR_SIZE = (64 * 1024 * 1024);	// 64MB
	public static final int DEFAULT_PROCESSED_FDR_MAX_AGE = 300000;				// 5 minutes
	public static final int DEFAULT_ALERT_THREADS = 2;
	public static final int DEFAULT_ALERT_QUEUE = 64;

	/**
	 * The product is computed in int arithmetic and then widened: 256 * 1024 * 1024 = 268,435,456
	 * still fits in an int, so no overflow happens before the long assignment.
	 */
	public static final long DEFAULT_FDR_DELAY_MAX_MEMORY = (64 * 1024 * 1024);			// 64MB
	public static final long DEFAULT_FDR_DELAY_MAX_DISK_SPACE = (256 * 1024 * 1024);	// 256MB
	/**
	 * Key into the static getCache() map under which _getIsManaged stores its answer. Because the
	 * map is static, the cached value is shared by every AgentConfig instance until the callback
	 * clears the cache.
	 */
	public static final String IS_MANAGED_KEY = "com.ixderio.lg.db.AgentConfig.agentIsManaged";

	/**
	 * Key into the static getCache() map for the real-name to key-name map built by
	 * findDisplayNameFromRealName.
	 */
	private static final String	AGENT_CONFIG_CACHE_KEY = "realname2keyname";
	/** Used by unit tests to set a fixed mapping of real name to key name. */
	private static Map<String, String> itsUnitTestsRealname2KeyNameMap;

	/**
	 * Used by _getMaxUpstreamOpIDs both when the field is unset and when it holds zero or a
	 * negative number.
	 */
	public static final int DEFAULT_MAX_UPSTREAM_OPIDS = 4;

	/**
	 * VectorOf.
	 */
	public static class VectorOf extends TypedVector<AgentConfig> {
		/**
		 * Typed vector of AgentConfig; the constructors simply pass through to TypedVector.
		 */
		public VectorOf() {
			super();
		}

		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends AgentConfig> c) {
			super(c);
		}

		/**
		 * Returns the element already typed as AgentConfig, so callers need no cast.
		 */
		public AgentConfig typedGet(int index) {
			return get(index);
		}
	}

	/**
	 * TRANSPORT_CLASS is the type that server validation requires for itsTransport, and
	 * TRANSPORT_JMS_CLASS is what fetchIsUsingJMS tests for.
	 */
	protected static final Class<Transport> TRANSPORT_CLASS = Transport.class;
	protected static final Class<JmsTransport> TRANSPORT_JMS_CLASS = JmsTransport.class;

	/**
	 * Held statically, so one analyzer reference is shared by every instance and stays null until
	 * setAnalyzer is called.
	 */
	private static IAnalyzer itsAnalyzer;

	public static IAnalyzer getAnalyzer() {
		return itsAnalyzer;
	}

	public static void setAnalyzer(IAnalyzer pAnalyzer) {
		itsAnalyzer = pAnalyzer;
	}

	/**
	 * Cache for shouldListen: null means "not yet computed". It is set only once the interceptor
	 * loop has run, and this class never clears it, so later interceptor or subscriber changes on
	 * the same instance are not seen. Being transient, it is not persisted.
	 */
	protected transient Boolean itShouldListen;	// avoid repeatedly calculating

	/**
	 * Stored port; readers should prefer _getInterceptorPort, which returns the analyzer uplink
	 * port whenever that setting is positive.
	 */
	protected Integer	itsInterceptorPort;


	/**
	 * The RF's call timeout value (milliseconds).
	 */
	protected Long		itsCallTimeout;

	/**
	 * The RF's rolling window period, e.g. interval to calculate measurements over.
	 */
	protected Long		itsLTWindow;

	/**
	 * Tuning mask, made of the *_BIT constants.
	 */
	protected Integer	itsTuningMask;

	/** Maximum size for Event FDR. */
	protected Long		itsEventSizeFDR;

	/**
	 * Kept with its accessors so older data still has a field to read into; nothing else in this
	 * class reads it.
	 */
	@Deprecated
	protected Integer	itsMessageSizeFDR;


	/** Maximum age for unprocessed events in FDR. */
	protected Integer   itsUnprocessedEventMaxAge;

	/** Maximum size for Processed Event FDR. */
	protected Long		itsProcessedEventSizeFDR;

	/** Maximum age for processed events in FDR. */
	protected Integer   itsProcessedEventMaxAge;

	/** 
	 * Per-node maximum amount of memory (in bytes) used for delayed FDR worker queue.
	 * If not positive, use default size.
	 */
	protected Long		itsFDRDelayMaxMemory;

	/** 
	 * Per-node maximum amount of disk space (in bytes) used for delayed FDR worker queue files.
	 * If not positive, use default size.
	 */
	protected Long		itsFDRDelayMaxDiskSpace;

	/** Number of server-side AlertDispatcher threads. */
	protected Integer 	itsAlertDispatcherThreads;

	/** Maximum size of the AlertDispatcher queue. */
	protected Integer 	itsAlertQueueSize;

	/**
	 * The RF's transport (e.g. SOAP, IIOP, or JMS)
	 */
	protected BaseData	itsTransport;

	/** URL of the transport endpoint. */
	protected String		itsEndpoint;


	/** Transport endpoint reported by agent. */
	protected AgentInfo	itsEndpointAgentInfo;

	/**
	 * Per-endpoint agent records. The computeSummary methods fold over this list, subValidate
	 * requires it on the server and requires it blank on an agent or intermediary, and
	 * migrate61/migrate65 build and de-duplicate it from older data.
	 */
	protected AgentInfo.VectorOf	itsAgentInfos;

	/**
	 * Server validation requires a credential unless the transport is JMS; agent and intermediary
	 * validation require it to be blank unless the transport is JMS.
	 */
	protected Credential			itsCredential;

	/**
	 * Watchdog entries; the paired FieldInfo uses kDeleteCascade.
	 */
	protected BaseData.VectorOf	itsWatchdogs;

	/**
	 * When this flag is not true, server validation requires itsAuditDB to be set.
	 */
	protected Boolean itUsesOwnDBConfig;

	/**
	 * Free-form string parameters, exposed only through their getter and setter here.
	 */
	protected VectorOfString itsOperationParameters;


	/**
	 * Stored as "ignores", while _getTracksSubnodes returns the negated value.
	 */
	protected Boolean itIgnoresSubnodes;

	protected Boolean itIgnoresMitiVarDepends;

	/**
	 * Remote interceptor entries scanned by _matchesRemoteInterceptor; the paired default
	 * credential is in itsDefaultRemoteInterceptorCred.
	 */
	protected RemoteInterceptorConfig.VectorOf	 itsRemoteInterceptors;

	/** Default credential for RemoteInterceptorConfig. */
	protected Credential 	 		itsDefaultRemoteInterceptorCred;

	/** Audit database settings. */
	protected DBConfig 				itsAuditDB;

	/**
	 * Must be blank on agents and intermediaries; finishConversion nulls it there for data older
	 * than 8.0050.
	 */
	protected ConsumerFilter.VectorOf itsConsumerFilters;

	/**
	 * Same product rule as the consumer filters: blank on agents and intermediaries, cleared there
	 * during conversion from data older than 8.0050.
	 */
	protected DocumentFilter.VectorOf itsDocumentFilters;

	/**
	 * Must be blank on agents and intermediaries; its FieldInfo names the field itsAgentConfig and
	 * uses kDeleteCascade.
	 */
	protected BaseData.VectorOf	itsMitiVarInstances;

	/** Trust zone for this Agent Config. */
	protected TrustZone				itsTrustZone;

	/** JMS audit producer settings of this agent config. */
	protected JmsAuditProducerSettings	itsJmsAuditProducerSettings;

	/** JMS audit consumer settings of this agent config. */
	protected JmsAuditConsumerSettings	itsJmsAuditConsumerSettings;

	/**	The monitor interval in milliseconds. */
	protected Long     itsMonitorInterval;

	/** Interval count for this agent. */
	protected Integer	itsIntervalCount;

	/**
	 * Upstream max opids to use if not overridden.
	 */
	protected Integer	itsMaxUpstreamOpIDs;

	/**
	 * Read by COMPARATOR_PRIORITY, which orders configs with higher values first.
	 */
	protected Integer	itsPriority;
	protected Boolean			itIsMomManaged;
	/**
	 * Read by shouldListen and _getIsManaged. Server validation requires it blank, and migrate60
	 * nulls it on the server.
	 */
	protected SubscriberConfig.VectorOf	itsSubscribers;
	/**
	 * Policy groups, mitigation variables, dimensions and both evaluator lists are agent-side
	 * data: subValidate requires each to be blank on the server, and migrate60 nulls them there.
	 */
	protected BaseData.VectorOf		itsPolicyGroups;
	protected BaseData.VectorOf		itsMitigationVariables;
	protected BaseData.VectorOf		itsDimensions;
	protected BaseData.VectorOf		itsMsgFieldEvaluatorLCs;
	@Deprecated
	protected BaseData.VectorOf		itsMsgFieldEvaluators;
	protected Checkpoint.VectorOf	itsCheckpoints;
	/**
	 * Provisioned data and provision version must both be blank on the server;
	 * computeProvisionState compares itsProvisionVer against a key ID.
	 */
	protected BaseData.VectorOf		itsProvisionedData;
	protected String					itsProvisionVer;
	/**
	 * Flag and interceptor list for XML events; only plain accessors use them in this class.
	 */
	protected Boolean						itAcceptsXMLEvents;
	protected XMLInterceptorConfig.VectorOf	itsXMLInterceptorConfigs;
	/**
	 * Created by init() and by migrate80AgentConfigRef on the server when it is missing.
	 */
	protected AgentConfigReference	itsAgentConfigReference;
	/////////////////////////////////////////////////////////////
	// Shared agent/server fields.
	/////////////////////////////////////////////////////////////
	/**
	 * The LGNode(s) of this agentConfig; the first one is the primary node.
	 */
	protected LGNode.VectorOf		itsLGNodes;

	// Field infos of the persistent fields.
	static final FieldInfo itsLGNodesInfo = new FieldInfo("itsAgentConfigRef");
	/**
	 * Most of these FieldInfo entries pass the same numeric argument with kDeleteCascade. The
	 * LGNodes entry names the field itsAgentConfigRef instead.
	 */
	static final FieldInfo itsWatchdogsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsDocumentFiltersInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsConsumerFiltersInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsRemoteInterceptorsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	/**
	 * Unlike the entries around it, this one names the field itsAgentConfig together with its
	 * numeric argument and delete mode.
	 */
	static final FieldInfo itsMitiVarInstancesInfo = new FieldInfo("itsAgentConfig", 1, FieldInfo.kDeleteCascade);
	/**
	 * The only entry here using kDeleteSelfAbort rather than kDeleteCascade.
	 */
	static final FieldInfo itsTrustZoneInfo = new FieldInfo(129, FieldInfo.kDeleteSelfAbort);
	static final FieldInfo itsJmsAuditProducerSettingsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsJmsAuditConsumerSettingsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsEndpointAgentInfoInfo = new FieldInfo(0, FieldInfo.kDeleteCascade);
	static final FieldInfo itsAgentInfosInfo = new FieldInfo(0, FieldInfo.kDeleteCascade);
	static final FieldInfo itsXMLInterceptorConfigsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsAgentConfigReferenceInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

	/**
	 * Marks the record as published shared data; migrate60 repeats this for converted records,
	 * which may not go through this constructor.
	 */
	public AgentConfig() {
		// Settings for a Config_mgr Shared_Data.
		_setIsPublished(true);
	}

	/**
	 * Create the agent config reference at creation.
	 */

	public void init() throws APIException {
		// The constructor does not create the reference, so a newly built config has none until
		// init() runs or, on the server, until migrate80AgentConfigRef runs during conversion.
		setAgentConfigReference(new AgentConfigReference());
	}

	/**
	 * Returns the descending comparator by priority order.
	 */
	public static final Comparator<AgentConfig> COMPARATOR_PRIORITY = new Comparator<AgentConfig>() {
		// Reads the priority through BaseData.intValue, so a checked APIException from getPriority
		// propagates to compare.
		public int _getPriority(AgentConfig arg) throws APIException {
			return BaseData.intValue(arg.getPriority());
		}

		@Override
		public int compare(AgentConfig o1, AgentConfig o2) {
			try {
				// Subtracting o1 from o2 gives descending order: priorities 5 and 2 give 2 - 5 =
				// -3, so the priority-5 config sorts first.
				return _getPriority(o2) - _getPriority(o1);
			} catch (Exception e) {
				// Any failure reading either priority makes the pair compare as equal, so a
				// failing element keeps its relative position in a stable sort.
				return 0;
			}
		}
	};

	/**
	 * Get endpoint URL as seen by the interceptor.
	 */
	public String _getInterceptorEndpoint() throws APIException {
		// If the analyzer is clustered then try to use the current nodes endpoint.
		ClusterConfig clusterConfig = (ClusterConfig) Shared.designConfigMgr().findByKey("ClusterConfigKey");
		// In a cluster, the local member's URL is preferred. The config's own endpoint is used
		// when there is no ClusterConfig under "ClusterConfigKey" or when _getMyMember returns
		// null.
		if (clusterConfig != null) {
			ClusterMemberConfig current = clusterConfig._getMyMember();
			if (current != null)
				return current.getUrl();
		}
		// Otherwise use endpoint from AgentConfig.
		return getEndpoint();
	}

	/** Get interceptor port. */
	public int _getInterceptorPort() throws APIException {
		// Override interceptor port w/AnalyzerSettings uplink port ...
		int uplinkPort = AnalyzerSettings.UPLINK_PORT._getValue();
		// A positive uplink port always wins: with UPLINK_PORT at 9000, the stored port is
		// ignored. Zero or a negative value falls back to the stored field.
		if (uplinkPort > 0)
			return uplinkPort;

		return intValue(getInterceptorPort());
	}

	/** Set interceptor port. */
	public void _setInterceptorPort(int v) throws APIException {
		// The underscore setters box the primitive and delegate to the plain setter, so
		// preSet/postSet run just as for a direct set.
		setInterceptorPort(new Integer(v));
	}

	/** Get call timeout in milliseconds. */
	public long _getCallTimeout() throws APIException {
		return longValue(getCallTimeout());
	}

	/** Set call timeout in milliseconds. */
	public void _setCallTimeout(long v) throws APIException {
		setCallTimeout(new Long(v));
	}

	/** Get monitor interval in milliseconds. */
	public long _getMonitorInterval() throws APIException {
		return longValue(getMonitorInterval());
	}

	/** Set monitor interval in milliseconds. */
	public void _setMonitorInterval(long v) throws APIException {
		setMonitorInterval(new Long(v));
	}

	/** Get interval count. */
	public int _getIntervalCount() throws APIException {
		return intValue(getIntervalCount());
	}

	/** Set interval count. */
	public void _setIntervalCount(int v) throws APIException {
		setIntervalCount(new Integer(v));
	}

	/** Get tuning mask. */
	public int _getTuningMask() throws APIException {
		return intValue(getTuningMask());
	}

	/** Set tuning mask. */
	public void _setTuningMask(int v) throws APIException {
		setTuningMask(new Integer(v));
	}

	/** Get maximum event FDR size in bytes, using the default if not positive. */
	public long _getEventSizeFDR() throws APIException {
		// Zero, negative or unset sizes all map to the 64MB default, so 0 cannot mean "unlimited"
		// here.
		long eventSizeFDR = longValue(getEventSizeFDR());
		if (eventSizeFDR <= 0) {
			eventSizeFDR = DEFAULT_UNPROCESSED_FDR_SIZE;
		}
		return eventSizeFDR;
	}

	/** Set event FDR size in bytes. */
	public void _setEventSizeFDR(long v) throws APIException {
		setEventSizeFDR(new Long(v));
	}

	/** Get unprocessed event max age. */
	public int _getUnprocessedEventMaxAge() throws APIException {
		// negative => use default of 2min
		int maxAge = intValue(getUnprocessedEventMaxAge());
		// Only negative values trigger the default; zero is returned as is, matching validation,
		// which allows a minimum of 0. For example, -1 yields 120000 while 0 yields 0.
		if (maxAge < 0)
			maxAge = DEFAULT_UNPROCESSED_FDR_MAX_AGE;
		return maxAge;
	}

	/** Set unprocessed event max age. */
	public void _setUnprocessedEventMaxAge(int v) throws APIException {
		setUnprocessedEventMaxAge(new Integer(v));
	}

	/** Get maximum processed event FDR size in bytes, using the default if not positive. */
	public long _getProcessedEventSizeFDR() throws APIException {
		long processedEventSizeFDR = longValue(getProcessedEventSizeFDR());
		// Same rule as the unprocessed size: any value at or below zero becomes
		// DEFAULT_PROCESSED_FDR_SIZE.
		if (processedEventSizeFDR <= 0) {
			processedEventSizeFDR = DEFAULT_PROCESSED_FDR_SIZE;
		}
		return processedEventSizeFDR;
	}

	/** Set processed event FDR size in bytes. */
	public void _setProcessedEventSizeFDR(long v) throws APIException {
		setProcessedEventSizeFDR(new Long(v));
	}

	/** Get processed event max age. */
	public int _getProcessedEventMaxAge() throws APIException {
		// negative => use default of 5min
		int maxAge = intValue(getProcessedEventMaxAge());
		// Negative becomes 300000 ms and zero is kept, mirroring _getUnprocessedEventMaxAge.
		if (maxAge < 0)
			maxAge = DEFAULT_PROCESSED_FDR_MAX_AGE;
		return maxAge;
	}

	/** Set processed event max age. */
	public void _setProcessedEventMaxAge(int v) throws APIException {
		setProcessedEventMaxAge(new Integer(v));
	}

	/**
	 * Three-level lookup: the common setting (in MB) wins if positive, then this config's byte
	 * value if positive, then the 64MB default. For example, a common setting of 100 gives 100 *
	 * 1024 * 1024 = 104,857,600 bytes.
	 */
	public long _getFDRDelayMaxMemory() throws APIException {
		// see if we are overriding with a common setting (in MB)
		long fdr_delay_max_memory = (long)(AnalyzerCommonSettings.RF_QUEUE_MAX_MEMORY._getValue() * 1024 * 1024);
		// ...else
		if (fdr_delay_max_memory <= 0) {
			// Reached only when the common setting is zero or negative; a stored zero or negative
			// value falls through to the class default.
			fdr_delay_max_memory = longValue(getFDRDelayMaxMemory());
			if (fdr_delay_max_memory <= 0) {
				fdr_delay_max_memory = DEFAULT_FDR_DELAY_MAX_MEMORY;
			}
		}
		return fdr_delay_max_memory;
	}

	/**
	 * Same precedence as _getFDRDelayMaxMemory: the common disk setting in MB, then the stored
	 * byte value, then the 256MB default.
	 */
	public long _getFDRDelayMaxDiskSpace() throws APIException {
		// see if we are overriding with a common setting (in MB)
		long fdr_delay_max_disk_space = (long)(AnalyzerCommonSettings.RF_QUEUE_MAX_DISK_SPACE._getValue() * 1024 * 1024);
		// ...else
		if (fdr_delay_max_disk_space <= 0) {
			fdr_delay_max_disk_space = longValue(getFDRDelayMaxDiskSpace());
			if (fdr_delay_max_disk_space <= 0) {
				fdr_delay_max_disk_space = DEFAULT_FDR_DELAY_MAX_DISK_SPACE;
			}
		}
		return fdr_delay_max_disk_space;
	}

	/** Get alert dispatcher threads count. */
	public int _getAlertDispatcherThreads() throws APIException {
		// Non-positive or unset thread counts become 2.
		int numThreads = intValue(getAlertDispatcherThreads());
		if (numThreads <= 0)
			numThreads = DEFAULT_ALERT_THREADS;
		return numThreads;
	}

	/** Get alert queue size. */
	public int _getAlertQueueSize() throws APIException {
		// Non-positive or unset queue sizes become 64.
		int maxSize = intValue(getAlertQueueSize());
		if (maxSize <= 0)
			maxSize = DEFAULT_ALERT_QUEUE;
		return maxSize;
	}

	/** Get rolling window period in milliseconds. */
	public long _getLTWindow() throws APIException {
		// Unlike the FDR getters, no default is substituted here; _setSharedDefault is what puts
		// DEFAULT_LT_WINDOW in place.
		return longValue(getLTWindow());
	}

	/** Set rolling window period in milliseconds. */
	public void _setLTWindow(long v) throws APIException {
		setLTWindow(new Long(v));
	}

	/** Get LGNode name for this config. */
	public String _getNodeName() throws APIException {
		// load() runs before the read. This depends on endpointAgentInfo being set and holding a
		// parseable URI, which subValidate requires only on the server. The host is then passed
		// through NameEncoder.canonicalHost.
		load();
		return NameEncoder.canonicalHost(BaseUtil.newURI(getEndpointAgentInfo().getEndPoint()).getHost());
	}

	/** Get all interceptors for this agent. */
	private InterceptorConfig.VectorOf interceptors() throws APIException {
		// Without a config manager there is nothing to query, so null is returned; shouldListen
		// treats that as blank.
		if (_getConfigMgr() == null) {
			return null;
		}
		InterceptorConfig.VectorOf map = new InterceptorConfig.VectorOf();
		// Queries the config manager with a fresh InterceptorConfig as the pattern and copies the
		// results into a new vector on every call.
		BaseUtil.addAll(_getConfigMgr().find(new InterceptorConfig()), map);
		return map;
	}

	/**
	 * Return true if configured to listen to events.
	 * This is true if there is at least one interceptor not running in-process.
	 */
	public boolean shouldListen() throws APIException {
		// no config_mgr, nothing to listen to
		if (_getConfigMgr() == null) {
			return false;
		}
		// The disable bit is checked before the cache, so setting it turns listening off even
		// after a true result has been cached.
		if ((_getTuningMask() & DISABLE_INTERCEPTORS_BIT) != 0) {
			return false;
		}
		// return cached result
		if (itShouldListen != null) {
			// A cached answer is returned only once the interceptor loop has decided it. The early
			// returns for blank interceptors or subscribers do not cache, so those cases are
			// re-evaluated on every call.
			return booleanValue(itShouldListen);
		}

		InterceptorConfig.VectorOf interceptors = interceptors();
		if (Util.isBlank(interceptors)) {
			return false;
		}

		// if no subscribers, don't listen
		if (Util.isBlank(getSubscribers()))
			return false;

		// The first interceptor that is not in-process decides true. If every interceptor runs
		// in-process, false is cached instead.
		for (int i = 0; i < interceptors.size(); ++i) {
			if (!interceptors.typedGet(i)._getInProcess()) {
				itShouldListen = Boolean.TRUE;
				return true;
			}
		}
		itShouldListen = Boolean.FALSE;
		return false;
	}


	/**
	 * Process-wide cache keyed by IS_MANAGED_KEY and AGENT_CONFIG_CACHE_KEY. CallBack sets it back
	 * to null on any design-config change, and getCache rebuilds it lazily.
	 */
	private static transient Map<Object,Object> itsCache;
	private static transient boolean itIsRegistered;

	public static Map<Object,Object> getCache() {
		// The field is read once into a local, so a reset by the callback between the null check
		// and the return cannot make this method return null.
		Map<Object,Object> cache = itsCache;
		if (cache==null) {
			synchronized (AgentConfig.class ) {
				// Registration happens at most once per process. The flag is set even when
				// register throws, so a failed registration is only logged and never retried.
				if (!itIsRegistered) {
					try {
						Shared.designConfigMgr().register(null, new CallBack());
					} catch (APIException e) {
						Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] {"AgentConfig callback registration failed."}, e);
					}
					itIsRegistered = true;
				}

				if (itsCache==null) {
					// A fresh empty map replaces a cleared one, which forces every cached value to
					// be recomputed on its next use.
					itsCache = new ConcurrentHashMap<Object,Object>(64);
				}
				cache = itsCache;
			}
		}
		return cache;
	}

	/**
	 * Allows unit tests to set a fixed mapping of real name to key name.
	 */
	public static void setUnitTestsRealname2KeyNameMap(Map<String, String> realname2KeyNameMap) {
		itsUnitTestsRealname2KeyNameMap = realname2KeyNameMap;
	}

	/**
	 * Returns the key name mapped to the given real name. The mapping is computed from all
	 * LGNodeStubs and cached until the design configuration changes.
	 */
	@SuppressWarnings("unchecked")
	public static String findDisplayNameFromRealName(String realName) throws APIException {
		Map<String, String> realName2keyNameCache;
		// A map installed through setUnitTestsRealname2KeyNameMap takes precedence over the shared
		// cache.
		if(itsUnitTestsRealname2KeyNameMap == null) {
			realName2keyNameCache = (Map<String, String>) getCache().get(AGENT_CONFIG_CACHE_KEY);
		} else {
			realName2keyNameCache = itsUnitTestsRealname2KeyNameMap;
		}
		// On a miss, the map is built by running RealName2KeyNameMatcher over the runtime config
		// and then stored in the current cache. A name that no LGNodeStub carries yields null.
		if(realName2keyNameCache == null) {
			// compute
			realName2keyNameCache = new HashMap<String, String>();
			Shared.runtimeConfigMgr().executeMatcher(new RealName2KeyNameMatcher(realName2keyNameCache), null);

			// cache it.
			getCache().put(AGENT_CONFIG_CACHE_KEY, realName2keyNameCache);
		}
		return realName2keyNameCache.get(realName);
	}

	/**
	 * Every callback clears the whole cache, not just the entry tied to the changed object, so
	 * both the is-managed flag and the name map are recomputed afterwards.
	 */
	private static class CallBack implements ICallback {
		@Override
		public void isNew(Object pSharedData) throws APIException 				{ itsCache = null; }
		@Override
		public void isChanged(Object pSharedData) throws APIException 			{ itsCache = null; }
		@Override
		public void isDeleted(String pKeyName, Class<? extends BaseData> pClass)	throws APIException { itsCache = null; }
	}

	/**
	 * Used only for its side effect: findMatches fills the supplied map and always returns null.
	 */
	private static class RealName2KeyNameMatcher extends BaseMatcher {
		private final Map<String, String> itsRealName2KeyNameCache;

		private RealName2KeyNameMatcher(Map<String, String> realName2KeyNameCache) {
			super();
			itsRealName2KeyNameCache = realName2KeyNameCache;
		}

		@Override
		public List<? extends BaseData> findMatches(BaseData pPattern, IBaseDataMatcher.MatcherContext pContext) throws APIException {
			// A null iterator means there are no instances to scan, and the map stays empty.
			Iterator i = getInstancesIterator(LGNodeStub.class, pContext);
			if(i == null) {
				return null;
			}
			while(i.hasNext()) {
				LGNodeStub lg = (LGNodeStub) i.next();
				// If two stubs share a real name, the one iterated later overwrites the earlier
				// key name.
				itsRealName2KeyNameCache.put(lg.getRealName(), lg.getKeyName());
			}
			return null;
		}
	}

	/** Get reference to configuration's single agent node. */
	public LGNode _getAgentNode() throws APIException {
		// load() runs first, and an existing primary node is returned unchanged; a node is built
		// only when the list is blank.
		load();
		LGNode agentNode = findPrimaryNode();
		if (agentNode != null)
			return agentNode;

		// lgNode should consist of a single node
		agentNode = new LGNode();
		// choose key derived from agent/server prefixed key
		if (itsKeyID == null)
			agentNode.generateKey();
		else
			agentNode.setKeyID(itsKeyID + ".LGNode");
		// set reference to agent node
		agentNode.setAgentConfigRef(this);

		// A newly created node gets a key of itsKeyID + ".LGNode" (for example "A1" becomes
		// "A1.LGNode"), or a generated key when the config has none. It is linked back to this
		// config and marked as not a flow map.
		agentNode.setIsFlowMap(Boolean.FALSE);

		// OK, finally fill in name field for display
		VectorOfString theEndpoints = agentNode.getEndpoints();
		if (theEndpoints == null) {
			theEndpoints = new VectorOfString();
			agentNode.setEndpoints(theEndpoints);
		}
		String localhost = BaseUtil.getCanonicalHostNameAPIEx();
		// The local canonical host name is added to the endpoints only if it is absent, then also
		// used as both the real name and the key name.
		if (!theEndpoints.contains(localhost))
			theEndpoints.add(localhost);
		agentNode.setRealName(localhost);
		agentNode.setKeyName(localhost);
		agentNode.setDisplayType(DisplayType.AUTO_DISCOVERY);
		agentNode.setPlatformType(DisplayType.AUTO_DISCOVERY);
		// add ourselves to lgnode list for this agentConfig
		itsLGNodes = new LGNode.VectorOf();
		itsLGNodes.add(agentNode);
		return agentNode;
	}

	///////////////////////////////
	// Only for Ixderio Agent
	///////////////////////////////
	/** Set default values for all non-configured fields. */
	public void _setAgentDefault() throws APIException {
		// Shared defaults are applied first, then the agent-only values of 60000 ms and 5
		// intervals, and finally an agent node is created if none exists.
		_setSharedDefault();
		// following not relevant for server
		if (getMonitorInterval() == null)
			_setMonitorInterval(60000L);
		if (getIntervalCount() == null)
			_setIntervalCount(5);
		// set SelfNode if not there already
		_getAgentNode();
	}

	///////////////////////////////
	// Only for Ixderio Server
	///////////////////////////////
	/** Set default values for all non-configured fields. */
	public void _setServerDefault() throws APIException {
		// The server adds nothing beyond the shared defaults; migrate80 and migrate8001 also call
		// this during conversion.
		_setSharedDefault();
	}

	///////////////////////////////
	// For Ixderio Agent/Server
	///////////////////////////////
	/** Set default values for all non-configured fields. */
	protected void _setSharedDefault() throws APIException {
		// Each default is written only when the field is null, through the normal setters, so
		// values already present (including zero or negative) are kept.
		if (getCallTimeout() == null)
			_setCallTimeout(AgentConfig.DEFAULT_CALL_TIME_OUT);
		if (getLTWindow() == null)
			_setLTWindow(DEFAULT_LT_WINDOW);
		if (getInterceptorPort() == null)
			_setInterceptorPort(DEFAULT_PORT);

		// default FDR event size 64MB
		if (getEventSizeFDR() == null )
			_setEventSizeFDR(DEFAULT_UNPROCESSED_FDR_SIZE);

		/** default age for unprocessed FDR events 2min */
		if (getUnprocessedEventMaxAge() == null )
			_setUnprocessedEventMaxAge(DEFAULT_UNPROCESSED_FDR_MAX_AGE);

		// default processed event FDR event size 64MB
		if (getProcessedEventSizeFDR() == null )
			_setProcessedEventSizeFDR(DEFAULT_PROCESSED_FDR_SIZE);

		/** default age for processed FDR events 5min */
		if (getProcessedEventMaxAge() == null )
			_setProcessedEventMaxAge(DEFAULT_PROCESSED_FDR_MAX_AGE);

		// The FDR delay fields use the plain setters with boxed constants because there are no
		// underscore setters for them.
		if (getFDRDelayMaxMemory() == null)
			setFDRDelayMaxMemory(new Long(DEFAULT_FDR_DELAY_MAX_MEMORY));
		if (getFDRDelayMaxDiskSpace() == null)
			setFDRDelayMaxDiskSpace(new Long(DEFAULT_FDR_DELAY_MAX_DISK_SPACE));
	}

	/** Fetch interceptor URL, optionally with the host replaced by its address. */
	public String _getInterceptorEndpoint(boolean replaceLocalhost) throws APIException {
		try {
			// Reuses the cluster-aware lookup, so the host being replaced may come from the
			// cluster member's URL rather than from itsEndpoint.
			String endPoint = _getInterceptorEndpoint();
			if (!replaceLocalhost)
				return endPoint;

			// The URL is rebuilt from protocol, resolved host address, port and path, so parts
			// outside those four are not carried over.
			URL url = new URL(endPoint);
			return new StringBuffer(endPoint.length())
					.append(url.getProtocol())
					.append("://")
					.append(BaseUtil.getAddressAPIEx(url.getHost()))
					.append(":")
					.append(url.getPort())
					.append(url.getPath())
					.toString();
		} catch (Throwable t) {
			// Any failure, including a null or malformed endpoint, is wrapped in one APIException
			// carrying FAILED_TO_REPLACE_ENDPOINT_HOSTNAME.
			throw new APIException(t, AnalyzerMessages.FAILED_TO_REPLACE_ENDPOINT_HOSTNAME);
		}
	}

	/**
	 * Plain getters call get() before reading the field and return the stored object itself, null
	 * included; they add no defaulting.
	 */
	public Integer getInterceptorPort() throws APIException {
		get();
		return itsInterceptorPort;
	}

	/**
	 * Plain setters bracket the assignment with preSet() and postSet(); the value is stored as
	 * passed, with no range check until validation.
	 */
	public void setInterceptorPort(Integer pInterceptorPort) throws APIException {
		preSet();
		itsInterceptorPort = pInterceptorPort;
		postSet();
	}

	public BaseData getTransport() throws APIException {
		get();
		return itsTransport;
	}

	public void setTransport(BaseData pTransport) throws APIException {
		preSet();
		itsTransport = pTransport;
		postSet();
	}

	/**
	 * URL of the transport endpoint.
	 */
	public String getEndpoint() throws APIException {
		get();
		return itsEndpoint;
	}

	/**
	 * URL of the transport endpoint.
	 */
	public void setEndpoint(String pEndpoint) throws APIException {
		preSet();
		itsEndpoint = pEndpoint;
		postSet();
	}

	public AgentInfo getEndpointAgentInfo() throws APIException {
		get();
		return itsEndpointAgentInfo;
	}

	public void setEndpointAgentInfo(AgentInfo pEndpointAgentInfo) throws APIException {
		preSet();
		itsEndpointAgentInfo = pEndpointAgentInfo;
		postSet();
	}

	/**
	 * Fetch the current LGNode of this configuration.
	 *
	 * @deprecated Use {@link #findPrimaryNode()} instead.
	 */
	@Deprecated
	public LGNode getLGNode() throws APIException {
		// Delegates to findPrimaryNode, so it returns null when the node list is blank.
		return findPrimaryNode();
	}

	/**
	 * Replaces the whole node list with a one-element list, dropping any secondary nodes.
	 */
	public void _setLGNode(LGNode pLGNode) throws APIException {
		preSet();
		itsLGNodes = new LGNode.VectorOf();
		itsLGNodes.add(pLGNode);
		postSet();
	}

	public LGNode.VectorOf getLGNodes() throws APIException {
		get();
		return itsLGNodes;
	}

	/**
	 * The passed vector becomes the node list itself, and its first element is what
	 * findPrimaryNode treats as primary.
	 */
	public void setLGNodes(LGNode.VectorOf pLGNodes) throws APIException {
		preSet();
		itsLGNodes = pLGNodes;
		postSet();
	}

	public AgentInfo.VectorOf getAgentInfos() throws APIException {
		get();
		return itsAgentInfos;
	}
	public void setAgentInfos(AgentInfo.VectorOf pAgentInfo) throws APIException {
		preSet();
		itsAgentInfos = pAgentInfo;
		postSet();
	}

	////////////////////////////////////////////////////
	//        Agent-side Config_mgr fields.
	////////////////////////////////////////////////////

	public SubscriberConfig.VectorOf getSubscribers() throws APIException {
		get();
		return itsSubscribers;
	}

	/**
	 * A new subscriber list does not reset the cached shouldListen answer or the cached is-managed
	 * flag.
	 */
	public void setSubscribers(SubscriberConfig.VectorOf pSubscribers) throws APIException {
		preSet();
		itsSubscribers = pSubscribers;
		postSet();
	}

	public Long getCallTimeout() throws APIException {
		get();
		return itsCallTimeout;
	}

	public void setCallTimeout(Long pCallTimeout) throws APIException {
		preSet();
		itsCallTimeout = pCallTimeout;
		postSet();
	}

	public Long getMonitorInterval() throws APIException {
		get();
		return itsMonitorInterval;
	}

	public void setMonitorInterval(Long pMonitorInterval) throws APIException {
		preSet();
		itsMonitorInterval = pMonitorInterval;
		postSet();
	}

	public Integer getIntervalCount() throws APIException {
		get();
		return itsIntervalCount;
	}

	public void setIntervalCount(Integer pIntervalCount) throws APIException {
		preSet();
		itsIntervalCount = pIntervalCount;
		postSet();
	}

	public Integer getTuningMask() throws APIException {
		get();
		return itsTuningMask;
	}

	/**
	 * Callers normally combine the *_BIT constants with OR before storing, and _getTuningMask
	 * reads the value back as an int.
	 */
	public void setTuningMask(Integer pTuningMask) throws APIException {
		preSet();
		itsTuningMask = pTuningMask;
		postSet();
	}

	public Long getEventSizeFDR() throws APIException {
		get();
		return itsEventSizeFDR;
	}

	public void setEventSizeFDR(Long v) throws APIException {
		preSet();
		itsEventSizeFDR = v;
		postSet();
	}

	@Deprecated
	public Integer getMessageSizeFDR() throws APIException {
		get();
		return itsMessageSizeFDR;
	}

	@Deprecated
	public void setMessageSizeFDR(Integer pMessageSizeFDR) throws APIException {
		preSet();
		itsMessageSizeFDR = pMessageSizeFDR;
		postSet();
	}

	/**
	 * Get unprocessed event max age. Measured in milliseconds.
	 */
	public Integer getUnprocessedEventMaxAge() throws APIException {
		get();
		return itsUnprocessedEventMaxAge;
	}

	/**
	 * Set unprocessed event max age. Measured in milliseconds.
	 */
	public void setUnprocessedEventMaxAge(Integer pMaxAge) throws APIException {
		preSet();
		itsUnprocessedEventMaxAge = pMaxAge;
		postSet();
	}

	public Long getProcessedEventSizeFDR() throws APIException {
		get();
		return itsProcessedEventSizeFDR;
	}

	public void setProcessedEventSizeFDR(Long v) throws APIException {
		preSet();
		itsProcessedEventSizeFDR = v;
		postSet();
	}

	public Integer getProcessedEventMaxAge() throws APIException {
		get();
		return itsProcessedEventMaxAge;
	}

	public void setProcessedEventMaxAge(Integer pMaxAge) throws APIException {
		preSet();
		itsProcessedEventMaxAge = pMaxAge;
		postSet();
	}

	public Long getFDRDelayMaxMemory() throws APIException {
		get();
		return itsFDRDelayMaxMemory;
	}

	public void setFDRDelayMaxMemory(Long v) throws APIException {
		preSet();
		itsFDRDelayMaxMemory = v;
		postSet();
	}

	public Long getFDRDelayMaxDiskSpace() throws APIException {
		get();
		return itsFDRDelayMaxDiskSpace;
	}

	public void setFDRDelayMaxDiskSpace(Long v) throws APIException {
		preSet();
		itsFDRDelayMaxDiskSpace = v;
		postSet();
	}

	public Integer getAlertDispatcherThreads() throws APIException {
		get();
		return itsAlertDispatcherThreads;
	}

	public void setAlertDispatcherThreads(Integer pAlertDispatcherThreads) throws APIException {
		preSet();
		itsAlertDispatcherThreads = pAlertDispatcherThreads;
		postSet();
	}

	public Integer getAlertQueueSize() throws APIException {
		get();
		return itsAlertQueueSize;
	}

	public void setAlertQueueSize(Integer pAlertQueueSize) throws APIException {
		preSet();
		itsAlertQueueSize = pAlertQueueSize;
		postSet();
	}

	public Long getLTWindow() throws APIException {
		get();
		return itsLTWindow;
	}

	public void setLTWindow(Long pLTWindow) throws APIException {
		preSet();
		itsLTWindow = pLTWindow;
		postSet();
	}

	public BaseData.VectorOf getPolicyGroups() throws APIException {
		get();
		return itsPolicyGroups;
	}

	public void setPolicyGroups(BaseData.VectorOf pPolicyGroups) throws APIException {
		preSet();
		itsPolicyGroups = pPolicyGroups;
		postSet();
	}

	public BaseData.VectorOf getMitigationVariables() throws APIException {
		get();
		return itsMitigationVariables;
	}

	public void setMitigationVariables(BaseData.VectorOf pMitigationVariables) throws APIException {
		preSet();
		itsMitigationVariables = pMitigationVariables;
		postSet();
	}

	public BaseData.VectorOf getMitiVarInstances() throws APIException {
		get();
		return itsMitiVarInstances;
	}

	public void setMitiVarInstances(BaseData.VectorOf pMitiVarInstances) throws APIException {
		preSet();
		itsMitiVarInstances = pMitiVarInstances;
		postSet();
	}

	public Credential getCredential() throws APIException {
		get();
		return itsCredential;
	}

	public void setCredential(Credential pCredential) throws APIException {
		preSet();
		itsCredential = pCredential;
		postSet();
	}

	/** Fetch the Audit database settings. */
	public DBConfig getAuditDB() throws APIException {
		get();
		return itsAuditDB;
	}

	public void setAuditDB(DBConfig pAuditDBConfigMgr) throws APIException {
		preSet();
		itsAuditDB = pAuditDBConfigMgr;
		postSet();
	}

	public Boolean getIsMomManaged() throws APIException {
		get();
		return itIsMomManaged;
	}

	public void setIsMomManaged(Boolean isMomManaged) throws APIException {
		preSet();
		itIsMomManaged = isMomManaged;
		postSet();
	}

	public Boolean getUsesOwnDBConfig() throws APIException {
		get();
		return itUsesOwnDBConfig;
	}

	public void setUsesOwnDBConfig(Boolean pUsesOwnDBConfig) throws APIException {
		preSet();
		itUsesOwnDBConfig = pUsesOwnDBConfig;
		postSet();
	}
	public BaseData.VectorOf getDimensions() throws APIException {
		get();
		return itsDimensions;
	}

	public void setDimensions(BaseData.VectorOf pDimensions) throws APIException {
		preSet();
		itsDimensions = pDimensions;
		postSet();
	}

	public BaseData.VectorOf getWatchdogs() throws APIException {
		get();
		return itsWatchdogs;
	}

	public void setWatchdogs(BaseData.VectorOf pWatchdogs) throws APIException {
		preSet();
		itsWatchdogs = pWatchdogs;
		postSet();
	}

	/**
	 * Get max upstream opids.
	 */
	public Integer getMaxUpstreamOpIDs() throws APIException {
		get();
		return itsMaxUpstreamOpIDs;
	}

	/**
	 * Set max upstream opids.
	 */
	public void setMaxUpstreamOpIDs(Integer pMaxUpstreamOpIDs) throws APIException {
		preSet();
		itsMaxUpstreamOpIDs = pMaxUpstreamOpIDs;
		postSet();
	}

	/** Get max upstream opids, using the default if not positive. */
	public int _getMaxUpstreamOpIDs() throws APIException {
		// Null becomes 4 through the default argument, and the check below also maps zero or
		// negative values to 4; for example, -2 yields 4.
		int v = intValue(getMaxUpstreamOpIDs(), DEFAULT_MAX_UPSTREAM_OPIDS);
		if (v <= 0) {
			v = DEFAULT_MAX_UPSTREAM_OPIDS;
		}
		return v;
	}

	public Integer getPriority() throws APIException {
		get();
		return itsPriority;
	}

	public void setPriority(Integer pPriority) throws APIException {
		preSet();
		itsPriority = pPriority;
		postSet();
	}

	/** Get priority as int. */
	public int _getPriority() throws APIException {
		get();
		// Reads the field directly after get(); COMPARATOR_PRIORITY uses getPriority with
		// BaseData.intValue instead.
		return intValue(itsPriority);
	}

	public DocumentFilter.VectorOf getDocumentFilters() throws APIException {
		get();
		return itsDocumentFilters;
	}

	public void setDocumentFilters(DocumentFilter.VectorOf pDocumentFilters) throws APIException {
		preSet();
		itsDocumentFilters = pDocumentFilters;
		postSet();
	}

	public ConsumerFilter.VectorOf getConsumerFilters() throws APIException {
		get();
		return itsConsumerFilters;
	}

	public void setConsumerFilters(ConsumerFilter.VectorOf pConsumerFilters) throws APIException {
		preSet();
		itsConsumerFilters = pConsumerFilters;
		postSet();
	}

	public BaseData.VectorOf getMsgFieldEvaluatorLCs() throws APIException {
		get();
		return itsMsgFieldEvaluatorLCs;
	}
	public void setMsgFieldEvaluatorLCs(BaseData.VectorOf pMsgFieldEvaluatorLCs) throws APIException {
		preSet();
		itsMsgFieldEvaluatorLCs = pMsgFieldEvaluatorLCs;
		postSet();
	}

	@Deprecated
	public BaseData.VectorOf getMsgFieldEvaluators() throws APIException {
		get();
		return itsMsgFieldEvaluators;
	}
	@Deprecated
	public void setMsgFieldEvaluators(BaseData.VectorOf pMsgFieldEvaluators) throws APIException {
		preSet();
		itsMsgFieldEvaluators = pMsgFieldEvaluators;
		postSet();
	}

	public Checkpoint.VectorOf getCheckpoints() throws APIException {
		get();
		return itsCheckpoints;
	}

	public void setCheckpoints(Checkpoint.VectorOf pCheckpoints) throws APIException {
		preSet();
		itsCheckpoints = pCheckpoints;
		postSet();
	}

	public Boolean getIgnoresSubnodes() throws APIException {
		get();
		return itIgnoresSubnodes;
	}

	public void setIgnoresSubnodes(Boolean b) throws APIException {
		preSet();
		itIgnoresSubnodes = b;
		postSet();
	}

	public boolean _getTracksSubnodes() throws APIException {
		// Returns the negation of the stored "ignores subnodes" flag.
		return !BaseData.booleanValue(this.getIgnoresSubnodes());
	}

	public Boolean getIgnoresMitiVarDepends() throws APIException {
		get();
		return itIgnoresMitiVarDepends;
	}

	public void setIgnoresMitiVarDepends(Boolean b) throws APIException {
		preSet();
		itIgnoresMitiVarDepends = b;
		postSet();
	}


	public VectorOfString getOperationParameters() throws APIException {
		get();
		return itsOperationParameters;
	}

	public void setOperationParameters(VectorOfString pOperationParameters) throws APIException {
		preSet();
		itsOperationParameters = pOperationParameters;
		postSet();
	}


	public RemoteInterceptorConfig.VectorOf getRemoteInterceptors() throws APIException {
		get();
		return itsRemoteInterceptors;
	}

	public void setRemoteInterceptors(RemoteInterceptorConfig.VectorOf pRemoteInterceptors) throws APIException {
		preSet();
		itsRemoteInterceptors = pRemoteInterceptors;
		postSet();
	}

	public Credential getDefaultRemoteInterceptorCred() throws APIException {
		get();
		return itsDefaultRemoteInterceptorCred;
	}

	public void setDefaultRemoteInterceptorCred(Credential pDefaultRicCred) throws APIException {
		preSet();
		itsDefaultRemoteInterceptorCred = pDefaultRicCred;
		postSet();
	}

	public TrustZone getTrustZone() throws APIException {
		get();
		return itsTrustZone;
	}

	public void setTrustZone(TrustZone pTrustZone) throws APIException {
		preSet();
		itsTrustZone = pTrustZone;
		postSet();
	}

	public BaseData.VectorOf getProvisionedData() throws APIException {
		get();
		return itsProvisionedData;
	}

	public void setProvisionedData(BaseData.VectorOf pProvisionedData) throws APIException {
		preSet();
		itsProvisionedData = pProvisionedData;
		postSet();
	}

	public String getProvisionVer() throws APIException {
		get();
		return itsProvisionVer;
	}

	public void setProvisionVer(String pProvisionVer) throws APIException {
		preSet();
		itsProvisionVer = pProvisionVer;
		postSet();
	}
	public Boolean getAcceptsXMLEvents() throws APIException {
		get();
		return itAcceptsXMLEvents;
	}
	public void setAcceptsXMLEvents(Boolean pAcceptsXMLEvents) throws APIException {
		preSet();
		itAcceptsXMLEvents = pAcceptsXMLEvents;
		postSet();
	}

	public XMLInterceptorConfig.VectorOf getXMLInterceptorConfigs() throws APIException {
		get();
		return itsXMLInterceptorConfigs;
	}
	public void setXMLInterceptorConfigs(XMLInterceptorConfig.VectorOf pIxsEndpoints) throws APIException {
		preSet();
		itsXMLInterceptorConfigs = pIxsEndpoints;
		postSet();
	}

	public AgentConfigReference getAgentConfigReference() throws APIException {
		get();
		return itsAgentConfigReference;
	}
	public void setAgentConfigReference(AgentConfigReference pAgentConfigReference) throws APIException {
		preSet();
		itsAgentConfigReference = pAgentConfigReference;
		postSet();
	}
	/** Fetch JMS audit producer settings. */
	public JmsAuditProducerSettings getJmsAuditProducerSettings() throws APIException {
		get();
		return itsJmsAuditProducerSettings;
	}
	/** Set JMS audit producer settings. */
	public void setJmsAuditProducerSettings(JmsAuditProducerSettings pJmsAuditProducerConfig) throws APIException {
		preSet();
		itsJmsAuditProducerSettings = pJmsAuditProducerConfig;
		postSet();
	}
	/** Fetch JMS audit consumer settings. */
	public JmsAuditConsumerSettings getJmsAuditConsumerSettings() throws APIException {
		get();
		return itsJmsAuditConsumerSettings;
	}
	/** Set JMS audit consumer settings. */
	public void setJmsAuditConsumerSettings(JmsAuditConsumerSettings pJmsAuditConsumerConfig) throws APIException {
		preSet();
		itsJmsAuditConsumerSettings = pJmsAuditConsumerConfig;
		postSet();
	}

	/**
	 * Cached read-only stub of this agentConfig.
	 */
	private transient AgentConfig itsReadOnlyLeafStub;

	/**
	 * Fetch a read-only stub of this agentConfig suitable for traversal.
	 */
	public AgentConfig fetchReadOnlyStub() throws APIException {
		// Built on first use with newLeaf(), marked read-only, and reused by later calls; the
		// field is transient, so the stub is not persisted.
		AgentConfig stub = itsReadOnlyLeafStub;
		if (stub == null) {
			stub = (AgentConfig) newLeaf();
			stub.makeReadOnly(true);
			itsReadOnlyLeafStub = stub;
		}
		return stub;
	}

	/**
	 * Calculate summary status from ALL AgentInfo's associated with this AgentConfig.
	 */
	public ProvisionStatus computeSummaryProvisionStatus() throws APIException {
		// The first AgentInfo's status seeds the summary, even if it is null.
		ProvisionStatus summaryProvisionStatus = null;
		Iterator<AgentInfo> i = getAgentInfos().iterator();
		if (i.hasNext()) {
			AgentInfo ai = i.next();
			summaryProvisionStatus = ai.getProvisionStatus();
		}
		while (i.hasNext()) {
			AgentInfo ai = i.next();
			ProvisionStatus thisProvisionStatus = ai.getProvisionStatus();
			if (thisProvisionStatus == null)
				continue;
			// A status replaces the summary unless it is better than it, so the loop keeps the
			// least good status seen; AgentInfos without a status are skipped.
			if (!thisProvisionStatus.fetchIsBetterStatus(summaryProvisionStatus))
				summaryProvisionStatus = thisProvisionStatus;
		}

		// With no AgentInfos, or none carrying a status, the result is a new status in
		// NEVER_PROVISIONED state.
		if (summaryProvisionStatus == null) {
			summaryProvisionStatus = new ProvisionStatus();
			summaryProvisionStatus.setState(ProvisionStateType.NEVER_PROVISIONED);
		}

		return summaryProvisionStatus;
	}

	/** Calculate summary agent state from ALL AgentInfo's associated with this AgentConfig. */
	public AgentInfoStateType computeSummaryAgentState() throws APIException {
		// Same fold as computeSummaryProvisionStatus, but over agent states: a state replaces the
		// summary unless it weighs less, so the heaviest state wins.
		AgentInfoStateType summaryAgentState = null;
		Iterator<AgentInfo> i = getAgentInfos().iterator();
		if (i.hasNext()) {
			AgentInfo ai = i.next();
			ProvisionStatus ps = ai.getProvisionStatus();
			if (ps != null)
				summaryAgentState = ps.getAgentStatus();
		}
		while (i.hasNext()) {
			AgentInfo ai = i.next();
			ProvisionStatus ps = ai.getProvisionStatus();
			if (ps == null)
				continue;
			AgentInfoStateType thisAgentState = ps.getAgentStatus();
			if (thisAgentState == null)
				continue;
			if (!thisAgentState.isLessWeight(summaryAgentState))
				summaryAgentState = thisAgentState;
		}
		// UNKNOWN is returned when the list is empty or no entry has an agent state.
		if (summaryAgentState == null) {
			summaryAgentState = AgentInfoStateType.UNKNOWN;
		}
		return summaryAgentState;
	}

	/** Calculate summary boolean for provisioning in progress. */
	public boolean computeSummaryProvisioningInProgress() throws APIException {
		// True as soon as any AgentInfo has a status whose in-progress flag is true; an empty list
		// gives false.
		for (AgentInfo ai : this.getAgentInfos()) {
			if (ai.getProvisionStatus() != null && BaseData.booleanValue(ai.getProvisionStatus().getProvisionInProgress()))
				return true;
		}
		return false;
	}

	/** Calculate summary LicenseStatusType for any invalid license status from ALL AgentInfo's associated with this AgentConfig. */
	public LicenseStatusType computeSummaryLicenseStatus() throws APIException {
		// An empty AgentInfo list leaves the result at OK.
		LicenseStatusType summaryLicenseStatus = LicenseStatusType.OK;

		Iterator<AgentInfo> i = getAgentInfos().iterator();
		if (i.hasNext()) {
			AgentInfo ai = i.next();
			ProvisionStatus ps = ai.getProvisionStatus();
			// The first entry's value comes from fetchLicenseStatus, while later entries use
			// getLicenseStatus. A duplicate-license flag on any entry raises the summary to at
			// least ERROR_INVALID.
			summaryLicenseStatus = ps.fetchLicenseStatus();
			if (BaseData.booleanValue(ps.getHasDuplicateLicense()))
				summaryLicenseStatus = LicenseStatusType.fetchWorstStatus(summaryLicenseStatus, LicenseStatusType.ERROR_INVALID);
		}
		while (i.hasNext()) {
			AgentInfo ai = i.next();
			ProvisionStatus ps = ai.getProvisionStatus();
			LicenseStatusType thisLicenseStatus = ps.getLicenseStatus();
			if (BaseData.booleanValue(ps.getHasDuplicateLicense()))
				summaryLicenseStatus = LicenseStatusType.fetchWorstStatus(summaryLicenseStatus, LicenseStatusType.ERROR_INVALID);

			// Each entry is folded in with fetchWorstStatus, so the worst license status across
			// all entries is returned.
			summaryLicenseStatus = LicenseStatusType.fetchWorstStatus(summaryLicenseStatus, thisLicenseStatus);
		}
		return summaryLicenseStatus;
	}

	public ProvisionStateType computeProvisionState(String keyID) throws APIException {
		String version = getProvisionVer();
		// Up to date only when the stored provision version equals the given key ID under
		// BaseUtil.equals; any mismatch, including one side being null, is treated as OUT_OF_DATE.
		if (!BaseUtil.equals(version, keyID))
			return ProvisionStateType.OUT_OF_DATE;
		return ProvisionStateType.UP_TO_DATE;
	}

	/** Return TRUE if we have at least 1 subscriber other than the default interceptor subscriber. */
	public boolean _getIsManaged() throws APIException {
		// The answer is cached in the static map under IS_MANAGED_KEY, so it is computed once and
		// then shared by every instance until the design-config callback clears the cache.
		Boolean isManaged = (Boolean) getCache().get(IS_MANAGED_KEY);
		if (isManaged == null) {
			isManaged = Boolean.FALSE;
			// Anyone besides the default subscriber interested in our data?
			SubscriberConfig.VectorOf subscribers = getSubscribers();
			for (int i = 0; i < Util.size(subscribers); ++i) {
				SubscriberConfig subscriber = subscribers.typedGet(i);
				// Any subscriber whose key ID is not "Config.InterceptorConfig.SubscriberConfig"
				// marks the config as managed; with no subscribers, the result is false.
				if (!"Config.InterceptorConfig.SubscriberConfig".equals(subscriber.getKeyID())) {
					isManaged = Boolean.TRUE;
					break;
				}
			}
			getCache().put(IS_MANAGED_KEY, isManaged);
		}
		return BaseData.booleanValue(isManaged);
	}

	/**
	 * Find this AgentConfig instance's primary LGNode, or null if it has none.
	 */
	public LGNode findPrimaryNode() throws APIException {
		get();
		// The first list element is the primary node, as documented on itsLGNodes.
		if (Util.isBlank(itsLGNodes)) {
			return null;
		}
		return itsLGNodes.typedGet(0);
	}

	public boolean fetchIsUsingJMS() throws APIException {
		// Tests the runtime type of the stored transport; a null transport gives false because
		// isInstance(null) is false.
		if (!TRANSPORT_JMS_CLASS.isInstance(itsTransport)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns <code>true</code> if a remote interceptor is handling the service.
	 */
	public boolean _matchesRemoteInterceptor(String svcURL) throws APIException {
		RemoteInterceptorConfig.VectorOf cfgs = getRemoteInterceptors();
		if (Util.isBlank(cfgs)) {
			return false;
		}

		// Scans from the last entry backwards and returns at the first entry whose _matches
		// accepts the URL; a blank list gives false.
		for (int i = cfgs.size() - 1; i >= 0; --i) {
			if (cfgs.typedGet(i)._matches(svcURL)) {

				return true;
			}
		}
		return false;
	}

	/**
	 * Return TRUE if the passed endpoint matches one of AgentConfig's.
	 */
	public boolean _matchesEndpoint(String endpoint) throws APIException {
		// A blank endpoint never matches.
		if (Util.isBlank(endpoint)) {
			return false;
		}

		// Search for a match.
		VectorOfString endPoints = _getAgentNode().getEndpoints();
		// The comparison ignores case. Calling _getAgentNode here creates a local agent node on a
		// config that has none, so this check can add a node.
		for (int i = endPoints.size() - 1; i >= 0; --i) {
			if (endpoint.equalsIgnoreCase(endPoints.typedGet(i))) {

				return true;
			}
		}
		return false;
	}

	/** True if the AgentConfig is configured to produce audit data to JMS. */
	public boolean computeIsJmsAuditProducer() throws APIException {
		// Producer and consumer settings are only checked for presence; validation on the server
		// forbids having both at once.
		return getJmsAuditProducerSettings() != null;
	}

	/** True if the AgentConfig is configured to consume audit data from jms.  */
	public boolean computeIsJmsAuditConsumer() throws APIException {
		return getJmsAuditConsumerSettings() != null;
	}

	@Override
	public Class<?> obsoleteFieldType(String obsoleteField) throws Exception {
		// Gives the config reader the types of fields that no longer exist, so converted data can
		// hold LGNode and collectURLs values for migrate60 and migrate61 to read from aData.
		if ("LGNode".equals(obsoleteField)) {
			return LGNode.class;

		} else if ("collectURLs".equals(obsoleteField)) {
			return VectorOfString.class;
		} else {
			return super.obsoleteFieldType(obsoleteField);
		}
	}

	////////////////
	// Validation //
	////////////////
	@Override
	protected void subValidate(List<APIException> aReport) throws APIException {
		super.subValidate(aReport);

		// Both server and agents
		Util.validateInRange(aReport, this, "interceptorPort", itsInterceptorPort, false, new Integer(1), null);
		// Shared bounds for server and agent: port, timeout, window and FDR sizes must be at least
		// 1, while ages and FDR delay limits must be at least 0. No upper bound is passed.
		Util.validateInRange(aReport, this, "callTimeout", itsCallTimeout, false, new Long(1), null);
		Util.validateInRange(aReport, this, "LTWindow", itsLTWindow, false, new Long(1), null);
		Util.validateInRange(aReport, this, "eventSizeFDR", itsEventSizeFDR, false, new Long(1), null);
		Util.validateInRange(aReport, this, "unprocessedEventMaxAge", itsUnprocessedEventMaxAge, true, new Integer(0), null);
		Util.validateInRange(aReport, this, "processedEventSizeFDR", itsProcessedEventSizeFDR, false, new Long(1), null);
		Util.validateInRange(aReport, this, "processedEventMaxAge", itsProcessedEventMaxAge, true, new Integer(0), null);
		Util.validateInRange(aReport, this, "fDRDelayMaxMemory", itsFDRDelayMaxMemory,false, new Long(0), null);
		Util.validateInRange(aReport, this, "fDRDelayMaxDiskSpace", itsFDRDelayMaxDiskSpace,false, new Long(0), null);
		// Every product requires at least one LGNode.
		Util.validateNotIsBlank(aReport, this, "LGNodes", itsLGNodes, false);

		// On the server, endpoint records are required and checked, and agent-side collections and
		// settings must be blank. The transport must be a Transport, and the audit DB is required
		// unless the config uses its own DB config.
		if (ProductInfo.isIxderioServer()) {
			Util.validateNotIsBlank(aReport, this, "endpointAgentInfo", itsEndpointAgentInfo, false);
			Util.validateNotIsBlank(aReport, this, "agentInfos", itsAgentInfos, false);
			validateEndpoints(aReport);
			if (!fetchIsUsingJMS())
				Util.validateNotIsBlank(aReport, this, "credential", itsCredential, false);
			Util.validateIsBlank(aReport, this, "subscribers", itsSubscribers);
			Util.validateIsBlank(aReport, this, "policyGroups", itsPolicyGroups);
			Util.validateIsBlank(aReport, this, "mitigationVariables", itsMitigationVariables);
			Util.validateIsBlank(aReport, this, "dimensions", itsDimensions);
			Util.validateIsBlank(aReport, this, "msgFieldEvaluatorLCs", itsMsgFieldEvaluatorLCs);
			Util.validateIsBlank(aReport, this, "msgFieldEvaluators", itsMsgFieldEvaluators);
			Util.validateIsBlank(aReport, this, "provisionedData", itsProvisionedData);
			Util.validateIsBlank(aReport, this, "provisionVer", itsProvisionVer);
			Util.validateIsBlank(aReport, this, "monitorInterval", itsMonitorInterval);
			Util.validateIsBlank(aReport, this, "intervalCount", itsIntervalCount);
			Util.validateIsBlank(aReport, this, "maxUpstreamOpIDs", itsMaxUpstreamOpIDs);
			Util.validateInstanceOf(aReport, this, "transport", itsTransport, true, new Class [] { TRANSPORT_CLASS });
			if (!BaseData.booleanValue(itUsesOwnDBConfig))
				Util.validateNotIsBlank(aReport, this, "auditDB", itsAuditDB, false);
			// For either to be non-null, the other must be null.
			if (this.getJmsAuditProducerSettings() != null) {
				// Producer and consumer settings are mutually exclusive on the server: whichever
				// one is present forces the other to be blank.
				Util.validateIsBlank(aReport, this, "jmsAuditConsumerSettings", itsJmsAuditConsumerSettings);
			}
			if (this.getJmsAuditConsumerSettings() != null) {
				Util.validateIsBlank(aReport, this, "jmsAuditProducerSettings", itsJmsAuditProducerSettings);
			}
		} else if (ProductInfo.isIxderioAgent() || ProductInfo.isIxderioIntermediary()) {
			// On agents and intermediaries the server-side fields must be blank, monitor interval
			// and interval count must be at least 1, and transport, filters and both JMS audit
			// settings must be absent. Other product kinds get only the shared checks.
			Util.validateIsBlank(aReport, this, "endpointAgentInfo", itsEndpointAgentInfo);
			Util.validateIsBlank(aReport, this, "agentInfos", itsAgentInfos);
			if (!fetchIsUsingJMS())
				Util.validateIsBlank(aReport, this, "credential", itsCredential);
			Util.validateIsBlank(aReport, this, "mitiVarInstances", itsMitiVarInstances);

			Util.validateInRange(aReport, this, "monitorInterval", itsMonitorInterval, false, new Long(1), null);
			Util.validateInRange(aReport, this, "intervalCount", itsIntervalCount, false, new Integer(1), null);
			Util.validateInRange(aReport, this, "maxUpstreamOpIDs", itsMaxUpstreamOpIDs, true, new Integer(1), null);
			Util.validateIsBlank(aReport, this, "transport", itsTransport);
			Util.validateIsBlank(aReport, this, "consumerFilters", itsConsumerFilters);
			Util.validateIsBlank(aReport, this, "documentFilters", itsDocumentFilters);

			Util.validateIsBlank(aReport, this, "jmsAuditConsumerSettings", itsJmsAuditConsumerSettings);
			Util.validateIsBlank(aReport, this, "jmsAuditProducerSettings", itsJmsAuditProducerSettings);
		}
	}

	@Override
	protected void lightValidate(List<APIException> aReport) throws APIException {
		// Applies the same lower bounds as subValidate, but passes true as the flag for every
		// field, and limits the role-specific checks to the JMS audit settings.
		super.lightValidate(aReport);

		Util.validateInRange(aReport, this, "interceptorPort", itsInterceptorPort, true, new Integer(1), null);
		Util.validateInRange(aReport, this, "callTimeout", itsCallTimeout, true, new Long(1), null);
		Util.validateInRange(aReport, this, "monitorInterval", itsMonitorInterval, true, new Long(1), null);
		Util.validateInRange(aReport, this, "lTWindow", itsLTWindow, true, new Long(1), null);
		Util.validateInRange(aReport, this, "eventSizeFDR", itsEventSizeFDR, true, new Long(1), null);
		Util.validateInRange(aReport, this, "unprocessedEventMaxAge", itsUnprocessedEventMaxAge, true, new Integer(0), null);
		Util.validateInRange(aReport, this, "processedEventSizeFDR", itsProcessedEventSizeFDR, true, new Long(1), null);
		Util.validateInRange(aReport, this, "processedEventMaxAge", itsProcessedEventMaxAge, true, new Integer(0), null);
		Util.validateInRange(aReport, this, "fDRDelayMaxMemory", itsFDRDelayMaxMemory, true,new Long(0), null);
		Util.validateInRange(aReport, this, "fDRDelayMaxDiskSpace", itsFDRDelayMaxDiskSpace, true, new Long(0), null);
		Util.validateInRange(aReport, this, "intervalCount", itsIntervalCount, true, new Integer(1), null);
		Util.validateInRange(aReport, this, "maxUpstreamOpIDs", itsMaxUpstreamOpIDs, true, new Integer(1), null);
		if (ProductInfo.isIxderioServer()) {
			// For either to be non-null, the other must be null.
			if (this.getJmsAuditProducerSettings() != null) {
				Util.validateIsBlank(aReport, this, "jmsAuditConsumerSettings", itsJmsAuditConsumerSettings);
			}
			if (this.getJmsAuditConsumerSettings() != null) {
				Util.validateIsBlank(aReport, this, "jmsAuditProducerSettings", itsJmsAuditProducerSettings);
			}
		} else if (ProductInfo.isIxderioAgent() || ProductInfo.isIxderioIntermediary()) {
			Util.validateIsBlank(aReport, this, "jmsAuditConsumerSettings", itsJmsAuditConsumerSettings);
			Util.validateIsBlank(aReport, this, "jmsAuditProducerSettings", itsJmsAuditProducerSettings);
		}
	}

	/**
	 * Called only from the server branch of subValidate. A blank AgentInfo list skips both the
	 * uniqueness check and the per-entry validation.
	 */
	private void validateEndpoints(List<APIException> aReport) throws APIException {
		// Don't bother if no endpoints configured.
		if (BaseUtil.isBlank(itsAgentInfos)) {
			return;
		}

		// Unique endpoints?
		Set<String> endpoints = new HashSet<String>();
		boolean first = true;
		for (Iterator<AgentInfo> i = itsAgentInfos.iterator(); i.hasNext() && first; ) {
			AgentInfo ai = i.next();

			// Set.add returns false for an endpoint already seen. With endpoints A, B, A, the
			// third add fails, so one VAL_NOT_UNIQUE entry is reported and the loop stops there.
			first = endpoints.add(ai.getEndPoint());
			if (!first) {
			aReport.add(new APIFieldValidateException(AgentConfig.this,
					"itsAgentInfos",
					CfgmgrMessages.VAL_NOT_UNIQUE,
					new Object [] { "itsAgentInfo", ai.getEndPoint() }));
			}
		}

		// Validate parts.
		for (AgentInfo ai : itsAgentInfos) {
			// Each AgentInfo then validates itself with this config as its parent, whether or not
			// a duplicate was found.
			ai.validate(AgentConfig.this, aReport);
		}
	}

	@Override
	public void finishConversion(ConfigReader pReader, Map<String, Object> aData) throws APIException {
		// Migrations run in ascending version order, and each applies only to data older than its
		// version. For example, data written at 7.0 skips the 6.x steps but runs migrate80,
		// migrate8001, migrate8003 and the 8.0050 filter reset. The order matters because
		// migrate65 de-duplicates the AgentInfos that migrate61 builds.
		if (pReader.versionOlderThan("6.0000")) {
			migrate60(aData);
		}
		if (pReader.versionOlderThan("6.1000")) {
			migrate61(aData);
		}
		if (pReader.versionOlderThan("6.5000")) {
			migrate65();
		}
		if (pReader.versionOlderThan("8.0000")) {
			migrate80();
		}
		if (pReader.versionOlderThan("8.0001")) {
			migrate8001();
		}
		if (pReader.versionOlderThan("8.0003")) {
			migrate8003(pReader);
		}
		if (pReader.versionOlderThan("8.0050")) {
			if (ProductInfo.isIxderioAgent() || ProductInfo.isIxderioIntermediary()) {
				// Agents and intermediaries drop both filter lists from older data, matching the
				// subValidate rule that they be blank there.
				itsConsumerFilters = null;
				itsDocumentFilters = null;
			}
		}
	}

	private void migrate60(Map<String, Object> aData) throws APIException {
		// Make sure this is a Shared_Data.
		_setIsPublished(true);

		// 6.0: Add LGNode to vector.
		if (aData!=null) {
			// Older data held a single LGNode field; when present, it becomes the sole element of
			// the node list.
			LGNode lgnode = (LGNode) aData.get("LGNode");
			if (lgnode != null) {
				itsLGNodes = new LGNode.VectorOf();
				itsLGNodes.add(lgnode);
			}
		}

		// Port, timeout and window are defaulted here through the setters only when they are null.
		if (itsInterceptorPort == null )
			setInterceptorPort(new Integer(DEFAULT_PORT));
		if (itsCallTimeout == null)
			setCallTimeout(new Long(DEFAULT_CALL_TIME_OUT));
		if (itsLTWindow == null)
			setLTWindow(new Long(DEFAULT_LT_WINDOW));

		if (ProductInfo.isIxderioServer()) {
			// Fields that do not apply to the running product are nulled directly, without
			// preSet/postSet, so the converted record passes the product-specific blank checks in
			// subValidate.
			itsSubscribers = null;
			itsPolicyGroups = null;
			itsMitigationVariables = null;
			itsAuditDB = null;
			itsDimensions = null;
			itsMsgFieldEvaluatorLCs = null;
			itsMsgFieldEvaluators = null;
			itsMonitorInterval = null;
			itsIntervalCount = null;
		} else if (ProductInfo.isIxderioAgent() || ProductInfo.isIxderioIntermediary()) {
			itsEndpointAgentInfo = null;
			itsAgentInfos = null;
			itsCredential = null;
		}
	}

	private void migrate61(Map<String, Object> aData) throws APIException {
		// Only the server builds AgentInfo records. When aData is null, the config still ends up
		// with an empty AgentInfo list.
		if (!ProductInfo.isIxderioServer()) {
			return;
		}
		AgentInfo.VectorOf aivec = new AgentInfo.VectorOf();
		if (aData!=null) {
			// Load the old 'collectURLs' field from the conversion data.
			VectorOfString collectURLs = (VectorOfString) aData.get("collectURLs");

			// Make sure mine, along w/ collectURLs, isn't a duplicate.
			Set<String> endpoints = new HashSet<String>();
			// The set merges the old collectURLs with this config's endpoint, so the same URL in
			// both yields one AgentInfo. HashSet iteration order is unspecified, so the new
			// entries need not follow the collectURLs order.
			if (!BaseUtil.isBlank(collectURLs)) {
				endpoints.addAll(collectURLs);
			}
			if (!BaseUtil.isBlank(itsEndpoint)) {
				endpoints.add(itsEndpoint);
			}
			if (!BaseUtil.isBlank(endpoints)) {
				for (Iterator<String> i = endpoints.iterator(); i.hasNext(); ) {
					String endpoint = i.next();
					// Each endpoint gets a freshly initialized AgentInfo in OUT_OF_DATE state, so
					// it is treated as needing provisioning.
					AgentInfo ai = AgentInfo.fetchInitializedAgentInfo(ProvisionStateType.OUT_OF_DATE);
					ai.setEndPoint(endpoint);
					aivec.add(ai);
				}
			}
			// Simple to add my endpoint back into endpointAgentInfo.
			if (!BaseUtil.isBlank(itsEndpoint)) {
				// The config's own endpoint is also recorded separately as endpointAgentInfo,
				// which the server requires and _getNodeName reads.
				AgentInfo ai = new AgentInfo();
				ai.setEndPoint(itsEndpoint);
				setEndpointAgentInfo(ai);
			}
		}
		this.setAgentInfos(aivec);
	}

	private void migrate65() throws APIException {
		// Filter out duplicate AgentInfo's.
		AgentInfo.VectorOf provisionedData = getAgentInfos();
		if (BaseUtil.isBlank(provisionedData)) {
			return;
		}
		// Keeps the first occurrence of each AgentInfo, as decided by contains and therefore by
		// AgentInfo equality, and preserves the original order.
		AgentInfo.VectorOf newProvisionedData = new AgentInfo.VectorOf(provisionedData.size());
		for (Iterator<AgentInfo> i = provisionedData.iterator(); i.hasNext(); ) {
			AgentInfo apd = i.next();

			if (!newProvisionedData.contains(apd)) {
				newProvisionedData.add(apd);
			}
		}
		setAgentInfos(newProvisionedData);
	}

	private void migrate80() throws APIException {
		// The reference is created first and server defaults applied after. _setServerDefault runs
		// here on every product, not only on the server.
		migrate80AgentConfigRef();
		_setServerDefault();
	}

	public void migrate80AgentConfigRef() throws APIException {
		// Adds a generated-key AgentConfigReference on the server when converted data lacks one,
		// the same object init() would have created for a new config.
		if (ProductInfo.isIxderioServer() && itsAgentConfigReference == null) {
			this.itsAgentConfigReference = new AgentConfigReference();
			this.itsAgentConfigReference.generateKey();
		}
	}

	/**
	 * Reruns the server defaults so that fields added since 8.0000 receive values in data written
	 * at 8.0000.
	 */
	private void migrate8001() throws APIException {
		// Assign default values to all non-configured fields.
		_setServerDefault();
	}

	private void migrate8003(ConfigReader pReader) throws APIException {
		// Data older than 8.0000 is skipped. Because finishConversion calls this only for data
		// older than 8.0003, it affects versions from 8.0000 up to 8.0003.
		if (pReader.versionOlderThan("8.0000")) {
			return;
		}
		if (itsTuningMask != null) {
			// Clears only the dimensions bit. For example, a mask of 0x000B (interceptors, policy
			// and dimensions) becomes 0x000B & ~0x0008 = 0x0003.
			itsTuningMask = BaseUtil.IntegerValue(itsTuningMask.intValue() & ~DISABLE_DIMENSIONS_BIT);
		}
	}
}
