/*
 * Records a server interaction for an incoming HTTP or JMS request and completes it when the reply
 * passes back. doHandleRequest begins the interaction on the BusCtx and records peer, URL, size,
 * message parts, transport headers and parameters. doHandleReply looks up that interaction on the
 * same BusCtx and fills in header and security details if it has not begun. It then records the
 * reply's parts, fields, headers and failure state, prepares auditing and ends the interaction.
 * Both methods return null, and both do nothing when LGEntryPhase2.DISABLE_LG_INTERCEPTOR is set.
 */
package com.ixderio.lg.interceptor.sst;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.audit.AuditServiceMgr;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.HttpRequest;
import com.ixderio.intermediary.runtime.IRequest;
import com.ixderio.intermediary.runtime.JmsRequest;
import com.ixderio.intermediary.runtime.Reply;
import com.ixderio.intermediary.runtime.ReplyMessage;
import com.ixderio.jms.JmsUtil;
import com.ixderio.lg.agent.AgentEventMessage;
import com.ixderio.lg.interceptor.LocalInteractionInfo;
import com.ixderio.lg.interceptor.sdk.IntSDK2Constants;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.message.IMessage;
import com.ixderio.message.IParameterMessageExt;
import com.ixderio.multiparts.IMessagePartCollection;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator;
import com.ixderio.soapstation.security.LGHeaderUtil;
import com.ixderio.util.RefCountedParts;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Topic;

public class LGEntryPhase1 extends NodeBehavior implements IntSDK2Constants {

    /**
     * Any Throwable raised while gathering request facts is logged and swallowed, so the request
     * proceeds and the interaction may be only partly filled.
     */
    protected IDestination doHandleRequest(IExecutionCtx theContext) throws APIException {
        if (LGEntryPhase2.DISABLE_LG_INTERCEPTOR) {
            return null;
        }

        BusCtx aCtx = theContext.getInstanceOf(BusCtx.class);
        try {
            IRequest arequest = aCtx.getRequest();
            // Stays 0 for HTTP requests and for JMS requests that have no access point node.
            short apeerType = 0;
            String aurl = null;
            String apeerAddress = null;
            String query = null;

            if ((arequest instanceof HttpRequest)) {
                HttpRequest aHttpRequest = (HttpRequest) arequest;
                // Prefers the configured access point's runtime path and falls back to the cleaned
                // request URL.
                if (aCtx.getAccessPointNode() != null)
                    aurl = aCtx.getAccessPointNode().runtimePath();
                else {
                    aurl = aHttpRequest.getCleanRequestURL();
                }
                apeerAddress = aHttpRequest.getOriginAddress();

                query = aHttpRequest.getQueryString();
            } else if ((arequest instanceof JmsRequest)) {
                if (aCtx.getAccessPointNode() != null) {
                    // The cast assumes that a JMS request's access point uses a JmsTransport; the
                    // JNDI lookup of its destination decides topic versus queue.
                    JmsConsumer aConsumer = ((JmsTransport) aCtx.getAccessPointNode().getTransport()).getConsumer();
                    // peer type: -250 for a JMS topic, -256 for a JMS queue
                    if ((JmsUtil.getDestination(aConsumer.getJndi(), aConsumer.getDestination().getJndiName()) instanceof Topic))
                        apeerType = -250;
                    else {
                        apeerType = -256;
                    }
                }
            }
            IMessage aMessage = arequest.getMessage();

            // begin attaches the interaction to aCtx, where doHandleReply later finds it with
            // ServerInteraction.get.
            ServerInteraction aServerInteraction = ServerInteraction.begin(aCtx);

            RefCountedParts aParts = (RefCountedParts) aMessage.getInstanceOf(IMsgFieldEvaluator.IParts.class);

            IMessagePartCollection anonRootParts = aMessage.getNonRootParts();

            // Each part collection gets an extra reference before it is handed to
            // AgentEventMessage; either one may be null.
            if (aParts != null) {
                aParts.acquire();
            }
            if (anonRootParts != null) {
                anonRootParts.acquire();
            }

            LocalInteractionInfo aLocalInfo = LocalInteractionInfo.get(aServerInteraction);

            AgentEventMessage aEventMessage = new AgentEventMessage(aParts, anonRootParts);

            aLocalInfo.setMessage(aEventMessage);

            // Drops this method's reference to the event message once it is stored on the local
            // info; its total size is still read below.
            aEventMessage.release();

            aServerInteraction.setPeerAddr(apeerAddress);
            aServerInteraction.setUrl(aurl);
            aServerInteraction.setUrlQuery(query);
            aServerInteraction.setPeerType(apeerType);
            aServerInteraction.setSize(aEventMessage.getTotalSize());

            Map aTransportHeaders = aMessage.getTransportHeaders();
            if (aTransportHeaders != null) {
                // Shallow copy, so the stored map is not the message's own map object.
                aTransportHeaders = new HashMap(aTransportHeaders);
            }
            aLocalInfo.setRequestTransportHeaders(aTransportHeaders);

            IParameterMessageExt aParameterMessage = aMessage.findInstanceOf(IParameterMessageExt.class);

            if (aParameterMessage != null)
                aLocalInfo.setParameters(aParameterMessage.getParameters());
        }
        catch (Throwable e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
        return null;
    }

    /**
     * Exceptions from header population are logged at debug level and skipped. Any other exception
     * propagates to the caller.
     */
    protected IDestination doHandleReply(IExecutionCtx theContext) throws APIException {
        if (LGEntryPhase2.DISABLE_LG_INTERCEPTOR) {
            return null;
        }

        BusCtx aCtx = theContext.getInstanceOf(BusCtx.class);

        ServerInteraction aInteraction = ServerInteraction.get(aCtx);

        // No interaction on the context means the request phase did not reach begin, so there is
        // nothing to finish.
        if (aInteraction == null) {
            return null;
        }
        // A stage below 1 means the interaction has not begun, so header and security data are
        // filled in here before the reply is recorded.
        if (aInteraction.getStage() < 1) {
            try {
                LGHeaderUtil.populateServerInteraction(aInteraction, aCtx);
                LGHeaderUtil.populateServerInteractionSecurityInfo(aInteraction, aCtx);
            } catch (Exception e) {
                Log.debug(RuntimeMessages.CATALOG, new Object[]{e});
            }
            aInteraction.setHasSecurityFault(aCtx.getHasSecurityFault());
        }
        LocalInteractionInfo aLocalInteractionInfo = LocalInteractionInfo.get(aInteraction);

        Reply aReply = aCtx.getReply();
        if (aReply != null) {
            ReplyMessage aReplyMessage = aReply.getMessage();
            if (aReplyMessage != null) {
                // requestAnalyzed is called only when a reply message exists.
                aInteraction.requestAnalyzed();

                RefCountedParts aParts = (RefCountedParts) aReplyMessage.getInstanceOf(IMsgFieldEvaluator.IParts.class);

                IMessagePartCollection anonRootParts = aReplyMessage.getNonRootParts();
                if (aParts != null) {
                    aParts.acquire();
                }
                if (anonRootParts != null) {
                    anonRootParts.acquire();
                }

                AgentEventMessage aMessage = new AgentEventMessage(aParts, anonRootParts);

                aLocalInteractionInfo.setMessage(aMessage);

                aMessage.release();

                aInteraction.setSize(aMessage.getTotalSize());
                // Stores the reply's internal message fields when sharing is enabled or when the
                // request message does not fit in memory; otherwise it stores an unshared copy.
                if (LGEntryPhase2.itMustShareXmlDocument || !aCtx.getRequest().getMessage().fitsInMemory())
                    aLocalInteractionInfo.setMsgFields(aReplyMessage.getMsgFieldsInternal());
                else {
                    aLocalInteractionInfo.setMsgFields(aReplyMessage.createUnsharedMsgFields());
                }
                Map aTransportHeaders = aReplyMessage.getTransportHeaders();
                if (aTransportHeaders != null) {
                    aTransportHeaders = new HashMap(aTransportHeaders);
                }
                aLocalInteractionInfo.setReplyTransportHeaders(aTransportHeaders);
                // When hasAnyFlag(3) holds, the context's failure reason is recorded, plus the
                // security-fault flag if the context reports one.
                if (aReplyMessage.hasAnyFlag(3)) {
                    aInteraction.setFailure(aCtx.getFailureReason());
                    if (aCtx.getHasSecurityFault()) {
                        aInteraction.setHasSecurityFault(true);
                    }
                }
            }
        }

        if (aCtx.getSecurityContext() != null) {
            aLocalInteractionInfo.setSecurityTokenInfos(aCtx.getSecurityContext().getTokenInfos());
        }

        // Passes false here, whereas LGEntryPhase2 passes true at entry; auditing is prepared
        // before the interaction ends.
        AuditServiceMgr.getInstance().prepareSyncAudit(aCtx, false);

        // Closes the interaction begun in doHandleRequest.
        aInteraction.end();

        return null;
    }
}
