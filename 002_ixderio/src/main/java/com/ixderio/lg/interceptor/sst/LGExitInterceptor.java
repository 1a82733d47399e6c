/*
 * Tracks each outgoing downstream call as a client interaction for LG monitoring across the
 * request and reply flow. writeHeaders runs first: it finds or creates the ClientInteraction in
 * the BusCtx and fills in identity, operation, security and transport details. It then writes the
 * protocol header and, optionally, a SOAP manifest header, and stores a computed call target in
 * the scratch pad. reportRequest records the request size and either ends a one-way interaction or
 * marks the request analyzed, and updateHttpTransportHeaders may replace the saved request
 * headers. reportReply records the failure code, reply size and reply headers, then ends the
 * interaction; the public methods log caught failures through logException instead of throwing
 * them.
 */
package com.ixderio.lg.interceptor.sst;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.RequestMessage;
import com.ixderio.jms.JmsUtil;
import com.ixderio.lg.agent.AgentEventMessage;
import com.ixderio.lg.agent.BaseEvent;
import com.ixderio.lg.agent.PartImpl;
import com.ixderio.lg.agent.PartsImpl;
import com.ixderio.lg.interceptor.LocalInteractionInfo;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.UplinkConfig;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpBase;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpDom;
import com.ixderio.message.IMessage;
import com.ixderio.message.IParameterMessageExt;
import com.ixderio.message.MessageKind;
import com.ixderio.rf.RFUtil;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapUtils;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.jms.Destination;
import javax.jms.Queue;
import javax.jms.Topic;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Exit interceptor that reports the client interactions of outgoing calls and writes the LG headers.
 */
public class LGExitInterceptor {
    /** Key to find properties related to the LG in the Scratchpad */
    public final static String KEY_ID = "Config.LGExitInterceptor";

    /** Key to find whether manifest has been processed */
    public final static String SCRATCHPAD_ID = LGExitInterceptor.class.getName();

    /** Key to find the target for which the call is intended */
    public static final String DOWNSTREAM_CALL_TARGET = "LGExitInterceptor_CallTarget";

    /**
     * This method is invoked in the request flow. It creates the Interaction pattern and also write
     * the LG header information.
     */
    public static String writeHeaders(BusCtx ctx, String url) {
        // Stays null when LG is disabled, header writing is switched off, or header writing
        // throws, so the caller gets null in those cases.
        String headerBuffer = null;
        if (!canProceed(ctx))
            return headerBuffer;

        // RF data is written only by the call that created the interaction, not when an
        // interaction already stored in the context is reused.
        boolean createdClientInteraction = false;
        try {
            // An existing interaction is reused as is: none of the fields below are filled again,
            // and only the headers and the call target are recomputed.
            ClientInteraction clientInteraction = ClientInteraction.get(ctx);
            if (clientInteraction == null) {
                createdClientInteraction = true;
                clientInteraction = ClientInteraction.create(ctx, ctx);
                clientInteraction.storeLocalKey(ctx);
                // Non-REST operations use the URL passed in; REST operations instead derive group
                // and service from the managed endpoint's path and record the full endpoint
                // address as the URL.
                if (ctx.getCurrentServiceOperation().getRestOperation() == null) {
                    clientInteraction.setUrl(url);
                } else {
                    String fullURL = ctx.getManagedServiceNode().getEndpoint().getAddress();
                    String epPath = Util.getUrlFromPath(fullURL);
                    // The first '/' after the leading one splits group from service, e.g.
                    // "/orders/items/v1" gives index 7, group "/orders", service "/items/v1";
                    // "/orders" gives index -1, group "/orders", service "/"; "/" skips the
                    // search, giving group "/" and service "/".
                    int index = -1;
                    if (!epPath.equals("/"))
                        index = epPath.indexOf('/', 1);
                    String svcURI;
                    String groupName;
                    if (index == -1) {
                        svcURI = "/";
                        groupName = epPath;
                    } else {
                        svcURI = epPath.substring(index);
                        groupName = epPath.substring(0, index);
                    }
                    clientInteraction.setGroupName(groupName);
                    // The service ID hashes group ID plus '@' plus service name, so the same
                    // service path under two groups gets two different IDs.
                    clientInteraction.setGroupID(GeneralUtil.md5hash(groupName));
                    clientInteraction.setServiceName(svcURI);
                    clientInteraction.setSvcType(DisplayTypeConstants.REST_SERVICE.shortValue());
                    String serviceID = GeneralUtil.md5hash(clientInteraction.getGroupID() + '@' + clientInteraction.getServiceName());
                    clientInteraction.setServiceID(serviceID);
                    clientInteraction.setUrl(fullURL);
                }
                clientInteraction.setOpName(ctx.getManagedServiceOperation().getKeyName());
                clientInteraction.setOpID(ctx.getManagedServiceOperation().RealName());
                // Every interaction created here gets the same fixed operation type code.
                clientInteraction.setOpType((short) 24);

                // A user name in the scratch pad takes precedence; otherwise the subject of a
                // stored certificate entry is used, and with neither no security ID is set.
                String userName = (String) ctx.getScratchPad().get("ai-username");
                if (userName != null)
                    clientInteraction.setSecurityID(userName);
                else {
                    CertificateEntry entry = (CertificateEntry) ctx.getScratchPad().get("ai-certificate-entry");
                    if (entry != null) {
                        clientInteraction.setSecurityID(entry.getSubject());
                    }
                }

                Transport transport = ctx.getManagedServiceNode().getEndpoint().getTransport();
                IMessage message = ctx.getRequest().getMessage();
                LocalInteractionInfo localInteractionInfo = LocalInteractionInfo.get(clientInteraction);
                // For JMS, the producer destination's JNDI name is exposed as a transport header
                // and is also used to classify the peer.
                if (transport instanceof JmsTransport) {
                    JmsProducer jpd = ((JmsTransport)transport).getProducer();
                    String peerAddr = jpd.getDestination().getJndiName();
                    Map<String, Object> tp = message.getTransportHeaders();
                    tp.put("LG_Header_Producer_PeerAddress", peerAddr);

                    // A failed destination lookup falls back to a separate peer type code instead
                    // of aborting; a destination that is neither a Topic nor a Queue leaves the
                    // peer type unset.
                    try {
                        Destination d = JmsUtil.getDestination(jpd.getJndi(), peerAddr);
                        if (d instanceof Topic) {
                            clientInteraction.setPeerType((short) -250);
                        } else if (d instanceof Queue) {
                            clientInteraction.setPeerType((short) -256);
                        }
                    } catch (Exception ex) {
                        clientInteraction.setPeerType((short) 6);
                    }

                    localInteractionInfo.setRequestTransportHeaders(message.getTransportHeaders());
                }

                // Parameters are recorded only when the message exposes an IParameterMessageExt
                // instance.
                IParameterMessageExt params = message.findInstanceOf(IParameterMessageExt.class);
                if (params != null) {
                    localInteractionInfo.setParameters(params.getParameters());
                }
            }
            // Runs for new and reused interactions alike, so headers are rewritten on every call.
            headerBuffer = writeHeader(clientInteraction, ctx);

            // Save the call target in the scratch pad
            Integer revisionNumber = ctx.getManagedServiceNode().revisionNumber();
            // The target is keyed by the managed node's revision number and saved under
            // DOWNSTREAM_CALL_TARGET so it can be read back from the scratch pad.
            IDObjectTarget callTarget = computeCallTarget(clientInteraction, ctx.getAgentCache(), revisionNumber);
            ctx.getScratchPad().put(DOWNSTREAM_CALL_TARGET, callTarget);
        } catch (Exception e) {
            // If the failure comes after writeHeader, headerBuffer keeps its value, so RF data can
            // still be written below.
            logException(ctx, e);
        }

        // Outside the try block, so a failure here is not passed to logException.
        if (createdClientInteraction && headerBuffer != null)
            RFUtil.writeRFData(headerBuffer, ctx);

        return headerBuffer;
    }

    /** This method write the size of the request, frequency and one-way/two-way */
    public static void reportRequest(BusCtx ctx) {
        try {
            // Unlike writeHeaders, the canProceed check sits inside the try block, so a failure
            // there is logged too.
            if (!canProceed(ctx))
                return;

            ClientInteraction clientInteraction = ClientInteraction.get(ctx);
            // Returns silently when no interaction is stored in the context.
            if (clientInteraction == null)
                return;

            Transport transport = ctx.getManagedServiceNode().getEndpoint().getTransport();
            IMessage inMsg = ctx.getRequest().getMessage();
            LocalInteractionInfo localInteractionInfo = LocalInteractionInfo.get(clientInteraction);
            if (transport instanceof JmsTransport) {
                // The headers are copied so that later changes to the live message headers do not
                // alter the saved snapshot; null stays null.
                Map<String, Object> h = inMsg.getTransportHeaders();
                if (h != null)
                    h = new HashMap<String, Object>(h);
                localInteractionInfo.setRequestTransportHeaders(h);
            }

            // The recorded size is the total size of a single-part message built from the request
            // bytes.
            AgentEventMessage reqMsg = buildAgentEventMessage(inMsg);
            localInteractionInfo.setMessage(reqMsg);
            reqMsg.release();
            clientInteraction.setSize(reqMsg.getTotalSize());

            // One-way interactions must end here, because reportReply returns early for one-way
            // operations and would never end them.
            if (ctx.getManagedServiceOperation()._isOneWay()) {
                // Set the one-way flag in the interaction and fire the interaction immediately
                clientInteraction.setOneWay(true);
                clientInteraction.end();
            } else {
                // For two-way calls the interaction stays open until reportReply ends it.
                clientInteraction.requestAnalyzed();
            }
        } catch (Throwable t) {
            logException(ctx, t);
        }
    }

    /**
     * Updates the HTTP Transport Headers being saved in ClientInteraction.
     */
    public static void updateHttpTransportHeaders(BusCtx ctx, Map<String, Object> h) {
        try {
            if (!canProceed(ctx))
                return;

            ClientInteraction clientInteraction = ClientInteraction.get(ctx);
            if (clientInteraction == null)
                return;

            LocalInteractionInfo localInteractionInfo = LocalInteractionInfo.get(clientInteraction);
            // A map that BaseUtil.isBlank rejects clears the saved request headers; any other map
            // is stored as a copy.
            if (BaseUtil.isBlank(h)) {
                localInteractionInfo.setRequestTransportHeaders(null);
            } else {
                localInteractionInfo.setRequestTransportHeaders(new HashMap<String, Object>(h));
            }
        } catch (Throwable t) {
            logException(ctx, t);
        }
    }

    /** This method write the size of the reply and ends the interaction */
    public static void reportReply(BusCtx ctx, String failureCode) {
        try {
            if (!canProceed(ctx))
                return;

            // One-way operations are skipped because reportRequest has already ended their
            // interaction.
            if (ctx.getManagedServiceOperation() == null
                    || ctx.getManagedServiceOperation()._isOneWay())
                return;

            ClientInteraction clientInteraction = ClientInteraction.get(ctx);
            if (clientInteraction == null)
                return;

            clientInteraction.setFailure(failureCode);

            IMessage outMsg = ctx.getReply().getMessage();
            LocalInteractionInfo localInteractionInfo = LocalInteractionInfo.get(clientInteraction);
            AgentEventMessage replyMessage = buildAgentEventMessage(outMsg);
            localInteractionInfo.setMessage(replyMessage);
            replyMessage.release();

            // Overwrites the request size recorded in reportRequest with the reply size.
            clientInteraction.setSize(replyMessage.getTotalSize());
            Map<String, Object> h = outMsg.getTransportHeaders();
            if (h != null)
                h = new HashMap<String, Object>(h);
            localInteractionInfo.setReplyTransportHeaders(h);

            // Ends the interaction only after failure code, reply message, size and reply headers
            // have all been recorded.
            clientInteraction.end();
        } catch (Throwable t) {
            logException(ctx, t);
        }
    }

    /**
     * Wraps the message bytes and root-part content type into one part; the event carries no
     * headers.
     */
    private static AgentEventMessage buildAgentEventMessage(IMessage msg) throws APIException {
        PartImpl part = new PartImpl();
        part.setBytes(msg.getBytes(false));
        part.setContentType(msg.getRootPartContentType());
        PartsImpl parts = new PartsImpl(1);
        parts.add(part);

        // No headers here
        return new AgentEventMessage(parts, null);
    }

    /**
     * Returns false when the LG interceptor is disabled, or when the operation uses WSRM and there
     * is no server interaction.
     */
    private static boolean canProceed(BusCtx ctx) {
        // The global disable flag wins over everything; otherwise a WSRM operation proceeds only
        // when a server interaction exists in the context.
        if (LGEntryPhase2.DISABLE_LG_INTERCEPTOR) {
            return false;
        }

        if (ctx.accessPointOperationUsesWsrm() && ServerInteraction.get(ctx) == null) {
            return false;
        }

        return true;
    }

    /**
     * Writes the LG protocol header and adds or removes the manifest soap header.
     */
    private static String writeHeader(ClientInteraction clientInteraction, BusCtx ctx) throws Exception {
        // Returns null when header writing is disabled, which also stops writeHeaders from writing
        // RF data.
        if (LGEntryPhase2.DISABLE_LG_INTERCEPTOR_HEADER) {
            return null;
        }

        RequestMessage msg = ctx.getRequest().getMessage();
        // The trust-zone result is passed to both the protocol header writer and the SOAP header
        // writer.
        boolean rfEnabled = UplinkConfig.inTrustZone();

        String headerBuffer = writeProtocolHeaders(clientInteraction, msg, rfEnabled);
        // The manifest SOAP header is added only when the scratch pad flag evaluates true;
        // otherwise any manifest header is removed.
        if (BaseData.booleanValue((Boolean) ctx.getScratchPad().get("LG_Add_Headers"))) {
            writeSoapHeaders(clientInteraction, ctx, rfEnabled);
        } else {
            // Remove the manifest soap header.
            removeHeader(ctx);
        }
        return headerBuffer;
    }

    private static String writeProtocolHeaders(ClientInteraction clientInteraction, IMessage msg, boolean rfEnabled) {
        // Old LG headers are removed first, so a failed or empty write leaves no old header value
        // on the message.
        Map<String, Object> tp = msg.getTransportHeaders();
        if (tp != null) {
            tp.remove("LG_Header");
            tp.remove(InterHelpBase.LG_TRANSPORT_LC);
        }
        String headerBuffer = null;
        try {
            headerBuffer = InterHelpBase.writeHeader(clientInteraction, rfEnabled);
        } catch (Exception e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
        // Only a non-empty buffer is stored as the LG_Header transport header; an empty string is
        // returned without being stored.
        if (headerBuffer != null && headerBuffer.length() != 0) {
            if (tp != null)
                tp.put("LG_Header", headerBuffer);
            return headerBuffer;
        }

        return headerBuffer;
    }

    private static void writeSoapHeaders(ClientInteraction clientInteraction, BusCtx ctx, boolean rfEnabled) throws Exception {
        IMessage message = ctx.getRequest().getMessage();
        // Only SOAP messages that fit in memory are edited.
        if (!MessageKind.isSoap(message.getKind()))
            return;

        if (!message.fitsInMemory())
            return;

        // Check whether application is disabled for manifest.
        boolean writeLGSoapHeader = false;
        try {
            // A failure reading the application setting counts as disabled.
            writeLGSoapHeader = ctx.getManagedServiceNode().getApplication()._getWritesLGSoapHeaders();
        } catch (Exception e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
        if (!writeLGSoapHeader)
            return;

        // Prepare in case of failures
        byte[] originalMessage = null;

        try {
            // The original bytes are kept so the message can be restored if any later step throws;
            // if this read itself fails there is nothing to restore.
            originalMessage = message.getBytes(false);

            Element headerElement = SoapUtils.getHeader(message, DOMType.MESSAGE_HEADERS_CREATE);
            if (headerElement == null)
                return;

            // The scratch pad flag under SCRATCHPAD_ID decides whether an existing manifest is
            // searched for; without it the new header is always inserted.
            Boolean processedManifest = (Boolean) ctx.getScratchPad().get(SCRATCHPAD_ID);

            Document doc = headerElement.getOwnerDocument();

            // Look for an existing manifest header to replace
            Element existingHeader = null;
            if (processedManifest != null && processedManifest) {
                // We know there is a manifest header, so search for it.
                Node child = headerElement.getFirstChild();
                while (child != null) {
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        // Matches on both local name and namespace, so a Manifest element in
                        // another namespace is left alone.
                        if (BaseUtil.equals(child.getLocalName(), "Manifest") && BaseUtil.equals(child.getNamespaceURI(), "http://lg.vendor.example/2003")) {

                            existingHeader = (Element) child;

                            break;
                        }
                    }
                    child = child.getNextSibling();
                }
            }
            Element lgHeader = InterHelpDom.buildHeaders(clientInteraction, doc, rfEnabled);
            if (existingHeader == null) {
                // A new manifest becomes the first child of the SOAP header; an existing one is
                // replaced in place.
                headerElement.insertBefore(lgHeader, headerElement.getFirstChild());// Insert it at the top
            } else
                headerElement.replaceChild(lgHeader, existingHeader);
        } catch (Throwable t) {
            // Any failure, including Errors, restores the original content, so a half-edited
            // header is never left behind.
            if (originalMessage != null)
                message.setContent(originalMessage, message.getContentType());
        }
    }

    /** Remove manifest soap header. */
    private static void removeHeader(BusCtx ctx) throws Exception {
        IMessage message = ctx.getRequest().getMessage();
        if (!MessageKind.isSoap(message.getKind()))
            return;

        // Headers are removed only when the scratch pad flag is true; otherwise the message is
        // left unchanged.
        Boolean processedManifest = (Boolean) ctx.getScratchPad().get(SCRATCHPAD_ID);

        // Remove existing headers
        if (processedManifest != null && processedManifest) {
            Element headerElement = SoapUtils.getHeader(message, true);
            if (headerElement == null)
                return;

            // We know there is a manifest header, so search for it.
            Node child = headerElement.getFirstChild();
            while (child != null) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    if (BaseUtil.equals(child.getLocalName(), "Manifest") && BaseUtil.equals(child.getNamespaceURI(), "http://lg.vendor.example/2003")) {

                        // Only the first matching manifest element is removed.
                        headerElement.removeChild(child);
                        break;
                    }
                }
                child = child.getNextSibling();
            }
        }
    }

    private static IDObjectTarget computeCallTarget(ClientInteraction clientInteraction, Map<Object, Object> cache, Integer revisionNumber) throws APIException {
        String groupID = clientInteraction.getGroupID();
        String opID = clientInteraction.getOpID();
        String peerAddr = clientInteraction.getPeerAddr();
        // These checks run only when Java assertions are enabled; otherwise null values reach
        // computeIDObject unchecked.
        assert groupID != null : "ClientInteraction should have already computed groupID.";
        assert opID != null : "ClientInteraction should have already computed opID.";
        assert peerAddr != null : "ClientInteraction should have already computed peerAddr.";

        String serviceID = clientInteraction.getServiceID();
        // serviceID may be empty, so try hashing the URL to obtain it.
        if (BaseUtil.isBlank(serviceID)) {
            serviceID = GeneralUtil.serviceID(clientInteraction.getUrl());
        }

        String org = clientInteraction.getSelfAddr();

        // The interaction's own address is passed as the origin, and the peer type is first mapped
        // through GeneralUtil.specialPeer.
        return BaseEvent.computeIDObject(cache, true, GeneralUtil.specialPeer(clientInteraction.getPeerType()), peerAddr, groupID, serviceID, opID, org, revisionNumber);
    }

    private static void logException(BusCtx ctx, Throwable t) {
        // Context details are appended one by one; if a getter throws, the text gathered so far
        // plus that exception's message is kept, and the stack trace is always logged.
        StringWriter sw = new StringWriter();
        sw.write("Unexpected error:\n");
        try {
            sw.write("Service Group Name:");
            sw.write(ctx.getServiceGroup().getKeyName());
            sw.write('\n');
            sw.write("Service Group ID:");
            sw.write(ctx.getServiceGroup().getKeyID());
            sw.write('\n');
            sw.write("Access Point Name:");
            sw.write(ctx.getAccessPointNode().getKeyName());
            sw.write('\n');
            sw.write("Access Point Endpoint:");
            sw.write(ctx.getAccessPointNode().runtimePath());
            sw.write('\n');
            sw.write("Access Point ID:");
            sw.write(ctx.getAccessPointNode().getUniqueKey());
            sw.write('\n');
            sw.write("Operation Name:");
            sw.write(ctx.getManagedServiceOperation().getKeyName());
            sw.write('\n');
            // The request ID line is added only when the context has a native ID.
            if (ctx.getNativeID() != null) {
                sw.write("Request ID:");
                sw.write(ctx.getNativeID());
                sw.write('\n');
            }
        } catch (Exception ex) {
            sw.write(Util.getMessage(ex));
        }
        Util.printStackTrace(t, sw);
        Log.log(RuntimeMessages.LGEXIT_INTERCEPTOR_ERROR, new Object[] { sw.toString() });
    }
}
