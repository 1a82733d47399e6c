package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.multiparts.IMessagePart;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Base of the audit contexts: what is to be audited of one call side (AuditCallContext) or log
 * message (AuditLogContext). By default nothing of a message is audited; the subclasses say
 * what is.
 */
public abstract class BaseAuditContext implements IAuditContext {

    private boolean itPreservesAuditData;

    protected BaseAuditContext() {
    }

    public boolean getPreservesAuditData() {
        return itPreservesAuditData;
    }

    /**
     * A preserving context keeps its records until its logical thread is audited.
     */
    public void setPreservesAuditData(boolean thePreservesAuditData) {
        itPreservesAuditData = thePreservesAuditData;
    }

    public void prepareCurrentThread() {
    }

    public void clearCurrentThread() {
    }

    /**
     * The audit of this context is done: what it holds is released and the policy context
     * dropped.
     */
    public void complete() {
        // A release failure is only logged, so the policy context is dropped in any case.
        try {
            release();
        } catch (APIException e) {
            Log.log(e);
        }
        nullifyPolicyCtx();
    }

    /** Gives back the message references this context holds. */
    protected void release() throws APIException {
    }

    /** Drops the reference to the policy context, once the audit is done. */
    protected abstract void nullifyPolicyCtx();

    /**
     * Defaults to the reply side; that decides which listener key the context claims.
     */
    public boolean isForRequest() {
        return false;
    }

    public boolean getAuditMessageBody() {
        return false;
    }

    /**
     * Null here means no message fields are audited.
     */
    public Set<String> getAuditMessageFields() {
        return null;
    }

    public boolean getAuditAttachments() {
        return false;
    }

    public boolean getAuditApplicationLogs() {
        return false;
    }

    /**
     * These message getters return 0 or null by default; callers must accept that for contexts
     * that audit no message.
     */
    public long getMessageTimeStamp() throws APIException {
        return 0;
    }

    public long getMessageSize() throws APIException {
        return 0;
    }

    public String convertMsgBodyToString() throws APIException {
        return null;
    }

    public String getMessageContentType() throws APIException {
        return null;
    }

    public byte[] getMessageBody() throws APIException {
        return null;
    }

    /**
     * No values by default, whatever the expression or the maximum wanted.
     */
    public List<String> computeMsgFieldStringValues(String theXPathExpr, int theMaxNumWanted) throws APIException {
        return null;
    }

    public Iterator<IMessagePart> getAttachements() throws APIException {
        return null;
    }
}
