/*
 * Wraps the log policy context of one log event as an audit context: it always reports that
 * application logs are audited, and gives the event's filtered message text, or null when the
 * context holds no message. nullifyPolicyCtx drops the context, so getFilteredLogMsg must run
 * before it.
 */
package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.lg.agent.LogEventMessage;
import com.ixderio.lg.engine.IAnalyzerLogPolicyCtx;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;

public class AuditLogContext extends BaseAuditContext {
    private IAnalyzerLogPolicyCtx itsPolicyCtx;

    public AuditLogContext(IAnalyzerLogPolicyCtx ctx) throws APIException {
        super();

        itsPolicyCtx = ctx;
    }

    @Override
    public boolean getAuditApplicationLogs() {
        return true;
    }

    public String getFilteredLogMsg() throws APIException {
        LogEventMessage msg = itsPolicyCtx.getLogEventMsg();
        if (msg == null) {
            return null;
        }

        return msg.getFilteredMessage();
    }

    @Override
    protected void nullifyPolicyCtx() {
        itsPolicyCtx = null;
    }

    public IAnalyzerPolicyCtx getPolicyCtx() {
        return itsPolicyCtx;
    }
}
