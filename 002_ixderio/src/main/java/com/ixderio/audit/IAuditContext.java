package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.multiparts.IMessagePart;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface IAuditContext {
    /**
     * Pass this as theMaxNumWanted to computeMsgFieldStringValues to ask for every match.
     */
    static final int COMPUTE_ALL_MSG_FIELD_MATCHES = Integer.MAX_VALUE;

    public boolean isForRequest();
    public boolean getPreservesAuditData();

    /**
     * These two are meant as a pair: prepareCurrentThread is called before work on the current
     * thread and clearCurrentThread after it.
     */
    public void prepareCurrentThread();
    public void clearCurrentThread();

    public void complete();

    /**
     * Return true if we are to perform audit on the msg body, otherwise false for any other setting.
     */
    public boolean getAuditMessageBody();

    public Set<String>getAuditMessageFields();

    public boolean getAuditAttachments();  // only returns false if attachments not available or true but none associated with this msg.

    public boolean getAuditApplicationLogs();

    public IAnalyzerPolicyCtx getPolicyCtx();

    public long getMessageTimeStamp() throws APIException;
    public long getMessageSize() throws APIException;
    public String convertMsgBodyToString() throws APIException;
    public String getMessageContentType() throws APIException;
    public byte[] getMessageBody() throws APIException;
    /**
     * The result is capped at theMaxNumWanted values.
     */
    public List<String> computeMsgFieldStringValues(String theXPathExpr, int theMaxNumWanted) throws APIException;
    public Iterator<IMessagePart> getAttachements() throws APIException;
}
