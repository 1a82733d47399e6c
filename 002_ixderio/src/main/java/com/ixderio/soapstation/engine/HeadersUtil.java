/*
 * Walks the child elements of a SOAP message's Header and hands each one to a callback. Depending
 * on the callback, it either copies addressing, conversation, callback and reliable-messaging
 * values into the BusCtx or edits the header list in place. Each public method that edits or reads
 * headers builds one ICallback subclass and passes it to processHeaders, together with a flag
 * saying whether the message may be modified. processHeaders ignores non-SOAP messages and calls
 * notifyNoSoapHeader or notifyEmptySoapHeader when there is nothing to walk. Request parsing fills
 * ctx.wsa(), ctx.conv() and ctx.wsrm(), and the request-rewriting and reply callbacks read those
 * values back. Callbacks that add headers do so when they see the last header, so new elements
 * land after the existing ones.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.AddressingMessages;
import com.ixderio.db.QName;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.message.MessageKind;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.MessageID;
import com.ixderio.wsa.WsaFaults_1_0;
import com.ixderio.wsa.WsaFaults_2004_08;
import com.ixderio.wsa.WsaUtil;
import com.ixderio.wsa.WsaValues;
import com.ixderio.wsa.WsaVersion;
import com.ixderio.wsrm.AckRequestedHeader;
import com.ixderio.wsrm.Sequence;
import com.ixderio.wsrm.SequenceFaultHeader;
import com.ixderio.wsrm.SequenceHeader;
import com.ixderio.wsrm.WsrmUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class represents utility functions to parse and to create standard headers (ie. WS-Conversation, WS-A).
 * Some functions (parseIncomingRequestHeaders, fixOutgoingRequestHeadersPhase1) iterate headers.
 */
public class HeadersUtil
{
    /**
     * Namespace that marks a CallBack header; a callbackLocation child is read or rewritten only
     * if it is in this same namespace.
     */
    private static String WSCALLBACK_NS = "http://www.openuri.org/2003/02/soap/callback/";
    /**
     * Namespace of the StartHeader, ContinueHeader and CallbackHeader conversation headers;
     * parsing reads all three, while the outgoing rewrite touches only StartHeader.
     */
    private static String WSCONVERSATION_NS = "http://www.openuri.org/2002/04/soap/conversation/";

    /**
     * Parse incoming SOAP request header of given SOAP message and fill in by side effect given BusContext.
     * @param ctx
     * @throws Exception
     */
    public static void parseIncomingRequestHeaders(final BusCtx ctx)
        throws Exception
    {
        // The request message is opened read-only (canModify false), so this callback only records
        // values into ctx. It can throw a fault for a duplicate or missing addressing header or
        // for an unknown reliable-messaging sequence.
        processHeaders(ctx.getRequest().getMessage(), false, new ParseIncomingRequestHeadersCallback(ctx));
    }

    /**
     * Replace the WSA headers of given SOAP request message with newly built ones.
     */
    public static void fixOutgoingRequestHeadersPhase1(final BusCtx ctx, final MessageID newMessageID, final String fromStartpointAddress, final String replyToAddress, final String actionURI, final List<Element> refParameters, final List<Element> refProperties)
        throws APIException
    {
        // During the walk, existing To, MessageID, From, ReplyTo and FaultTo headers are removed,
        // and so is Action when actionURI is non-null. For an access point that implements WS-RM,
        // the 2005/02 RM headers are removed too. Fresh headers are then appended after the last
        // one, and the request's ReplyTo and FaultTo are folded into the new ReplyTo as references
        // unless the operation is one-way.
        processHeaders(ctx.getRequest().getMessage(),
                        true,
                        new FixOutgoingRequestHeadersPhase1Callback(ctx, newMessageID, fromStartpointAddress, replyToAddress, actionURI, refParameters, refProperties));
    }

    /**
     * Add the wsa:To header and, if a sequence header is given, the WS-RM headers to given outgoing message.
     */
    public static void fixOutgoingRequestHeadersPhase2(IMessage outgoingRequest, String toAddress, String wsaNamespaceURI, SequenceHeader sequenceHeader, final BusCtx ctx)
        throws APIException
    {
        // Appends wsa:To, plus Sequence and AckRequested when sequenceHeader is non-null, after
        // the existing headers. This callback does not override the no-header or empty-header
        // hooks, so a message without header children gets nothing added.
        processHeaders(outgoingRequest, true, new FixOutgoingRequestHeadersPhase2Callback(toAddress, wsaNamespaceURI, sequenceHeader, ctx));
    }

    /**
     * Replace the callback location of the WS-Conversation or WS-Callback header with given one.
     * @param ctx
     * @param callbackLocation the new callback location
     */
    public static void prepareWeblogicOutgoingRequest(final BusCtx ctx, final String callbackLocation)
        throws APIException
    {
        // Only the first StartHeader or CallBack header met is rewritten, because the callback
        // stops the walk right after it; a message without such a header is left unchanged.
        processHeaders(ctx.getRequest().getMessage(), true, new WscbPrepareOutgoingRequestCallback(callbackLocation));
    }

    /**
     * Remember reply MessageID and the instance To, ReplyTo and FaultTo headers in given BusCtx.
     * @param ctx
     */
    public static void parseReplyHeaders(final BusCtx ctx)
        throws APIException
    {
        ManagedServiceNode serviceNode = ctx.getManagedServiceNode();

        // Reply headers are read only when the request carried WS-A headers or the managed service
        // uses WS-A; a null service node counts as not using it.
        if (ctx.wsa().getRequestHasWsaHeaders() || ((serviceNode != null) && serviceNode.usesWSA()))
        {
            // The same flag both opens the reply for modification and lets the callback strip
            // headers, and it is true only for a service that uses WS-RM.
            boolean canRemoveHeader = (serviceNode != null) && serviceNode.usesWSRM();

            processHeaders(ctx.getReply().getMessage(), canRemoveHeader, new ParseReplyHeadersCallback(ctx, canRemoveHeader));
        }
    }

    /**
     * WS-Addressing is used by request - Add WS-A headers according the previously parsed ones.
     * @param ctx
     * @throws Exception
     */
    public static void prepareOutgoingReply(BusCtx ctx, EndpointReference faultTo)
        throws Exception
    {
        // Run only once per reply

        if (ctx.getScratchPad().get("prepareOutgoindReplyExecuted") != null)
        {
            return;
        }
        // The marker is stored before any work is done, so a second call on the same ctx returns
        // at once even if the first call threw part way through.
        ctx.getScratchPad().put("prepareOutgoindReplyExecuted", Boolean.TRUE);

        WsaValues wsaValues = ctx.wsa();
        // Three cases follow. If the request had WS-A headers, the reply addressing is rebuilt. If
        // only the reply has them, they are stripped. If neither has them, the reply headers are
        // left as they are.
        if (wsaValues.getRequestHasWsaHeaders())
        {
            // Fill the reply with WS-A headers when they have been added in the incoming request.
            processHeaders(ctx.getReply().getMessage(), true, new AdjustOutgoingReplyWSAddressing(ctx, faultTo)); // by side effect
        }
        else if (wsaValues.getReplyHasWsaHeaders())
        {
            // Request did not have any WS-A headers: remove those of the reply.
            processHeaders(ctx.getReply().getMessage(), true, new RemoveOutgoingReplyWSAddressing());
        }
        // Security is applied only after the addressing edits above have run.
        if ((! ctx.isWsseInvalidSecurityFault) && (ctx.getSecurityContext() != null))
        {
            // We dont want to add WSS headers on top of the WSSE invalid security fault.
            ctx.getSecurityContext().applyOutgoingReplySoapSecurity(ctx); // by side effect
        }
    }

    /**
     * This class is to be used when processing a SOAP Header (Normal Serialized XML Thread).
     */
    private static abstract class ICallback
    {
        /**
         * Process given SOAP header (either WSA, WS-Convesation, other).
         * @param header the SOAP Header element
         * @param headerElement the header to be processed
         * @param isLastHeader must be set to true if it is given header is the last
         * @return true if also other headers are to be processed
         * @throws APIException
         */
        public abstract boolean processHeader(Element header, Element headerElement, boolean isLastHeader) throws APIException;

        /**
         * When no SOAP Header is present at all.
         * @param message
         * @throws APIException
         */
        public void notifyNoSoapHeader(IMessageXmlExt message)
            throws APIException
        {
        }

        /**
         * When an empty SOAP Header is given. For instance <soap:Header/>
         * @param soapHeader
         * @throws APIException
         */
        public void notifyEmptySoapHeader(Element soapHeader)
            throws APIException
        {
        }
    }

    /**
     * State that must survive from one header to the next, such as whether an Action was seen,
     * lives in this instance, so each request needs a new callback.
     */
    private static class ParseIncomingRequestHeadersCallback extends HeadersUtil.ICallback
    {
        private BusCtx itsBusCtx;
        private boolean itImplementsWSRM;
        /**
         * Duplicate Action headers are detected with this flag rather than by a null check on
         * WsaValues as for the other headers. The last-header check also uses it to demand an
         * Action.
         */
        private boolean isHasWsaAction;

        public ParseIncomingRequestHeadersCallback(BusCtx busCtx)
            throws APIException
        {
            itsBusCtx = busCtx;
            // Read once at construction; decides whether Sequence, AckRequested and SequenceFault
            // are all parsed, or only Sequence.
            itImplementsWSRM = busCtx.getAccessPointNode().implementsWSRM();
        }

        public boolean processHeader(Element soapHeader, Element header, boolean isLastHeader)
            throws APIException
        {
            String nsURI = header.getNamespaceURI();
            String localName = header.getLocalName();

            // Returning false ends the walk in processHeaders: headers after a conversation header
            // are not read, and the isLastHeader checks below do not run for this message.
            if (BaseUtil.equals(WSCONVERSATION_NS, nsURI) && ("StartHeader".equals(localName) || "ContinueHeader".equals(localName) || "CallbackHeader".equals(localName)))
            {
                // Only direct children are scanned, and a later callbackLocation or conversationID
                // overwrites an earlier one.
                for (Node node = header.getFirstChild(); node != null; node = node.getNextSibling())
                {
                    String nodeLocalName = node.getLocalName();
                    String nodeNsURI = node.getNamespaceURI();
                    if ("callbackLocation".equals(nodeLocalName) && BaseUtil.equals(nodeNsURI, nsURI))
                    {
                        String value = DomUtil.getContentValue((Element) node);
                        itsBusCtx.conv().setCallbackLocation(value);
                    }
                    else if ("conversationID".equals(nodeLocalName) && BaseUtil.equals(nodeNsURI, nsURI))
                    {
                        String conversationID = DomUtil.getContentValue((Element) node);
                        itsBusCtx.conv().setConversationID(conversationID);
                    }
                }
                return false;
            }
            // Only the first matching callbackLocation is used and the conversation is flagged as
            // a callback; as in the branch above, returning false stops the walk.
            if (BaseUtil.equals(WSCALLBACK_NS, nsURI) && "CallBack".equals(header.getLocalName()))
            {
                for (Node node = header.getFirstChild(); node != null; node = node.getNextSibling())
                {
                    if ("callbackLocation".equals(node.getLocalName()) && BaseUtil.equals(node.getNamespaceURI(), header.getNamespaceURI()))
                    {
                        String value = DomUtil.getContentValue((Element) node);
                        itsBusCtx.conv().setCallbackLocation(value);
                        itsBusCtx.conv().setCallback(true);
                        break;
                    }
                }
                return false;
            }
            if (WsaVersion.isWsaNamespaceURI(nsURI))
            {
                boolean isDuplicate = false;
                WsaValues wsaValues = itsBusCtx.wsa();
                // The first WS-A header met fixes the WS-A version for the whole request; later
                // headers from another WS-A namespace are still parsed but do not change it.
                if (!wsaValues.getRequestHasWsaHeaders())
                {
                    wsaValues.setRequestHasWsaHeaders(true);
                    wsaValues.setVersion(WsaVersion.fromNamespaceURI(nsURI));
                }
                localName = header.getLocalName();
                if ("MessageID".equals(localName))
                {
                    // MessageID, To, FaultTo and ReplyTo may each appear once. A second one sets
                    // isDuplicate, which raises a cardinality fault built for the version fixed
                    // above.
                    if (wsaValues.getRequestMessageID() == null)
                    {
                        wsaValues.setRequestMessageID(MessageID.fromElement(header));
                    }
                    else
                    {
                        isDuplicate = true;
                    }
                }
                else if ("To".equals(localName))
                {
                    if (wsaValues.getTo() == null)
                    {
                        wsaValues.setTo(DomUtil.getContentValue(header));
                    }
                    else
                    {
                        isDuplicate = true;
                    }
                }
                else if ("Action".equals(localName))
                {
                    if (!isHasWsaAction)
                    {
                        isHasWsaAction = true;
                        wsaValues.setAction(DomUtil.getContentValue(header));
                    }
                    else
                    {
                        isDuplicate = true;
                    }
                }
                else if ("FaultTo".equals(localName))
                {
                    if (wsaValues.getFaultTo() == null)
                    {
                        wsaValues.setFaultTo(EndpointReference.fromElement(header));
                    }
                    else
                    {
                        isDuplicate = true;
                    }
                }
                else if ("ReplyTo".equals(localName))
                {
                    if (wsaValues.getReplyTo() == null)
                    {
                        wsaValues.setReplyTo(EndpointReference.fromElement(header));
                        String replyTo = wsaValues.getReplyTo().getAddress();
                        // A ReplyTo whose address is not the anonymous URI of the request's WS-A
                        // version turns off replying on the request channel. With an anonymous
                        // ReplyTo the flag keeps its current value.
                        if (!BaseUtil.equals(wsaValues.getVersion().getAnonymousURI(), replyTo))
                        {
                            itsBusCtx.setApReplyOnRequestChannel(false);
                        }
                    }
                    else
                    {
                        isDuplicate = true;
                    }
                }
                if (isDuplicate)
                {
                    // The namespace of the Header element selects the SOAP version used to build
                    // the fault.
                    throw newDuplicaHeaderFault(soapHeader.getNamespaceURI(), wsaValues.getVersion(), wsaValues.getRequestMessageID(), header);
                }
            }
            else if (WsrmUtil.isWsrmNamespaceURI(nsURI))
            {
                localName = header.getLocalName();
                // The SOAP version is derived from the request's message kind and passed to the
                // WS-RM header parsers.
                SoapVersion soapVersion = SoapUtils.toSoapVersion(itsBusCtx.getRequest().getMessage().getKind());
                if (itImplementsWSRM)
                {
                    if ("Sequence".equals(localName))
                    {
                        itsBusCtx.wsrm().setRequestSequenceHeader(SequenceHeader.fromElement(header, soapVersion, true));
                    }
                    else if ("AckRequested".equals(localName))
                    {
                        itsBusCtx.wsrm().setRequestAckRequestedHeader(AckRequestedHeader.fromElement(header, soapVersion));
                    }
                    else if ("SequenceFault".equals(localName))
                    {
                        itsBusCtx.wsrm().setRequestSequenceFaultHeader(SequenceFaultHeader.fromElement(header));
                    }
                }
                else if ("Sequence".equals(localName))
                {
                    itsBusCtx.wsrm().setRequestSequenceHeader(SequenceHeader.fromElement(header, soapVersion, false));
                }
            }

            // These checks run once, on the final header. They are skipped when a conversation or
            // callback header ended the walk early, and when the Header is missing or empty.
            if (isLastHeader)
            {
                WsaValues wsaValues = itsBusCtx.wsa();
                // A request with any WS-A header but no wsa:Action is rejected with a
                // missing-header fault naming Action in the request's WS-A namespace.
                if (wsaValues.getRequestHasWsaHeaders() && !isHasWsaAction)
                {
                    throw newMissingHeader(soapHeader.getNamespaceURI(), wsaValues.getVersion(), new QName("Action", wsaValues.getVersion().getNamespaceURI()), wsaValues.getRequestMessageID());
                }
                if (itImplementsWSRM)
                {
                    SequenceHeader sequenceHeader = itsBusCtx.wsrm().getRequestSequenceHeader();
                    if (sequenceHeader != null)
                    {
                        Sequence seq = sequenceHeader.getSequence();
                        // A Sequence that reports itself unknown is rejected with an
                        // unknown-sequence fault built for the request's SOAP version.
                        if ((seq != null) && seq.isUnknown())
                        {
                            throw WsrmUtil.newUnknowSequence(wsaValues.getVersion().getNamespaceURI(), seq.getIdentifier(), SoapUtils.toSoapVersion(itsBusCtx.getRequest().getMessage().getKind()));
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Picks the fault factory by WS-A version: 1.0 and 2004/08 each have their own, and any
         * other version gets a client fault carrying the header's namespace and local name.
         */
        private APIException newMissingHeader(String nsSOAP_URI, WsaVersion wsaVersion, QName qName, MessageID messageID)
            throws APIException
        {
            SoapVersion soapVersion = SoapVersion.fromNamespaceURI(nsSOAP_URI);
            if (wsaVersion == WsaVersion.WEB_SERVICES_ADDRESSING_1_0)
            {
                throw WsaFaults_1_0.newMissingHeader(soapVersion, qName, messageID);
            }
            if (wsaVersion == WsaVersion.WSA_2004_08)
            {
                throw WsaFaults_2004_08.newMissingHeader(soapVersion, qName, messageID);
            }
            throw new APIFaultException(FaultCodeType.CLIENT, AddressingMessages.MISSING_WSA_HEADER, new Object[] { qName.getXmlNs(), qName.getLocalName() });
        }

        /**
         * For WS-A 1.0 the fault names the offending header with an InvalidCardinality subcode.
         * For 2004/08 it carries the header element itself. Any other version gets a client fault
         * with the header's name.
         */
        private APIException newDuplicaHeaderFault(String nsSOAP_URI, WsaVersion wsaVersion, MessageID messageID, Element header)
            throws APIException
        {
            SoapVersion soapVersion = SoapVersion.fromNamespaceURI(nsSOAP_URI);
            if (wsaVersion == WsaVersion.WEB_SERVICES_ADDRESSING_1_0)
            {
                throw WsaFaults_1_0.newInvalidAddressingHeader(soapVersion,
                                                                new QName(header.getLocalName(), header.getNamespaceURI()),
                                                                new QName("InvalidCardinality", wsaVersion.getNamespaceURI()),
                                                                messageID);
            }
            if (wsaVersion == WsaVersion.WSA_2004_08)
            {
                throw WsaFaults_2004_08.newInvalidMessageInformationHeader(soapVersion, header, messageID);
            }
            throw new APIFaultException(FaultCodeType.CLIENT, AddressingMessages.DUPLICATED_WSA_HEADER, new Object[] { header.getNamespaceURI(), header.getLocalName() });
        }
    }

    /**
     * Old addressing headers are dropped during the walk and new ones are appended after the last
     * header. When the message has no Header or an empty one, the notify hooks below add them
     * instead.
     */
    private static class FixOutgoingRequestHeadersPhase1Callback extends HeadersUtil.ICallback
    {
        private BusCtx itsBusCtx;
        private MessageID itsMessageID;
        private String itsFromAddress;
        private String itsAction;
        private String itsReplyToAddress;
        /**
         * Wrapped copies of the request's ReplyTo and FaultTo endpoints, collected during the walk
         * and added as references to the new ReplyTo; stays null when nothing was collected.
         */
        private List<Element> itsReferences;
        private boolean isOneWay;
        private List<Element> itsRefProperties;
        private List<Element> itsRefParameters;

        /**
         * @param ctx
         * @param messageID generated MessageID (not null)
         * @param actionURI
         * @param refParameters
         * @param refProperties
         */
        public FixOutgoingRequestHeadersPhase1Callback(BusCtx ctx, MessageID messageID, String fromAddress, String replyToAddress, String actionURI, List<Element> refParameters, List<Element> refProperties)
            throws APIException
        {
            itsBusCtx = ctx;
            itsMessageID = messageID;
            itsFromAddress = fromAddress;
            itsReplyToAddress = replyToAddress;
            itsAction = actionURI;
            // Read from the current service operation; for a one-way operation
            // add2ReplyToReferences collects nothing.
            isOneWay = itsBusCtx.getCurrentServiceOperation()._isOneWay();
            itsRefParameters = refParameters;
            itsRefProperties = refProperties;
        }

        public boolean processHeader(Element soapHeader, Element header, boolean isLastHeader)
            throws APIException
        {
            String nsURI = header.getNamespaceURI();
            if (WsaVersion.isWsaNamespaceURI(nsURI))
            {
                String localName = header.getLocalName();
                if ("Action".equals(localName))
                {
                    // With a null actionURI, an existing wsa:Action is kept as it is and no new
                    // one is added by addHeaders.
                    if (itsAction != null)
                    {
                        soapHeader.removeChild(header);
                    }
                }
                else if ("To".equals(localName))
                {
                    soapHeader.removeChild(header);
                }
                else if ("MessageID".equals(localName))
                {
                    soapHeader.removeChild(header);
                }
                else if ("ReplyTo".equals(localName))
                {
                    // The endpoint comes from the request values stored in ctx, not from this
                    // element; the element supplies only its owner document and its local name for
                    // wrapping.
                    add2ReplyToReferences(header, itsBusCtx.wsa().getReplyTo());
                    soapHeader.removeChild(header);
                }
                else if ("From".equals(localName))
                {
                    soapHeader.removeChild(header);
                }
                else if ("FaultTo".equals(localName))
                {
                    add2ReplyToReferences(header, itsBusCtx.wsa().getFaultTo());
                    soapHeader.removeChild(header);
                }
            }
            else if ("http://schemas.xmlsoap.org/ws/2005/02/rm".equals(nsURI) && itsBusCtx.getAccessPointNode().implementsWSRM())
            {
                soapHeader.removeChild(header);
            }

            // Removing the current header above does not break the walk, because processHeaders
            // fetched the next element before this call.
            if (isLastHeader)
            {
                addHeaders(soapHeader);
            }
            return true;
        }

        private void add2ReplyToReferences(Element header, EndpointReference wsEndpointReference)
            throws APIException
        {
            if (isOneWay || (wsEndpointReference == null))
            {
                return;
            }
            if (itsReferences == null)
            {
                itsReferences = new ArrayList<Element>();
            }
            // The endpoint is wrapped under the header's own local name (ReplyTo or FaultTo) in
            // the header's document, so it can later be added to the new ReplyTo.
            Element header_ = wsEndpointReference.wrap(header.getOwnerDocument(), header.getLocalName());
            itsReferences.add(header_);
        }

        /**
         * The helper is given the message's unshared XML infoset, and its addHeaders hook forwards
         * to this callback's addHeaders.
         */
        public void notifyNoSoapHeader(IMessageXmlExt message)
            throws APIException
        {
            new AddSoapHeaderHelper(message.getUnsharedXmlInfoset())
            {
                protected void addHeaders(Element soapHeader)
                    throws APIException
                {
                    FixOutgoingRequestHeadersPhase1Callback.this.addHeaders(soapHeader);
                }
            }.run();
        }

        /**
         * An empty Header gets the new headers directly, since no element exists for isLastHeader
         * to fire on.
         */
        public void notifyEmptySoapHeader(Element soapHeader)
            throws APIException
        {
            addHeaders(soapHeader);
        }

        private void addHeaders(Element soapHeader)
            throws APIException
        {
            // Every new header uses the WS-A version taken from the generated MessageID's
            // namespace, so itsMessageID must be non-null.
            WsaVersion wsaVersion = WsaVersion.fromNamespaceURI(itsMessageID.getNamespaceURI());
            itsMessageID.serialize(soapHeader, "MessageID");
            if (itsAction != null)
            {
                Element action = soapHeader.getOwnerDocument().createElementNS(wsaVersion.getNamespaceURI(), "wsa:Action");
                soapHeader.appendChild(action);
                WsaUtil.declareNS(action, wsaVersion.getNamespaceURI());
                action.appendChild(soapHeader.getOwnerDocument().createTextNode(itsAction));
            }
            if (itsFromAddress != null)
            {
                EndpointReference from = new EndpointReference(wsaVersion, itsFromAddress);
                from.serialize(soapHeader, "From");
            }
            // A ReplyTo is written when an address was given or references were collected. Without
            // an address it falls back to the anonymous URI of ctx.wsa()'s version. Example: a
            // one-way call with a null replyToAddress collects no references, so no ReplyTo is
            // written.
            if ((itsReplyToAddress != null) || (itsReferences != null))
            {
                String replyTo = itsReplyToAddress;
                if (replyTo == null)
                {
                    replyTo = itsBusCtx.wsa().getVersion().getAnonymousURI();
                }
                EndpointReference replyToEPR = new EndpointReference(wsaVersion, replyTo);
                for (int i = 0, ni = BaseUtil.size(itsReferences); i < ni; i++)
                {
                    Element reference = itsReferences.get(i);
                    // Versions that support reference properties receive the collected elements as
                    // properties; the others receive them as parameters.
                    if (wsaVersion.supportsProperties())
                    {
                        replyToEPR.addProperty(reference);
                    }
                    else
                    {
                        replyToEPR.addParameter(reference);
                    }
                }
                replyToEPR.serialize(soapHeader, "ReplyTo");
            }

            // Properties pass a null version so they are appended unmarked; parameters pass the
            // MessageID's version so they can be marked below.
            appendElements(soapHeader, null, itsRefProperties);
            appendElements(soapHeader, wsaVersion, itsRefParameters);
        }

        private void appendElements(Node soapHeader, WsaVersion wsaVersionForParameter, List<? extends Node> nodes)
        {
            for (int i = 0, ni = BaseUtil.size(nodes); i < ni; i++)
            {
                Node nd = nodes.get(i);
                // Each node is deep-imported into the header's document before appending, so the
                // caller's elements are not moved out of their own tree.
                Node imported = soapHeader.getOwnerDocument().importNode(nd, true);
                soapHeader.appendChild(imported);
                // Only for WS-A 1.0 on a SOAP 1.2 request does each parameter get a wsa prefix
                // declaration and wsa:IsReferenceParameter set to true.
                if ((wsaVersionForParameter == WsaVersion.WEB_SERVICES_ADDRESSING_1_0) && MessageKind.isSoap12(itsBusCtx.getRequest().getMessage().getKind()))
                {
                    Element element = (Element) imported;
                    DomUtilInternal.declareNS(element, wsaVersionForParameter.getNamespaceURI(), "wsa");
                    element.setAttributeNS(wsaVersionForParameter.getNamespaceURI(), "wsa:IsReferenceParameter", "true");
                }

            }

        }
    }

    /**
     * Second pass over an outgoing request. It can embed the serialized BusCtx in the ReplyTo
     * references, then appends wsa:To and the WS-RM headers after the last header.
     */
    private static class FixOutgoingRequestHeadersPhase2Callback extends HeadersUtil.ICallback
    {
        private String itsTo;
        private SequenceHeader itsSequenceHeader;
        private String itsWsaNamespaceURI;
        private BusCtx itsBusCtx;

        public FixOutgoingRequestHeadersPhase2Callback(String toAddress, String wsaNamespaceURI, SequenceHeader sequenceHeader, BusCtx ctx)
        {
            itsTo = toAddress;
            itsWsaNamespaceURI = wsaNamespaceURI;
            if (itsWsaNamespaceURI == null)
            {
                // A null namespace falls back to the default WS-A version, and that namespace is
                // used both for wsa:To and for finding the reference child in ReplyTo.
                itsWsaNamespaceURI = WsaVersion.getDefault().getNamespaceURI();
            }
            itsSequenceHeader = sequenceHeader;
            itsBusCtx = ctx;
        }

        public boolean processHeader(Element soapHeader, Element header, boolean isLastHeader)
            throws APIException
        {
            String nsURI = header.getNamespaceURI();
            // With context saving on, the BusCtx is serialized into the ReplyTo's
            // ReferenceProperties or ReferenceParameters child. Which one is chosen depends on
            // whether the header's WS-A version supports properties; if that child is absent,
            // nothing is appended.
            if ((itsBusCtx != null) && itsBusCtx.getSaveContextInOutgoingRequest())
            {
                if (WsaVersion.isWsaNamespaceURI(nsURI) && "ReplyTo".equals(header.getLocalName()))
                {
                    Element referenceParameter;
                    if (WsaVersion.fromNamespaceURI(nsURI).supportsProperties())
                    {
                        referenceParameter = DomUtilInternal.getElement(header, itsWsaNamespaceURI, "ReferenceProperties");
                    }
                    else
                    {
                        referenceParameter = DomUtilInternal.getElement(header, itsWsaNamespaceURI, "ReferenceParameters");
                    }
                    if (referenceParameter != null)
                    {
                        referenceParameter.appendChild(itsBusCtx.toElement(header.getOwnerDocument()));
                    }
                }
            }
            // An existing wsa:To is not removed here; a new one is always appended.
            if (isLastHeader)
            {
                // To addressing
                Element toElement = soapHeader.getOwnerDocument().createElementNS(itsWsaNamespaceURI, "wsa:To");
                soapHeader.appendChild(toElement);
                WsaUtil.declareNS(toElement, itsWsaNamespaceURI);
                toElement.appendChild(soapHeader.getOwnerDocument().createTextNode(itsTo));
                if (itsSequenceHeader != null)
                {
                    // WS-Reliable messaging
                    itsSequenceHeader.toNode(soapHeader);
                    // The AckRequested header reuses the sequence and message number of the
                    // Sequence header just written.
                    new AckRequestedHeader(itsSequenceHeader.getSequence(), itsSequenceHeader.getMessageNumber()).toNode(soapHeader);
                }
            }
            return true;
        }
    }

    /**
     * Copies reply addressing values into ctx and, when removal is allowed, strips WS-RM and
     * instance-namespace headers from the reply.
     */
    private static class ParseReplyHeadersCallback extends HeadersUtil.ICallback
    {
        private BusCtx itsbusCtx;
        private boolean itCanRemoveHeaders;

        public ParseReplyHeadersCallback(BusCtx ctx, boolean canRemoveHeaders)
        {
            itsbusCtx = ctx;
            itCanRemoveHeaders = canRemoveHeaders;
        }

        public boolean processHeader(Element soapHeader, Element header, boolean isLastHeader)
            throws APIException
        {
            String namespaceURI = header.getNamespaceURI();
            if (WsaVersion.isWsaNamespaceURI(namespaceURI))
            {
                // Any WS-A header marks the reply as carrying WS-A; prepareOutgoingReply later
                // strips such headers if the request had none.
                itsbusCtx.wsa().setReplyHasWsaHeaders(true);
                if ("MessageID".equals(header.getLocalName()))
                {
                    itsbusCtx.wsa().setReplyMessageID(MessageID.fromElement(header));
                }
            }
            else if (itCanRemoveHeaders && "http://schemas.xmlsoap.org/ws/2005/02/rm".equals(namespaceURI))
            {
                soapHeader.removeChild(header);
            }
            else if (HeadersUtil.getInstanceNS().equals(namespaceURI))
            {
                String localName = header.getLocalName();
                WsaValues wsaValues = itsbusCtx.wsa();
                if ("To".equals(localName))
                {
                    if (wsaValues.getTo() == null)
                    {
                        wsaValues.setTo(DomUtil.getContentValue(header));
                    }
                }
                else if ("ReplyTo".equals(localName))
                {
                    wsaValues.setReplyTo(EndpointReference.fromElement(header));
                }
                else if ("FaultTo".equals(localName))
                {
                    if (wsaValues.getFaultTo() == null)
                    {
                        wsaValues.setFaultTo(EndpointReference.fromElement(header));
                    }
                }
                // Every instance-namespace header is removed when removal is allowed, including
                // ones not matched by name above.
                if (itCanRemoveHeaders)
                {
                    soapHeader.removeChild(header);
                }
            }
            return true;
        }
    }

    /**
     * Overwrites the callbackLocation text of the first conversation StartHeader or CallBack
     * header with the location given at construction.
     */
    private static class WscbPrepareOutgoingRequestCallback extends HeadersUtil.ICallback
    {
        private String itsCallbackLocation;

        /**
         * @param callbackLocation the callback location to set
         */
        public WscbPrepareOutgoingRequestCallback(String callbackLocation)
        {
            itsCallbackLocation = callbackLocation;
        }

        @Override
        public boolean processHeader(Element soapHeader, Element header, boolean isLastHeader)
            throws APIException
        {
            if ((BaseUtil.equals(WSCONVERSATION_NS, header.getNamespaceURI()) && "StartHeader".equals(header.getLocalName()))
                || (BaseUtil.equals(WSCALLBACK_NS, header.getNamespaceURI()) && "CallBack".equals(header.getLocalName())))
            {
                for (Node node = header.getFirstChild(); node != null; node = node.getNextSibling())
                {
                    if ("callbackLocation".equals(node.getLocalName()) && BaseUtil.equals(node.getNamespaceURI(), header.getNamespaceURI()))
                    {
                        // All existing children of callbackLocation are cleared first, so the new
                        // text node becomes its only content.
                        HeadersUtil.removeChildren(node);
                        node.appendChild(node.getOwnerDocument().createTextNode(itsCallbackLocation));
                        break;
                    }
                }
                // The walk stops after the first matching header, even if that header had no
                // callbackLocation child.
                return false;
            }
            return true;
        }
    }

    /**
     * Strips every header in a WS-A namespace from the reply and leaves all others in place.
     */
    private static class RemoveOutgoingReplyWSAddressing extends ICallback
    {

        private RemoveOutgoingReplyWSAddressing()
        {
        }

        public boolean processHeader(Element soapHeader, Element header, boolean isLastHeader)
            throws APIException
        {
            if (WsaVersion.isWsaNamespaceURI(header.getNamespaceURI()))
            {
                soapHeader.removeChild(header);
            }
            return true;
        }

    }

    /**
     * Drops the reply's From and To headers and any instance headers, and records whether Action,
     * MessageID and RelatesTo are already present. It then appends the missing addressing headers
     * after the last one.
     */
    private static class AdjustOutgoingReplyWSAddressing extends HeadersUtil.ICallback
    {
        private EndpointReference itsTo;
        private String itsFrom;
        private boolean itHasAction;
        private boolean itHasRelatesTo;
        private WsaVersion itsWsaVersion;
        private String itsDefaultAction;
        private MessageID itsRequestMessageID;
        private boolean itsReplyMessageIDAlreadyInDocument;
        private MessageID itsReplyMessageID;

        /**
         * @param ctx
         * @param wsEndpointReference wsa:To of the reply message, anonymous if null
         */
        public AdjustOutgoingReplyWSAddressing(BusCtx ctx, EndpointReference wsEndpointReference)
            throws APIException
        {
            WsaValues wsaValues = ctx.wsa();
            itsRequestMessageID = wsaValues.getRequestMessageID();
            itsWsaVersion = wsaValues.getVersion();
            if (wsEndpointReference == null)
            {
                // A null endpoint addresses the reply to the anonymous URI of the request's WS-A
                // version.
                itsTo = new EndpointReference(itsWsaVersion, itsWsaVersion.getAnonymousURI());
            }
            else
            {
                // A supplied endpoint must use the request's WS-A version; a mismatch throws
                // IllegalStateException naming both namespaces.
                if (itsWsaVersion != wsEndpointReference.getWsaVersion())
                {
                    throw new IllegalStateException("Invocation WS-A NamespaceURI=" + itsWsaVersion.getNamespaceURI() + " is different from wsa:To WS-A Namespace URI=" + wsEndpointReference.getWsaVersion().getNamespaceURI());
                }
                itsTo = wsEndpointReference;
            }

            // The default Action is computed only when the request had WS-A headers; otherwise it
            // stays null and no Action is added.
            if (wsaValues.getRequestHasWsaHeaders())
            {
                // fault message flags
                if (ctx.getReply().getMessage().hasAnyFlag(3))
                {
                    // A reply carrying any of the checked flags gets the version's fault action.
                    // Otherwise a two-way operation gets its output message's action, and a
                    // one-way operation gets none.
                    itsDefaultAction = itsWsaVersion.getFaultAction();
                }
                else if (!ctx.getAccessPointOperation()._isOneWay())
                {
                    itsDefaultAction = ctx.getAccessPointOperation().getOutputMessage().getWsaAction();
                }
            }
            // The reply's From is the request's To address, and a reply MessageID already stored
            // in ctx is reused in addHeaders.
            itsFrom = wsaValues.getTo();
            itsReplyMessageID = wsaValues.getReplyMessageID();
        }

        @Override
        public boolean processHeader(Element soapHeader, Element header, boolean isLastHeader)
            throws APIException
        {
            String nsURI = header.getNamespaceURI();
            if (WsaVersion.isWsaNamespaceURI(nsURI))
            {
                String localName = header.getLocalName();
                if ("Action".equals(localName))
                {
                    // Action, MessageID and RelatesTo already in the reply are kept and only
                    // recorded, so addHeaders does not add a second copy.
                    itHasAction = true;
                }
                else if ("MessageID".equals(localName))
                {
                    itsReplyMessageIDAlreadyInDocument = true;
                }
                else if ("RelatesTo".equals(localName))
                {
                    itHasRelatesTo = true;
                }
                else if ("From".equals(localName) || "To".equals(localName))
                {
                    // From and To are always rebuilt in addHeaders, so any existing ones are
                    // removed.
                    soapHeader.removeChild(header);
                }
            }
            else if (HeadersUtil.getInstanceNS().equals(nsURI))
            {
                // Remove instance-specific headers (e.g. AccessPointKeyID)
                soapHeader.removeChild(header);
            }

            if (isLastHeader)
            {
                addHeaders(soapHeader);
            }
            return true;
        }

        public void notifyNoSoapHeader(IMessageXmlExt message)
            throws APIException
        {
            new AddSoapHeaderHelper(message.getUnsharedXmlInfoset())
            {
                // Same hook as in the request callback: when no Header exists, the helper creates
                // one and this callback fills it.
                protected void addHeaders(Element soapHeader)
                {
                    AdjustOutgoingReplyWSAddressing.this.addHeaders(soapHeader);
                }
            }.run();
        }

        public void notifyEmptySoapHeader(Element soapHeader)
            throws APIException
        {
            addHeaders(soapHeader);
        }

        private void addHeaders(Element soapHeader)
        {
            Document doc = soapHeader.getOwnerDocument();
            // itsTo is always set by the constructor, so wsa:To is written each time, followed by
            // the endpoint's properties and parameters appended to the Header.
            if (itsTo != null)
            {
                Element to = doc.createElementNS(itsWsaVersion.getNamespaceURI(), "wsa:To");
                soapHeader.appendChild(to);
                WsaUtil.declareNS(to, itsTo.getWsaVersion().getNamespaceURI());
                to.appendChild(doc.createTextNode(itsTo.getAddress()));
                itsTo.appendProperties(soapHeader, false);
                itsTo.appendParameters(soapHeader, false);
            }
            if (!itHasAction && (itsDefaultAction != null))
            {
                Element action = doc.createElementNS(itsWsaVersion.getNamespaceURI(), "wsa:Action");
                action.appendChild(doc.createTextNode(itsDefaultAction));
                soapHeader.appendChild(action);
                WsaUtil.declareNS(action, itsWsaVersion.getNamespaceURI());
            }
            // From is written as an endpoint whose only child is an Address holding the request's
            // To; if the request had no To, no From is added.
            if (itsFrom != null)
            {
                Element address = doc.createElementNS(itsWsaVersion.getNamespaceURI(), "wsa:Address");
                address.appendChild(doc.createTextNode(itsFrom));
                Element from = doc.createElementNS(itsWsaVersion.getNamespaceURI(), "wsa:From");
                soapHeader.appendChild(from);
                WsaUtil.declareNS(from, itsWsaVersion.getNamespaceURI());
                from.appendChild(address);
            }
            // A missing MessageID gets the stored reply ID, or a freshly created one in the
            // request's WS-A namespace when none is stored.
            if (!itsReplyMessageIDAlreadyInDocument)
            {
                if (itsReplyMessageID == null)
                    MessageID.create(itsWsaVersion.getNamespaceURI()).serialize(soapHeader, "MessageID");
                else
                    itsReplyMessageID.serialize(soapHeader, "MessageID");
            }
            // RelatesTo echoes the request MessageID; it is skipped when the request had no
            // MessageID or the reply already has a RelatesTo.
            if ((itsRequestMessageID != null) && !itHasRelatesTo)
            {
                itsRequestMessageID.serialize(soapHeader, "RelatesTo");
            }
        }
    }

    /**
     * To be used with an ICallback.
     * @param canModify must be true if given message can be modified (SOAP Modifyable)
     * @param callback to be notified for each SOAP header
     * @throws APIException
     */
    private static void processHeaders(IMessage message, boolean canModify, HeadersUtil.ICallback callback)
        throws APIException
    {
        // Non-SOAP messages are returned unchanged and the callback is never called.
        if (!MessageKind.isSoap(message.getKind()))
        {
            return;
        }
        // canModify is forwarded to SoapUtils.getHeader when locating the Header element.
        Element soapHeader = SoapUtils.getHeader(message, canModify);
        if (soapHeader == null)
        {
            callback.notifyNoSoapHeader(message.getInstanceOf(IMessageXmlExt.class));
            return;
        }
        Element soapHeaderElement = DomUtil.getFirstChildElement(soapHeader);
        if (soapHeaderElement != null)
        {
            while (soapHeaderElement != null)
            {
                // The next element is fetched before the callback runs, so a callback may remove
                // the current header without losing its place. isLastHeader is true only when no
                // element follows; with headers A and B, A gets false and B gets true.
                Element next = DomUtil.getNextElement(soapHeaderElement);
                // A false return ends the walk, and in that case no later header is seen with
                // isLastHeader true.
                if (! callback.processHeader(soapHeader, soapHeaderElement, (next == null)))
                {
                    break;
                }
                soapHeaderElement = next;
            }
        }
        else
        {
            callback.notifyEmptySoapHeader(soapHeader);
        }
    }

    /**
     * Remove all childs of given node
     * @param node
     */
    public static void removeChildren(Node node)
    {
        // The next sibling is read before removal, because a removed DOM node no longer links to
        // its former sibling.
        Node child = node.getFirstChild(), next;
        while (child != null)
        {
            next = child.getNextSibling();
            node.removeChild(child);
            child = next;
        }
    }

    private static String itsInstanceNS;

    /**
     * Lazily builds the instance namespace from a fixed prefix plus the configured instance ID.
     * The result is cached in a static field, so a later change of instance ID is not seen.
     */
    public static String getInstanceNS()
        throws APIException
    {
        if (itsInstanceNS == null)
        {
            synchronized (WsrmUtil.class)
            {
                if (itsInstanceNS == null)
                {
                    itsInstanceNS = "http://www.ixderio.com/" + SoapStationSettings.instance().getInstanceID();
                }
            }
        }
        return itsInstanceNS;
    }

    /**
     * Creates an AccessPointKeyID element in the instance namespace with prefix nsInstance,
     * declares that prefix on the element itself and sets the key ID as its text. The element is
     * created by doc but not attached to any parent.
     */
    public static Element createAccessPointKeyIDElement(Document doc, String accessPointKeyID)
        throws APIException
    {
        String nsInstance = getInstanceNS();
        Element instanceElt = doc.createElementNS(nsInstance, "nsInstance:AccessPointKeyID");
        instanceElt.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:nsInstance", nsInstance);
        instanceElt.appendChild(doc.createTextNode(accessPointKeyID));
        return instanceElt;
    }

}
