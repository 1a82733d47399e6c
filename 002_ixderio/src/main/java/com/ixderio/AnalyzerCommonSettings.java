/*
 * Declares the analyzer settings that the server and the intermediaries both read, as constants of
 * an interface, all in the one ANALYZER_GROUP. Each is built by a chain: its type, group and
 * description, an optional Unit, then a persistent property name with its default. Implementing or
 * extending the interface makes these constants usable unqualified, alongside those of
 * CommonSettings.
 */
package com.ixderio;

import com.ixderio.settings.BooleanSetting;
import com.ixderio.settings.Group;
import com.ixderio.settings.IntegerSetting;

/**
 * The settings of the analysis of the traffic (audit, reconnecting flows, multi-value
 * conditions), shared by the server and the intermediaries.
 */
public interface AnalyzerCommonSettings extends CommonSettings
{
    /**
     * Must stay above the settings that use it, because a field's initializer may not read a later
     * field by its simple name.
     */
    public static final Group ANALYZER_GROUP = new Group("Analyzer");

    /**
     * The default 0 falls in the "0 or less" case of its text, so it means one thread for each
     * logical processor, not no threads.
     */
    public static final IntegerSetting ANALYZER_MAX_THREADS =
        new IntegerSetting(ANALYZER_GROUP, "Most threads that analyze the traffic; 0 or less for one a logical processor.")
            .PersistentProperty("com.ixderio.analyzer.maxThreads", 0);

    /**
     * The Unit is minutes: with the default 60, a given problem that is logged once is not logged
     * again for an hour. A value of 0 turns these logs off.
     */
    public static final IntegerSetting MVC_LOG_FREQUENCY =
        new IntegerSetting(ANALYZER_GROUP, "Least time between two logs of the same multi-value condition problem; 0 or less logs none.")
            .Unit("min").PersistentProperty("com.ixderio.analyzer.mvcLogFrequency", 60);

    /**
     * This memory limit (16 MB) and the disk limit of the next setting (256 MB) both apply to the
     * queue of the reconnecting flows, and both are in MB as their Unit says.
     */
    public static final IntegerSetting RF_QUEUE_MAX_MEMORY =
        new IntegerSetting(ANALYZER_GROUP, "Memory that the queue of the reconnecting flows may use.")
            .Unit("MB").PersistentProperty("com.ixderio.analyzer.rfQueueMaxMemory", 16);

    public static final IntegerSetting RF_QUEUE_MAX_DISK_SPACE =
        new IntegerSetting(ANALYZER_GROUP, "Disk space that the queue of the reconnecting flows may use.")
            .Unit("MB").PersistentProperty("com.ixderio.analyzer.rfQueueMaxDiskSpace", 256);

    public static final BooleanSetting USE_ANALYZER_PRIMARY_NODE =
        new BooleanSetting(ANALYZER_GROUP, "Analyze on the primary member of the cluster only.")
            .PersistentProperty("com.ixderio.analyzer.usePrimaryNode", false);

    /**
     * On by default; the two debug settings that follow are off by default.
     */
    public static final BooleanSetting JMS_COMPRESS_AUDIT_DATA =
        new BooleanSetting(ANALYZER_GROUP, "Compress the audit data sent over JMS.")
            .PersistentProperty("com.ixderio.analyzer.jmsCompressAuditData", true);

    public static final BooleanSetting JMS_DEBUG_AUDIT_DATA =
        new BooleanSetting(ANALYZER_GROUP, "Log the audit data sent over JMS.")
            .PersistentProperty("com.ixderio.analyzer.jmsDebugAuditData", false);

    public static final BooleanSetting JMS_AUDIT_DEBUG_JOBS =
        new BooleanSetting(ANALYZER_GROUP, "Log the jobs that send the audit data over JMS.")
            .PersistentProperty("com.ixderio.analyzer.jmsAuditDebugJobs", false);

    public static final BooleanSetting DO_NOT_RESOLVE_UNMANAGED_CONSUMERS =
        new BooleanSetting(ANALYZER_GROUP, "Do not look up the host names of the consumers that are not managed.")
            .PersistentProperty("com.ixderio.analyzer.doNotResolveUnmanagedConsumers", false);

    public static final BooleanSetting ALWAYS_CAPTURE_PAYLOAD_FOR_PLUGINS =
        new BooleanSetting(ANALYZER_GROUP, "Capture the message contents for the plug-ins even when the audit does not keep them.")
            .PersistentProperty("com.ixderio.analyzer.alwaysCapturePayloadForPlugins", false);

    public static final BooleanSetting PRESERVE_XML_INFOSET_ENCODING =
        new BooleanSetting(ANALYZER_GROUP, "Keep the XML infoset encoding of the messages (e.g. Fast Infoset) in the audit.")
            .PersistentProperty("com.ixderio.analyzer.preserveXmlInfosetEncoding", false);
}
