/*
 * Turns one agent event into a per-message call record whose fields are read and written by two
 * accessor families, fetch/update and bean-style get/set. fromAgentEvent copies the event, picks
 * direction, timing and sizes by whether it is combined, a request or a reply, and fills default
 * names. For request and combined events adjustValues then resolves the peer address,
 * canonicalizes the URL, runs the provider filter and, when the resolver asks, the consumer
 * filter, then fills missing IDs; a provider rejection makes fromAgentEvent return null. The
 * filter processor, provider filter ID and agent config are transient and not serialized.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.lg.agent.ComputeSiteDefaultsUtil;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <code>DiscreteCallData</code> is an internal implementation of IDiscreteCallData.
 */
public class DiscreteCallData implements IDiscreteCallData, IAgentConfigHolder, Serializable
{
	/**
	 * Direction bit for request messages. Bit is orred into itsDirection to indicate that the given message is a
	 * request.
	 */
	static final int REQUEST = 1;
	/**
	 * Direction bit for reply messages. Bit is orred into itsDirection to indicated that the given message is a reply.
	 */
	static final int REPLY = 2;
	/**
	 * Direction value used to indicate that the given message is a combined request-reply
	 */
	static final int COMBINED = (REQUEST | REPLY);
	/**
	 * toString treats this flag and isLeafClient alike: either one flips the direction wording and
	 * the order of self and peer addresses.
	 */
	private boolean isClient;
	private boolean isLeafClient;
	private boolean isOneWay;
	private String itsSelfAddress;
	private String itsPeerAddress;
	private String itsOriginalPeerAddress;
	/**
	 * Peer, platform, group, service and operation types hold 0 to 65535 when filled by
	 * fromAgentEvent, which widens the event's shorts with unsignedShort; the setters accept any
	 * int.
	 */
	private int itsPeerType;
	private int itsPlatformType;
	private int itsGroupType;
	private int itsServiceType;
	private int itsOperationType;
	private String itsGroupName;
	private String itsServiceName;
	private String itsOperationName;
	private String itsGroupID;
	private String itsServiceID;
	private String itsOperationID;
	private String itsSubnode;
	private String itsURL;
	private String itsPathID;
	private String itsLocus;
	private int itsSequenceNumber;
	private String itsInteractionID;
	private String itsUpstreamInteractionID;
	private String itsChainID;
	/**
	 * Holds REQUEST (1), REPLY (2) or COMBINED (3) as set by fromAgentEvent; the direction checks
	 * compare with ==, so the default 0 or any other value reads as neither request nor reply.
	 */
	private int itsDirection;
	private String itsFailureText;
	private long itsEventTime;
	private long itsDuration;
	private long itsCallOpenTime; // stub call-open time (reply and combined events)
	/**
	 * Which sizes are filled depends on direction: a request fills only the two request sizes, a
	 * reply only the two reply sizes, and a combined event all four; the rest stay 0.
	 */
	private long itsRequestSize;
	private long itsReplySize;
	private long itsRequestLogicalSize;
	private long itsReplyLogicalSize;
	/**
	 * Copied from the event only for reply and combined messages, so it stays false for a plain
	 * request.
	 */
	private boolean itHasSecurityFault;
	/**
	 * Null unless a request or combined event passed adjustValues and carried an upstream
	 * operation ID, in which case fromAgentEvent wraps that one ID in a single-element vector.
	 */
	private VectorOfString itsUpstreamOpIDs;
	/**
	 * The four transient fields are not written on serialization, so a deserialized copy has them
	 * null.
	 */
	private transient IMsgFieldsInternal itsMsgFieldsInternal;
	/**
	 * When non-null, adjustProvider keeps the message without calling the provider filter.
	 */
	private transient String itsProviderFilterID;
	private transient AgentConfig itsAgentConfig;
	/**
	 * Set by fromAgentEvent before adjustValues runs; adjustValues and adjustProvider call the
	 * filters through this field.
	 */
	private transient IFilterProcessor itsFilterProcessor;

	/**
	 * Internal interface used by {@link DiscreteCallData#fromAgentEvent fromAgentEvent} to filter the message.
	 */
	public static interface IFilterProcessor
	{
		/**
		 * Returning false makes adjustProvider, and so fromAgentEvent, drop the message; pURL is
		 * the URL as received, before canonicalization.
		 */
		public boolean applyProvider(final Map<Object, Object> pThreadContext, final ISiteCallData pSiteCallData, final String pURL)
			throws APIException;

		/**
		 * Called by adjustValues after the provider step has kept the message, and only when
		 * PeerAddressResolver.resolvePeerAddress returned true.
		 */
		public boolean applyConsumer(final Map<Object, Object> pThreadContext, final ISiteCallData pSiteCallData)
			throws APIException;
	}
	
	/**
	 * Always false for this class; the values come from one agent event rather than from
	 * aggregated totals.
	 */
	public boolean fetchIsAggregatedData()
	{
		return false;
	}
	
	public boolean fetchIsClient()
	{
		return isClient;
	}
	
	public boolean fetchIsLeafClient()
	{
		return isLeafClient;
	}
	
	public boolean fetchIsOneWay()
	{
		return isOneWay;
	}
	
	public String fetchSelfAddr()
	{
		return itsSelfAddress;
	}

	public String fetchPeerAddress()
	{
		return itsPeerAddress;
	}
	
	public String fetchOriginalPeerAddress()
	{
		return itsOriginalPeerAddress;
	}
	
	public int fetchPeerType()
	{
		return itsPeerType;
	}
	
	public int fetchPlatformType()
	{
		return itsPlatformType;
	}

	public int fetchGroupType()
	{
		return itsGroupType;
	}

	public int fetchServiceType()
	{
		return itsServiceType;
	}

	public int fetchOperationType()
	{
		return itsOperationType;
	}

	public String fetchGroupName()
	{
		return itsGroupName;
	}

	public String fetchServiceName()
	{
		return itsServiceName;
	}

	public String fetchOperationName()
	{
		return itsOperationName;
	}

	public String fetchGroupID()
	{
		return itsGroupID;
	}
	
	public String fetchServiceID()
	{
		return itsServiceID;
	}
	
	public String fetchOperationID()
	{
		return itsOperationID;
	}

	public String fetchSubnode()
	{
		return itsSubnode;
	}

	public String fetchURL()
	{
		return itsURL;
	}
	
	/**
	 * A DiscreteCallData never represents an RFBridge call site.
	 */
	public boolean fetchIsRFBridge()
	{
		return false;
	}
	
	public String fetchPathID()
	{
		return itsPathID;
	}

	public String fetchLocus()
	{
		return itsLocus;
	}
	
	public long fetchEventTime()
	{
		return itsEventTime;
	}
	
	public int fetchSequenceNumber()
	{
		return itsSequenceNumber;
	}
	
	public String fetchInteractionID()
	{
		return itsInteractionID;
	}
	
	public String fetchUpstreamInteractionID()
	{
		return itsUpstreamInteractionID;
	}

	public String fetchChainID()
	{
		return itsChainID;
	}
	
	/**
	 * COMBINED counts as both a request and a reply: with itsDirection 3 fetchIsRequest,
	 * fetchIsReply and fetchIsCombined all return true, with 1 only fetchIsRequest does, with 2
	 * only fetchIsReply.
	 */
	public boolean fetchIsRequest()
	{
		return itsDirection == REQUEST || itsDirection == COMBINED;
	}

	public boolean fetchIsReply()
	{
		return itsDirection == REPLY || itsDirection == COMBINED;
	}

	public boolean fetchIsCombined()
	{
		return itsDirection == COMBINED;
	}
	
	public long fetchDuration()
	{
		return itsDuration;
	}

	public String fetchFailureText()
	{
		return itsFailureText;
	}

	public long fetchRequestSize()
	{
		return itsRequestSize;
	}
	
	public long fetchReplySize()
	{
		return itsReplySize;
	}
	
	public long fetchRequestLogicalSize()
	{
		return itsRequestLogicalSize;
	}
	
	public long fetchReplyLogicalSize()
	{
		return itsReplyLogicalSize;
	}

	public long fetchCallOpenTime()
	{
		return itsCallOpenTime;
	}
	
	public boolean fetchHasSecurityFault()
	{
		return itHasSecurityFault;
	}
	
	/**
	 * No call-path names are kept.
	 */
	public List<String> fetchCPNames()
	{
		return null;
	}

	/**
	 * Transient, so null after deserialization until updateAgentConfig sets it again.
	 */
	public AgentConfig fetchAgentConfig()
	{
		return itsAgentConfig;
	}
	
	/**
	 * Update the agent-config.
	 */
	public void updateAgentConfig(AgentConfig theAgentConfig)
	{
		itsAgentConfig = theAgentConfig;
	}
	
	/**
	 * Update peer address.
	 */
	public void updatePeerAddress(String theAddress)
	{
		itsPeerAddress = theAddress;
	}
	
	/**
	 * Update original peer address.
	 */
	public void updateOriginalPeerAddress(String theAddress)
	{
		itsOriginalPeerAddress = theAddress;
	}
	
	/**
	 * Update peer type.
	 */
	public void updatePeerType(int theType)
	{
		itsPeerType = theType;
	}
	
	public String dump()
	{
		return toString();
	}

	/**
	 * Builds a one-line summary whose direction wording depends on side: a server-side request is
	 * incoming and a client-side one outgoing, and replies the other way round. For example a
	 * client combined event with interaction i1, self a, peer b, no subnode and names g, s, o
	 * gives outgoing-REQUEST-REPLY: [i1]a to b/g/s/o. Null fields are appended as the text null by
	 * StringBuilder.
	 */
	public String toString()
	{
		StringBuilder aBuffer = new StringBuilder(128);
		// A leaf client is treated as a client for both the wording and the address order.
		final boolean isClientEvent = fetchIsClient() || fetchIsLeafClient();

		if (fetchIsRequest())
		{
			aBuffer.append (isClientEvent ? "outgoing-" : "incoming-");
			aBuffer.append(fetchIsCombined() ? "REQUEST-REPLY: " : "REQUEST: ");
		}
		else
		{
			aBuffer.append(isClientEvent ? "incoming-" : "outgoing-");
			aBuffer.append("REPLY: ");
		}
		
		aBuffer.append("[");
		aBuffer.append(fetchInteractionID());
		aBuffer.append("]");
		
		// Replies stop after the interaction ID; only request and combined events show addresses
		// and names.
		if (fetchIsRequest() == false)
			return aBuffer.toString();
			
		// The sender comes first: on the server side that is the peer address, on the client side
		// the self address.
		if (isClientEvent == false)
			aBuffer.append(fetchPeerAddress());
		else
			aBuffer.append(fetchSelfAddr());
		
		// The subnode, when present, is appended after both addresses, not only one of them.
		if (fetchSubnode() != null)
		{
			aBuffer.append('(');
			aBuffer.append(fetchSubnode());
			aBuffer.append(')');
		}
		
		aBuffer.append(" to ");
		
		if (isClientEvent == false)
			aBuffer.append(fetchSelfAddr());
		else
			aBuffer.append(fetchPeerAddress());
			
		if (fetchSubnode() != null)
		{
			aBuffer.append('(');
			aBuffer.append(fetchSubnode());
			aBuffer.append(')');
		}
		
		aBuffer.append('/'); 
		aBuffer.append(fetchGroupName()).append('/');
		aBuffer.append(fetchServiceName()).append('/');
		aBuffer.append(fetchOperationName());

		return aBuffer.toString();
	}

	/**
	 * Reinterprets a signed 16-bit value as unsigned in 0 to 65535, the same as pShort & 0xFFFF:
	 * 100 stays 100, -1 becomes 65536 - 1 = 65535, and -32768 becomes 32768.
	 */
	private static int unsignedShort (short pShort) 
	{
		if (pShort >= 0)
			return pShort;
		else
			return 65536 + (int)pShort;
	}

	/**
	 * Uses the default filter processor, which delegates to AnalyzerILCode.
	 */
	public static DiscreteCallData fromAgentEvent(final Map<Object, Object> pThreadContext, final IAgentEventSource pAgentEvent)
		throws APIException
	{
		return fromAgentEvent(pThreadContext, pAgentEvent, null);
	}

	/**
		Returns a new DiscreteCallData filled with data from pAgentEvent. Returns null if the
		message was filtered as a result of converting to DiscreteCallData.
	*/
	public static DiscreteCallData fromAgentEvent(final Map<Object, Object> pThreadContext, final IAgentEventSource pAgentEvent,
		final IFilterProcessor pFilterProcessor)
		throws APIException
	{
		// A null event gives null, the same result as a filtered message, so callers cannot tell
		// the two apart.
		if (pAgentEvent == null)
			return null;

		// Without a supplied processor an anonymous one passes both filter calls straight to the
		// static AnalyzerILCode methods.
		final IFilterProcessor aFilterProcessor = pFilterProcessor == null
			? new IFilterProcessor()
			{
				public boolean applyProvider(final Map<Object, Object> pThreadContext, final ISiteCallData pSiteCallData, final String pURL)
					throws APIException
				{
					return AnalyzerILCode.applyProvider(pThreadContext, pSiteCallData, pURL);
				}

				public boolean applyConsumer(final Map<Object, Object> pThreadContext, final ISiteCallData pSiteCallData)
					throws APIException
				{
					return AnalyzerILCode.applyConsumer(pThreadContext, pSiteCallData);
				}
			}
			: pFilterProcessor;

		/* Convert the incoming IAgentEventSource into a DiscreteCallData */
		final DiscreteCallData aCallData = new DiscreteCallData();
		// Must be stored before adjustValues, which reaches the filters only through this field.
		aCallData.itsFilterProcessor = aFilterProcessor;
		aCallData.itsChainID = pAgentEvent.getChainID();
		aCallData.itsInteractionID = pAgentEvent.getInteractionID();
		aCallData.itsSubnode = pAgentEvent.getSubnode();
		aCallData.itsGroupName = pAgentEvent.getGroupName();
		aCallData.itsServiceName = pAgentEvent.getServiceName();
		aCallData.itsOperationName = pAgentEvent.getOpName();
		aCallData.itsGroupID = pAgentEvent.getGroupID();
		aCallData.itsURL = pAgentEvent.getUrl();
		aCallData.itsServiceID = pAgentEvent.getServiceID();
		aCallData.itsOperationID = pAgentEvent.getOpID();
		aCallData.itsSelfAddress = pAgentEvent.getSelfAddr();
		aCallData.itsEventTime = pAgentEvent.getTime();
		aCallData.itsPeerAddress = pAgentEvent.getPeerAddr();
		// Types arrive as shorts; widening them unsigned keeps codes above 32767 from turning
		// negative, e.g. a short -2 is stored as 65534.
		aCallData.itsPeerType = unsignedShort(pAgentEvent.getPeerType());
		aCallData.itsPlatformType = unsignedShort(pAgentEvent.getPlatformType());
		aCallData.itsGroupType = unsignedShort(pAgentEvent.getGroupType());
		aCallData.itsServiceType = unsignedShort(pAgentEvent.getServiceType());
		aCallData.itsOperationType = unsignedShort(pAgentEvent.getOpType());
		aCallData.isClient = pAgentEvent.getIsClient();
		aCallData.isLeafClient = pAgentEvent.getIsLeafClient();
		aCallData.isOneWay = pAgentEvent.getIsOneWay();
		aCallData.itsUpstreamInteractionID = pAgentEvent.getUpstreamInteractionID();
		// The locus is taken from the event's parent ID.
		aCallData.itsLocus = pAgentEvent.getParentID();
		aCallData.itsSequenceNumber = pAgentEvent.getSeqNum();
		aCallData.itsPathID = pAgentEvent._getPathID();
		aCallData.itsFailureText = pAgentEvent.getFailure();
		
		/* Is this a combined request-reply message? */
		if (pAgentEvent.getIsCombined())
		{
			/* Yes; it's a combined request-reply message */
			aCallData.itsDirection = COMBINED;
			// A combined event takes duration, call-open time and the security flag just as a
			// reply does.
			aCallData.itsDuration = pAgentEvent.getElapsed();
			aCallData.itsCallOpenTime = pAgentEvent.getCoTime();
			
			aCallData.itHasSecurityFault = pAgentEvent.getItHasSecurityFault();
			
			// Here the request sizes come from the ReqSize getters and the reply sizes from the
			// plain size getters; in a combined event the plain getters therefore describe the
			// reply.
			aCallData.itsRequestLogicalSize = pAgentEvent.getLogicalReqSize();
			aCallData.itsRequestSize = pAgentEvent.getReqSize();
			aCallData.itsReplyLogicalSize = pAgentEvent.getLogicalSize();
			aCallData.itsReplySize = pAgentEvent.getSize();
		}
		else
		{
			// For a non-combined event getIsRequest decides; anything not a request is stored as a
			// reply.
			if (pAgentEvent.getIsRequest())
			{
				aCallData.itsDirection = REQUEST;
				// A plain request's plain size getters are its request sizes; it gets no duration,
				// call-open time or security flag, which stay 0 and false.
				aCallData.itsRequestLogicalSize = pAgentEvent.getLogicalSize();
				aCallData.itsRequestSize = pAgentEvent.getSize();
			}
			else
			{
				/* It's a reply message */
				aCallData.itsDirection = REPLY;
				aCallData.itsDuration = pAgentEvent.getElapsed();
				aCallData.itsCallOpenTime = pAgentEvent.getCoTime();
				
				aCallData.itHasSecurityFault = pAgentEvent.getItHasSecurityFault();
					
				aCallData.itsReplyLogicalSize = pAgentEvent.getLogicalSize();
				aCallData.itsReplySize = pAgentEvent.getSize();
			}	
		}

		// Runs for every direction and before adjustValues, so whatever it fills is in place when
		// the filters and computeDefaultIDs run.
		ComputeSiteDefaultsUtil.computeDefaultNames(aCallData, pThreadContext);

		// Only request and combined events are adjusted and filtered; a reply keeps its URL as
		// received, gets no default IDs and is returned without any filter seeing it.
		if (pAgentEvent.getIsRequest() || pAgentEvent.getIsCombined())
		{
			// A filtered message is dropped here, before any upstream operation ID is attached.
			if (!aCallData.adjustValues(pThreadContext))
				return null;

			if (pAgentEvent.getUpstreamOpID() != null)
			{
				// Capacity 1 because the event supplies a single upstream operation ID.
				aCallData.itsUpstreamOpIDs = new VectorOfString(1);
				aCallData.itsUpstreamOpIDs.add (pAgentEvent.getUpstreamOpID());
			}
		}

		return aCallData;
	}

	/* Returns false if the message was filtered out */
	private boolean adjustValues(final Map<Object, Object> pThreadContext)
		throws APIException
	{
		// Order matters: the resolver runs first, then the provider step, then the consumer
		// filter, then default IDs, so the IDs derive from the canonical URL and a provider
		// rejection skips both the consumer filter and default IDs.
		final boolean aPerformPeerAddressResolving;
		final boolean aPerformProviderAdjust;
		
		// Runs before the provider filter, so it runs for rejected messages too.
		aPerformPeerAddressResolving = PeerAddressResolver.resolvePeerAddress(this);
		aPerformProviderAdjust = adjustProvider(pThreadContext);
		
		if (!aPerformProviderAdjust)
			return false;
		
		// The consumer filter runs only when the resolver returned true, and only after the
		// provider step has kept the message.
		if (aPerformPeerAddressResolving)
			itsFilterProcessor.applyConsumer(pThreadContext, this);

		computeDefaultIDs();
		
		return true;
	}
	
	/* Returns false if the message was filtered out */
	private boolean adjustProvider(final Map<Object, Object> pThreadContext)
		throws APIException
	{
		/* Canonicalize the URL; the provider filter gets the original one */
		final String aUnCanonizedURL = itsURL;
		
		// Canonicalization happens before the provider filter ID check, so the stored URL is
		// canonical whether or not the filter is called.
		itsURL = GeneralUtil.canonicalURL(itsURL);
		// A provider filter ID already present means the message is kept without asking the
		// filter.
		if (itsProviderFilterID != null)
			return true;

		// The filter receives the URL as received while this object already holds the canonical
		// form.
		return itsFilterProcessor.applyProvider(pThreadContext, this, aUnCanonizedURL);
	}

	/**
	 ** Fill in GroupID, ServiceID and OperationID where they are missing.
	 */
	private void computeDefaultIDs()
	{
		// A blank group ID falls back to the group name and a blank service ID is derived from the
		// URL, both judged by BaseUtil.isBlank; the operation ID is filled only when it is null
		// and a URL exists, so an empty operation ID is kept as it is.
		if (BaseUtil.isBlank (itsGroupID))
			itsGroupID = itsGroupName;

		if (BaseUtil.isBlank (itsServiceID))
			itsServiceID = GeneralUtil.serviceID(itsURL);
		
		if (itsOperationID == null && itsURL != null)
			itsOperationID = GeneralUtil.operationID(itsURL, itsOperationName);
	}

	/**
	 * The update methods and the bean-style set methods write the same fields, so a value stored
	 * through either family is seen by both the fetch and get readers.
	 */
	public void updateGroupName(String theGroupName)
	{
		itsGroupName = theGroupName;
	}

	public void updateGroupType(int theGroupType)
	{
		itsGroupType = theGroupType;
	}

	public void updateServiceName(String theServiceName)
	{
		itsServiceName = theServiceName;
	}

	public void updateServiceType(int theServiceType)
	{
		itsServiceType = theServiceType;
	}

	/**
	 * Returns the same field as fetchOperationName and getOperationName.
	 */
	public String fetchOpName()
	{
		return itsOperationName;
	}

	/**
	 * Returns the same field as fetchURL; after fromAgentEvent adjusted a request or combined
	 * event this is the canonical URL.
	 */
	public String fetchUrl()
	{
		return itsURL;
	}

	public void updateSelfAddr(String theSelfAddress)
	{
		itsSelfAddress = theSelfAddress;
	}

	public String fetchProviderFilterID()
	{
		return itsProviderFilterID;
	}

	/**
	 * A non-null value makes adjustProvider keep the message without calling the provider filter;
	 * being transient, it is lost on serialization.
	 */
	public void updateProviderFilterID(String theFilterID)
	{
		itsProviderFilterID = theFilterID;
	}

	public void updatePlatformType(int newType)
	{
		this.itsPlatformType = newType;
	}

	public void updateOperationType(int theType)
	{
		itsOperationType = theType;
	}

	public void updateGroupID(String theGroupID)
	{
		itsGroupID = theGroupID;
	}

	public void updateServiceID(String theServiceID)
	{
		itsServiceID = theServiceID;
	}
	
	public void updateOperationID(String theOperationID)
	{
		itsOperationID = theOperationID;
	}

	public void updateOperationName(String theOperationName)
	{
		itsOperationName = theOperationName;
	}

	/**
	 * Stores the URL exactly as given; only adjustProvider canonicalizes it.
	 */
	public void updateUrl(String theUrl)
	{
		itsURL = theUrl;
	}

	public VectorOfString fetchUpstreamOpIDs()
	{
		return itsUpstreamOpIDs;
	}

	public void updateUpstreamOpIDs(VectorOfString theUpstreamOpIDVector)
	{
		itsUpstreamOpIDs = theUpstreamOpIDVector;
	}

	public IMsgFieldsInternal fetchMsgFieldsInternal()
	{
		return itsMsgFieldsInternal;
	}

	/**
	 * Transient, so a deserialized copy returns null until this is called again.
	 */
	public void updateMsgFieldsInternal(IMsgFieldsInternal theMsgFieldsInternal)
	{
		itsMsgFieldsInternal = theMsgFieldsInternal;
	}

	/*
	 * Accessors for fields in DiscreteCallData, similar to Bean properties
	 */
	public boolean isClient()
	{
		return isClient;
	}

	public void setClient(boolean theIsClient)
	{
		this.isClient = theIsClient;
	}

	public boolean isLeafClient()
	{
		return isLeafClient;
	}

	public void setLeafClient(boolean theIsLeafClient)
	{
		this.isLeafClient = theIsLeafClient;
	}

	public boolean isOneWay()
	{
		return isOneWay;
	}

	public void setOneWay(boolean theIsOneWay)
	{
		this.isOneWay = theIsOneWay;
	}

	public String getSelfAddress()
	{
		return itsSelfAddress;
	}

	public void setSelfAddress(String theSelfAddress)
	{
		this.itsSelfAddress = theSelfAddress;
	}

	public String getPeerAddress()
	{
		return itsPeerAddress;
	}

	public void setPeerAddress(String thePeerAddress)
	{
		this.itsPeerAddress = thePeerAddress;
	}

	public String getOriginalPeerAddress()
	{
		return itsOriginalPeerAddress;
	}

	public void setOriginalPeerAddress(String theOriginalPeerAddress)
	{
		this.itsOriginalPeerAddress = theOriginalPeerAddress;
	}

	public int getPeerType()
	{
		return itsPeerType;
	}

	public void setPeerType(int thePeerType)
	{
		this.itsPeerType = thePeerType;
	}

	public int getPlatformType()
	{
		return itsPlatformType;
	}

	public void setPlatformType(int thePlatformType)
	{
		this.itsPlatformType = thePlatformType;
	}

	public int getGroupType()
	{
		return itsGroupType;
	}

	public void setGroupType(int theGroupType)
	{
		this.itsGroupType = theGroupType;
	}

	public int getServiceType()
	{
		return itsServiceType;
	}

	public void setServiceType(int theServiceType)
	{
		this.itsServiceType = theServiceType;
	}

	public int getOperationType()
	{
		return itsOperationType;
	}

	public void setOperationType(int theOperationType)
	{
		this.itsOperationType = theOperationType;
	}

	public String getGroupName()
	{
		return itsGroupName;
	}

	public void setGroupName(String theGroupName)
	{
		this.itsGroupName = theGroupName;
	}

	public String getServiceName()
	{
		return itsServiceName;
	}

	public void setServiceName(String theServiceName)
	{
		this.itsServiceName = theServiceName;
	}

	public String getOperationName()
	{
		return itsOperationName;
	}

	public void setOperationName(String theOperationName)
	{
		this.itsOperationName = theOperationName;
	}

	public String getGroupID()
	{
		return itsGroupID;
	}

	public void setGroupID(String theGroupID)
	{
		this.itsGroupID = theGroupID;
	}

	public String getServiceID()
	{
		return itsServiceID;
	}

	public void setServiceID(String theServiceID)
	{
		this.itsServiceID = theServiceID;
	}

	public String getOperationID()
	{
		return itsOperationID;
	}

	public void setOperationID(String theOperationID)
	{
		this.itsOperationID = theOperationID;
	}

	public String getSubnode()
	{
		return itsSubnode;
	}

	public void setSubnode(String theSubnode)
	{
		this.itsSubnode = theSubnode;
	}

	public String getURL()
	{
		return itsURL;
	}

	public void setURL(String theURL)
	{
		this.itsURL = theURL;
	}

	public String getPathID()
	{
		return itsPathID;
	}

	public void setPathID(String thePathID)
	{
		this.itsPathID = thePathID;
	}

	public String getLocus()
	{
		return itsLocus;
	}

	public void setLocus(String theLocus)
	{
		this.itsLocus = theLocus;
	}

	public long getEventTime()
	{
		return itsEventTime;
	}

	public void setEventTime(long theEventTime)
	{
		this.itsEventTime = theEventTime;
	}

	public int getSequenceNumber()
	{
		return itsSequenceNumber;
	}

	public void setSequenceNumber(int theSequenceNumber)
	{
		this.itsSequenceNumber = theSequenceNumber;
	}

	public String getInteractionID()
	{
		return itsInteractionID;
	}

	public void setInteractionID(String theInteractionID)
	{
		this.itsInteractionID = theInteractionID;
	}

	public String getUpstreamInteractionID()
	{
		return itsUpstreamInteractionID;
	}

	public void setUpstreamInteractionID(String theUpstreamInteractionID)
	{
		this.itsUpstreamInteractionID = theUpstreamInteractionID;
	}

	public String getChainID()
	{
		return itsChainID;
	}

	public void setChainID(String theChainID)
	{
		this.itsChainID = theChainID;
	}

	public int getDirection()
	{
		return itsDirection;
	}

	/**
	 * Any int is accepted, but the direction checks recognize only 1, 2 and 3.
	 */
	public void setDirection(int theDirection)
	{
		this.itsDirection = theDirection;
	}

	public long getDuration()
	{
		return itsDuration;
	}

	public void setDuration(long theDuration)
	{
		this.itsDuration = theDuration;
	}

	public String getFailureText()
	{
		return itsFailureText;
	}

	public void setFailureText(String theFailureText)
	{
		this.itsFailureText = theFailureText;
	}

	public long getCallOpenTime()
	{
		return itsCallOpenTime;
	}

	public void setCallOpenTime(long theCallOpenTime)
	{
		this.itsCallOpenTime = theCallOpenTime;
	}

	public long getRequestSize()
	{
		return itsRequestSize;
	}

	public void setRequestSize(long theRequestSize)
	{
		this.itsRequestSize = theRequestSize;
	}

	public long getReplySize()
	{
		return itsReplySize;
	}

	public void setReplySize(long theReplySize)
	{
		this.itsReplySize = theReplySize;
	}

	public long getRequestLogicalSize()
	{
		return itsRequestLogicalSize;
	}

	public void setRequestLogicalSize(long theRequestLogicalSize)
	{
		this.itsRequestLogicalSize = theRequestLogicalSize;
	}

	public long getReplyLogicalSize()
	{
		return itsReplyLogicalSize;
	}

	public void setReplyLogicalSize(long theReplyLogicalSize)
	{
		this.itsReplyLogicalSize = theReplyLogicalSize;
	}

	public boolean getHasSecurityFault()
	{
		return itHasSecurityFault;
	}

	public void setHasSecurityFault(boolean theHasSecurityFault)
	{
		this.itHasSecurityFault = theHasSecurityFault;
	}

	/**
	 * Same field as updateUpstreamOpIDs; the given vector reference is stored, so later changes to
	 * that vector show through this object.
	 */
	public void setUpstreamOpIDs(VectorOfString theUpstreamOpIDs)
	{
		this.itsUpstreamOpIDs = theUpstreamOpIDs;
	}

	public VectorOfString getUpstreamOpIDs()
	{
		return itsUpstreamOpIDs;
	}

	/**
	 ** A Vector of DiscreteCallData
	 */
	public static class VectorOf extends TypedVector<DiscreteCallData>
	{
		public VectorOf()
		{
		}

		public VectorOf(int theSize)
		{
			super(theSize);
		}

		public VectorOf(Collection<? extends DiscreteCallData> pCollection)
		{
			super(pCollection);
		}

		/**
		 * Convenience over get that returns the element already typed as DiscreteCallData; bounds
		 * are handled by the inherited get.
		 */
		public DiscreteCallData typedGet(int theIndex)
		{
			return get(theIndex);
		}

	}
}
