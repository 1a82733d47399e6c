package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.Log;
import com.ixderio.audit.batch.AuditBatchService;
import com.ixderio.audit.jms.JmsAuditProducerService;
import com.ixderio.audit.jms.db.JmsAuditProducerSettings;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.SvcGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the audit service in use and the listeners of the synchronous audits: a request or reply
 * whose service group audits synchronously waits (IAuditListener.waitForAudit) until the audit
 * records of that call side are committed.
 * <p>
 * The service is made on first use: the JMS audit producer when the agent's configuration has
 * JMS audit producer settings, else the batch service that writes to the audit database.
 */
public abstract class AuditServiceMgr implements IAuditService {

    private static AuditServiceMgr itsInstance;

    private final Map<String, IAuditListener> itsListeners = new HashMap<String, IAuditListener>();

    /**
     * Made once, under the class lock. If the settings cannot be fetched, the batch service is
     * used instead. A failing init is only logged: the instance is kept and init is never retried.
     */
    public static synchronized AuditServiceMgr getInstance() {
        if (itsInstance == null) {
            AuditServiceMgr aService;
            try {
                aService = JmsAuditProducerSettings.fetchJmsAuditProducerSettings() != null
                        ? new JmsAuditProducerService() : new AuditBatchService();
            } catch (APIException e) {
                Log.log(e);
                aService = new AuditBatchService();
            }
            try {
                aService.init();
            } catch (APIException e) {
                Log.log(e);
            }
            // Published only after init has run, so no other caller gets a service that init has
            // not yet been called on.
            itsInstance = aService;
        }
        return itsInstance;
    }

    protected abstract IAuditListener createAuditListener(BusCtx theBusCtx, String theListenerKey);

    /** The key under which the listener of one side of a call waits. */
    protected static String listenerKey(String theNativeID, boolean isRequest) {
        // Example: native ID "abc" gives "abc/request" for the request side and "abc/reply" for
        // the reply side.
        return theNativeID + (isRequest ? "/request" : "/reply");
    }

    /**
     * Returns a listener to wait on when the call's service group (or else the settings) audits
     * synchronously, else null.
     */
    public IAuditListener prepareSyncAudit(BusCtx theBusCtx, boolean theIsConnector) throws APIException {
        SvcGroup aGroup = theBusCtx.getServiceGroup();
        Boolean isSynch = aGroup == null ? null : aGroup.getIsSynchAudit();
        // A group's own setting wins. Null means the group leaves it open, so the station settings
        // decide.
        if (isSynch == null) {
            isSynch = SoapStationSettings.instance().getIsSynchAudit();
        }
        // Without a native ID no key can be made, so such calls never wait.
        if (!BaseData.booleanValue(isSynch) || theBusCtx.getNativeID() == null) {
            return null;
        }
        // A connector's wait is keyed as the request side of the call, any other as the reply
        // side.
        String aKey = listenerKey(theBusCtx.getNativeID(), theIsConnector);
        IAuditListener aListener = createAuditListener(theBusCtx, aKey);
        synchronized (itsListeners) {
            // A second prepare for the same key replaces the first listener, which is then no
            // longer reachable from here.
            itsListeners.put(aKey, aListener);
        }
        return aListener;
    }

    /**
     * Takes the listener waiting on the audit of this context, if any; the caller notifies it
     * once the records are committed.
     */
    public IAuditListener claimListener(IAuditContext theContext) {
        IAnalyzerPolicyCtx aPolicyCtx = theContext.getPolicyCtx();
        if (aPolicyCtx == null || aPolicyCtx.getNativeID() == null) {
            return null;
        }
        synchronized (itsListeners) {
            // Removed, so each listener is claimed at most once; a later claim or completion of
            // the same side gets null.
            return itsListeners.remove(listenerKey(aPolicyCtx.getNativeID(), theContext.isForRequest()));
        }
    }

    public void cleanup(String theKeyId) {
        synchronized (itsListeners) {
            itsListeners.remove(theKeyId);
        }
    }

    /**
     * Nothing is audited for this side of the call, so whoever waits on it may go on.
     */
    public void callCompleteNoAudit(IAnalyzerPolicyCtx thePolicyCtx, boolean forReq) throws APIException {
        if (thePolicyCtx == null || thePolicyCtx.getNativeID() == null) {
            return;
        }
        IAuditListener aListener;
        synchronized (itsListeners) {
            aListener = itsListeners.remove(listenerKey(thePolicyCtx.getNativeID(), forReq));
        }
        // Only notifiable listeners are released here; any other kind is just dropped from the
        // map.
        if (aListener instanceof IAuditNotifiableListener) {
            ((IAuditNotifiableListener) aListener).notifyAuditComplete(Boolean.TRUE);
        }
    }

    public void shutdown() throws APIException {
        synchronized (itsListeners) {
            // Waiting listeners are forgotten, not notified.
            itsListeners.clear();
        }
    }
}
