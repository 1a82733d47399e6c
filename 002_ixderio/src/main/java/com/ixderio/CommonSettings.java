/*
 * Declares, as interface constants, the tunable settings shared by the server and the
 * intermediaries, sorted into topic Groups. Each setting is built with its Group and a
 * description, sometimes given a Unit, and then bound by PersistentProperty to a property name
 * and, for all but LB_FILTER_HEADERS, a default. All fields are implicitly public static final, so
 * they are created in textual order when the interface is first initialized. That is why each
 * Group comes before the settings that use it: naming it before its declaration would be an
 * illegal forward reference.
 */
package com.ixderio;

import com.ixderio.settings.BooleanSetting;
import com.ixderio.settings.Group;
import com.ixderio.settings.IntegerSetting;
import com.ixderio.settings.StringSetting;

/**
 * The settings shared by the server and the intermediaries. Each is kept in a system property of
 * the name given, with the default given.
 */
public interface CommonSettings
{
    // ----- API calls

    public static final Group API_GROUP = new Group("API calls");

    /**
     * The default of 10 * 1000 is 10000 ms, that is 10 seconds. The product is an int constant
     * folded by the compiler.
     */
    public static final IntegerSetting PING_TIMEOUT =
        new IntegerSetting(API_GROUP, "How long a ping of another server may take before it fails.")
            .Unit("ms").PersistentProperty("com.ixderio.api.pingTimeoutMs", 10 * 1000);

    /**
     * The default of 5 * 60 * 1000 is 300000 ms, that is five minutes, thirty times the ping
     * default. A full API call is thus allowed far longer than a ping.
     */
    public static final IntegerSetting CALL_TIMEOUT =
        new IntegerSetting(API_GROUP, "How long a call of the API of another server may take before it fails.")
            .Unit("ms").PersistentProperty("com.ixderio.api.callTimeoutMs", 5 * 60 * 1000);

    // ----- HTTP

    public static final Group HTTP_COMMON_GROUP = new Group("HTTP");

    /**
     * Like every BooleanSetting in this interface, this one defaults to false. Each name therefore
     * states the behaviour that setting the property to true turns on.
     */
    public static final BooleanSetting SNOOP_HTTP =
        new BooleanSetting(HTTP_COMMON_GROUP, "Log the HTTP traffic of the outgoing connections.")
            .PersistentProperty("com.ixderio.http.snoop", false);

    public static final BooleanSetting SNOOP_HTTP_SPLIT_IN_OUT =
        new BooleanSetting(HTTP_COMMON_GROUP, "Log what is sent and what is received apart, rather than together.")
            .PersistentProperty("com.ixderio.http.snoopSplitInOut", false);

    /**
     * The default of false leaves connection reuse on; the setting is phrased as a negation so
     * that the default stays false.
     */
    public static final BooleanSetting DO_NOT_REUSE_CONNECTIONS =
        new BooleanSetting(HTTP_COMMON_GROUP, "Open a new connection for each HTTP request instead of reusing the cached ones.")
            .PersistentProperty("com.ixderio.http.doNotReuseConnections", false);

    /**
     * The default of false keeps the usual behaviour of dropping a cached connection after an I/O
     * error; true keeps it.
     */
    public static final BooleanSetting DO_NOT_INVALIDATE_SOCKET_ON_ERROR =
        new BooleanSetting(HTTP_COMMON_GROUP, "Keep a cached connection after an I/O error on it.")
            .PersistentProperty("com.ixderio.http.doNotInvalidateSocketOnError", false);

    public static final BooleanSetting USE_HTTP10 =
        new BooleanSetting(HTTP_COMMON_GROUP, "Send the outgoing requests as HTTP/1.0.")
            .PersistentProperty("com.ixderio.http.useHttp10", false);

    /**
     * The default of 8 * 1024 is 8192 bytes.
     */
    public static final IntegerSetting BUFFER_SIZE =
        new IntegerSetting(HTTP_COMMON_GROUP, "Size of the buffer of the outgoing HTTP connections.")
            .Unit("bytes").PersistentProperty("com.ixderio.http.bufferSize", 8 * 1024);

    // ----- load balancers

    public static final Group LB_GROUP = new Group("Load balancers");

    /**
     * This is the only setting here bound without a default: PersistentProperty gets just the
     * property name. The value is a comma separated list of header names.
     */
    public static final StringSetting LB_FILTER_HEADERS =
        new StringSetting(LB_GROUP, "Comma separated HTTP headers set by the load balancers, which are not passed on as transport properties.")
            .PersistentProperty("com.ixderio.loadbalancer.filterHeaders");

    // ----- JMS

    public static final Group JMS_GROUP = new Group("JMS");

    /**
     * The default of false means API calls over JMS are compressed unless this property is set to
     * true.
     */
    public static final BooleanSetting JMS_UNCOMPRESSED_API_CALLS =
        new BooleanSetting(JMS_GROUP, "Send the API calls over JMS without compressing them.")
            .PersistentProperty("com.ixderio.jms.uncompressedApiCalls", false);

    /**
     * The default of 5 * 60 is 300 sec, five minutes. The sender, temporary destination and JNDI
     * cache timeouts share it, all in seconds, while the API and JNDI lookup timeouts are in ms.
     * When changing a value, keep the unit in its name (Sec, Ms) and its Unit in step.
     */
    public static final IntegerSetting JMS_SESSION_CACHE_TIMEOUT_SEC =
        new IntegerSetting(JMS_GROUP, "Time after which an unused cached JMS session is closed.")
            .Unit("sec").PersistentProperty("com.ixderio.jms.sessionCacheTimeoutSec", 5 * 60);

    public static final IntegerSetting JMS_SENDER_CACHE_TIMEOUT_SEC =
        new IntegerSetting(JMS_GROUP, "Time after which an unused cached JMS sender is closed.")
            .Unit("sec").PersistentProperty("com.ixderio.jms.senderCacheTimeoutSec", 5 * 60);

    public static final IntegerSetting JMS_TEMPORARY_DESTINATION_CACHE_TIMEOUT_SEC =
        new IntegerSetting(JMS_GROUP, "Time after which an unused temporary JMS destination is deleted.")
            .Unit("sec").PersistentProperty("com.ixderio.jms.temporaryDestinationCacheTimeoutSec", 5 * 60);

    /**
     * The default of 60 sec is one minute between retries.
     */
    public static final IntegerSetting JMS_LISTENER_START_INTERVAL_SEC =
        new IntegerSetting(JMS_GROUP, "Time between two attempts to start a JMS listener that failed to start.")
            .Unit("sec").PersistentProperty("com.ixderio.jms.listenerStartIntervalSec", 60);

    /**
     * No Unit is set, since the value is a plain count of threads; the default is 10.
     */
    public static final IntegerSetting JMS_THREAD_POOL_MAX_SIZE =
        new IntegerSetting(JMS_GROUP, "Most threads that carry out the API calls received over JMS.")
            .PersistentProperty("com.ixderio.jms.threadPoolMaxSize", 10);

    public static final BooleanSetting JMS_SNOOP_SENDER =
        new BooleanSetting(JMS_GROUP, "Log the JMS messages sent.")
            .PersistentProperty("com.ixderio.jms.snoopSender", false);

    public static final BooleanSetting JMS_SNOOP_LISTENER =
        new BooleanSetting(JMS_GROUP, "Log the JMS messages received.")
            .PersistentProperty("com.ixderio.jms.snoopListener", false);

    public static final BooleanSetting JMS_DEBUG_SEND_JOBS =
        new BooleanSetting(JMS_GROUP, "Log the jobs that send JMS messages.")
            .PersistentProperty("com.ixderio.jms.debugSendJobs", false);

    public static final BooleanSetting JMS_DEBUG_PROVIDER_INFO =
        new BooleanSetting(JMS_GROUP, "Log what is learnt about the JMS providers.")
            .PersistentProperty("com.ixderio.jms.debugProviderInfo", false);

    public static final BooleanSetting JMS_LOG_IGNORED_MESSAGES =
        new BooleanSetting(JMS_GROUP, "Log the JMS messages that are received and ignored.")
            .PersistentProperty("com.ixderio.jms.logIgnoredMessages", false);

    /**
     * The default of false keeps the filtering of provider properties on.
     */
    public static final BooleanSetting JMS_DISABLE_PROPERTY_FILTERING =
        new BooleanSetting(JMS_GROUP, "Pass on every JMS property, without filtering out those of the provider.")
            .PersistentProperty("com.ixderio.jms.disablePropertyFiltering", false);

    // ----- JNDI

    public static final Group JNDI_GROUP = new Group("JNDI");

    /**
     * The default of 5 * 60 is 300 sec, the same five minutes as the JMS caches.
     */
    public static final IntegerSetting JNDI_CACHE_INACTIVITY_TIMEOUT_SEC =
        new IntegerSetting(JNDI_GROUP, "Time after which an unused cached JNDI context or lookup is dropped.")
            .Unit("sec").PersistentProperty("com.ixderio.jndi.cacheInactivityTimeoutSec", 5 * 60);

    /**
     * The default of 30 * 1000 is 30000 ms, 30 seconds. Unlike the other JNDI setting, this one is
     * in milliseconds.
     */
    public static final IntegerSetting JNDI_LOOKUP_TIMEOUT_MS =
        new IntegerSetting(JNDI_GROUP, "How long a JNDI lookup may take before it fails.")
            .Unit("ms").PersistentProperty("com.ixderio.jndi.lookupTimeoutMs", 30 * 1000);

    // ----- database maintenance

    public static final Group DB_GROUP = new Group("Database");

    public static final BooleanSetting LOG_DB_MAINTENANCE_SCRIPT =
        new BooleanSetting(DB_GROUP, "Log the scripts run by the database maintenance.")
            .PersistentProperty("com.ixderio.db.logMaintenanceScript", false);

    public static final BooleanSetting LOG_DB_MAINTENANCE_SCRIPT_PARAMS =
        new BooleanSetting(DB_GROUP, "Log the parameters of the scripts run by the database maintenance.")
            .PersistentProperty("com.ixderio.db.logMaintenanceScriptParams", false);

    /**
     * This is a row count, so no Unit is set; the default is 10000 rows per iteration.
     */
    public static final IntegerSetting PURGE_ITERATIVE_BATCH_SIZE =
        new IntegerSetting(DB_GROUP, "Rows deleted at once by each iteration of a purge.")
            .PersistentProperty("com.ixderio.db.purgeIterativeBatchSize", 10000);

    /**
     * The default of 1 sec pauses between the batches of PURGE_ITERATIVE_BATCH_SIZE rows.
     */
    public static final IntegerSetting PURGE_ITERATION_DELAY =
        new IntegerSetting(DB_GROUP, "Pause between two iterations of a purge.")
            .Unit("sec").PersistentProperty("com.ixderio.db.purgeIterationDelay", 1);

    /**
     * The default of 60 min is one hour per iteration for audit records.
     */
    public static final IntegerSetting PURGE_ITERATIVE_AUDIT_TIME_BATCH =
        new IntegerSetting(DB_GROUP, "Span of audit records purged by each iteration; less than 1 purges the whole range at once.")
            .Unit("min").PersistentProperty("com.ixderio.db.purgeIterativeAuditTimeBatch", 60);

    /**
     * The default of 24 * 60 is 1440 min, one day, which is 24 times the audit span of
     * PURGE_ITERATIVE_AUDIT_TIME_BATCH.
     */
    public static final IntegerSetting PURGE_ITERATIVE_STATS_TIME_BATCH =
        new IntegerSetting(DB_GROUP, "Span of statistics purged by each iteration; less than 1 purges the whole range at once.")
            .Unit("min").PersistentProperty("com.ixderio.db.purgeIterativeStatsTimeBatch", 24 * 60);

    /**
     * Its name has no Sec suffix, but its Unit is seconds. The default of 0 is the value that sets
     * no limit.
     */
    public static final IntegerSetting STATISTIC_INSERT_BATCH_INSERT_QUERY_TIMEOUT =
        new IntegerSetting(DB_GROUP, "Time allowed to the query that inserts a batch of statistics; 0 for no limit.")
            .Unit("sec").PersistentProperty("com.ixderio.db.statisticInsertBatchQueryTimeout", 0);

    public static final BooleanSetting AUDIT_REPORT_PRE_V8 =
        new BooleanSetting(DB_GROUP, "Report the audit records of the logging databases made before version 8.")
            .PersistentProperty("com.ixderio.db.auditReportPreV8", false);

    public static final BooleanSetting SQL_PERSISTENCE_STORE_DEBUG =
        new BooleanSetting(DB_GROUP, "Log the work of the SQL store of the deferred actions.")
            .PersistentProperty("com.ixderio.db.sqlPersistenceStoreDebug", false);

    // ----- configuration

    public static final Group CONFIG_GROUP = new Group("Configuration");

    /**
     * The default of false leaves the check of two-way links on; only true turns it off.
     */
    public static final BooleanSetting DISABLE_BIDIRECT_VALIDATE =
        new BooleanSetting(CONFIG_GROUP, "Do not check that the links between configuration objects are set both ways.")
            .PersistentProperty("com.ixderio.config.disableBidirectValidate", false);
}
