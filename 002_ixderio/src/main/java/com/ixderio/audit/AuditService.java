package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.audit.batch.AuditBatchCallInfo;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.lg.engine.IAnalyzerLogPolicyCtx;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.multiparts.IMessagePart;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBType;
import com.ixderio.util.Shared;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the audit services: turns an audit context into its audit records (provider, request
 * or reply, message fields, attachments, log message and categories) and hands them to the
 * subclass, which writes them to the audit database (batch) or sends them over JMS.
 */
public abstract class AuditService extends AuditServiceMgr {

    /** Used when the settings give no synchronous audit time-out. */
    private static final long DEFAULT_SYNCH_AUDIT_TIMEOUT_MS = 30000;

    /**
     * Keys in the scratch pads: the call info in the round trip pad, and the audit status in the
     * bus context pad.
     */
    private static final String CALL_INFO_KEY = "AUDIT_BATCH_CALL_INFO";
    private static final String AUDITING_STATUS_KEY = "AUDITING_STATUS";

    private static ProviderKeyCache itsProviderKeyCache;
    private static LogProviderKeyCache itsLogProviderKeyCache;

    /**
     * Makes the provider key caches before any audit.
     */
    public void init() throws APIException {
        updateProviderCaches();
    }

    protected abstract AuditDataRecords buildAuditRecords(IAuditContext theContext, AuditBatchCallInfo theInfo)
        throws APIException;

    protected abstract void doAudit(IAuditContext theContext, AuditBatchCallInfo theInfo) throws APIException;

    public void audit(IAuditContext theContext) throws APIException {
        // The request and the reply of one call get the same call info.
        doAudit(theContext, callInfo(theContext));
    }

    public AuditDataRecords generateAuditRecords(IAuditContext theContext) throws APIException {
        return buildAuditRecords(theContext, callInfo(theContext));
    }

    /**
     * The request and reply of one call share one call info, kept in the call's round trip
     * scratch pad.
     */
    private static AuditBatchCallInfo callInfo(IAuditContext theContext) {
        // A context that is not tied to a call instance gets a new info each time, so a repeated
        // request is not detected for it.
        IAnalyzerPolicyCtx aPolicyCtx = theContext.getPolicyCtx();
        if (!(aPolicyCtx instanceof IAnalyzerCallInstancePolicyCtx)) {
            return new AuditBatchCallInfo();
        }
        Map<Object, Object> aPad = ((IAnalyzerCallInstancePolicyCtx) aPolicyCtx).getRoundTripScratchPad();
        // Locking the pad makes sure the request's and the reply's threads share one info and
        // never each create their own.
        synchronized (aPad) {
            AuditBatchCallInfo anInfo = (AuditBatchCallInfo) aPad.get(CALL_INFO_KEY);
            if (anInfo == null) {
                anInfo = new AuditBatchCallInfo();
                aPad.put(CALL_INFO_KEY, anInfo);
            }
            return anInfo;
        }
    }

    /**
     * Builds the records of the context. For the database (forDatabase) the provider keys are
     * looked up and bodies are given as streams; otherwise (JMS) the provider records travel with
     * the data and the receiver looks up the keys.
     */
    public AuditDataRecords buildAuditRecords(IAuditContext theContext, AuditBatchCallInfo theInfo, boolean forDatabase)
        throws APIException {
        AuditDataRecords aRecords = new AuditDataRecords();
        // Without the database (JMS), the builders get a null database type.
        DBType aDBType = forDatabase ? auditDBType() : null;
        IAnalyzerPolicyCtx aPolicyCtx = theContext.getPolicyCtx();

        Object[] aProvider = AuditRecordBuilderV8.auditProviderRecord(aPolicyCtx);
        aRecords.setProvider(aProvider);
        // Keys are looked up, inserting a missing provider row, only when writing to the database.
        String aProviderKey = forDatabase ? getProviderKey(aProvider) : null;

        if (theContext.getAuditApplicationLogs()) {
            // When application logs are audited, the policy context must be an
            // IAnalyzerLogPolicyCtx, or the cast fails.
            IAnalyzerLogPolicyCtx aLogCtx = (IAnalyzerLogPolicyCtx) aPolicyCtx;
            Object[] aLogProvider = AuditRecordBuilderV8.auditLogProviderRecord(aLogCtx);
            aRecords.setLogProvider(aLogProvider);
            String aLogProviderKey = forDatabase ? getLogProviderKey(aLogProvider) : null;
            Object[] aMessage = AuditRecordBuilderV8.auditLogMsgRecord(aProviderKey, aLogProviderKey, aDBType, theContext);
            aRecords.addLogMessage(aMessage);
            List<String> aCategories = aLogCtx.getLogCategories();
            if (aCategories != null) {
                for (String aCategory : aCategories) {
                    // Each category is tied to the message through element 1 of the message's
                    // record, which must be a String.
                    aRecords.addLogCategory(AuditRecordBuilderV8.auditLogCategory(aDBType, theContext, (String) aMessage[1], aCategory));
                }
            }
            // A log audit stops here: no request, reply, message field or attachment records.
            return aRecords;
        }

        if (theContext.isForRequest()) {
            // Checking and flagging under the info's lock means only one audit of a call builds
            // the request record. Later requests of the same call add none.
            synchronized (theInfo.getLock()) {
                if (!theInfo.hasRequestBeenInserted()) {
                    aRecords.setRequest(AuditRecordBuilderV8.auditRequestRecord(aProviderKey, aDBType, theContext, forDatabase));
                    theInfo.flagRequestAsInserted();
                }
            }
        } else {
            // A reply record is built every time the reply is audited.
            aRecords.setReply(AuditRecordBuilderV8.auditReplyRecord(aDBType, theContext, forDatabase));
        }

        Set<String> aFields = theContext.getAuditMessageFields();
        if (aFields != null) {
            for (String aField : aFields) {
                // Each match of a field gives its own record: a field matched three times gives
                // three records.
                List<String> aValues = theContext.computeMsgFieldStringValues(aField, IAuditContext.COMPUTE_ALL_MSG_FIELD_MATCHES);
                if (aValues != null) {
                    for (String aValue : aValues) {
                        aRecords.addMsgField(AuditRecordBuilderV8.auditMsgFieldVarRecord(aDBType, theContext, aField, aValue));
                    }
                }
            }
        }

        if (theContext.getAuditAttachments()) {
            Iterator<IMessagePart> aParts = theContext.getAttachements();
            // Attachments are numbered from 0 in the order of the iterator. A null iterator means
            // no attachments.
            for (int i = 0; aParts != null && aParts.hasNext(); i++) {
                aRecords.addAttachment(AuditRecordBuilderV8.auditAttachmentRecord(aDBType, theContext, aParts.next(), i, forDatabase));
            }
        }
        return aRecords;
    }

    private static DBType auditDBType() throws APIException {
        DBConfig aConfig = (DBConfig) Shared.designConfigMgr().findByKey("Audit.DBConfig");
        // Without an audit database configuration, the type is null.
        return aConfig == null ? null : aConfig.fetchEffectiveDBType();
    }

    /**
     * How long a synchronous audit is waited for, in milliseconds.
     */
    public static long getSynchAuditTimeOut() throws APIException {
        Long aTimeout = SoapStationSettings.instance().getSynchAuditTimeout();
        // A missing, zero or negative time-out gives 30000 ms (30 seconds).
        if (aTimeout == null || aTimeout.longValue() <= 0) {
            return DEFAULT_SYNCH_AUDIT_TIMEOUT_MS;
        }
        return aTimeout.longValue();
    }

    /**
     * Records in the call's scratch pad whether its synchronous audit succeeded.
     */
    public static void storeAuditingStatus(BusCtx theBusCtx, Boolean theStatus) {
        theBusCtx.getScratchPad().put(AUDITING_STATUS_KEY, theStatus);
    }

    /**
     * Makes the provider key caches on first use.
     */
    public static synchronized void updateProviderCaches() {
        // Synchronized so only one cache of each kind is ever made. The key lookups call this too,
        // so they work even if init has not run.
        if (itsProviderKeyCache == null) {
            itsProviderKeyCache = new ProviderKeyCache();
        }
        if (itsLogProviderKeyCache == null) {
            itsLogProviderKeyCache = new LogProviderKeyCache();
        }
    }

    /**
     * The database key of the provider of an audit provider record; the provider row is inserted
     * when missing.
     */
    public static String getProviderKey(Object[] theRecord) throws APIException {
        updateProviderCaches();
        // The synchronized call just before makes sure the cache is there and visible to this
        // thread.
        return itsProviderKeyCache.getProviderKey(theRecord);
    }

    public static String getLogProviderKey(Object[] theRecord) throws APIException {
        updateProviderCaches();
        return itsLogProviderKeyCache.getProviderKey(theRecord);
    }
}
