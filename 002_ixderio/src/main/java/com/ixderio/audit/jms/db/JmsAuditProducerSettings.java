package com.ixderio.audit.jms.db;

import com.ixderio.APIException;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;

import java.util.Collections;
import java.util.Map;

/**
 * Settings of an agent that sends its audit data as JMS messages: how many writer threads, how
 * large the queue and the messages may grow, how long a write may wait, and after how long a
 * down producer raises an alert. A field left null takes its default.
 */
public class JmsAuditProducerSettings extends JmsAuditSettings {

    /** Properties set on every audit message; the consumers select on them. */
    public static final Map<String, Object> JMS_AUDIT_MESSAGE_PROPERTIES =
            Collections.<String, Object>singletonMap("IxderioJMSAuditingMessageSelectorKey", "true");

    public static final int DEFAULT_MAX_WRITE_THREADS = 2;
    public static final int DEFAULT_MAX_WRITE_THREADS_QUEUE_SIZE = 100;
    /**
     * 1024 * 1024 = 1,048,576.
     */
    public static final int DEFAULT_MAX_AUDIT_PAYLOAD_SIZE = 1024 * 1024;
    /**
     * 1000 ms, one second.
     */
    public static final int DEFAULT_MAX_WAIT_TO_WRITE_MS = 1000;
    /**
     * 60000 ms, one minute.
     */
    public static final int DEFAULT_JMS_PRODUCER_DOWN_ALERT_WAIT_MS = 60000;

    protected Integer itsMaxWriteThreads;
    protected Integer itsMaxWriteThreadsQueueSize;
    protected Integer itsMaxAuditPayloadSize;
    protected Integer itsMaxWaitToWriteMS;
    protected Integer itsJmsProducerDownAlertWaitMS;

    /**
     * The producer settings of the agent's configuration, or null when the agent does not audit
     * over JMS.
     */
    public static JmsAuditProducerSettings fetchJmsAuditProducerSettings() throws APIException {
        // No analyzer or no configuration counts as not auditing over JMS, so AuditServiceMgr then
        // picks the batch service.
        IAnalyzer anAnalyzer = AgentConfig.getAnalyzer();
        if (anAnalyzer == null || anAnalyzer.getConfig() == null) {
            return null;
        }
        return anAnalyzer.getConfig().getJmsAuditProducerSettings();
    }

    /**
     * The raw values, null when unset; the fetch methods below put in the defaults.
     */
    public Integer getMaxWriteThreads() throws APIException { get(); return itsMaxWriteThreads; }
    public void setMaxWriteThreads(Integer theValue) throws APIException { preSet(); itsMaxWriteThreads = theValue; postSet(); }

    public Integer getMaxWriteThreadsQueueSize() throws APIException { get(); return itsMaxWriteThreadsQueueSize; }
    public void setMaxWriteThreadsQueueSize(Integer theValue) throws APIException { preSet(); itsMaxWriteThreadsQueueSize = theValue; postSet(); }

    public Integer getMaxAuditPayloadSize() throws APIException { get(); return itsMaxAuditPayloadSize; }
    public void setMaxAuditPayloadSize(Integer theValue) throws APIException { preSet(); itsMaxAuditPayloadSize = theValue; postSet(); }

    public Integer getMaxWaitToWriteMS() throws APIException { get(); return itsMaxWaitToWriteMS; }
    public void setMaxWaitToWriteMS(Integer theValue) throws APIException { preSet(); itsMaxWaitToWriteMS = theValue; postSet(); }

    public Integer getJmsProducerDownAlertWaitMS() throws APIException { get(); return itsJmsProducerDownAlertWaitMS; }
    public void setJmsProducerDownAlertWaitMS(Integer theValue) throws APIException { preSet(); itsJmsProducerDownAlertWaitMS = theValue; postSet(); }

    private static int valueOr(Integer theValue, int theDefault) {
        // Only null takes the default; a stored zero or negative value is returned as is.
        return theValue == null ? theDefault : theValue.intValue();
    }

    /**
     * E.g. unset gives 2 threads, a stored 5 gives 5.
     */
    public int fetchMaxWriteThreads() throws APIException {
        return valueOr(getMaxWriteThreads(), DEFAULT_MAX_WRITE_THREADS);
    }

    public int fetchMaxWriteThreadsQueueSize() throws APIException {
        return valueOr(getMaxWriteThreadsQueueSize(), DEFAULT_MAX_WRITE_THREADS_QUEUE_SIZE);
    }

    public int fetchMaxAuditPayloadSize() throws APIException {
        return valueOr(getMaxAuditPayloadSize(), DEFAULT_MAX_AUDIT_PAYLOAD_SIZE);
    }

    public int fetchMaxWaitToWriteMS() throws APIException {
        return valueOr(getMaxWaitToWriteMS(), DEFAULT_MAX_WAIT_TO_WRITE_MS);
    }

    public int fetchJmsProducerDownAlertWaitMS() throws APIException {
        return valueOr(getJmsProducerDownAlertWaitMS(), DEFAULT_JMS_PRODUCER_DOWN_ALERT_WAIT_MS);
    }
}
