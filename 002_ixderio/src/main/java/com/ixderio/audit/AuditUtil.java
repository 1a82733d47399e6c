package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.runtime.IExecutionCtx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs the audit that the audit nodes of a call set up: their contexts wait in the call's scratch
 * pad under AUDIT_CONTEXT and PRESERVED_AUDIT_CONTEXT.
 */
public class AuditUtil {

    public static final String AUDIT_CONTEXT = "AUDIT_CONTEXT";
    public static final String PRESERVED_AUDIT_CONTEXT = "PRESERVED_AUDIT_CONTEXT";
    private static final String PRESERVED_RECORDS = "PRESERVED_AUDIT_RECORDS:";

    /**
     * The audit settings and the preserved settings of one call.
     */
    public static class AuditContexts {
        private IAuditContext itsAuditSettings;
        private IAuditContext itsPreservedSettings;

        public IAuditContext getAuditSettings() { return itsAuditSettings; }
        public void setAuditSettings(IAuditContext theSettings) { itsAuditSettings = theSettings; }

        public IAuditContext getPreservedSettings() { return itsPreservedSettings; }
        public void setPreservedSettings(IAuditContext theSettings) { itsPreservedSettings = theSettings; }
    }

    public static AuditContexts getAuditContexts(Map<Object, Object> theScratchPad) {
        AuditContexts aContexts = new AuditContexts();
        aContexts.setAuditSettings((IAuditContext) theScratchPad.get(AUDIT_CONTEXT));
        aContexts.setPreservedSettings((IAuditContext) theScratchPad.get(PRESERVED_AUDIT_CONTEXT));
        return aContexts;
    }

    /**
     * Audits the call (isCall) or log message. The audit settings are audited now, together with
     * the records preserved earlier for the logical thread when it must be audited. The records of
     * the preserved settings are kept for their logical thread (in the agent cache) until then;
     * preserved settings that no longer preserve are audited now. When a call has nothing to
     * audit, its side is completed without audit.
     */
    public static void doAudit(AuditContexts theContexts, IExecutionCtx theExecCtx, boolean isCall, boolean isOutbound)
        throws APIException {
        IAuditService aService = AuditServiceMgr.getInstance();
        IAuditContext anAudit = theContexts.getAuditSettings();
        IAuditContext aPreserved = theContexts.getPreservedSettings();

        // Nothing to audit: only a call's side is completed, to release whoever waits on it; a log
        // message has no waiter.
        if (anAudit == null && aPreserved == null) {
            if (isCall) {
                aService.callCompleteNoAudit(
                        theExecCtx.findInstanceOf(IAnalyzerCallInstancePolicyCtx.class), isOutbound);
            }
            return;
        }

        // The policy context comes from the audit settings when present, else from the preserved
        // settings.
        IAnalyzerPolicyCtx aPolicyCtx = (anAudit != null ? anAudit : aPreserved).getPolicyCtx();
        // When the logical thread must be audited now, the records kept earlier for it are
        // committed first, ahead of this call's own records.
        if (aPolicyCtx != null && aPolicyCtx.getLogicalTID() != null && aPolicyCtx.mustAuditLTID()) {
            List<AuditDataRecords> aKept = takePreservedRecords(aPolicyCtx);
            if (aKept != null) {
                aService.commitPreservedRecords(aKept);
            }
        }

        if (anAudit != null) {
            aService.audit(anAudit);
        }
        if (aPreserved != null) {
            // Audited now when the settings do not preserve, when there is no logical thread to
            // keep the records under, or when that thread is already to be audited. Otherwise the
            // records are generated and kept.
            if (!aPreserved.getPreservesAuditData() || aPolicyCtx == null || aPolicyCtx.getLogicalTID() == null
                    || aPolicyCtx.mustAuditLTID()) {
                aService.audit(aPreserved);
            } else {
                keepPreservedRecords(aPolicyCtx, aService.generateAuditRecords(aPreserved));
                // Completed right after its records are generated: the kept records no longer need
                // its message or policy context.
                aPreserved.complete();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void keepPreservedRecords(IAnalyzerPolicyCtx thePolicyCtx, AuditDataRecords theRecords) {
        Map<Object, Object> aCache = thePolicyCtx.getAgentCache();
        // One list per logical thread, e.g. ID 42 gives key "PRESERVED_AUDIT_RECORDS:42".
        String aKey = PRESERVED_RECORDS + thePolicyCtx.getLogicalTID();
        // The agent cache is shared, so keeping and taking for the same thread lock it to avoid
        // losing a list or an added record.
        synchronized (aCache) {
            List<AuditDataRecords> aList = (List<AuditDataRecords>) aCache.get(aKey);
            if (aList == null) {
                aList = new ArrayList<AuditDataRecords>();
                aCache.put(aKey, aList);
            }
            aList.add(theRecords);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<AuditDataRecords> takePreservedRecords(IAnalyzerPolicyCtx thePolicyCtx) {
        Map<Object, Object> aCache = thePolicyCtx.getAgentCache();
        synchronized (aCache) {
            // Removed, so the kept records are committed once. Null when none were kept for the
            // thread.
            return (List<AuditDataRecords>) aCache.remove(PRESERVED_RECORDS + thePolicyCtx.getLogicalTID());
        }
    }
}
