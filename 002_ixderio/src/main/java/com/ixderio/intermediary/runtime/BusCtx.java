/*
 * Holds the state of one call as it passes through the access point and on to a managed service,
 * and resolves which operation a request targets. Concrete subclasses supply the request, the
 * reply, init and the end-of-call hook; this class keeps the nodes and operations, a stack of
 * destinations, a stack of XML processor lifecycles, two scratch pads and WS-Addressing, WS-RM and
 * conversation values. Operation lookup runs through findOperation, which sets the access point
 * operation through buildDestination. Pushing and popping destinations updates the current service
 * operation. The trace methods format messages with credentials masked and filter rules applied.
 * serializeAsString and toElement suspend the context as text; deserializeFromString and
 * fromElement rebuild it, reattaching interactions and transient state.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.catalog.SoapMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.config.encode.Decoder;
import com.ixderio.config.encode.Encoder;
import com.ixderio.db.QName;
import com.ixderio.eventlog.EventLogField;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.io.HexadecimalOutput;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.deferred.IBehaviorContext;
import com.ixderio.lg.deferred.ImmediateExecutionContext;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.lg.interceptor.sdk.InteractionStub;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.message.IMessage;
import com.ixderio.message.IParameterMessageExt;
import com.ixderio.message.Message;
import com.ixderio.message.MessageKind;
import com.ixderio.message.MessageUtils;
import com.ixderio.message.XmlMessage;
import com.ixderio.multiparts.IMessagePart;
import com.ixderio.multiparts.IMessagePartCollection;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.runtime.IMsgFieldRequestCtx;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.IAccessPointSecurityContract;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcNode;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.soapstation.engine.APIClientException;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.engine.HeadersUtil;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.engine.IOutgoingMessage;
import com.ixderio.soapstation.engine.MsgFilterEngine;
import com.ixderio.soapstation.engine.XmlProcessorCallContext;
import com.ixderio.soapstation.engine.xmlprocessor.Soap11Fault;
import com.ixderio.soapstation.engine.xmlprocessor.Soap12Processor;
import com.ixderio.soapstation.engine.xmlprocessor.XmlProcessorResource;
import com.ixderio.soapstation.plugin.inproc.EventType;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor2;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;
import com.ixderio.soapstation.security.SecurityContext;
import com.ixderio.util.B64Code;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapUtils;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.WsaValues;
import com.ixderio.wsa.WsaVersion;
import com.ixderio.wsrm.WsrmUtil;
import com.ixderio.wsrm.WsrmValues;
import com.ixderio.xml.FastInfoset;
import com.ixderio.xml.IXmlInfoset;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Per-call context that implements the execution, common and message-field request interfaces. It
 * is serializable so a suspended call can be stored and resumed. Subclasses provide getRequest,
 * getReply, init and doCallCompleted; the rest of the state lives here.
 */
public abstract class BusCtx
        implements Serializable, IExecutionCtx, ICommonCtx, IMsgFieldRequestCtx {

	/**
	 * Initial transport status code, set by the constructor until a transport stores a real one;
	 * format prints the status only when it is zero or more, so this value is never shown.
	 */
	public static final int STATUS_CODE_UNDEFINED = -1;
	public static final int STATUS_CODE_OK = 200;

	public static final String LOGICAL_PART_SOAP_ACTION = "SOAPAction";
	public static final String LOGICAL_PART_CONTENT_TYPE = "Content-Type";
	public static final String LOGICAL_PART_CONTENT_LENGTH = "Content-Length";

	/**
	 * Lower-case forms of the header names above, computed once with String.toLowerCase in the
	 * default locale, so for example the content type becomes "content-type".
	 */
	public static final String LOGICAL_PART_SOAP_ACTION_LC =
			LOGICAL_PART_SOAP_ACTION.toLowerCase();
	public static final String LOGICAL_PART_CONTENT_TYPE_LC =
			LOGICAL_PART_CONTENT_TYPE.toLowerCase();
	public static final String LOGICAL_PART_CONTENT_LENGTH_LC =
			LOGICAL_PART_CONTENT_LENGTH.toLowerCase();

	/**
	 * Local name of the element that toElement writes and that fromElement requires, together with
	 * the instance namespace, before it decodes the content.
	 */
	public static final String ELEMENT_NAME = "Invocation";

	// scratchpad keys
	public static final String SCRATCHPAD_NODE_BEHAVIOR_PREFIX = "ai-nodebehavior-";
	/**
	 * The constructor places this entry first in the scratch pad ID scope list, so that list is
	 * never empty for a context built with a listener class.
	 */
	public static final String SCRATCHPAD_SCOPE_ID_SEED = "ai-scratchpad-idscope-seed";
	public static final String SKIP_SERVER_INTERACTION_CREATION_KEY =
			"SKIP_SERVER_INTERACTION_CREATION_KEY";

	public static final String SCRATCHPAD_USERNAME = "ai-username"; //$NON-NLS-1$
	public static final String SCRATCHPAD_PASSWORD = "ai-password"; //$NON-NLS-1$
	/** When using client certificate, the entry name is kept here */
	public static final String SCRATCHPAD_CERTIFICATE_ENTRY = "ai-certificate-entry"; //$NON-NLS-1$

	/**
	 * Processing stages in order, with values 0 to 3. The constructor starts at PROCESSING_INIT;
	 * in this class only setProcessingStage changes the stage.
	 */
	public static final int PROCESSING_INIT = 0;
	public static final int PROCESSING_REQUEST = PROCESSING_INIT + 1;
	public static final int PROCESSING_REPLY = PROCESSING_REQUEST + 1;
	public static final int PROCESSING_COMPLETED = PROCESSING_REPLY + 1;

	// Type of message currently beeing processed.
	private int itsMsgType;
	private AccessPointNode itsAccessPointNode;
	private SvcOperation itsAccessPointOperation;
	/**
	 * The constructor sets this to true, and hasInstanceAffinity returns it by default, so a
	 * request and its reply are tied to the same instance unless a subclass or caller clears it.
	 */
	public boolean itsApReplyOnRequestChannel;
	private ManagedServiceNode itsManagedServiceNode;
	private SvcOperation itsManagedServiceOperation;
	public boolean itsMsReplyOnRequestChannel;
	private SvcOperation itsCurrentServiceOperation;
	private String itsNativeID;
	private int itsProcessingStage;
	/**
	 * Unlike itsScratchPad, this map is not transient. It is kept when the context is serialized
	 * for suspension, so entries that must outlive a suspension belong here.
	 */
	private Map<Object, Object> itsRoundTripScratchPad;
	private WsaValues itsWsaValues;
	private WsrmValues itsWsrmValues;
	private ConversationValues itsConversationValues;
	private SecurityContext itsSecurityContext;
	/**
	 * Set to true by serializeAsString before encoding, so a resumed context reports that it was
	 * suspended.
	 */
	private boolean itHasBeenSuspended;
	/**
	 * Stack of XML processor lifecycles with the top at the end of the list. getXmlProcessorLC
	 * falls back to the access point's processor when the stack is empty.
	 */
	private List<XmlProcessorLC> itsXmlProcessors;
	/** The usual implementation is ArrayList<IDestination> */
	private List<IDestination> itsDestinationStack;
	/**
	 * Serializable copies of the transient current behaviors and their index, taken in
	 * serializeAsString so the behavior chain can be resumed after decoding.
	 */
	private List<NodeBehavior> itsSavedBehaviors;
	private int itsSavedBehaviorIndex;
	/**
	 * Snapshot of the event-log keywords that was taken for this call, or null until
	 * makeSnapshotOfKeywords or setKeywords fills it.
	 */
	private Map<EventLogField, Object> itsKeywords;
	/**
	 * List of scratch pad ID scope names; the listener constructor seeds it with
	 * SCRATCHPAD_SCOPE_ID_SEED.
	 */
	protected List<String> itsScratchPadIDScope;
	/**
	 * Holds the first failure reason only; both setFailureReason overloads leave it unchanged once
	 * it is non-null.
	 */
	protected String itsFailureReason;
	private String itsManagedServiceEndpointLocation;
	/**
	 * Counter raised by forceRequestMsgType and lowered by clearForcedRequestMsgType; this class
	 * does not read it except in the getter.
	 */
	private int itsForcedRequestMsgTypeCount;
	/**
	 * HTTP or other transport status; STATUS_CODE_UNDEFINED (-1) from the constructor until a
	 * transport sets it.
	 */
	private int itsTransportStatusCode;

	public abstract IRequest getRequest();
	public abstract Reply getReply();

	// not serialized; recreated from the access point definition
	private transient Class<? extends IMessage> itsDefaultRequestMessageClass;
	/**
	 * Both default classes are set to XmlMessage only when the access point has a non-blank XML
	 * processor; otherwise they stay null and getDefaultReplyMessageClass falls back to the
	 * request's delegate class.
	 */
	private transient Class<? extends IMessage> itsDefaultReplyMessageClass;

	/** Scratch pad that is not serialized with the context */
	private transient Map<Object, Object> itsScratchPad;
	/**
	 * The transient fields from here on are not carried across suspension. Those that the context
	 * needs again (agent cache, scratch pad, default message classes, interactions) are rebuilt in
	 * deserializeFromString and finishDeserialization; the rest return to their default values.
	 */
	public transient IDestination itsManagedServiceNodeReplyDest;
	public transient boolean itsRequestSentSuccessfully;
	public transient boolean itsSaveContextInOutgoingRequest;
	private transient boolean itHasSecurityFault;
	public transient boolean isWsseInvalidSecurityFault;
	/**
	 * Live behavior chain and position. serializeAsString copies them into the saved fields
	 * because these two are transient.
	 */
	private transient List<NodeBehavior> itsCurrentBehaviors;
	private transient int itsCurrentBehaviorIndex;
	private transient ServerInteraction itsServerInteraction;
	private transient ClientInteraction itsClientInteraction;
	/** Agent configuration cache */
	protected transient Map<Object, Object> itsAgentCache;
	public transient Class<?> itsListenerClass;
	/**
	 * Null means immediate execution; getBehaviorContext substitutes
	 * ImmediateExecutionContext.THE_INSTANCE in that case.
	 */
	protected transient IBehaviorContext itsBehaviorContext;
	private transient boolean itsDisableExceptionLogging;

	/**
	 * A type of 0 marks the request; getMessage, setCurrentSvc and the SOAPAction exposure treat
	 * any other value as reply processing.
	 */
	public int getMsgType() {
		return itsMsgType;
	}

	public void setMsgType(int pMsgType) {
		itsMsgType = pMsgType;
	}

	public String getNativeID() {
		return itsNativeID;
	}

	public void setNativeID(String pNativeID) {
		itsNativeID = pNativeID;
	}

	public int getProcessingStage() {
		return itsProcessingStage;
	}

	public void setProcessingStage(int pProcessingStage) {
		itsProcessingStage = pProcessingStage;
	}

	/**
	 * Assertion only: the agent cache is null for a context built by the no-argument constructor
	 * until deserializeFromString sets it.
	 */
	public Map<Object, Object> getAgentCache() {
		assert itsAgentCache != null;
		return itsAgentCache;
	}

	public Map<Object, Object> getRoundTripScratchPad() {
		return itsRoundTripScratchPad;
	}

	public Map<Object, Object> getScratchPad() {
		return itsScratchPad;
	}

	public SecurityContext getSecurityContext() {
		return itsSecurityContext;
	}

	public void setSecurityContext(SecurityContext securityContext) {
		itsSecurityContext = securityContext;
	}

	/**
	 * Derived from the access point node, so it is null until setAccessPointNode has stored a
	 * non-null node; the logging methods return early in that case.
	 */
	public SvcGroup getServiceGroup() throws APIException {
		if (getAccessPointNode() != null) {
			return getAccessPointNode().getSvcGroup();
		}
		return null;
	}

	public AccessPointNode getAccessPointNode() {
		return itsAccessPointNode;
	}

	public Class<?> getDefaultRequestMessageClass() {
		return itsDefaultRequestMessageClass;
	}

	/**
	 * Resolution order: the explicit default reply class, then the runtime class of the request
	 * message's delegate, then Message. This needs a request with a message, because the second
	 * step calls getRequest().getMessage().
	 */
	public Class<?> getDefaultReplyMessageClass() {
		if (itsDefaultReplyMessageClass != null) {
			return itsDefaultReplyMessageClass;
		}
		if ((getRequest().getMessage()).getDelegate() != null) {
			return (getRequest().getMessage()).getDelegate().getClass();
		}
		return Message.class;
	}

	/**
	 * Stores the node, even when null. For a non-null node it adds the service group, access point
	 * and, when present, the access point security contract as event-log keywords, then derives
	 * the default message classes. Passing null does not reset the default message classes.
	 */
	public void setAccessPointNode(AccessPointNode pAccessPointNode)
			throws APIException {
		itsAccessPointNode = pAccessPointNode;
		if (pAccessPointNode == null) {
			return;
		}
		Log.addKeyword(EventLogField.SG, pAccessPointNode.getSvcGroup().getKeyName());
		Log.addKeyword(EventLogField.AP, pAccessPointNode.getKeyName());
		IAccessPointSecurityContract apSecurityContract =
				pAccessPointNode.fetchSecurityContract();
		if (apSecurityContract != null) {
			Log.addKeyword(EventLogField.AP_SEC_CONTRACT, ((BaseData)apSecurityContract).getKeyName());
		}

		initDefaultMessageClasses();
	}

	/**
	 * Called both when the access point is set and after deserialization, because the default
	 * class fields are transient.
	 */
	private void initDefaultMessageClasses() throws APIException {
		AccessPointNode accessPoint = itsAccessPointNode;
		if ((accessPoint != null) && (!BaseUtil.isBlank(accessPoint.getXmlProcessor()))) {
			itsDefaultRequestMessageClass = XmlMessage.class;
			itsDefaultReplyMessageClass = XmlMessage.class;
		}
	}

	public SvcOperation getAccessPointOperation() {
		return itsAccessPointOperation;
	}

	/**
	 * Also reached through buildDestination whenever an operation is resolved on an access point
	 * node, so the APOP keyword follows the resolved operation.
	 */
	public void setAccessPointOperation(SvcOperation pAccessPointOperation) {
		itsAccessPointOperation = pAccessPointOperation;
		if (pAccessPointOperation != null) {
			Log.addKeyword(EventLogField.APOP, pAccessPointOperation.getKeyName());
		}
	}

	public boolean getApReplyOnRequestChannel() {
		return itsApReplyOnRequestChannel;
	}

	public void setApReplyOnRequestChannel(boolean pApReplyOnRequestChannel) {
		itsApReplyOnRequestChannel = pApReplyOnRequestChannel;
	}

	public ManagedServiceNode getManagedServiceNode() {
		return itsManagedServiceNode;
	}

	public SvcOperation getManagedServiceOperation() {
		return itsManagedServiceOperation;
	}

	public boolean getMsReplyOnRequestChannel() {
		return itsMsReplyOnRequestChannel;
	}

	public void setMsReplyOnRequestChannel(boolean pMsReplyOnRequestChannel) {
		itsMsReplyOnRequestChannel = pMsReplyOnRequestChannel;
	}

	public void setDisableExceptionLogging(boolean disableExceptionLogging) {
		itsDisableExceptionLogging = disableExceptionLogging;
	}

	public boolean getDisableExceptionLogging() {
		return itsDisableExceptionLogging;
	}

	/**
	 * Created lazily so a context that never uses WS-Addressing carries no value object; the same
	 * lazy pattern applies to wsrm and conv below.
	 */
	public WsaValues wsa() {
		if (itsWsaValues == null) {
			itsWsaValues = new WsaValues();
		}
		return itsWsaValues;
	}

	public WsrmValues wsrm() {
		if (itsWsrmValues == null) {
			itsWsrmValues = new WsrmValues();
		}
		return itsWsrmValues;
	}

	public ConversationValues conv() {
		if (itsConversationValues == null) {
			itsConversationValues = new ConversationValues();
		}
		return itsConversationValues;
	}

	/** Whether this context has been suspended (serialized for later resumption). */
	public boolean hasBeenSuspended() {
		return itHasBeenSuspended;
	}

	/** @see #hasBeenSuspended() */
	public void hasBeenSuspended(boolean b) {
		itHasBeenSuspended = b;
	}

	public IDestination getManagedServiceNodeReplyDest() {
		return itsManagedServiceNodeReplyDest;
	}

	public void setManagedServiceNodeReplyDest(IDestination messageDestination) {
		itsManagedServiceNodeReplyDest = messageDestination;
	}

	public SvcOperation getCurrentServiceOperation() {
		return itsCurrentServiceOperation;
	}

	public boolean getRequestSentSuccessfully() {
		return itsRequestSentSuccessfully;
	}

	public void setRequestSentSuccessfully(boolean requestSentSuccessfully) {
		itsRequestSentSuccessfully = requestSentSuccessfully;
	}

	public boolean getSaveContextInOutgoingRequest() {
		return itsSaveContextInOutgoingRequest;
	}

	public void setSaveContextInOutgoingRequest(boolean saveContextInOutgoingRequest) {
		itsSaveContextInOutgoingRequest = saveContextInOutgoingRequest;
	}

	public boolean getHasSecurityFault() {
		return itHasSecurityFault;
	}

	public void setHasSecurityFault(boolean hasSecurityFault) {
		itHasSecurityFault = hasSecurityFault;
	}

	public boolean getIsWsseInvalidSecurityFault() {
		return isWsseInvalidSecurityFault;
	}

	public void setWsseInvalidSecurityFault(boolean isWsseInvalidSecurityFault) {
		this.isWsseInvalidSecurityFault = isWsseInvalidSecurityFault;
	}

	public List<NodeBehavior> getSavedBehaviors() {
		return itsSavedBehaviors;
	}

	public void setSavedBehaviors(List<NodeBehavior> savedBehaviors) {
		itsSavedBehaviors = savedBehaviors;
	}

	/**
	 * Returns the previous index so a caller can restore it later.
	 */
	public int setSavedBehaviorIndex(int pSavedBehaviorIndex) {
		int result = itsSavedBehaviorIndex;
		itsSavedBehaviorIndex = pSavedBehaviorIndex;
		return result;
	}

	public List<NodeBehavior> getCurrentBehaviors() {
		return itsCurrentBehaviors;
	}

	public void setCurrentBehaviors(List<NodeBehavior> behaviors) {
		itsCurrentBehaviors = behaviors;
	}

	public int getCurrentBehaviorIndex() {
		return itsCurrentBehaviorIndex;
	}

	public void setCurrentBehaviorIndex(int pCurrentBehaviorIndex) {
		itsCurrentBehaviorIndex = pCurrentBehaviorIndex;
	}

	public ServerInteraction getServerInteraction() {
		return itsServerInteraction;
	}

	public void setServerInteraction(ServerInteraction pServerInteraction) {
		itsServerInteraction = pServerInteraction;
	}

	public ClientInteraction getClientInteraction() {
		return itsClientInteraction;
	}

	public void setClientInteraction(ClientInteraction pClientInteraction) {
		itsClientInteraction = pClientInteraction;
	}

	public Class<?> getListenerClass() {
		return itsListenerClass;
	}

	public String getManagedServiceEndpointLocation() {
		return itsManagedServiceEndpointLocation;
	}

	public void setManagedServiceEndpointLocation(String pNEndpointLocation) {
		itsManagedServiceEndpointLocation = pNEndpointLocation;
	}

	public String getFailureReason() {
		return itsFailureReason;
	}

	/**
	* We only keep track of the original error
	*/
	public void setFailureReason(String pFailureReason) {
		// First value wins: calling with "A" and then with "B" leaves "A". A null argument is
		// stored only while the field is still null, and so keeps nothing.
		if (itsFailureReason == null) {
			itsFailureReason = pFailureReason;
		}
	}

	/**
	* We only keep track of the original error
	*/
	public void setFailureReason(Throwable pError) {
		setFailureReason(failureReason(pError));
	}

	/**
	 * For an APIFaultException the text is the fault code, then " - ", then the formatted message.
	 * For other APIExceptions it is only the formatted message, and "<<< unknown >>>" if that
	 * gives an empty buffer. Any other Throwable uses its toString.
	 */
	public static String failureReason(Throwable pError) {
		if (pError instanceof APIException) {
			APIException ex = (APIException)pError;
			StringBuilder buf = new StringBuilder(128);
			if (ex instanceof APIFaultException) {
				buf.append(((APIFaultException)ex).getType().getFaultCode());
				buf.append(" - ");
			}
			buf.append(ex._getFormattedMessage());
			if (buf.length() == 0) {
				return "<<< unknown >>>";
			}
			final String lText = buf.toString();
			final int nl = lText.indexOf("\n");
			return (nl < 1) ? lText : lText.substring(0, (nl - 1));
		}
		return pError.toString();
	}

	public void setTransportStatusCode(int pTransportStatusCode) {
		itsTransportStatusCode = pTransportStatusCode;
	}

	public int getTransportStatusCode() {
		return itsTransportStatusCode;
	}

	/**
	 * Leaves every field at its Java default. deserializeFromString restores the agent cache, and
	 * finishDeserialization restores the scratch pad and default message classes.
	 */
	protected BusCtx() {
	}

	/**
	 * Builds a fresh call context: the agent cache from AgentConfig, empty stacks and scratch
	 * pads, the seeded ID scope list, request message type 0, INIT stage, reply on the request
	 * channel and an undefined transport status.
	 */
	protected BusCtx(Class<?> pListener) {
		itsAgentCache = AgentConfig.getCache();
		itsListenerClass = pListener;
		itsDestinationStack = new ArrayList<IDestination>();
		itsScratchPadIDScope = new ArrayList<String>();
		// default seed
		itsScratchPadIDScope.add(SCRATCHPAD_SCOPE_ID_SEED);
		itsMsgType = 0;
		itsProcessingStage = PROCESSING_INIT;
		itsScratchPad = new HashMap<Object, Object>();
		itsRoundTripScratchPad = new HashMap<Object, Object>();
		itsXmlProcessors = new ArrayList<XmlProcessorLC>(4);
		itsApReplyOnRequestChannel = true;
		itsTransportStatusCode = STATUS_CODE_UNDEFINED;
	}

	/** Called to do some initialization before actual request processing begins.
	 */
	public abstract void init()
			throws APIException;

	/**
	 * Called when call is complete, to let subclasses do anything relevant for
	 * that situation.
	 */
	protected abstract void doCallCompleted();

	/**
	 * Gives the context an opportunity to clean up, by calling the sub-class
	 * implementation and protecting against exceptions from being thrown back
	 * to the caller.
	 */
	public final void callComplete() {
		// Request and reply messages are captured before doCallCompleted runs, so the messages
		// wiped at the end are the ones present at entry, even if the subclass changes or clears
		// them.
		IRequest request = getRequest();
		IMessage requestMsg = (request == null) ? null : request.getMessage();
		Reply reply = getReply();
		IMessage replyMsg = (reply == null) ? null : reply.getMessage();

		// When Fast Infoset is enabled, the reply message gets an Accept header asking for Fast
		// Infoset content.
		if (FastInfoset.enabled() && (replyMsg != null)) {
			replyMsg.setTransportHeader("Accept", "application/fastinfoset");
		}
		// Any Throwable from the subclass hook is logged and swallowed, so the wipes below always
		// run and callComplete never throws from this step.
		try {
			doCallCompleted();
		} catch (Throwable t) {
			// ensure exceptions are handled in a consistent fashion
			Log.log(ApplicationMessages.EXCEPTION, t);
		}

		// Wiping happens after doCallCompleted so the subclass can still read message content
		// during its cleanup.
		if (requestMsg != null) {
			requestMsg.wipe();
		}

		if (replyMsg != null) {
			replyMsg.wipe();
		}
	}

	/**
	 * Is there an association between request and reply? By default this is
	 * whether the access point replies on the request channel.
	 */
	public boolean hasInstanceAffinity()
		throws APIException {
		// Returns the access point reply-on-request-channel flag unless a subclass overrides it.
		return getApReplyOnRequestChannel();
	}

	public void atManagedService()
			throws APIException {
		// Requires a top destination whose node is a ManagedServiceNode and a current service
		// operation, both normally set by pushDest. It records them as the managed service, then
		// adds the service, operation, application and optional application security contract as
		// event-log keywords.
		itsManagedServiceNode = (ManagedServiceNode)getCurrentServiceNode();
		itsManagedServiceOperation = getCurrentServiceOperation();
		Application app = itsManagedServiceNode.getApplication();
		Log.addKeyword(EventLogField.MS, itsManagedServiceNode.getKeyName());
		Log.addKeyword(EventLogField.MSOP, itsManagedServiceOperation.getKeyName());
		Log.addKeyword(EventLogField.APPL, app.getKeyName());
		BaseData securityContract = app.getSecurityContract();
		if (securityContract != null) {
			Log.addKeyword(EventLogField.MS_SEC_CONTRACT, securityContract.getKeyName());
		}
	}

	/**
	 * If there is a current destination, return its corresponding node.
	 *
	 */
	public SvcNode getCurrentServiceNode()
			throws APIException {
		// Returns null when the destination stack is empty; otherwise the top destination's node.
		IDestination dest = peekDest();
		if (dest == null) {
			return null;
		}
		return dest.getNode();
	}

	public void pushXmlProcessorLC(XmlProcessorLC pXmlProcessorLC) {
		itsXmlProcessors.add(pXmlProcessorLC);
	}

	/**
	 * Pop on an empty stack does nothing, unlike popDest.
	 */
	public void popXmlProcessorLC() {
		int index = itsXmlProcessors.size() - 1;
		if (index >= 0) {
			itsXmlProcessors.remove(index);
		}
	}

	public XmlProcessorLC peekXmlProcessorLC() {
		XmlProcessorLC result = null;
		int index = itsXmlProcessors.size() - 1;
		if (index >= 0) {
			result = itsXmlProcessors.get(index);
		}
		return result;
	}

	/**
	 * Unlike peekXmlProcessorLC, this returns the access point's processor when no lifecycle is
	 * pushed. It returns null when there is neither.
	 */
	public XmlProcessorLC getXmlProcessorLC()
			throws APIException {
		XmlProcessorLC result = null;
		int index = itsXmlProcessors.size() - 1;
		if (index >= 0) {
			result = itsXmlProcessors.get(index);
		} else {
			result = itsAccessPointNode != null
					? itsAccessPointNode.getXmlProcessor() : null;
		}
		return result;
	}

	/**
	 * The answer is cached in WsrmValues on first computation. Without an access point operation
	 * it returns false and does not cache it, so a later call made after the operation is known
	 * computes it afresh.
	 */
	public boolean accessPointOperationUsesWsrm() {
		WsrmValues vals = wsrm();
		Boolean result = vals.getAccessPointOperationUsesWsrm();
		if (result != null) {
			return result;
		} else if (itsAccessPointOperation == null) {
			// Can be the case in the call complete method.
			result = false;
		} else {
			// True when the request carried a WS-RM sequence header or the operation is a create-
			// or terminate-sequence operation. For example, a CreateSequence request with no
			// sequence header still yields true.
			Boolean hasRequestSequenceHeader = vals.getRequestSequenceHeader() != null;
			result = hasRequestSequenceHeader
					|| (WsrmUtil.isCreateSequenceOperation(itsAccessPointOperation))
					|| (WsrmUtil.isTerminateSequenceOperation(itsAccessPointOperation));
			vals.setAccessPointOperationUsesWsrm(result);
		}
		return result;
	}

	/**
	 * The current service operation is updated before the push, so it always reflects the
	 * destination that is about to become the top.
	 */
	public IDestination pushDest(IDestination destination)
			throws APIException {
		setCurrentSvc(destination);
		itsDestinationStack.add(destination);
		return destination;
	}

	public IDestination popDest()
			throws APIException {
		// Requires a non-empty stack; ArrayList.remove(-1) throws otherwise. After the pop the new
		// top, when non-null, becomes the current service; if the stack is now empty, the current
		// operation keeps its last value.
		IDestination result = itsDestinationStack.remove(itsDestinationStack.size() - 1);
		if (!itsDestinationStack.isEmpty()) {
			IDestination secondFromTop = itsDestinationStack.get(itsDestinationStack.size() - 1);
			if (secondFromTop != null) {
				setCurrentSvc(secondFromTop);
			}
		}
		return result;
	}

	/**
	 * Non-destructive read of the top destination; returns null when the stack is empty.
	 */
	public IDestination peekDest() {
		if (itsDestinationStack.isEmpty()) {
			return null;
		}
		return itsDestinationStack.get(itsDestinationStack.size() - 1);
	}

	public int getDestinationCount() {
		return itsDestinationStack.size();
	}

	/**
	 * Returns the scope name for the current destination stack depth.
	 */
	public String peekIDScope() {
		// The scope name depends only on stack depth. Depths 0 to 19 come from the static cache
		// and deeper ones are built on demand; for example, depth 3 gives "3::".
		int index = itsDestinationStack.size();
		return (index < SCOPE_NAME_CACHE_SIZE) ? itsScopeNameCache[index]
				: buildScopeName(index);
	}

	/** Maximum number of scope names cached in memory. Above that limit,
	 * new strings will be created as needed. */
	private static int SCOPE_NAME_CACHE_SIZE = 20;

	/** Caching scope names to avoid creating them all the time */
	private static String[] itsScopeNameCache;

	static {
		// initialization of scope name cache
		itsScopeNameCache = new String[SCOPE_NAME_CACHE_SIZE];
		// Fills the cache at class load. It relies on SCOPE_NAME_CACHE_SIZE being assigned first,
		// which its textual position before this block guarantees.
		for (int i = 0; i < SCOPE_NAME_CACHE_SIZE; i++) {
			itsScopeNameCache[i] = buildScopeName(i);
		}
	}

	/**
	 * Formats a depth as the decimal number followed by "::", for example 12 becomes "12::".
	 */
	protected static String buildScopeName(int index) {
		return Integer.toString(index) + "::";
	}

	private void setCurrentSvc(IDestination destination)
			throws APIException {
		// Looks the operation up on the destination's node by its internal name. It leaves the
		// current operation untouched when the node or operation name is blank.
		SvcNode node = destination.getNode();
		String opName = destination.getOpName();
		if (!(BaseUtil.isBlank(node) || BaseUtil.isBlank(opName))) {
			itsCurrentServiceOperation = node.fetchOperationByInternalName(opName);
			// while processing the request, expose the operation's SOAP action
			if ((itsMsgType == 0)
					&& (itsCurrentServiceOperation != null)
					&& !itsCurrentServiceOperation.fetchIsRest()) {
				// During request processing of a non-REST operation, the request's SOAPAction
				// transport header is replaced with the operation's actual SOAP action, so later
				// steps see the action of the operation being routed to.
				getRequest().getMessage().setTransportHeader(
						LOGICAL_PART_SOAP_ACTION,
						itsCurrentServiceOperation._getActualSoapAction()
						);
			}
		}
	}

	public Map<EventLogField,Object> getKeywords() {
		return itsKeywords;
	}

	public void setKeywords(Map<EventLogField,Object> pKeywords) {
		itsKeywords = pKeywords;
	}

	@SuppressWarnings("unchecked")
	public void makeSnapshotOfKeywords() {
		// Copies the current Log keywords into a new map, so later changes to the logging keywords
		// do not alter this snapshot. Nothing is stored when Log has no keywords.
		Map<?,?> lKeywords = Log.getKeywords();
		if (lKeywords != null) {
			Map<EventLogField,Object> lSnapshot = new HashMap<EventLogField,Object>();
			lSnapshot.putAll((Map<EventLogField,?>)lKeywords);
			setKeywords(lSnapshot);
		}
	}

	/**
	 * Carries the destination, the acquired XML processor resource and the processor call context
	 * out of the private findOperation. The public findOperation can then reuse the same processor
	 * and call context for the envelope check and release the resource once.
	 */
	@SuppressWarnings("synthetic-access")
	private static class FindOperationResult {

		private IDestination itsDestination;
		private XmlProcessorResource itsXmlProcessorResource;
		private IXmlProcessor.ICallContext itsProcessorCallContext;

		public void setDestination(IDestination pDestination) {
			itsDestination = pDestination;
		}

		public IDestination getDestination() {
			return itsDestination;
		}

		public void setXmlProcessorResource(XmlProcessorResource pXmlProcessorResource) {
			itsXmlProcessorResource = pXmlProcessorResource;
		}

		public XmlProcessorResource getXmlProcessorResource() {
			return itsXmlProcessorResource;
		}

		public void setProcessorCallContext(IXmlProcessor.ICallContext pProcessorCallContext) {
			itsProcessorCallContext = pProcessorCallContext;
		}

		public IXmlProcessor.ICallContext getProcessorCallContext() {
			return itsProcessorCallContext;
		}

		/**
		 * Returns the acquired processor resource, if any, to its lifecycle; called from the
		 * finally block of findOperation.
		 */
		public void release() {
			if (itsXmlProcessorResource != null) {
				itsXmlProcessorResource.release();
			}
		}

	}

	/**
	 * Figure out which operation to use, based on the current node.
	 */
	public IDestination findOperation()
			throws APIException {
		// Resolves the destination with the private overload. For an active destination it copies
		// the request kind to the reply and, unless the access point operation skips the envelope
		// check, asks the processor whether the document is supported. An unsupported SOAP
		// document turns into a VersionMismatch fault reply and DESTINATION_RETURN.
		FindOperationResult findOperationResult = new FindOperationResult();
		try {
			findOperation(findOperationResult);
			// Only active destinations get the kind copy and the envelope check; other results are
			// returned as resolved.
			if (findOperationResult.getDestination()._isActiveDest()) {
				getReply().getMessage().setKind(
						getRequest().getMessage().getKind()
						);
				// An access point operation flagged to skip the envelope check returns its
				// destination without consulting the processor.
				if ((itsAccessPointOperation != null)
						&& BaseData.booleanValue(itsAccessPointOperation.getSkipEnvelopeCheck())
						) {
					return findOperationResult.getDestination();
				}
				XmlProcessorResource xpRes = findOperationResult.getXmlProcessorResource();
				// When resolution went through the SOAP action and needed no parsing, no resource
				// was acquired yet, so the current XML processor lifecycle supplies one here; the
				// finally block releases it.
				if (xpRes == null) {
					xpRes = getXmlProcessorLC().acquire();
					findOperationResult.setXmlProcessorResource(xpRes);
				}
				if (xpRes.processor() instanceof IXmlProcessor2) {
					IXmlProcessor2 xmlProcessor = (IXmlProcessor2)xpRes.processor();
					IXmlProcessor.ICallContext callContext = findOperationResult.getProcessorCallContext();
					// The call context created during parsing is reused, so the processor sees the
					// same per-request context in parseRequest and isSupportedDocument.
					if (callContext == null) {
						callContext = new XmlProcessorCallContext(this, getRequest().getMessage());
					}
					boolean isSupportedDocument;
					try {
						isSupportedDocument = xmlProcessor.isSupportedDocument(callContext);
					} catch (Exception e) {
						// Convert to an interface exception.
						throw new APIException(e, RuntimeMessages.DOCUMENT_PROCESSOR_EX);
					}
					// Only IXmlProcessor2 processors take part in this check. A non-SOAP message
					// kind gets a VERSION_MISMATCH fault exception instead of a built fault
					// document.
					if (!isSupportedDocument) {
						if (!MessageKind.isSoap(getRequest().getMessage().getKind())) {
							throw new APIFaultException(
									FaultCodeType.VERSION_MISMATCH,
									SoapMessages.VERSION_MISMATCH
									);
						}
						// The fault envelope is always SOAP 1.1 with faultcode VersionMismatch in
						// the SOAP 1.1 namespace, whatever version the request used.
						SoapVersion reqSoapVersion = SoapVersion.SOAP11; // assume v1.1 for the fault
						// generate the 1.1 fault
						Soap11Fault fault = new Soap11Fault();
						fault.setFaultcode(new QName("VersionMismatch", reqSoapVersion.getNamespaceURI()));
						fault.setFaultstring("Version Mismatch");
						SoapDocumentParts parts = SoapUtils.createSoapDocument(reqSoapVersion);
						fault.serialize(parts);
						// For a SOAP 1.2 processor, an Upgrade header block is added whose
						// SupportedEnvelope child names the SOAP 1.2 Envelope through an ns1
						// prefix declared on that element.
						if (xpRes.processor() instanceof Soap12Processor) {
							// advertise the supported SOAP 1.2 envelope
							String faultDetailLocalName = "Upgrade";
							Element faultDetail = parts.getDocument().
									createElementNS(SoapVersion.SOAP11.getNamespaceURI(), faultDetailLocalName);
							parts.getHeader().appendChild(faultDetail);
							Element supportedEnvelope =
									parts.getDocument()
									.createElementNS(
											SoapVersion.SOAP11.getNamespaceURI(),
											"SupportedEnvelope"
									);
							faultDetail.appendChild(supportedEnvelope);
							supportedEnvelope.setAttribute("qname", "ns1:Envelope");
							supportedEnvelope.setAttributeNS(
									"http://www.w3.org/2000/xmlns/",
									"xmlns:ns1",
									SoapVersion.SOAP12.getNamespaceURI()
									);
						}
						// set the new fault response
						IMessage outMessage = getReply().getMessage();
						// The fault replaces the reply content as UTF-8 bytes with a text/xml
						// content type and is flagged as an external fault; the
						// UnsupportedEncodingException that getBytes can declare is wrapped as
						// APIIOException below.
						outMessage.setContent(
								DomUtil.toString(parts.getDocument()).getBytes("UTF-8"),
								"text/xml;charset=utf-8"
								);
						outMessage.addFlag(IMessage.FLAG_FAULT_EXTERNAL);
						return IDestination.DESTINATION_RETURN;
					}
				}
			}
			return findOperationResult.getDestination();
		} catch (IOException e) {
			throw new APIIOException(e);
		} finally {
			// Releases any processor resource acquired in either phase, on success, on return and
			// on exception.
			findOperationResult.release();
		}
	}

	private void findOperation(FindOperationResult outFindOperationResult)
			throws APIException {
		/*
		 * When the access point operation is already set, the XML processor
		 * of the node gets a chance to select a destination. If it selects the
		 * default, the access point operation itself is used.
		 *
		 * Otherwise the operation is resolved by WS-Addressing action,
		 * SOAP action and method wrapper.
		 */
		if (itsAccessPointOperation != null) {
			// Branch for an operation already fixed on the access point, which must be set. The
			// node's XML processor, when present, parses the request; a status that CallInfo maps
			// to anything other than DESTINATION_DEFAULT wins, and an exception during parsing
			// becomes the destination CallInfo derives from it.
			XmlProcessorLC xpLC = itsAccessPointNode.getXmlProcessor();
			if (xpLC != null) {
				XmlProcessorResource xpRes = xpLC.acquire();
				outFindOperationResult.setXmlProcessorResource(xpRes);
				XmlProcessorCallContext callContext =
						new XmlProcessorCallContext(this, getRequest().getMessage());
				outFindOperationResult.setProcessorCallContext(callContext);
				IXmlProcessor xmlProcessor = xpRes.processor();
				CallInfo callInfo = new CallInfo(this, xmlProcessor.getClass().getName());
				try {
					IXmlProcessor.ParseRequestReturn ppr =
							xmlProcessor.parseRequest(callContext);
					// A null parse result is passed on as a null status; CallInfo decides what
					// that maps to.
					ReturnStatusType status = ppr == null ? null : ppr.status;
					IDestination dest = callInfo.applyCallInfo(status);
					// Only a non-default destination ends the search here; the default falls
					// through to the fixed access point operation below.
					if (dest != IDestination.DESTINATION_DEFAULT) {
						outFindOperationResult.setDestination(dest);
						return;
					}
				} catch (Exception e) {
					outFindOperationResult.setDestination(callInfo.applyException(e));
					return;
				}
			}
			// Reached with no processor, or when the processor left the default destination.
			outFindOperationResult.setDestination(buildDestination(itsAccessPointNode, itsAccessPointOperation));
			return;
		}
		// If wsa action if found use that directly to resolve it.
		SvcOperation operation = itsAccessPointNode._getOpByWsaAction(wsa().getAction());
		// A WS-Addressing action that matches an operation of the access point takes priority over
		// the SOAP action and method wrapper.
		if (operation != null) {
			outFindOperationResult.setDestination(buildDestination(itsAccessPointNode, operation));
			return;
		}
		// SOAP action from the SOAPAction header, or, for SOAP 1.2, from the action parameter of
		// the Content-Type header.
		SoapActionInfo soapActionInfo = getSoapActionInfo();
		List<SvcOperation> opsBySoapAction = null;
		int numSoapActionMatches;
		if (soapActionInfo.soapAction != null) {
			opsBySoapAction = itsAccessPointNode.findOperationsUsingSoapAction(soapActionInfo.soapAction);
			numSoapActionMatches = opsBySoapAction.size();
			// With SOAP action validation on, an action that matches no operation is rejected at
			// once; with it off, resolution continues by method wrapper.
			if ((numSoapActionMatches == 0)
					&& SoapStationSettings.instance()._getValidateSoapAction()
					) {
				throw new APIClientException(RuntimeMessages.UNKNOWN_OPERATION);
			}
		} else {
			// No SOAP action at all means method-wrapper resolution, and opsBySoapAction stays
			// null.
			numSoapActionMatches = 0;
			opsBySoapAction = null;
		}
		// Only options left are one soap action match, or method wrapper.
		boolean needMethodWrapper = false;
		// Exactly one match is taken as the candidate. It must still be checked against the method
		// wrapper only if wrapper validation is on and the operation defines a wrapper. Two or
		// more matches leave operation null and go to wrapper resolution.
		if (numSoapActionMatches == 1) {
			operation = opsBySoapAction.get(0);
			final boolean lValidateMethodWrapper = BaseData.booleanValue((SoapStationSettings.instance().getValidateMethodWrapper()));
			if (lValidateMethodWrapper && (operation._hasMethodWrapper())) {
				needMethodWrapper = true;
			}
		}
		// Parse path: taken when there is no single SOAP action match, or when that match must be
		// confirmed by its method wrapper. The processor parses the request to get the method name
		// and namespace.
		if (needMethodWrapper || (operation == null)) {
			XmlProcessorLC xpLC = getXmlProcessorLC();
			XmlProcessorResource xpRes = xpLC.acquire();
			outFindOperationResult.setXmlProcessorResource(xpRes);
			IXmlProcessor xmlProcessor = xpRes.processor();
			CallInfo callInfo = new CallInfo(this, xmlProcessor.getClass().getName());
			/*
			 * The SOAP action was considered first; the method wrapper name
			 * is used to resolve what remains.
			 */
			QName methodQName = null;
			ReturnStatusType status;
			try {
				XmlProcessorCallContext callContext =
						new XmlProcessorCallContext(this, getRequest().getMessage());
				outFindOperationResult.setProcessorCallContext(callContext);
				IXmlProcessor.ParseRequestReturn ppr =
						xmlProcessor.parseRequest(callContext);
				// Without a parse result, methodQName stays null; the wrapper comparison and
				// lookup below then cannot match.
				if (ppr == null) {
					status = null;
				} else {
					status = ppr.status;
					methodQName = new QName(ppr.methodName, ppr.methodNamespace);
				}
			} catch (Exception e) {
				outFindOperationResult.setDestination(callInfo.applyException(e));
				return;
			}
			// As in the first branch, a non-default status mapping ends resolution with that
			// destination.
			IDestination dest = callInfo.applyCallInfo(status);
			if (dest != IDestination.DESTINATION_DEFAULT) {
				outFindOperationResult.setDestination(dest);
				return;
			}
			// Confirms the single SOAP action match. Its method wrapper must equal the parsed one,
			// otherwise an OPERATION_METHOD_WRAPPER_MISMATCH client error names the parsed local
			// name and namespace (or "[null]") next to the expected ones.
			if (operation != null) {
				/*
				 * The operation matched by soap action; check that it also
				 * matches the method wrapper.
				 */
				QName operationMethodWrapper = operation.fetchMethodWrapper();
				if (!operationMethodWrapper.equals(methodQName)
						&& BaseData.booleanValue(SoapStationSettings.instance().getValidateMethodWrapper())
						) {
					String localName = (methodQName == null)
							? "[null]" : methodQName.getLocalName();
					String xmlNs = (methodQName == null) ? "[null]" : methodQName.getXmlNs();
					throw new APIClientException(
							RuntimeMessages.OPERATION_METHOD_WRAPPER_MISMATCH,
							localName, xmlNs,
							operationMethodWrapper.getLocalName(), operationMethodWrapper.getXmlNs());
				}
				outFindOperationResult.setDestination(buildDestination(itsAccessPointNode, operation));
				return;
			}
			// Lookup by the parsed wrapper QName among this access point's operations only.
			if (methodQName != null) {
				// We lookup only methods for this access point
				List<SvcOperation> lList =
						itsAccessPointNode.findOperationsUsingQName(methodQName);
				// The list may include operations not seen during soapAction
				// resolution, hence we need to narrow it down.
				if (numSoapActionMatches == 0) {
					// With no SOAP action match, a single wrapper match is used. Under SOAP action
					// validation it must also match the request's action, or be a SOAP 1.2 request
					// without one. If neither holds, the code falls through to UNKNOWN_OPERATION.
					if (lList.size() == 1) {
						SvcOperation lServiceOperation = lList.get(0);
						// When soap action validation is on, the soap action must match,
						// except for SOAP 1.2 requests that carry no soap action.
						if (SoapStationSettings.instance()._getValidateSoapAction()) {
							boolean lSoapActionOK = true;
							// SOAP 1.2 makes the action optional, so a SOAP 1.2 request without
							// one passes validation.
							if ((soapActionInfo.soapVersion == SoapVersion.SOAP12) && soapActionInfo.soapAction == null) {
								lSoapActionOK = true;
							} else if (!lServiceOperation.soapActionEquals(soapActionInfo.soapAction)) {
								lSoapActionOK = false;
							}
							if (lSoapActionOK) {
								outFindOperationResult.setDestination(buildDestination(itsAccessPointNode, lServiceOperation));
								return;
							}
						} else {
							outFindOperationResult.setDestination(buildDestination(itsAccessPointNode, lServiceOperation));
							return;
						}
					} else {
						// Zero or several wrapper matches cannot identify an operation; the debug
						// line records the ambiguity and the code falls through to
						// UNKNOWN_OPERATION.
						Log.debug(RuntimeMessages.CATALOG,
								new Object[] {"Method wrapper ", methodQName, " in node ",
								itsAccessPointNode.getKeyName(), " is ambiguous"});
					}
				} else if (lList.size() != 0) {
					// With several SOAP action matches, the wrapper matches are intersected with
					// them by key ID. For example, actions matching A and B and a wrapper matching
					// B and C leave only B, which is used; any other size of result falls through
					// to the exception.
					List<SvcOperation> opList = new ArrayList<SvcOperation>();
					Util.intersect(lList, opsBySoapAction, null, opList, null, new BaseData.CompareKeyID());
					if (opList.size() == 1) {
						outFindOperationResult.setDestination(buildDestination(itsAccessPointNode, opList.get(0)));
						return;
					}
				}
			}
		} else {
			// A single SOAP action match that needs no wrapper confirmation is used directly,
			// without parsing the body.
			outFindOperationResult.setDestination(buildDestination(itsAccessPointNode, operation));
			return;
		}
		// Don't know so throw exception. Note if there is a fault processor it will end up being used.
		throw new APIClientException(RuntimeMessages.UNKNOWN_OPERATION);
	}

	/**
	 * Result of getSoapActionInfo. soapVersion is SOAP11 when a SOAPAction header was present,
	 * SOAP12 when the Content-Type names a SOAP 1.2 or XOP type, and null otherwise.
	 */
	private static class SoapActionInfo {

		// SOAP 1.1 : direct src/transport SOAPAction header field
		// SOAP 1.2 : Content-Type, action entry.
		public String soapAction;
		public SoapVersion soapVersion;

		@Override
		public String toString() {
			return "SoapActionInfo "
					+ "[soapAction=" + soapAction + ", soapVersion=" + soapVersion + "]";
		}

	}

	/**
	 * A SOAPAction header that is blank according to BaseUtil.isBlank sends the lookup to the
	 * Content-Type header; a non-blank header is used as is, apart from stripping surrounding
	 * quotes.
	 */
	private SoapActionInfo getSoapActionInfo()
			throws APIException {
		SoapActionInfo result = new SoapActionInfo();
		IMessage msg = getRequest().getMessage();
		result.soapAction = (String)msg.getTransportHeader(BusCtx.LOGICAL_PART_SOAP_ACTION);
		if (BaseUtil.isBlank(result.soapAction)) {
			String lValue = (String)msg.getTransportHeader(BusCtx.LOGICAL_PART_CONTENT_TYPE);
			// A Fast Infoset content type is first mapped to its XML form, so the SOAP 1.2 checks
			// below apply to Fast Infoset requests too.
			lValue = MessageContentTypes.fastInfosetToXml(lValue);
			if (!BaseUtil.isBlank(lValue)) {
				// A Content-Type containing application/soap+xml or application/xop+xml marks the
				// request as SOAP 1.2, whether or not an action is found.
				if (lValue.indexOf("application/soap+xml") != -1 || lValue.indexOf("application/xop+xml") != -1) {
					result.soapVersion = SoapVersion.SOAP12;
					String lActionPrefix = "action=";
					// Try to get soap action from the Content-Type transport header
					final int lIndex = lValue.indexOf(lActionPrefix);
					final int lOffset = lIndex + lActionPrefix.length();
					// The check needs at least one character after the opening delimiter; the
					// character right after "action=" is taken as that delimiter and its next
					// occurrence as the end.
					if ((lIndex >= 0) && (lOffset + 1 < lValue.length())) {
						// the character after the prefix is the quote; find its closing match
						final int lEndIndex = lValue.indexOf(lValue.charAt(lOffset), lOffset + 1);
						// Example: for action="urn:op" the offset points at the first quote, the
						// end index at the second, and the substring between them yields urn:op.
						if (lEndIndex > lOffset) {
							// begin index +1 excluded
							// end index ( non-inclusive)
							result.soapAction = lValue.substring(lOffset + 1, lEndIndex);
						}
					}
				}
			}
		} else {
			// strip surrounding quotes (")
			final int lLength = result.soapAction.length();
			// Example: the header value "urn:op" including its quotes becomes urn:op; a value
			// without a leading and trailing quote is kept unchanged.
			if ((lLength >= 2) && result.soapAction.charAt(0) == '"'
					&& result.soapAction.charAt(lLength - 1) == '"') {
				result.soapAction = result.soapAction.substring(1, lLength - 1);
			}
			result.soapVersion = SoapVersion.SOAP11;
		}
		return result;
	}

	/**
	 * For an access point node the operation is also recorded as the access point operation, which
	 * adds its event-log keyword. The destination itself comes from the operation for that node.
	 */
	protected IDestination buildDestination(SvcNode node, SvcOperation operation)
			throws APIException {
		if (node instanceof AccessPointNode) {
			setAccessPointOperation(operation);
		}
		return operation.fetchDestination(node);
	}

	/**
	 * This prints a message extensively.
	 */
	public void format(IMessage message, boolean pIsPretty, StringBuilder sb) {
		// Uses the message's own transport headers; a null message passes null headers and prints
		// "No message".
		format(message, (message == null) ? null : message.getTransportHeaders(), pIsPretty, sb);
	}

	/**
	 * This prints prints a message with transport headers extensively.
	 */
	public void format(IMessage message, Map<String,?> pTransportHeaders,
			boolean pIsPretty, StringBuilder sb) {
		if (message == null) {
			sb.append("No message\n");
			return;
		}
		sb.append("\nCaution: the data displayed below is not a faithful representation of the "
				+ "data being received or sent over the \"wire\".\n");
		if (pTransportHeaders != null) {
			sb.append("\nTransport Properties\n------------------------\n");
			// The status line is printed only when a code was set, because the undefined value is
			// -1.
			if (getTransportStatusCode() >= 0) {
				sb.append("Transport Status Code: ").append(getTransportStatusCode()).append('\n');
			}
			for (Map.Entry<String,?> entry : pTransportHeaders.entrySet()) {
				final String key = entry.getKey();
				// Reading the content length may cause some body processing,
				// if not already done.
				if (LOGICAL_PART_CONTENT_LENGTH.equalsIgnoreCase(key)) {
					// Content-Length is shown as computed by the message, not as the header value.
					// -1 is shown as <Unknown>, and an APIException while reading it drops the
					// line.
					try {
						final int clen = message.getContentLength();
						sb.append(key).append(": ");
						if (clen == -1) {
							sb.append("<Unknown>");
						} else {
							sb.append(clen);
						}
						sb.append('\n');
					} catch (APIException e) {
						// ignore, the header is simply skipped
					}
				} else if ("Authorization"
						.equalsIgnoreCase(key)
						|| "Act-Authorization"
						.equalsIgnoreCase(key)
						) {
					// Cannot display credentials
					sb.append(key).append(": ********\n");
				} else if (entry.getValue() instanceof Collection) {
					// A header with several values prints one "key: value" line per value.
					Collection<?> colVal = (Collection<?>)entry.getValue();
					for (Object value : colVal) {
						sb.append(key).append(": ").append(value).append('\n');
					}
				} else {
					sb.append(key).append(": ").append(entry.getValue()).append('\n');
				}
			}
		}
		// The root part goes through toString, so message size limits, Fast Infoset conversion and
		// information filtering all apply to it; other parts show only their content type, ID and
		// length.
		sb.append("\nRoot part\n------------------------\n");
		sb.append(toString(message, pIsPretty));
		try {
			// Any exception while listing other parts is appended as a stack trace instead of
			// being thrown, so tracing cannot fail the call.
			IMessagePartCollection otherParts = message.getNonRootParts();
			if ((otherParts != null) && (otherParts.size() != 0)) {
				sb.append("\n\nOther Parts\n------------------------");
				for (IMessagePart next : otherParts) {
					sb.append('\n')
							.append("Content-Type: ").append(next.getContentType()).append('\n')
							.append("Content-ID: ").append(next.getContentId()).append('\n')
							.append("Content-Length: ").append(next.getContentLength()).append('\n');
				}
			}
		} catch (Exception e) {
			// no point bothering the caller with exceptions from this
			sb.append("Caught an exception while formatting the message:\n")
					.append(Util.stackTraceAsString(e));
		}
	}

	/**
	 * Messages that do not fit in memory are not rendered. Otherwise it takes the XML infoset when
	 * available (the DOM if present, else its bytes) or the raw bytes and charset. Any Throwable
	 * is turned into a stack-trace text.
	 */
	public String toString(IMessage pMessage, boolean pIsPretty) {
		if (!pMessage.fitsInMemory()) {
			return "[Message exceeds the in memory size limit]";
		}
		try {
			byte[] content = null;
			String encoding = null;
			Document document = null;
			String contentType;
			String infoNote = "";
			// Infoset content is rendered as UTF-8 with the root part's content type rather than
			// the whole message's.
			IXmlInfoset xmlInfoset = MessageUtils.getXmlInfoset(pMessage);
			if (xmlInfoset == null) {
				contentType = pMessage.getContentType();
				content = pMessage.getBytes(true);
				encoding = pMessage.getCharset();
			} else {
				encoding = "utf-8";
				contentType = pMessage.getRootPartContentType();
				if (xmlInfoset.hasDOM()) {
					document = xmlInfoset.getDOM(false);
				} else {
					content = xmlInfoset.getBytesOfCurrentEncoding(true, true);
					// Fast Infoset bytes are converted to XML text for display, the content type
					// is mapped to its XML form, and a note prefix tells the reader about the
					// conversion.
					if (FastInfoset.enabled() && MessageContentTypes.isFastInfoset(contentType)) {
						contentType = MessageContentTypes.fastInfosetToXml(contentType);
						content = FastInfoset.convertToXml(new ByteArrayInputStream(content), encoding).getXmlBytes();
						infoNote = "Note: Converted the document from Fast Infoset to XML.\n";
					}
				}
			}
			// Neither bytes nor DOM means "[No content]" is shown.
			if (BaseUtil.isBlank(content) && BaseUtil.isBlank(document)) {
				return "[No content]"; // no content to display
			} else {
				String result = toString(content, encoding, document, contentType, pIsPretty);
				return infoNote + result;
			}
		} catch (Throwable e) {
			// in case somebody calls toString outside formatMessage
			// e.g., on exceptions edge cases
			return "Caught an exception while formatting the message:\n" + Util.stackTraceAsString(e);
		}
	}

	/**
	 * Formats the content for display, applying the intermediary
	 * information filtering rules when there are any.
	 */
	public String toString(byte[] srcContent,
			String srcEncoding,
			Document dom, String mimeType, boolean pIsPretty) {
		try {
			String effEncoding;
			String outputStr;
			List saps;
			// Intermediary filter rules for call messages decide the path. With none, the DOM or
			// raw bytes are rendered directly; with some, the filter engine produces the text to
			// show.
			saps = MsgFilterEngine.getIntermediaryFilterRules(
					this,
					Shared.runtimeConfigMgr(),
					EventType.CALL_MESSAGE
					);
			if (BaseUtil.isBlank(saps)) {
				effEncoding = srcEncoding;
				// A DOM is serialized in the source encoding. On failure the raw bytes are shown
				// instead, with the encoding guessed from the bytes when none was given.
				if (dom != null) {
					try {
						outputStr = "Note: the layout and encoding of the document have possibly changed.\n";
						outputStr += DomUtil.toString(dom, srcEncoding, pIsPretty);
					} catch (Exception e) {
						if (BaseUtil.isBlank(effEncoding)) {
							effEncoding = Util.getStringEncoding(srcContent);
						}
						outputStr = "Note: caugth exception " + e + " while formating the "
								+ "document. Falling back to raw output.\n"
								+ toString(srcContent, effEncoding);
					}
				} else {
					// Without a DOM, the bytes go through the content-type aware helper.
					outputStr = toString(srcContent, srcEncoding, mimeType, pIsPretty);
				}
			} else {
				// The filtered result can be a string, bytes with their own encoding and content
				// type, or nothing.
				MsgFilterEngine.IFilteringResult applyFilterRules = MsgFilterEngine.applyFilterRules(
						srcContent,
						srcEncoding,
						dom,
						mimeType,
						saps,
						EventType.CALL_MESSAGE
						);
				// A string result takes precedence over bytes; no result at all prints the no-data
				// notice.
				if (applyFilterRules.getResultString() != null) {
					outputStr = applyFilterRules.getResultString();
				} else if (applyFilterRules.getResultBytes() != null) {
					effEncoding = applyFilterRules.getResultBytesEncoding();
					outputStr = toString(
							applyFilterRules.getResultBytes(),
							effEncoding,
							applyFilterRules.getResultContentType(),
							pIsPretty
							);
				} else {
					outputStr = "[no data after information filtering]";
				}
			}
			return outputStr;
		} catch (Throwable e) {
			// in case somebody calls toString outside formatMessage
			// e.g., on exceptions edge cases
			return "Caught an exception while formatting the message:\n" + Util.stackTraceAsString(e);
		}
	}

	private String toString(byte[] pContent, String pEncoding,
			String pContentType, boolean pIsPretty)
			throws APIException {
		// No encoding give, but we can try to find it
		if (BaseUtil.isBlank(pEncoding) && !BaseUtil.isBlank(pContentType)) {
			// A missing encoding is taken from the content type's default charset when a content
			// type is known.
			pEncoding = MessageContentTypes.defaultCharset(pContentType);
		}

		// XML content is parsed and pretty-printed only when pIsPretty is set; a parse failure
		// falls back to the raw text in the given encoding.
		if (MessageContentTypes.isTextXml(pContentType)) {
			if (pIsPretty) {
				try {
					Document document = DomUtilInternal.createDocument(pContent);
					return "Note: the layout and encoding of the document have possibly changed.\n"
							+ DomUtil.toString(document, pEncoding, true);
				} catch (Exception e) {
					// parsing exception most likely due to a wrong encoding
					return "Note: caugth exception " + e + " while formating the document. "
							+ "Falling back to raw output.\n" + toString(pContent, pEncoding);
				}
			} else {
				// Non-pretty XML is returned through Util.getAsString, ignoring pEncoding.
				return Util.getAsString(pContent);
			}
		} else if (MessageContentTypes.isPrintable(pContentType)) {
			// Printable types are decoded with the encoding; all other types are dumped as
			// hexadecimal by passing a null encoding.
			return toString(pContent, pEncoding);
		} else {
			return toString(pContent, null); // dump the hex
		}
	}

	/**
		* Returns the content as a string in the given encoding. If the encoding
		* is blank or not supported, a hexadecimal representation is returned.
		*/
	private String toString(byte[] pContent, String pEncoding) {
		// Empty content gives "[No content]". A blank encoding or one the JVM does not support
		// gives a hexadecimal dump, so raw bytes are never decoded with a guessed charset here.
		if (BaseUtil.isBlank(pContent)) {
			return "[No content]";
		} else if (BaseUtil.isBlank(pEncoding)) {
			HexadecimalOutput hos = new HexadecimalOutput();
			hos.write(pContent); // not exception
			return hos.toString();
		} else {
			try {
				return new String(pContent, pEncoding);
			} catch (UnsupportedEncodingException uee) {
				// The encoding is not supported. We dump what we can in hex.
				HexadecimalOutput hos = new HexadecimalOutput();
				hos.write(pContent); // not exception
				return hos.toString();
			}
		}
	}

	private void formatAccessPoint(StringBuilder sb, IRequest pReq, boolean pIsPretty)
			throws APIException {
		String reqURL = null;
		String remoteHost = null;
		String queryString = null;

		// HTTP requests report the original URL, remote host, query string and method; for other
		// transports only the access point's base URL is shown, with any error from it written
		// inline.
		if (pReq instanceof HttpRequest) {
			HttpRequest httpReq = (HttpRequest)pReq;
			reqURL = httpReq.getOrigRequestURL();
			remoteHost = httpReq.getServletRequest().getRemoteHost();
			queryString = httpReq.getQueryString();
			sb.append("HTTP method: ").append(httpReq.getServletRequest().getMethod())
					.append("\n");
		} else if (itsAccessPointNode != null) {
			try {
				reqURL = itsAccessPointNode.baseUrl();
			} catch (Exception e) {
				reqURL = "ERROR: " + e;
			}
		}
		if (!BaseUtil.isBlank(reqURL)) {
			sb.append("Original Request URL: ").append(reqURL).append('\n');
		}
		if (!BaseUtil.isBlank(remoteHost)) {
			sb.append("Remote Host: ").append(remoteHost).append('\n');
		}
		if (!BaseUtil.isBlank(queryString)) {
			sb.append("QueryString: ").append(queryString).append('\n');
		}
		// params
		IParameterMessageExt pm =
				pReq.getMessage() == null
				? null : pReq.getMessage().findInstanceOf(IParameterMessageExt.class);
		// Parameters are listed only when the request message exposes IParameterMessageExt and its
		// map is not blank.
		if (pm != null) {
			Map<?,?> params = pm.getParameters();
			if (!BaseUtil.isBlank(params)) {
				sb.append("Parameters: ").append(params).append('\n');
			}
		}

		// The request message is then printed with its transport headers through format.
		format(pReq.getMessage(), pIsPretty, sb);
	}

	/**
	 * Appends "group:service:operation" with <unknown> for each missing part. For example, before
	 * an operation is resolved this gives "SG:AP:<unknown>".
	 */
	private void accessPointNGSO(StringBuilder sb)
			throws APIException {
		if (getServiceGroup() != null) {
			sb.append(getServiceGroup().getKeyName());
		} else {
			sb.append("<unknown>");
		}
		sb.append(':');
		if (BaseUtil.isBlank(this.getServiceName())) {
			sb.append("<unknown>");
		} else {
			sb.append(getServiceName());
		}
		sb.append(':');
		if (itsAccessPointOperation != null) {
			sb.append(itsAccessPointOperation.getKeyName());
		} else {
			sb.append("<unknown>");
		}
	}

	/**
	 * Request trace at the access point. Like the other three trace methods, it returns when there
	 * is no service group or the group does not log in/out messages, and logs any Throwable
	 * instead of throwing it.
	 */
	public final void logIncomingRequest() {
		SvcGroup lGroup = null;
		try {
			lGroup = getServiceGroup();
			if (lGroup == null) {
				return;
			}
			if (!BaseData.booleanValue(lGroup.getLogInOutMessages())) {
				return;
			}
			final StringBuilder sb = new StringBuilder(1024);
			sb.append("=== ");
			accessPointNGSO(sb);
			sb.append(": INCOMING REQUEST TRACE ===\n");
			IRequest reqIn = getRequest();
			// Pretty mode is used for traces; logStartException uses the raw form instead.
			formatAccessPoint(sb, reqIn, true);
			// forceDebug writes the trace regardless of the debug setting, as the group flag
			// already decided that it should be written.
			Log.forceDebug(RuntimeMessages.CATALOG, new Object[] {sb});
		} catch (Throwable e) {
			Log.log(ApplicationMessages.EXCEPTION, e);
		}
	}

	/**
	 * Trace of the request sent to the managed service. The managed service node must already be
	 * set, see atManagedService, and the headers shown come from the outgoing message's
	 * properties, not from the request message.
	 */
	public final void logOutgoingRequest(IOutgoingMessage pReq) {
		SvcGroup lGroup = null;
		try {
			lGroup = getServiceGroup();
			if (lGroup == null) {
				return;
			}
			if (!BaseData.booleanValue(lGroup.getLogInOutMessages())) {
				return;
			}
			final StringBuilder sb = new StringBuilder(1024);
			sb.append("=== ");
			sb.append(lGroup.getKeyName()).append(':');
			sb.append(itsManagedServiceNode.getKeyName()).append(':');
			sb.append(getOpName());
			sb.append(": OUTGOING REQUEST TRACE ===\n");
			// The path line joins the base URL, the operation path and "?" plus the query string,
			// and adds the REST verb when the managed operation defines one.
			if ((pReq != null) && (pReq.getBaseUrl() != null)) {
				SvcOperation op = getManagedServiceOperation();
				if ((op != null) && (op.getRestOperation() != null)) {
					sb.append("Verb: ").append(op.getRestOperation().getMethod()).append('\n');
				}
				String url = pReq.getBaseUrl();
				if (pReq.getOperationPath() != null) {
					url = Util.joinUrlParts(url, pReq.getOperationPath());
				}
				if (!BaseUtil.isBlank(pReq.getQueryString())) {
					url += "?" + pReq.getQueryString();
				}
				url = Util.getUrlFromPath(url); // convenience method to deal with paths
				sb.append("Path and query String: ").append(url).append('\n');
			}
			RequestMessage reqOut = getRequest().getMessage();

			// The outgoing properties are copied into a map, so format can print them as transport
			// headers next to the request message's content.
			Map<String,Object> tpHdrs = new HashMap<String,Object>();
			for (Iterator<?> it = pReq.propertyIterator(); it.hasNext(); ) {
				Map.Entry<?,?> entry = (Map.Entry<?,?>)it.next();
				tpHdrs.put((String) entry.getKey(), entry.getValue());
			}

			format(reqOut, tpHdrs, true, sb);
			Log.forceDebug(RuntimeMessages.CATALOG, new Object[] {sb});
		} catch (Throwable e) {
			Log.log(ApplicationMessages.EXCEPTION, e);
		}
	}

	/**
	 * Reply trace from the managed service, labelled with group, managed service and operation
	 * names; the managed service node must be set.
	 */
	public final void logIncomingReply() {
		SvcGroup lGroup = null;
		try {
			lGroup = getServiceGroup();
			if (lGroup == null) {
				return;
			}
			if (!BaseData.booleanValue(lGroup.getLogInOutMessages())) {
				return;
			}
			final StringBuilder sb = new StringBuilder(1024);
			sb.append("=== ");
			sb.append(lGroup.getKeyName()).append(':');
			sb.append(itsManagedServiceNode.getKeyName()).append(':');
			sb.append(getOpName());
			sb.append(": INCOMING REPLY TRACE ===\n");
			Reply repIn = getReply();
			format(repIn.getMessage(), true, sb);
			Log.forceDebug(RuntimeMessages.CATALOG, new Object[] {sb});
		} catch (Throwable e) {
			Log.log(ApplicationMessages.EXCEPTION, e);
		}
	}

	/**
	 * Reply trace back to the caller, labelled like the incoming request; HTTP replies also show
	 * the transport status code.
	 */
	public final void logOutgoingReply() {
		SvcGroup lGroup = null;
		try {
			lGroup = getServiceGroup();
			if (lGroup == null) {
				return;
			}
			if (!BaseData.booleanValue(lGroup.getLogInOutMessages())) {
				return;
			}
			final StringBuilder sb = new StringBuilder(1024);
			sb.append("=== ");
			accessPointNGSO(sb);
			sb.append(": OUTGOING REPLY TRACE ===\n");
			Reply repOut = getReply();
			if (repOut instanceof HttpReply) {
				sb.append("HTTP status: ").append(getTransportStatusCode()).append("\n");
			}
			format(repOut.getMessage(), true, sb);
			Log.forceDebug(RuntimeMessages.CATALOG, new Object[] {sb});
		} catch (Throwable e) {
			Log.log(ApplicationMessages.EXCEPTION, e);
		}
	}

	/**
	 * Returns the maximum message size to allow being held in memory, taken
	 * from the service group; -1 when there is no service group.
	 *
	 * @return maximum message size allowed in memory, in bytes
	 */
	public int getMaxInMemoryMessageSize()
			throws APIException {
		// Returns -1 when there is no service group, so callers can tell it apart from a
		// configured size.
		final SvcGroup sg = getServiceGroup();
		if (sg == null) {
			return -1;
		}
		// The setting is in kilobytes; for example 512 gives 524288 bytes.
		return (BaseData.intValue(sg.getMaxInMemoryMessageSizeKB())) * 1024;
	}

	// --- serialization ---
	public static class CallContextHolder {

		/**
		 * Wrapper that is encoded in place of the context, so the transient server and client
		 * interactions can travel as detached stubs next to it.
		 */
		public BusCtx busCtx;
		public InteractionStub serverInteractionStub;
		public InteractionStub clientInteractionStub;

	}

	protected void finishDeserialization()
			throws APIException {
		// re-resolve the WS-Addressing version after decoding
		if (itsWsaValues != null) {
			// Replaces the decoded version with the WsaVersion that fromNamespaceURI returns for
			// the same namespace URI.
			itsWsaValues.setVersion(WsaVersion.fromNamespaceURI(itsWsaValues.getVersion().getNamespaceURI()));
		}
		// The transient scratch pad is recreated empty, and the default message classes are
		// derived again from the access point.
		itsScratchPad = new HashMap<Object, Object>();
		initDefaultMessageClasses();
	}

	public String serializeAsString(boolean pUseCompression)
			throws APIException {
		// Serializing suspends the context: the live behavior chain is copied into the saved
		// fields, the suspended flag is set and the transient scratch pad is emptied. The context
		// itself is changed even if encoding fails later.
		itsSavedBehaviors = itsCurrentBehaviors;
		itsSavedBehaviorIndex = itsCurrentBehaviorIndex;
		itHasBeenSuspended = true;
		itsScratchPad.clear();
		// Keywords are snapshotted only when none were stored yet, so an earlier snapshot is kept.
		if (itsKeywords == null) {
			makeSnapshotOfKeywords();
		}
		CallContextHolder holder = new CallContextHolder();
		holder.busCtx = this;
		// Each interaction is detached into a stub that the holder carries; deserializeFromString
		// attaches them again.
		if (itsServerInteraction != null) {
			holder.serverInteractionStub = itsServerInteraction.detach();
		}
		if (itsClientInteraction != null) {
			holder.clientInteractionStub = itsClientInteraction.detach();
		}
		try {
			// BaseData objects are written as references, as set by setReferenceBaseDatas(true).
			Encoder enc = new Encoder(8 * 1024);
			enc.setReferenceBaseDatas(true);
			enc.writeObject(holder);
			String result = enc.toString();
			// With compression, the US-ASCII bytes of the encoded text are gzipped and then Base64
			// encoded; deserializeFromString reverses this in the opposite order.
			if (pUseCompression) {
				ChunkByteArrayOutputStream baos = new ChunkByteArrayOutputStream(8 * 1024);
				GZIPOutputStream gos = new GZIPOutputStream(baos);
				gos.write(result.getBytes(Util.US_ASCII));
				gos.close();
				baos.close();
				result = new String(B64Code.encode(baos.toByteArray()));
			}
			return result;
		} catch (IOException e) {
			throw new APIIOException(e);
		}
	}

	/**
	 * The compression flag must match the one used when serializing, since the compressed form is
	 * Base64 of gzip and the plain form is decoded text. I/O errors become APIIOException.
	 */
	public static BusCtx deserializeFromString(String pData, boolean pUseCompression)
			throws APIException {
		CallContextHolder holder;
		if (pUseCompression) {
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(B64Code.decode(pData.toCharArray()));
				GZIPInputStream gis = new GZIPInputStream(bais);
				InputStreamReader r = new InputStreamReader(gis, Util.US_ASCII);
				holder = (CallContextHolder)new Decoder(r).readObject();
			} catch (IOException e) {
				throw new APIIOException(e);
			}
		} else {
			holder = (CallContextHolder)new Decoder(new StringReader(pData)).readObject();
		}
		// Interactions are attached from their stubs before finishDeserialization runs, restoring
		// the transient fields the encoding left out.
		if (holder.serverInteractionStub != null) {
			holder.busCtx.itsServerInteraction =
					(ServerInteraction)Interaction.attach(holder.serverInteractionStub);
		}
		if (holder.clientInteractionStub != null) {
			holder.busCtx.itsClientInteraction =
					(ClientInteraction)Interaction.attach(holder.clientInteractionStub);
		}
		// The agent cache is transient and is re-fetched from AgentConfig.
		holder.busCtx.itsAgentCache = AgentConfig.getCache();
		holder.busCtx.finishDeserialization();
		return holder.busCtx;

	}

	public Element toElement(Document pDocument)
			throws APIException {
		// Compression follows the global setting, and the choice is written to the "compressed"
		// attribute so fromElement can decode without that setting.
		boolean useCompression = SoapStationSettings.instance()._compressCallContexts();

		Element e = pDocument.createElementNS(HeadersUtil.getInstanceNS(), "act:" + ELEMENT_NAME);
		e.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:act", HeadersUtil.getInstanceNS());
		e.setAttribute("compressed", String.valueOf(useCompression));
		e.appendChild(pDocument.createTextNode(serializeAsString(useCompression)));
		return e;
	}

	public static BusCtx fromElement(Element pElement)
			throws APIException {
		// Returns null for any element that is not the Invocation element in the instance
		// namespace; only the exact attribute value "true" selects decompression.
		if ((HeadersUtil.getInstanceNS().equals(pElement.getNamespaceURI()))
				&& (ELEMENT_NAME.equals(pElement.getLocalName()))) {
			return deserializeFromString(
					DomUtil.getContentValue(pElement),
					"true".equals(pElement.getAttribute("compressed"))
					);
		}
		return null;
	}

	/**
	 * Returns the behavior context, or the immediate execution context if none is set.
	 */
	public IBehaviorContext getBehaviorContext() {
		// Never returns null: without a set context, behaviors run through the immediate execution
		// context.
		return itsBehaviorContext == null
				? ImmediateExecutionContext.THE_INSTANCE
				: itsBehaviorContext;
	}

	/** @see #getBehaviorContext() */
	public void setBehaviorContext(IBehaviorContext behaviorContext) {
		itsBehaviorContext = behaviorContext;
	}

	public IDObjectTarget getCallTarget()
			throws APIException {
		// Requires a resolved access point operation, otherwise it throws UNKNOWN_OPERATION.
		if (itsAccessPointOperation == null) {
			throw new APIException(RuntimeMessages.UNKNOWN_OPERATION);
		}
		return itsAccessPointOperation.fetchRuntimeTarget();
	}

	/**
	 * Returns null by default, meaning no dimension member stubs; subclasses may override.
	 */
	public List<DimMember.Stub> fetchMatchingDimMemberStubs()
			throws APIException {
		// no matching dimension members by default
		return null;
	}

	/**
	 * Builds one buffer holding the request and the reply and logs it as BAD_REQUEST with the
	 * throwable.
	 */
	public void logException(Throwable ex) {
		final StringBuilder sb = new StringBuilder(1024);
		logStartException(sb);
		logEndException(sb, ex);
	}

	/**
	 * Errors while describing the access point are written into the buffer, and errors while
	 * formatting the request are logged, so this method does not throw APIException.
	 */
	public void logStartException(final StringBuilder sb) {
		sb.append("\n\nRequest:\n===========================\n");

		// AP
		try {
			accessPointNGSO(sb);
		} catch (APIException e) {
			sb.append(e);
		}

		sb.append('\n');
		// The request may already be gone at this point, in which case a placeholder is written.
		if (getRequest() == null) {
			sb.append("<request no longer available>");
		} else {
			try {
				formatAccessPoint(sb, getRequest(), false);
			} catch (APIException e) {
				Log.log(e);
			}
		}
	}

	/**
	 * Appends the reply, or "No Reply", in raw form, then logs the whole buffer once at
	 * BAD_REQUEST level with the exception.
	 */
	public void logEndException(StringBuilder sb, Throwable pEx) {
		// reply
		if (getReply() == null) {
			sb.append("\n\nNo Reply\n");
		} else {
			sb.append("\n\nReply:\n===========================\n");
			format(getReply().getMessage(), false, sb);
		}
		Log.log(RuntimeMessages.BAD_REQUEST, new Object[] {sb}, pEx);
	}

	public String getGroupName()
			throws APIException {
		SvcGroup svcGroup = getServiceGroup();
		if (svcGroup != null) {
			return svcGroup.getKeyName();
		}
		return null;
	}

	/**
	 * Order of preference: the current service operation, then the nearest destination from the
	 * top of the stack that names an operation, then the access point operation, and otherwise
	 * null.
	 */
	public String getOpName()
			throws APIException {
		if (itsCurrentServiceOperation != null) {
			return itsCurrentServiceOperation.getKeyName();
		} else {
			// iterate through the list of destinations to see if one includes an
			// operation name
			for (int i = itsDestinationStack.size(); i > 0; ) {
				// The loop walks from the top of the stack down to the bottom, so the most
				// recently pushed named operation wins.
				IDestination dest = itsDestinationStack.get(--i);
				if (dest.getOpName() != null) {
					return dest.getOpName();
				}
			}
			if (itsAccessPointOperation != null) {
				return itsAccessPointOperation.getKeyName();
			}
			return null;
		}
	}

	public String getServiceName() {
		if (getAccessPointNode() != null) {
			return getAccessPointNode().getKeyName();
		}
		return null;
	}

	@Override
	public boolean isProvider() {
		return true;
	}

	@Override
	public <T> T findInstanceOf(Class<T> pClz) {
		// Returns this context when it is an instance of the requested type, and null otherwise.
		if (pClz.isAssignableFrom(getClass())) {
			@SuppressWarnings("unchecked") T result = (T)this;
			return result;
		}
		return null;
	}

	@Override
	public <T> T getInstanceOf(Class<T> pClz) {
		T result = findInstanceOf(pClz);
		if (result == null) {
			// Unlike findInstanceOf, a type the context does not implement is an error here.
			throw new IllegalArgumentException("clz=" + pClz);
		}
		return result;
	}

	/**
	 * Message type 0 selects the request message; any other type selects the reply's.
	 */
	public IMessage getMessage() {
		return (itsMsgType == 0)
				? getRequest().getMessage()
				: getReply().getMessage();
	}

	public int getForcedRequestMsgTypeCount() {
		return itsForcedRequestMsgTypeCount;
	}

	/**
	 * Each force should be matched by a clear; the counter is not bounded below here.
	 */
	public void clearForcedRequestMsgType() {
		itsForcedRequestMsgTypeCount--;
	}

	public void forceRequestMsgType() {
		itsForcedRequestMsgTypeCount++;
	}

	// implementation of IMsgFieldRequestCtx
	@Override
	public int getGroupType()
			throws APIException {
		return DisplayTypeConstants.SERVICEGROUP;
	}

	@Override
	public int getSvcType()
			throws APIException {
		// Returns 0 when there is no access point; otherwise REST_SERVICE for a REST access point
		// and ACCESSPOINT for the others.
		if (itsAccessPointNode == null) {
			return 0;
		} else if (itsAccessPointNode.fetchIsRestService()) {
			return DisplayTypeConstants.REST_SERVICE;
		} else {
			return DisplayTypeConstants.ACCESSPOINT;
		}
	}

	@Override
	public int getOpType()
			throws APIException {
		return DisplayTypeConstants.OP;
	}

}
