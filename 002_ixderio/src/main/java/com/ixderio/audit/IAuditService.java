package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;

import java.util.List;

public interface IAuditService {
    public void init() throws APIException;
    public void shutdown() throws APIException;
    public void audit(IAuditContext theAuditCtx) throws APIException;
    /**
     * Records come from contexts that preserve audit data and are committed later in one call.
     */
    public void commitPreservedRecords(List<AuditDataRecords> theRecords) throws APIException;

    /**
     * Generate all the data records for the supplied audit context.
     */
    public AuditDataRecords generateAuditRecords(IAuditContext theAuditCtx) throws APIException;

    /**
     * This signals completion of the policy context when no audit record is produced for the
     * request or response.
     */
    public void callCompleteNoAudit(IAnalyzerPolicyCtx thePolicyCtx, boolean forReq) throws APIException;

    /**
     * Get a listener to check if the audit took place.
     * May return null, in which case, there is nothing to check.
     */
    public IAuditListener prepareSyncAudit(BusCtx theBusCtx, boolean theIsConnector) throws APIException;

    /**
     * Client has finished with this listener. A no-op in most cases but may be used to call a 'finally'
     *  to allow this Listener implementation to cleanup any associated resources.
     */
    public void cleanup(String theKeyId);

    /**
     * Settings are re-read while the service is running.
     */
    public void updateSettings() throws APIException;
}
