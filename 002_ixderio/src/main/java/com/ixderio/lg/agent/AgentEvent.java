/*
 * Holds one monitored call event as a set of fields, flags, checkpoint data, optional message
 * fields and a reference-counted message payload. It is built either through setters or by
 * readBinary decoding a compact binary record. The decoder reads a flag byte, length fields and a
 * 64-bit presence mask, then a fixed sequence of mask-keyed values, checkpoint sections and an
 * optional payload, and checks the bytes consumed against the declared lengths. Payload and
 * message-field objects are acquired when stored and released in terminate. Checkpoint values are
 * kept relative to the event time stamp and are converted lazily, once, into absolute times for
 * binary encoding.
 */
package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.lg.engine.MsgFieldsStack;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.multiparts.IMessagePart;
import com.ixderio.multiparts.IMessagePartCollection;
import com.ixderio.util.RefCountedParts;
import com.ixderio.xml.IXmlInfoset;
import com.ixderio.xml.XmlDocument;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Event carrying request or reply data for one call, with both client-side and server-side flags;
 * it extends BaseEvent for the shared identity fields, decode cursor and dump helpers, and exposes
 * its headers, parameters and payload through IAgentEventSource.
 */
public class AgentEvent
    extends BaseEvent
    implements IAgentEventSource {
    /**
     * Sentinel relative checkpoint value in the binary form meaning the value must be generated,
     * so that a real relative time of 0 stays distinguishable from "no value yet".
     */
    static private final int           CHECKPOINT_ZERO_RELTIME = Integer.MIN_VALUE;

    /**
     * Base byte estimate for any event in computeMsgSize, before the payload, parts and optional
     * sections are added.
     */
    static private final int MIN_SIZE_ESTIMATE = 896;
    /**
     * Flat estimate added once for each optional section that is present: checkpoint names,
     * authentication attributes, authorization attributes and message fields.
     */
    static private final int EXTRA_MSG_FIELD_MIN_SIZE_ESTIMATE = 128;

    private String                     itsUpstreamInteraction; // Interaction ID of upstream
    private String                     itsLocus;               // parent's service ID
    private String                     itsQuery;               // Request URL query
    private String                     itsUpstreamOpID;        // Upstream's operation ID
    private String                     itsFaultMessage;        // Exception text
    private String                     itsFullSecurityID;
    private String                     itsRole;
    private String                     itsHashKey;
    private String                     itsDetails;
    private String                     itsPathID;
    private String                     itsPPathID;
    private String                     itsCalleeAddr;
    private String                     itsCallerAddr;
    private String                     itsConversationID;
    /**
     * Checkpoint name to value relative to itsTimeStamp; names still awaiting a value map to
     * NEW_CHECKPOINT_VALUE.
     */
    private Map<String,Integer>        itsCPValues;
    /**
     * Names of checkpoints whose values are still to be generated; each name appears once when
     * filled by readBinary.
     */
    private List<String>               itsCPNames;
    /**
     * Lazily built caches for binary encoding, filled once by
     * _prepareCheckpointDataForBinaryEncoding and not refreshed if the checkpoint fields change
     * later.
     */
    private String[]                   itsNewCheckpointNames;
    private Map<String,Long>           itsIncomingCheckpoints;
    /**
     * Set on the first preparation call so the conversion runs only once.
     */
    private boolean                    itsCheckpointDataPrepared;
    private long                       itsEnvelopeSize;
    private long                       itsReqEnvelopeSize;
    private long                       itsLogicalSize;
    private long                       itsReqLogicalSize;
    private int                        itsSeqNum;
    private int                        itsElapsed;
    private int                        itsCoTime;
    private boolean                    isCallback;
    private boolean                    isLeafCall;
    private boolean                    isLeafClient;
    private boolean                    isLowPriority;
    private boolean                    itsCallTimedOut = false;
    private boolean                    isClient;
    private boolean                    isFault;
    private boolean                    isOneWay;
    private boolean                    isReply;
    private boolean isCombo;
    private boolean itHasSecurityFault = false;
    private Map<String,Object>         itsRequestTransportHeaders;
    private Map<String,Object>         itsReplyTransportHeaders;
    private Map<String,List<Object>>   itsParameters;
    private List<?>                    itsSecurityTokenInfos;
    private Map<Object,Object>         itsUserAuthenticationAttributes;
    private Map<Object,Object>         itsUserAuthorizationAttributes;
    private String                     itsParentGroupID;
    private String                     itsParentServiceID;

    /**
     * Transient, so Java serialization skips it.
     */
    transient Boolean isRFDownstream;         // Internal, not included in binary form
    public VectorOfString itsRFDetachSitePath; // Internal, not included in binary form

    /**
     * Plain key/value view of the message fields as decoded; itsMsgFieldsInternal holds the
     * reference-counted wrapper built from the same map.
     */
    private Map<String,String>         itsMsgFieldValues;

    private IMsgFieldsInternal itsMsgFieldsInternal;
    private AgentEventMessage itsMessage;

    // Setting may only occur directly after the agent event is constructed.
    public void setMessage(AgentEventMessage msg) {
        // Only a single assignment is allowed, checked when assertions are enabled; a second call
        // would otherwise drop the earlier message without releasing it.
        assert itsMessage == null;
        // The event acquires its own reference to the message, which terminate releases.
        if (msg != null) { itsMessage = msg; msg.acquire(); }
    }

    public AgentEventMessage getMessage() { return itsMessage; }

    @Override
    public int computeMsgSize(byte[] filterKeyword) {
        final int elemSize = 8;

        int ret = MIN_SIZE_ESTIMATE;

        byte[] payloadBytes = getPayload();
        // The comparison is by reference: when the caller passes the payload array itself as
        // filterKeyword, its bytes are not counted here.
        if (payloadBytes != null && filterKeyword != payloadBytes)
            ret += payloadBytes.length;

        if(itsCPNames != null){
            ret += EXTRA_MSG_FIELD_MIN_SIZE_ESTIMATE;
        }

        if(itsUserAuthenticationAttributes != null) {
            ret += EXTRA_MSG_FIELD_MIN_SIZE_ESTIMATE;
        }

        if(itsUserAuthorizationAttributes != null) {
            ret += EXTRA_MSG_FIELD_MIN_SIZE_ESTIMATE;
        }

        if (itsMessage != null) {
            IMessagePartCollection nonRootParts = itsMessage.getNonRootParts();
            if (nonRootParts != null) {
                for (IMessagePart messagePart : nonRootParts) {
                    ret += messagePart.computeMemorySize();
                }
            }
        }

        /** Message field required payload size evaluation*/
        Object itsMsgFieldsInternal = getMsgFieldsInternal();
        IXmlInfoset infoSetPeek = null;
        if( itsMsgFieldsInternal != null ){
            ret += EXTRA_MSG_FIELD_MIN_SIZE_ESTIMATE;
            infoSetPeek = ((IMsgFieldsInternal) itsMsgFieldsInternal).getXmlInfoset();

            // Only XmlDocument infosets contribute, through computeDocumentSize; other infoset
            // types add nothing beyond the flat estimate.
            ret += computeDocumentSize(infoSetPeek, filterKeyword);
        }



        /** Parameters required payload size evaluation */
        ret += BaseUtil.size(itsParameters)*4*elemSize; /* Emulate overhead */

        /** (RESPONSE ONLY) Message field required payload size evaluation to accommodate the second doc reference itsXmlDoc part of MsgFieldsStack */
        if(this.isReply && itsMsgFieldsInternal instanceof MsgFieldsStack){
            // For a reply backed by a MsgFieldsStack, the document at position 0 of the stack is
            // measured too, but only when it is a different object from the one already counted,
            // so a shared document is not counted twice.
            IXmlInfoset infoSet2 = ((MsgFieldsStack) itsMsgFieldsInternal).peek(0).getXmlInfoset();
            if( infoSetPeek != infoSet2){
                ret += computeDocumentSize(infoSet2, filterKeyword);
            }
        }

        return ret;
    }

    /**
     * Returns 0 for null or for any object that is not an XmlDocument; the payload is passed along
     * so the document can leave out memory it shares with it.
     */
    private int computeDocumentSize(Object obj, byte[] filterKeyword) {
        int ret = 0;
        // Only XmlDocument instances are measured
        if (obj instanceof XmlDocument) {
            ret = ((XmlDocument) obj).computeMemoryUsageForFDR(filterKeyword, getPayload());
        }
        return ret;
    }

    public Map<String, String> getMsgFieldValues() {
        return itsMsgFieldValues;
    }
    public void setMsgFieldValues(Map<String, String> itsMsgFields) {
        this.itsMsgFieldValues = itsMsgFields;
    }

    public IMsgFieldsInternal getMsgFieldsInternal() {
      return itsMsgFieldsInternal;
    }
    /**
     * Swaps the reference-counted message-field object: the old one is released and the new one
     * acquired. Passing the instance already held does nothing, so the same object is never
     * released and then reacquired.
     */
    public void setMsgFieldsInternal(IMsgFieldsInternal itsMsgFieldsInternal) {
        if (this.itsMsgFieldsInternal != itsMsgFieldsInternal) {
            if (this.itsMsgFieldsInternal != null) {
                this.itsMsgFieldsInternal.release();
            }

            this.itsMsgFieldsInternal = itsMsgFieldsInternal;

            if (this.itsMsgFieldsInternal != null) {
                this.itsMsgFieldsInternal.acquire();
            }
        }
    }

    /** Returns payload as byte array. May return null if none is supplied */
    public byte[] getPayload() { return itsMessage == null ? null : itsMessage.getRootPartAsBytes(); }
    /** Returns payload content type. */
    public String getPayloadContentType() { return itsMessage == null ? null : itsMessage.getRootPartContentType(); }

    /** Transfers the given payload data and the given payload content type into this agent event. Must only be called directly after object construction. */
    public void setPayload(byte[] payload, String payloadContentType) {
        // Like setMessage, this may run only once on a fresh event. The root part is wrapped in a
        // one-element part collection with no further parts.
        assert itsMessage == null;
        PartImpl rootPart = new PartImpl();
        rootPart.setBytes(payload);
        rootPart.setContentType(payloadContentType);
        PartsImpl parts = new PartsImpl(1);
        parts.add(rootPart);
        itsMessage = new AgentEventMessage(parts, null);
    }

    /**
     * Returns the same array as getPayload; no separate logical form is kept.
     */
    public byte[] getLogicalPayload() { return getPayload(); }
    public RefCountedParts getAllParts() { return itsMessage == null ? null : itsMessage.getParts(); }
    public IMessagePartCollection getNonRootParts() { return itsMessage == null ? null : itsMessage.getNonRootParts(); }

    /** {@inheritDoc} */
    public Map<String, Object> getRequestTransportHeaders() { return itsRequestTransportHeaders; }
    /** Sets the request transport headers. */
    public void setRequestTransportHeaders(Map<String, Object> requestTransportHeaders) { itsRequestTransportHeaders = requestTransportHeaders; }

    /** {@inheritDoc} */
    public Map<String, Object> getReplyTransportHeaders() { return itsReplyTransportHeaders; }
    /** Sets the reply transport headers. */
    public void setReplyTransportHeaders(Map<String, Object> replyTransportHeaders) { itsReplyTransportHeaders = replyTransportHeaders; }
    
    /** {@inheritDoc} */
    public Map<String, List<Object>> getParameters() { return itsParameters; }
    /** Sets the parameters. */
    public void setParameters(Map<String, List<Object>> parameters) { itsParameters = parameters; }

    

    /** {@inheritDoc} */
    public List<?> getSecurityTokenInfos() { return itsSecurityTokenInfos; }
    /** Sets the security token infos. */
    public void setSecurityTokenInfos(List<?> securityTokenInfos) { itsSecurityTokenInfos = securityTokenInfos; }

    /** {@inheritDoc} */
    public Map<String, Integer> getCPValues() { return itsCPValues; }
    /** Sets the CP values. */
    public void setCPValues(Map<String, Integer> checkpointValues) {
        if (checkpointValues == null || checkpointValues.isEmpty()) {
            return;
        }
        itsCPValues = new HashMap<String, Integer>();
        itsCPValues.putAll(checkpointValues);
    }
    /** Adds the given CP values to the current ones. */
    public void addCPValues(Map<String, Integer> checkpointValues) {
        if (checkpointValues == null || checkpointValues.isEmpty()) {
            return;
        }
        if (itsCPValues == null) {
            itsCPValues = new HashMap<String,Integer>();
            itsCPValues.putAll(checkpointValues);
            return;
        }
        for (Map.Entry<String,Integer> entry : checkpointValues.entrySet()) {
            String cpName = entry.getKey();
            if (!itsCPValues.containsKey(cpName)) {
                itsCPValues.put(cpName, entry.getValue());
            }
        }
    }

    /** {@inheritDoc} */
    public List<String> getCPNames() { return itsCPNames; }
    /** Sets the CP names. */
    public void setCPNames(List<String> checkpointNames) {
        if (checkpointNames == null || checkpointNames.isEmpty()) {
            return;
        }
        itsCPNames = new ArrayList<String>();
        itsCPNames.addAll(checkpointNames);
    }

    public boolean getIsFault() { return isFault; }
    public void setIsFault(boolean isFault) { this.isFault = isFault; }

    public boolean getIsLeafCall() { return isLeafCall;}
    public void setIsLeafCall(boolean b) { isLeafCall = b; }

    public boolean getCallTimedOut() { return itsCallTimedOut;}
    public void setCallTimedOut(boolean b) { itsCallTimedOut = b; }

    /** Returns the role of the agent event. Could be null. */
    public String getRole() { return itsRole; }
    /** Sets the role of the agent event. Could be null. */
    public void setRole(String role) { itsRole = role; }

    /** {@inheritDoc} */
    public Map<Object, Object> getUserAuthenticationAttributes() { return itsUserAuthenticationAttributes; }
    public void setUserAuthenticationAttributes(Map<Object, Object> userAuthenticationAttributes) { itsUserAuthenticationAttributes = userAuthenticationAttributes; }

    /** {@inheritDoc} */
    public Map<Object, Object> getUserAuthorizationAttributes() { return itsUserAuthorizationAttributes; }
    public void setUserAuthorizationAttributes(Map<Object, Object> userAuthorizationAttributes) { itsUserAuthorizationAttributes = userAuthorizationAttributes; }

    public VectorOfString getRFDetachSitePath() { return itsRFDetachSitePath; }
    public void setRFDetachSitePath(VectorOfString vos) { itsRFDetachSitePath = vos; }

    /**
     * Both ownership transfers yield null for this event type.
     */
    public List<?> takeOwnershipOfRequestParts() { return null; }
    public List<?> takeOwnershipOfReplyParts() { return null; }

    /**
     * Tester.
     *
     * @param args  Not used
     */
    public static void main(String[] args)
    {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            for (int numRead = System.in.read(buf); numRead >= 0; numRead = System.in.read(buf)) {
                baos.write(buf, 0, numRead);
            }

            AgentEvent event = fromBytes(baos.toByteArray());
            if (event == null) {
                System.out.println("Something went wrong");
            } else {
                StringBuilder out = new StringBuilder();
                event.toString(out);
                System.out.println(out);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    // Test usage only!
    private static AgentEvent fromBytes(byte[] buf)
    {
        return fromBytes(buf, 0, buf.length, null);
    }

    /**
     * Decodes the flag byte at start, then delegates the rest of the record to readBinary with a
     * "text/xml" content type for msg. Returns null when decoding throws.
     */
    public static AgentEvent fromBytes(byte[] buf, int start, int expectedLength, byte[] msg)
    {
        AgentEvent ret = new AgentEvent();
        int hdrBits = buf[start];
        if ((hdrBits & 0x01) != 0) ret.isReply = true;
        if ((hdrBits & 0x02) != 0) ret.isClient = true;
        if ((hdrBits & 0x08) != 0) ret.isFault = true;
        if ((hdrBits & 0x10) != 0) ret.isOneWay = true;
        if ((hdrBits & 0x40) != 0) ret.isCallback = true;
        if ((hdrBits & 0x20) != 0) ret.isLeafClient = true;
        // The byte is sign-extended to int, so a set top bit 0x80 makes this masked test nonzero
        // and marks the event as combined.
        if ((hdrBits & (~0x7f)) != 0) ret.isCombo = true;
        if ((hdrBits & 0x04) != 0) ret.isLowPriority = true;

        return readBinary(ret, buf, start, expectedLength, msg, "text/xml");
    }

    // Initial collection capacity for a decoded element count, limited by the bytes left in the buffer.
    private static int initialCapacity(int count, byte[] buf, int pos)
    {
        return Math.max(0, Math.min(count, buf.length - pos));
    }

    /**
     * Reads the record sequentially through the itsPos cursor, so the read order below must match
     * the byte layout exactly; each optional value is tied to its own bit of itsMask. Length
     * mismatches are logged but the event is still returned, while any exception yields null.
     */
    private static AgentEvent readBinary(AgentEvent agevt, byte[] buf, int start, int expectedLength, byte[] msg, String contentType)
    {
        // Scratch buffer used while decoding strings; it is dropped once decoding ends.
        agevt.itsDecodeBuf = new char[1024]; // May need to grow occasionally...
        try {
            agevt.itsPos = start + 1; // Skip first byte, already decoded by caller

            /* skipped */          agevt.decode32(buf);
            /* msgLen */           int msgLen  = agevt.decode32(buf);
            /* descLen */          int descLen = agevt.decode32(buf);
            // Presence mask read before any optional field, since every later optional read
            // depends on it.
            agevt.itsMask     = agevt.decode64(buf);

            agevt.itsTID         = agevt.optionalString(buf, 0x0000000000000004L);
            // Selects between the two checkpoint layouts handled below: values below 1 mean
            // relative 32-bit values, anything else means absolute 64-bit times.
            byte checkpointsType = agevt.optional8     (buf, 0x0000080000000000L);
            /* skipped */          agevt.optional8     (buf, 0x0000800000000000L);
            agevt.itsInteraction     = agevt.optionalString(buf, 0x0000000000000020L);
            agevt.itsUpstreamInteraction     = agevt.optionalString(buf, 0x0000400000000000L);
            agevt.itsTimeStamp  = agevt.optional64     (buf, 0x0000000000000001L);
            agevt.itsEnvelopeSize    = agevt.optional64     (buf, 0x0000000002000000L);
            agevt.itsReqEnvelopeSize    = agevt.optional64     (buf, 0x0000000004000000L);
            agevt.itsLogicalSize    = agevt.optional64     (buf, 0x0000000008000000L);
            agevt.itsReqLogicalSize    = agevt.optional64     (buf, 0x0000000010000000L);
            agevt.itsDetails     = agevt.optionalString(buf, 0x0000000000100000L);
            agevt.itsElapsed    = agevt.optional32     (buf, 0x0000000000000002L);
            agevt.itsChain       = agevt.optionalString(buf, 0x0000000000000008L);
            agevt.itsNativeID     = agevt.optionalString(buf, 0x0000000000000010L);
            agevt.itsLocus    = agevt.optionalString(buf, 0x0000000000000040L);
            agevt.itsSeqNum    = agevt.optional32     (buf, 0x0000000000000080L);
            agevt.itsUrl         = agevt.optionalString(buf, 0x0000000000004000L);
            agevt.itsSecurityID      = agevt.optionalString(buf, 0x0000000000000100L);

            agevt.itsFullSecurityID      = agevt.optionalString(buf, 0x0000000000000200L);
            agevt.itsGroupName   = agevt.optionalString(buf, 0x0000000000000400L);
            agevt.itsServiceName = agevt.optionalString(buf, 0x0000000000000800L);
            agevt.itsOpName      = agevt.optionalString(buf, 0x0000000000001000L);
            agevt.itsGroupID     = agevt.optionalString(buf, 0x0000000000002000L);
            agevt.itsServiceID   = agevt.optionalString(buf, 0x0000100000000000L);
            agevt.itsQuery       = agevt.optionalString(buf, 0x0000000000008000L);
            agevt.itsOpID        = agevt.optionalString(buf, 0x0000000000010000L);
            agevt.itsUpstreamOpID        = agevt.optionalString(buf, 0x0000040000000000L);
            agevt.itsSelfAddr            = agevt.optionalString(buf, 0x0000004000000000L);
            agevt.itsPeerAddr            = agevt.optionalString(buf, 0x0000000000020000L);
            agevt.itsCalleeAddr = agevt.optionalString(buf, 0x0001000000000000L);
            agevt.itsCallerAddr = agevt.optionalString(buf, 0x0002000000000000L);
            agevt.itsPeerType    = agevt.optional16     (buf, 0x0000000000200000L);
            agevt.itsPlatformType   = agevt.optional16     (buf, 0x0000200000000000L);
            agevt.itsGroupType   = agevt.optional16     (buf, 0x0000000000400000L);
            agevt.itsSvcType     = agevt.optional16     (buf, 0x0000000000800000L);
            agevt.itsOpType      = agevt.optional16     (buf, 0x0000000001000000L);
            agevt.itsPathID      = agevt.optionalString (buf, 0x0000000100000000L);
            agevt.itsPPathID     = agevt.optionalString (buf, 0x0000020000000000L);
            agevt.itsConversationID = agevt.optionalString (buf, 0x0000000400000000L);
            agevt.itsProviderFilterID = agevt.optionalString (buf, 0x0004000000000000L);
            agevt.itsCoTime = agevt.optional32 (buf, 0x0000000040000000L);
            agevt.itsFaultMessage = agevt.optionalString (buf, 0x0000000000040000L);
            // Any nonzero byte counts as a security fault.
            if (agevt.optional8(buf, 0x0000002000000000L) == 0) {
                agevt.itHasSecurityFault = false;
            } else {
                agevt.itHasSecurityFault = true;
            }
            agevt.itsSubnode = agevt.optionalString (buf, 0x0000000200000000L);

            /** Read XML message fields*/
            int msgFieldSize = agevt.optional32 (buf, 0x0000001000000000L);
            if( msgFieldSize > 0 ){
                Map<String,String>  xmlMsgFields = new HashMap<String,String>(initialCapacity(msgFieldSize, buf, agevt.itsPos));
                for( int i = 0; i < msgFieldSize; i++) {
                    String xmlKey = agevt.decodeString(buf);
                    String xmlValue = agevt.decodeString(buf);
                    xmlMsgFields.put(xmlKey, xmlValue);
                }

                // The wrapper is acquired through the setter, and the same map is also kept as the
                // plain value view.
                agevt.setMsgFieldsInternal(new AgentEventMsgFields(xmlMsgFields));
                agevt.itsMsgFieldValues = xmlMsgFields;
            }
            if (checkpointsType < 1) {
                // Checkpoint names and relative values are provided directly;
                // if none are present, only a list of checkpoint names for
                // which a value should be generated may follow.
                int numCheckpoints = agevt.optional32 (buf, 0x0000008000000000L);
                if (numCheckpoints > 0) {
                    int cpCapacity = initialCapacity(numCheckpoints, buf, agevt.itsPos);
                    Map<String,Integer> cps = new HashMap<String,Integer>(cpCapacity);
                    List<String> cpsToGenerate = new ArrayList<String>(cpCapacity);
                    for (int i = 0; i < numCheckpoints; i++) {
                        String name = agevt.decodeString(buf);
                        int value = agevt.decode32(buf);
                        // A name first seen with the sentinel is recorded with
                        // NEW_CHECKPOINT_VALUE and listed for generation. A later real value for
                        // the same name replaces the marker in cps, but the name stays in the
                        // list.
                        if (value == CHECKPOINT_ZERO_RELTIME) {
                            // This really means the checkpoint name should be
                            // generated by the server, whereas 0 should be
                            // a normal checkpoint value.
                            if (!cps.containsKey(name)) {
                                cps.put(name, NEW_CHECKPOINT_VALUE);
                                cpsToGenerate.add(name);
                            }
                        } else {
                            cps.put(name, new Integer(value));
                        }
                    }
                    // Assigned even when the list is empty; itsCPValues is set only when at least
                    // one entry was read.
                    agevt.itsCPNames = cpsToGenerate;
                    if (!cps.isEmpty()) {
                        agevt.itsCPValues = cps;
                    }
                } else {
                    // Read only when no checkpoint values were present; duplicate names are
                    // dropped while keeping first-seen order.
                    int numCheckpointsName = agevt.optional32 (buf, 0x0000010000000000L);
                    if (numCheckpointsName > 0) {
                        List<String> cpsToGenerate = new ArrayList<String>(initialCapacity(numCheckpointsName, buf, agevt.itsPos));
                        for (int i = 0; i < numCheckpointsName; i++) {
                            String name = agevt.decodeString(buf);
                            if (!cpsToGenerate.contains(name))
                                cpsToGenerate.add(name);
                        }
                        agevt.itsCPNames = cpsToGenerate;
                    }
                }
            } else {
                Map<String,Integer> cps = new HashMap<String,Integer>();

                int numCheckpoints = agevt.optional32 (buf, 0x0000008000000000L);
                if (numCheckpoints > 0) {
                    for (int i = 0; i < numCheckpoints; i++) {
                        String name = agevt.decodeString(buf);
                        long startTime = agevt.decode64(buf);
                        // Absolute start times are turned into offsets from the event time stamp,
                        // e.g. time stamp 1000 and start 1250 give 250; differences outside the
                        // int range wrap when cast.
                        int value = (int) (startTime - agevt.itsTimeStamp); // Relative time of
                                                              // checkpoint, converted to 32 bits.
                        cps.put(name, new Integer(value));
                    }
                }

                int numCheckpointsName = agevt.optional32 (buf, 0x0000010000000000L);
                if (numCheckpointsName > 0) {
                    List<String> cpsToGenerate = new ArrayList<String>(initialCapacity(numCheckpointsName, buf, agevt.itsPos));
                    for (int i = 0; i < numCheckpointsName; i++) {
                        String name = agevt.decodeString(buf);
                        // Names that already have a decoded time keep it; only the others get the
                        // NEW_CHECKPOINT_VALUE marker.
                        if (!cps.containsKey(name)) {
                            cps.put(name, NEW_CHECKPOINT_VALUE);
                            cpsToGenerate.add(name);
                        }
                    }

                    // Client events still keep the markers in itsCPValues but get no list of names
                    // to generate.
                    if (!agevt.isClient) {
                        agevt.itsCPNames = cpsToGenerate;
                    }
                }

                if (!cps.isEmpty()) {
                    agevt.itsCPValues = cps;

                }
            }

            String errStr = "";
            // Bytes consumed since start, including the flag byte, compared with both the length
            // declared in the record and the length the caller expected.
            int decodedLength = agevt.itsPos - start;
            if( decodedLength  != descLen ){
                errStr += "\nThe binary form of the agent event has " + descLen + " bytes while we expected " + decodedLength + " bytes.";
            }
            if( decodedLength != expectedLength ){
                errStr += "\nThe FDR expected the binary form of the agent event to have "
                	            +  expectedLength + " bytes while there were actually " + decodedLength + " bytes.";
            }

            if (msg != null) {
                agevt.setPayload(msg, contentType);
                // The payload length is what remains of msgLen after the descriptor, e.g. msgLen
                // 500 and descLen 120 give 380.
                int expectedPayloadSize = msgLen-descLen;
                if (msg.length != expectedPayloadSize) {
                    errStr += "\nThe payload has " + msg.length + " bytes while we expected " + expectedPayloadSize + " bytes.";
                }
            }

            // Mismatches are only reported through the dump; the decoded event is still returned
            // to the caller.
            if( !errStr.isEmpty() ){
                dumpInvalidEvent("Potentially invalid agent event encountered." + errStr, agevt, buf, start, expectedLength, null);
            }
        } catch (Throwable e) {
            dumpInvalidEvent("Could not properly decode agent event", agevt, buf, start, expectedLength, e);
            return null;
        }

        agevt.itsDecodeBuf = null; // Not needed anymore, so release it.
        // A combined event is always treated as a leaf call.
        if (agevt.isCombo == true){
        	agevt.isLeafCall =  true;
        }
        return agevt;
    }

    /**
     * Clears the header and parameter maps and releases the message and message fields acquired by
     * this event, setting each to null so a repeated call does not release twice, then lets the
     * superclass finish.
     */
    protected void terminate() {
        itsRequestTransportHeaders = null;
        itsReplyTransportHeaders = null;
        itsParameters = null;
        if (itsMessage != null) { itsMessage.release(); itsMessage = null; }
        if (itsMsgFieldsInternal != null) { itsMsgFieldsInternal.release(); itsMsgFieldsInternal = null; }
        super.terminate();
    }

    /**
     * Builds the ID object of the parent only for client events with parent group ID, parent
     * service ID and locus all set; otherwise returns null.
     */
    public IDObjectTarget computeParentIDObject(Map<Object,Object> attachments)
            throws APIException
    {
        if ((!this.isClient) || (itsParentGroupID == null || itsParentServiceID == null || itsLocus == null))
            return null;

        String srvName;
        // When the locus equals the parent service ID, no service name is passed, marking the path
        // as root-level.
        if (itsParentServiceID.equals(itsLocus))
            srvName = null;  // ie, path is root-level
        else
            srvName = itsLocus;

        return computeIDObject(attachments, false, false, null, itsParentGroupID, itsParentServiceID, srvName,
                itsSelfAddr, null);
    }

    /**
     * Writes a compact human-readable summary; each line appears only when its values are set or
     * nonzero, except the time and security-fault lines, which always appear.
     */
    public void print(PrintStream stream) {
        StringBuilder buff = new StringBuilder(512);

        if (this.itsUrl != null) {
            buff.append("URL:         ").append(this.itsUrl);
            if (this.itsQuery != null) {
                buff.append("    Query: ").append(this.itsQuery);
            }
            buff.append('\n');
        }

        buff.append("Time:        ").append(this._getTimeString(this.itsTimeStamp)).append('\n');

        if (itsElapsed != 0 || itsCoTime != 0) {
            buff.append("Elapsed(ms): ");
            this._lpad(buff, Integer.toString(itsElapsed), 24);
            if (this.itsCoTime != 0) {
                buff.append("  CoTime: ").append(this.itsCoTime);
            }
            buff.append('\n');
        }

        if (this.itsEnvelopeSize != 0 || this.itsReqEnvelopeSize != 0) {
	        buff.append("Data(bytes): ");
	        this._lpad(buff, Long.toString(this.itsEnvelopeSize), 24);
            if (this.itsReqEnvelopeSize != 0) {
                buff.append("  RqData: ").append(this.itsReqEnvelopeSize);
            }
	        buff.append('\n');
        }
        

        if (this.itsLogicalSize != 0 || this.itsReqLogicalSize != 0) {        
	        buff.append("Size:        ");
	        this._lpad(buff, Long.toString(this.itsLogicalSize), 24);
            if (this.itsReqLogicalSize != 0) {
                buff.append("  RqSize: ").append(this.itsReqLogicalSize);
            }
	        buff.append('\n');
        }

        if (this.itsTID != null || this.itsChain != null) {
            buff.append("Thread:      ");
            this._lpad(buff, this.itsTID, 24);
            if (this.itsChain != null) {
                buff.append("   Chain: ").append(this.itsChain);
            }
            buff.append('\n');
        }

        if (this.itsInteraction != null ||
                this.itsLocus != null) {
            buff.append("Interaction: ");
            this._lpad(buff, this.itsInteraction, 24);
            if (this.itsLocus != null) {
                buff.append("   Locus: ").append(this.itsLocus);
            }
            buff.append('\n');
        }

        if (this.itsOpID != null || this.itsPeerAddr != null) {
	        buff.append("Op ID:       ");
	        this._lpad(buff, this.itsOpID, 24);
            if (this.itsPeerAddr != null) {
                buff.append("   Peer:  ").append(this.itsPeerAddr);
            }
            buff.append('\n');
        }
        

        if (this.itsSelfAddr != null) {
            buff.append("Self:        ").append(this.itsSelfAddr).append('\n');
        }
        
        if (isLeafClient) {
            // Reached only when the flag is true, so the printed value is always "true".
            String sLeaf = isLeafClient ? "true" : "false";
	        buff.append("Leaf client: ");
	        this._lpad(buff, sLeaf, 24);
	        buff.append('\n');
        }

	    if (this.itsGroupName != null ||
	    	this.itsServiceName != null ||
	    	this.itsOpName != null) {
		     // Printed when any one part is set; StringBuilder writes a missing part as "null".
		     buff.append("Path:        ").append(this.itsGroupName);
		     buff.append("/").append(this.itsServiceName);
		     buff.append("/").append(this.itsOpName).append('\n');
	    }

        if (this.itsGroupType != 0 || this.itsSvcType != 0 || this.itsOpType != 0) {
             buff.append("Type:        ").append(this.itsGroupType);
             buff.append("/").append(this.itsSvcType);
             buff.append("/").append(this.itsOpType).append('\n');
        }

        if (itsFaultMessage != null) {
            buff.append("Fault: ").append(itsFaultMessage).append('\n');
        }

        buff.append("Has security fault:").append(this.itHasSecurityFault).append('\n');
        int count = 0;
        if (GeneralUtil.size(itsCPValues) > 0) {
            buff.append("Checkpoint names: ");
            count = 0;
            // Names are taken from the keys of itsCPValues, in HashMap iteration order, so the
            // order can differ between runs.
            for (String name : itsCPValues.keySet()) {
                if (count != 0)
                    buff.append(',');
                buff.append(name);
                count++;
            }
            buff.append('\n');
        }
        
        if (GeneralUtil.length(getPayload()) > 0)
            buff.append("Message included\n");

        stream.print(buff.toString());
    }

    // Dumps all internal field values, for logging and debugging purposes.
    public void toString(StringBuilder buff) {

        dump(buff, Long.toString(itsTimeStamp) + " (" + new Date(itsTimeStamp) + ')', "itsTimeStamp");
        dump(buff, itsElapsed, "itsElapsed");
        dump(buff, itsCoTime, "itsCoTime");
        dump(buff, itsTID, "itsTID");
        dump(buff, itsChain, "itsChain");
        dump(buff, itsNativeID, "itsNativeID");
        dump(buff, itsInteraction, "itsInteraction");
        dump(buff, itsUpstreamInteraction, "itsUpstreamInteraction");
        dump(buff, itsLocus, "itsLocus");
        dump(buff, itsPathID, "itsPathID");
        dump(buff, itsPPathID, "itsPPathID");
        dump(buff, itsConversationID, "itsConversationID");
        dump(buff, itsSubnode, "itsSubnode");
        dump(buff, itsProviderFilterID, "itsProviderFilterID", true);
        dump(buff, itsGroupName, "itsGroupName");
        dump(buff, itsServiceName, "itsServiceName");
        dump(buff, itsOpName, "itsOpName");
        dump(buff, itsGroupID, "itsGroupID");
        dump(buff, itsServiceID, "itsServiceID");
        dump(buff, itsUrl, "itsUrl");
        dump(buff, itsQuery, "itsQuery");
        dump(buff, itsOpID, "itsOpID");
        dump(buff, itsUpstreamOpID, "itsUpstreamOpID");
        dump(buff, itsSelfAddr, "itsSelfAddr");
        dump(buff, itsPeerAddr, "itsPeerAddr");
        dump(buff, itsCalleeAddr, "itsCalleeAddr");
        dump(buff, itsCallerAddr, "itsCallerAddr");
        dump(buff, itsFaultMessage, "itsFaultMessage");
        dump(buff, itHasSecurityFault, "itHasSecurityFault");
        dump(buff, itsSecurityID, "itsSecurityID");
        dump(buff, itsFullSecurityID, "itsFullSecurityID");
        dump(buff, itsRole, "itsRole");
        dump(buff, itsHashKey, "itsHashKey");
        dump(buff, itsCPValues, "itsCPValues");
        dump(buff, itsCPNames, "itsCPNames");
        dump(buff, itsEnvelopeSize, "itsEnvelopeSize");
        dump(buff, itsReqEnvelopeSize, "itsReqEnvelopeSize");
        dump(buff, itsLogicalSize, "itsLogicalSize");
        dump(buff, itsReqLogicalSize, "itsReqLogicalSize");
        dumpHex(buff, itsMask, "itsMask");
        dump(buff, itsSeqNum, "itsSeqNum");
        dump(buff, itsPlatformType, "itsPlatformType");
        dump(buff, itsPeerType, "itsPeerType");
        dump(buff, itsGroupType, "itsGroupType");
        dump(buff, itsSvcType, "itsSvcType");
        dump(buff, itsOpType, "itsOpType");
        dump(buff, isReply, "isReply");
        dump(buff, isFault, "isFault");
        dump(buff, isOneWay, "isOneWay");
        dump(buff, isClient, "isClient");
        dump(buff, isCallback, "isCallback");
        dump(buff, itsCallTimedOut, "itsCallTimedOut");
        // The message-field line is written when default values are shown or the wrapper is set.
        if (SHOW_DEFAULT_VALUES.isTrue() || itsMsgFieldsInternal != null) {
            buff.append('\n');
            buff.append("itsMsgFields = ");
            buff.append(itsMsgFieldsInternal == null ? "null" : itsMsgFieldsInternal.toString());
        }
        dump(buff, itsRequestTransportHeaders, "itsRequestTransportHeaders");
        dump(buff, itsReplyTransportHeaders, "itsReplyTransportHeaders");
        dump(buff, itsParameters, "itsParameters");
        dump(buff, itsDetails, "itsDetails");
        // Reading the payload can throw; the error text is recorded in place of the payload so the
        // rest of the dump still completes.
        try {
            dump(buff, getPayloadContentType(), "itsPayloadContentType");
            dump(buff, getPayload(), "itsPayload");
        } catch(Throwable th) {
            // Unable to get payload: report that (instead of just failing)...
            dump(buff, "Error occurred while retrieving payload:\n" + APIException.stackDump(th), "itsPayload");
        }
        IMessagePartCollection nonRootParts = getNonRootParts();
        if (SHOW_DEFAULT_VALUES.isTrue() || nonRootParts != null) {
            buff.append("\nitsNonRootParts = ");
            if (nonRootParts != null) {
                try {
                    // Non-root parts are numbered from 1, each with its content type and, when
                    // present, its content ID in parentheses.
                    int count = 1;
                    for (IMessagePart messagePart : nonRootParts) {
                        buff.append("\n\t[").append(count++).append("] ").append(messagePart.getContentType());
                        String cid = messagePart.getContentId();
                        if (cid != null) {
                            buff.append(" (").append(cid).append(')');
                        }
                    }
                } catch(Throwable th) {
                    buff.append(APIException.stackDump(th));
                }
            } else {
                buff.append("null");
            }
        }
    }

    public boolean getIsClient()
    { return isClient; }

    public void setIsClient(boolean isClient)
    { this.isClient = isClient; }

    

    public boolean getIsOneWay()
    { return isOneWay; }

    public void setIsOneWay(boolean isOneWay)
    { this.isOneWay = isOneWay; }

    

    public boolean getIsCombined()
    { return isCombo; }

    public void setIsCombined(boolean isCombo)
    { this.isCombo = isCombo; }


    /**
     * A request is any event that is not a reply; no separate request flag is kept.
     */
    public boolean getIsRequest()
    { return (!isReply); }

    public boolean getIsReply()
    { return isReply; }

    public void setIsReply(boolean isReply)
    { this.isReply = isReply; }

    

    public boolean getIsLowPriority() {
        return isLowPriority;
    }

    public void setIsLowPriority(boolean isLowPriority) {
        this.isLowPriority = isLowPriority;
    }

    public boolean getIsLeafClient() {
        return isLeafClient;
    }

    public void setIsLeafClient(boolean isLeafClient) {
        this.isLeafClient = isLeafClient;
    }

    public boolean getIsCallback() { return isCallback; }
    public void setIsCallback(boolean b) { isCallback = b; }

	
    /**
     * Both include flags are constantly false for this event type.
     */
    public boolean getIncludeMsg() {
		return false;
	}	
	public boolean getIncludesLogMsgs() {
		return false;
	}

	public boolean getItHasSecurityFault() {
		return itHasSecurityFault;
	}

	public void setItHasSecurityFault(boolean itHasSecurityFault) {
		this.itHasSecurityFault = itHasSecurityFault;
	}

    public String getUpstreamInteractionID() {
        return itsUpstreamInteraction;
    }

    public void setUpstreamInteractionID(String upstreamInteraction) {
        this.itsUpstreamInteraction = upstreamInteraction;
    }

    public String getCalleeAddress() {
        return itsCalleeAddr;
    }

    public void setCalleeAddress(String calleeAddress) {
        this.itsCalleeAddr = calleeAddress;
    }

    public String getCallerAddress() {
        return itsCallerAddr;
    }

    public void setCallerAddress(String upstreamAddress) {
        this.itsCallerAddr = upstreamAddress;
    }

    /**
     * Size accessors map to the envelope byte counts, while the logical-size accessors below map
     * to the logical counts.
     */
    public long getSize()
    { return itsEnvelopeSize; }

    public void setSize(long size)
    { this.itsEnvelopeSize = size; }

    public long getReqSize()
    { return itsReqEnvelopeSize; }

    public void setReqSize(long size)
    { this.itsReqEnvelopeSize = size; }

    public long getLogicalSize()
    { return itsLogicalSize; }

    public void setLogicalSize(long size)
    { this.itsLogicalSize = size; }

    public long getLogicalReqSize()
    { return itsReqLogicalSize; }

    public void setLogicalReqSize(long size)
    { this.itsReqLogicalSize = size; }

    public String getDetails()
    { return itsDetails; }

    public void setDetails(String details)
    { this.itsDetails = details; }

    public int getElapsed()
    { return itsElapsed; }
    
    public void setElapsed(int elapsed)
    { this.itsElapsed = elapsed; }

    /**
     * The parent ID is stored in itsLocus, the same field computeParentIDObject compares with the
     * parent service ID.
     */
    public String getParentID() {
        return itsLocus;
    }

    public void setParentID(String parentID) {
        this.itsLocus = parentID;
    }

    public int getSeqNum() {
        return itsSeqNum;
    }

    public void setSeqNum(int seqNum) {
        this.itsSeqNum = seqNum;
    }

    public String getUrlQuery() {
        return itsQuery;
    }

    public void setUrlQuery(String urlQuery) {
        this.itsQuery = urlQuery;
    }


    public String getFullSecurityID() {
        return itsFullSecurityID;
    }

    public void setFullSecurityID(String fullSecurityID) {
        this.itsFullSecurityID = fullSecurityID;
    }

    public String getUpstreamOpID() {
        return itsUpstreamOpID;
    }

    public void setUpstreamOpID(String upstreamOpID) {
        this.itsUpstreamOpID = upstreamOpID;
    }

    public String _getPathID() {
        return itsPathID;
    }

    public void setPathID(String pathID) {
        this.itsPathID = pathID;
    }

    public String getPPathID() {
        return itsPPathID;
    }

    public void setPPathID(String pPathID) {
        this.itsPPathID = pPathID;
    }

	public String getConversationID() {
		return this.itsConversationID;
	}

	public void setConversationID(String itsConversationID) {
		this.itsConversationID = itsConversationID;
	}

	public int getCoTime() {
		return itsCoTime;
	}

    public void setCoTime(int coTime) {
        this.itsCoTime = coTime;
    }

    /**
     * The failure text is the fault message read from the binary form or set here.
     */
    public String getFailure() {
        return itsFaultMessage;
    }

    public void setFailure(String failMsg) {
        this.itsFaultMessage = failMsg;
    }

	/**
	 * Triggers the one-time preparation; returns null when no checkpoint names were recorded at
	 * that time.
	 */
	public String[] getNewCheckpoints() {
        _prepareCheckpointDataForBinaryEncoding();
		return itsNewCheckpointNames;
	}

	/**
	 * Never null after preparation, since an empty map is substituted when no checkpoint had a
	 * value.
	 */
	public Iterator<Map.Entry<String, Long>> getIncomingCheckpoints() {
        _prepareCheckpointDataForBinaryEncoding();
		return itsIncomingCheckpoints.entrySet().iterator();
	}

	/**
	 * Sum of new names and incoming checkpoints, e.g. 2 names to generate and 3 timed checkpoints
	 * give 5.
	 */
	public int getTotalCheckpointCount() {
        _prepareCheckpointDataForBinaryEncoding();
		return GeneralUtil.length(itsNewCheckpointNames) + GeneralUtil.size(itsIncomingCheckpoints);
	}

	public String getParentGroupID() {
		return itsParentGroupID;
	}
	public void setParentGroupID(String parentGroupID) {
		this.itsParentGroupID = parentGroupID;
	}
	public String getParentServiceID() {
		return itsParentServiceID;
	}
	public void setParentServiceID(String parentServiceID) {
		this.itsParentServiceID = parentServiceID;
	}

	public String getServiceID() { return this.itsServiceID; }
    public void setServiceID(String serviceID) { this.itsServiceID = serviceID; }

    // Splits the checkpoints into new checkpoint names and incoming checkpoints
    // with absolute times; done only once.
    private void _prepareCheckpointDataForBinaryEncoding() {
        if (itsCheckpointDataPrepared) {
            return;
        }
        itsCheckpointDataPrepared = true;

        int numNames = GeneralUtil.size(itsCPNames);
        if (numNames > 0) {
            // Copies the names into an array in list order; with no names the array stays null.
            itsNewCheckpointNames = new String[numNames];
            int idx = 0;
            for (String name : itsCPNames) {
                itsNewCheckpointNames[idx++] = name;
            }
        }

        if (GeneralUtil.size(itsCPValues) > 0) {
            for (Map.Entry<String,Integer> entry : itsCPValues.entrySet()) {
                Integer value = entry.getValue();
                // Entries still carrying the generate marker are skipped, since they appear in the
                // name array instead. Others become absolute times, e.g. time stamp 1000 plus 250
                // gives 1250, the reverse of the conversion in readBinary.
                if (!NEW_CHECKPOINT_VALUE.equals(value)) {
                    Long absTime = new Long(itsTimeStamp + value.longValue());
                    if (itsIncomingCheckpoints == null) {
                        itsIncomingCheckpoints = new HashMap<String,Long>();
                    }
                    itsIncomingCheckpoints.put(entry.getKey(), absTime);
                }
            }
        }

        if (itsIncomingCheckpoints == null) {
            // The substituted map is immutable, so callers of getIncomingCheckpoints cannot add
            // entries to it.
            itsIncomingCheckpoints = Collections.emptyMap();
        }
    }
}
