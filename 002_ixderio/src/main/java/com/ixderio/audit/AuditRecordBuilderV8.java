/*
 * Static builders that turn one audited call or log event into positional Object[] rows, one
 * builder per audit record type. Each array is sized from that record's FIELDS list, and each
 * value goes into a fixed index, so unset columns stay null and indices must follow the FIELDS
 * order that AuditDataRecords also relies on. Values come from the policy context, its
 * CallDataStruct and the IAuditContext. Timestamps are converted for the target DBType, and
 * booleans are stored as "1"/"0". Message bodies become a string when the content type is
 * printable; otherwise they stay raw or are wrapped in a ByteArrayInputStream when writing as a
 * stream.
 */
package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.LGNodeStub;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.lg.engine.IAnalyzerLogPolicyCtx;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.multiparts.IMessagePart;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupRevisions;
import com.ixderio.soapstation.monitoring.AuditAttachmentRecord;
import com.ixderio.soapstation.monitoring.AuditLogCategoryRecordV8;
import com.ixderio.soapstation.monitoring.AuditLogMsgRecordV8;
import com.ixderio.soapstation.monitoring.AuditLogProviderRecordV8;
import com.ixderio.soapstation.monitoring.AuditMsgFieldVarRecord;
import com.ixderio.soapstation.monitoring.AuditProviderRecord;
import com.ixderio.soapstation.monitoring.AuditReplyRecord;
import com.ixderio.soapstation.monitoring.AuditRequestRecord;
import com.ixderio.sql.DBType;
import com.ixderio.sql.SqlConnection;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.Shared;
import com.ixderio.util.UIDGenerator;

import java.io.ByteArrayInputStream;
import java.util.Map;

public class AuditRecordBuilderV8 {
    /**
     * Boolean columns (provider flag, request/reply direction) are stored as these one-character
     * strings, not as SQL booleans.
     */
    public static final String TRUE_DB_STRING = "1";
    public static final String FALSE_DB_STRING = "0";

    private static final String DEFAULT_CONTENT_TYPE = "text/xml";

    /**
     * Single static generator shared by every caller; auditLogMsgRecord takes a fresh id from it
     * for each log message row.
     */
    private static UIDGenerator itsUIDGenerator = new UIDGenerator();

    public static String generateUID() {
        return itsUIDGenerator.generate();
    }

    // Builds the field data of an audit provider record.
    public static Object[] auditProviderRecord(IAnalyzerPolicyCtx ctx_) throws APIException {
        // Positions 0 and 18 may stay null: nothing here writes column 0, and 18 is set only when
        // an active group revision exists.
        Object[] fields = new Object[AuditProviderRecord.FIELDS.length];

        boolean isProvider = ctx_.isProvider();
        int displayType = ctx_.getTargetType();

        boolean special = false;
        // A special peer is only possible on the consumer side; for it the group, service,
        // operation, type and URL columns are left null.
        if (!isProvider && GeneralUtil.specialPeer(displayType)) {
            special = true;
        }

        String peerAddr = ctx_.getTargetAddr();

        String peerKey = null;
        String peerName = null;

        if (!special) {
            fields[2] = ctx_.getGroupName();
            fields[3] = ctx_.getServiceName();
            fields[4] = ctx_.getOpName();

            fields[6] = ctx_.getGroupID();
            fields[7] = ctx_.getServiceID();
            fields[8] = ctx_.getOpID();

            fields[10] = BaseUtil.IntegerValue(ctx_.getGroupType());
            fields[11] = BaseUtil.IntegerValue(ctx_.getSvcType());
            fields[12] = BaseUtil.IntegerValue(ctx_.getOpType());

            fields[20] = ctx_.getURL();

            // Get the vitals about the peer.

            LGNode node = ctx_.findPrimaryNode();
            // Without a target address the peer identity comes from the primary node; the assert
            // says only providers get here, but with assertions disabled a consumer takes the same
            // path.
            if (peerAddr == null) {
                assert (isProvider);
                displayType = BaseUtil.IntegerValue(node.getDisplayType());
                peerKey = node.getKeyName();
                peerName = node.getRealName();
            } else {
                // With an address, providers still take the primary node's display type, while
                // consumers are recorded as auto-discovered.
                if (isProvider) {
                    displayType = BaseUtil.IntegerValue(node.getDisplayType());
                } else {
                    displayType = DisplayTypeConstants.AUTO_DISCOVERY;
                }

                Map agentCache = ctx_.getAgentCache();
                // The order matters: the real name is resolved from the endpoint first, then the
                // display key is looked up by that real name.
                peerName = LGNodeStub.fetchRealNameByEndpoint(agentCache, peerAddr, true);
                peerKey = LGNodeStub.fetchDisplayNameByRealName(agentCache, peerName);
            }
        } else {
            if (peerAddr == null) {
                // With assertions enabled this fails; otherwise it falls back to the primary node
                // exactly like the provider case.
                assert (false) : "Special peer without a name.";
                LGNode node = ctx_.findPrimaryNode();
                displayType = BaseUtil.IntegerValue(node.getDisplayType());
                peerKey = node.getKeyName();
                peerName = node.getRealName();
            } else {
                Map agentCache = ctx_.getAgentCache();
                peerName = LGNodeStub.fetchRealNameByEndpoint(agentCache, peerAddr, true);
                peerKey = LGNodeStub.fetchDisplayNameByRealName(agentCache, peerName);
            }
        }

        fields[1] = peerKey;
        fields[5] = peerName;
        fields[9] = displayType;

        fields[13] = isProvider ? TRUE_DB_STRING : FALSE_DB_STRING;
        // The group's runtime configuration, if any, supplies both the owner here and the revision
        // number below.
        BaseData data = Shared.runtimeConfigMgr().findByKey(ctx_.getGroupID());
        if (data != null) {
            fields[14] = data.getBaseOwner();
        } else {
            // no runtime configuration for the group: use the analyzer configuration's owner
            fields[14] = ctx_.getAnalyzer().getConfig().getBaseOwner();
        }
        fields[15] = ctx_.getSelfAddr();
        fields[16] = ctx_.getSubnode();

        fields[17] = BaseUtil.IntegerValue(ctx_.getPlatformType());
        // instanceof is false for a null lookup, so a missing configuration or a group without an
        // active revision leaves column 18 null.
        if (data instanceof SvcGroupRevisions) {
            SvcGroupRevisions rd = (SvcGroupRevisions) data;
            SvcGroup g = rd.getActiveRevision();
            if (g != null) {
                fields[18] = g.getRevisionNumber();
            }
        }

        // The last column records the row's own width; since index 20 is written, this is at least
        // 21.
        fields[19] =
                BaseUtil.IntegerValue(AuditProviderRecord.FIELDS.length);
        return fields;
    }

    public static Object[] auditRequestRecord(
            String walkingTID_, DBType dbtype_, IAuditContext auditCtx_, boolean writeAsStream_)
            throws APIException {
        Object[] fields = new Object[AuditRequestRecord.FIELDS.length];
        // The context must hold a call policy context; a log context here would raise
        // ClassCastException.
        IAnalyzerCallPolicyCtx ctx = (IAnalyzerCallPolicyCtx) auditCtx_.getPolicyCtx();
        CallDataStruct callData = ctx.getCallData();

        // Reply rows use the same request timestamp and interaction, so request and reply rows of
        // one call share these key values.
        fields[0] =
                SqlConnection._getTimestamp(callData.tsCallRequest, dbtype_);
        fields[1] = callData.itsInteraction;
        fields[2] = callData.itsUpstreamInteraction;
        fields[3] = callData.itsNativeID;
        fields[4] = callData.itsTID;
        fields[5] = callData.itsChain;
        if (callData.isClient) {
            fields[6] = callData.itsPeerAddr;
        } else {
            // On the server side, prefer the original peer address when present.
            if (callData.itsOriginalPeerAddr != null) {
                fields[6] = callData.itsOriginalPeerAddr;
            } else {
                fields[6] = callData.itsPeerAddr;
            }
        }

        fields[7] = callData.itsRole;
        fields[8] = callData.itsSecurityID;
        fields[9] = callData.itsFullSecurityID;
        // Body columns are filled only for a request-direction context with a body; the content
        // type is stored even when body auditing is off.
        if (auditCtx_.isForRequest() && auditCtx_.getMessageBody() != null) {
            String contentType = auditCtx_.getMessageContentType();
            // The text/xml default applies only when running as the agent product; elsewhere a
            // null content type is passed on to isPrintable.
            if (contentType == null && ProductInfo.isIxderioAgent()) {
                contentType = DEFAULT_CONTENT_TYPE;
            }
            fields[10] = contentType;
            if (auditCtx_.getAuditMessageBody()) {
                // Printable content goes to the text column 12; anything else goes to column 13,
                // and streaming requires the body to be a byte[].
                if (MessageContentTypes.isPrintable(contentType)) {
                    fields[12] =
                            auditCtx_.convertMsgBodyToString();
                } else {
                    Object msgbody = auditCtx_.getMessageBody();
                    if (writeAsStream_ && msgbody != null) {
                        msgbody = new ByteArrayInputStream((byte[]) msgbody);
                    }
                    fields[13] = msgbody;
                }
            }
        }
        // The size is kept apart from the body; for example, a stored size of 1000 with a text
        // body makes AuditDataRecords.recordSize add 2000.
        if (auditCtx_.isForRequest() && auditCtx_.getMessageSize() > 0) {
            // track message size regardless of whether message payload is tracked.
            fields[11] = new Long(auditCtx_.getMessageSize());
        }
        // The walking transaction id is the caller's value, not read from the call data.
        fields[14] = walkingTID_;
        return fields;
    }

    public static Object[] auditReplyRecord(
            DBType dbtype_, IAuditContext auditCtx_, boolean writeAsStream_) throws APIException {
        Object[] fields = new Object[AuditReplyRecord.FIELDS.length];

        IAnalyzerCallPolicyCtx ctx = (IAnalyzerCallPolicyCtx) auditCtx_.getPolicyCtx();
        CallDataStruct callData = ctx.getCallData();

        fields[0] =
                SqlConnection._getTimestamp(callData.tsCallRequest, dbtype_);
        fields[1] = callData.itsInteraction;

        // Any non-blank fault text marks the call as FAILED and is stored in column 3.
        if (BaseUtil.isBlank(callData.itsFaultMessage)) {
            fields[2] = "SUCCEEDED";
        } else {
            fields[2] = "FAILED";
        }
        fields[3] = callData.itsFaultMessage;
        // The elapsed time is the reply timestamp minus the request timestamp, in the timestamps'
        // unit; for example, 1000 and 1250 give 250.
        fields[4] =
                new Long(callData.tsCallReply - callData.tsCallRequest);

        // Unlike the request, there is no direction check, and the content type is stored only
        // when the body itself is audited.
        if (auditCtx_.getAuditMessageBody() && auditCtx_.getMessageBody() != null) {
            String contentType = auditCtx_.getMessageContentType();
            if (contentType == null && ProductInfo.isIxderioAgent()) {
                contentType = DEFAULT_CONTENT_TYPE;
            }
            fields[5] = contentType;
            if (MessageContentTypes.isPrintable(contentType)) {
                fields[7] = auditCtx_.convertMsgBodyToString();
            } else {
                Object msgbody = auditCtx_.getMessageBody();
                if (writeAsStream_ && msgbody != null) {
                    msgbody = new ByteArrayInputStream((byte[]) msgbody);
                }
                fields[8] = msgbody;
            }
        }
        // A zero or negative size is stored as LONG_ZERO, so column 6 is never null when
        // recordSize unboxes it for a text body.
        if (auditCtx_.getMessageSize() > 0) {
            // track message size regardless of whether message payload is tracked.
            fields[6] = new Long(auditCtx_.getMessageSize());
        } else {
            fields[6] = BaseUtil.LONG_ZERO;
        }

        return fields;
    }

    public static Object[] auditMsgFieldVarRecord(
            DBType dbtype_, IAuditContext auditCtx_, String fieldName_, String fval_)
            throws APIException {
        Object[] fields = new Object[AuditMsgFieldVarRecord.FIELDS.length];

        IAnalyzerPolicyCtx ctx = auditCtx_.getPolicyCtx();
        // The timestamp and interaction come from the policy context, so field rows join to the
        // request row of the same call.
        String isRequest = auditCtx_.isForRequest() ? TRUE_DB_STRING : FALSE_DB_STRING;

        fields[0] =
                SqlConnection._getTimestamp(ctx.getRequestTimestamp(), dbtype_);
        fields[1] = ctx.getInteraction();
        fields[2] = isRequest;
        fields[3] = fieldName_;
        fields[4] = fval_;

        return fields;
    }

    public static Object[] auditAttachmentRecord(
            DBType dbtype_,
            IAuditContext auditCtx_,
            IMessagePart part_,
            int index_,
            boolean writeAsStream_) {
        // A failure to read the part is logged, not thrown; the row is still built, with size and
        // body columns left null.
        byte[] rawbuf = null;
        try {
            rawbuf = part_.getBytes();
        } catch (APIException e) {
            Log.log(e);
        }

        Object[] fields = new Object[AuditAttachmentRecord.FIELDS.length];

        IAnalyzerPolicyCtx ctx = auditCtx_.getPolicyCtx();
        boolean isReq = auditCtx_.isForRequest();
        String isRequest = isReq ? TRUE_DB_STRING : FALSE_DB_STRING;
        // The key combines the interaction, the part index and the direction, so parts of one
        // message differ by index.
        String name = AuditAttachmentRecord.createKey(ctx.getInteraction(), index_, isReq);

        fields[0] =
                SqlConnection._getTimestamp(ctx.getRequestTimestamp(), dbtype_);
        fields[1] = ctx.getInteraction();
        fields[2] = name;
        fields[3] = isRequest;
        fields[5] = part_.getContentType();
        fields[6] = part_.getContentId();
        if (rawbuf != null) {
            // The size column is set only together with the body, and recordSize adds it for each
            // attachment with a non-null column 7.
            fields[4] = new Long(rawbuf.length);
            if (writeAsStream_) {
                fields[7] = new ByteArrayInputStream(rawbuf);
            } else {
                fields[7] = rawbuf;
            }
        }
        return fields;
    }

    public static Object[] auditLogProviderRecord(IAnalyzerLogPolicyCtx ctx_) throws APIException {
        // Column 0 is explicitly left null; the remaining columns describe the logger and the
        // logging call site.
        Object[] fields = new Object[AuditLogProviderRecordV8.FIELDS.length];

        fields[0] = null;
        fields[1] = ctx_.getLoggerName();
        fields[2] = new Long(ctx_.getLogLevelSeverity());
        fields[3] = ctx_.getLogClassName();
        fields[4] = ctx_.getLogMethodName();
        fields[5] =
                BaseUtil.IntegerValue(AuditLogProviderRecordV8.FIELDS.length);
        return fields;
    }

    public static Object[] auditLogMsgRecord(
            String credID_, String logName_, DBType dbtype_, IAuditContext auditCtx_)
            throws APIException {
        Object[] fields = new Object[AuditLogMsgRecordV8.FIELDS.length];

        // Two casts follow: the policy context must be a log context, and auditCtx_ itself must be
        // an AuditLogContext.
        IAnalyzerLogPolicyCtx ctx = (IAnalyzerLogPolicyCtx) auditCtx_.getPolicyCtx();

        // Every call draws a new id, so repeating the same event yields distinct message rows.
        fields[1] = AuditRecordBuilderV8.generateUID();

        fields[0] =
                SqlConnection._getTimestamp(ctx.getLogTime(), dbtype_);
        fields[5] = ctx.getInteraction();
        fields[6] = ctx.getLogicalTID();
        // A null filtered message leaves column 10, which recordSize counts as zero characters.
        String filteredMsg = ((AuditLogContext) auditCtx_).getFilteredLogMsg();
        fields[10] = filteredMsg;
        fields[7] = ctx.getLogThreadName();
        fields[8] = ctx.getLogThreadID();
        fields[9] = ctx.getSecurityID();

        // this one in general is not the same as the log message timestamp.
        fields[4] = SqlConnection._getTimestamp(ctx.getRequestTimestamp(), dbtype_);

        // Log name and credential id come straight from the caller, unchecked.
        fields[2] = logName_;
        fields[3] = credID_;

        return fields;
    }

    public static Object[] auditLogCategory(
            DBType dbtype_,
            IAuditContext auditCtx_,
            String instanceID_,
            String categoryName_) throws APIException {
        Object[] fields = new Object[AuditLogCategoryRecordV8.FIELDS.length];

        IAnalyzerLogPolicyCtx ctx = (IAnalyzerLogPolicyCtx) auditCtx_.getPolicyCtx();
        // Category rows carry the log time, not the request time, matching column 0 of the log
        // message row.
        fields[0] =
                SqlConnection._getTimestamp(ctx.getLogTime(), dbtype_);
        // Assignment order is irrelevant; only the indices decide the column.
        fields[2] = instanceID_;
        fields[1] = categoryName_;

        return fields;
    }
}
