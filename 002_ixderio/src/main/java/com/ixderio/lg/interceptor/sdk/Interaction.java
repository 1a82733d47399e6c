package com.ixderio.lg.interceptor.sdk;

import com.ixderio.lg.interceptor.UUID;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * One side of a monitored web service call, as the agent sees it: begun on the request,
 * requestAnalyzed once the request is recorded, ended on the reply. The server and client
 * interactions of a thread or request context are found through the IntCorrelator.
 */
public abstract class Interaction extends InteractionStub implements IAgentEventSource {

    /**
     * The host name is looked up once and shared by all interactions.
     */
    private static String ourSelfAddr;

    protected byte[]  itsPayload;
    protected long    itsSize;
    protected long    itsReqSize;
    protected String  itsFailure;
    protected boolean isOneWay;
    protected boolean itHasSecurityFault;
    protected boolean itsRqstNotified;
    protected long    itsTime;
    protected int     itsElapsed;
    protected int     itsCoTime;
    /**
     * The count starts at 1 for the creator's hold; addRef adds one per extra holder and end gives
     * one up.
     */
    protected int     itsRefCount = 1;
    protected Object  itsKey;
    protected Serializable itsUplinkData;
    protected Map<String, String> itsMsgFields;

    protected Interaction() {
        // The ID and start time are set before any subclass constructor runs, so ClientInteraction
        // can use the ID.
        itsInteractionID = UUID.create();
        itsTime = System.currentTimeMillis();
        itsSelfAddr = selfAddr();
    }

    /**
     * This is synchronized so the lookup runs only once; after a failure "localhost" is kept and
     * never retried.
     */
    private static synchronized String selfAddr() {
        if (ourSelfAddr == null) {
            try {
                ourSelfAddr = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                ourSelfAddr = "localhost";
            }
        }
        return ourSelfAddr;
    }

    public abstract boolean getIsClient();

    /**
     * Gives this interaction back to the thread that takes over a request context (see detach).
     */
    public static Interaction attach(InteractionStub theStub) {
        // Only an Interaction can be attached; another stub throws ClassCastException.
        Interaction anInt = (Interaction) theStub;
        if (anInt.getIsClient()) {
            IntCorrelator.getCurrent().getCorrTls().putClient(anInt);
        } else {
            IntCorrelator.getCurrent().getCorrTls().putServer(anInt);
        }
        return anInt;
    }

    /**
     * Takes this interaction from the current thread, so that another thread can attach it.
     */
    public InteractionStub detach() {
        IIntSubCorrelator aTls = IntCorrelator.getCurrent().getCorrTls();
        // A correlator may have no thread store, in which case there is nothing to drop.
        if (aTls != null) {
            aTls.dropValue(this, !getIsClient());
        }
        return this;
    }

    public void addRef() {
        itsRefCount++;
    }

    public void storeLocalKey(Object theKey) {
        itsKey = theKey;
    }

    public void setPayload(byte[] thePayload) {
        itsPayload = thePayload;
    }

    public byte[] getPayload() {
        return itsPayload;
    }

    public void setSize(int theSize) {
        itsSize = theSize;
    }

    public void setFailure(String theFailure) {
        itsFailure = theFailure;
    }

    public void setOneWay(boolean value) {
        isOneWay = value;
    }

    public void setHasSecurityFault(boolean value) {
        itHasSecurityFault = value;
    }

    public boolean getHasSecurityFault() {
        return itHasSecurityFault;
    }

    public void setRqstNotified(boolean value) {
        itsRqstNotified = value;
    }

    /**
     * Records a message field value; a flow field also travels on in the LG headers.
     */
    public void setMsgField(String theName, String theValue, boolean isFlowField) {
        if (itsMsgFields == null) {
            itsMsgFields = new HashMap<String, String>();
        }
        itsMsgFields.put(theName, theValue);
        if (isFlowField) {
            // A flow field is kept both here and in the flow fields that travel on.
            setFlowField(theName, theValue);
        }
    }

    public Map<String, String> getMsgFields() {
        return itsMsgFields;
    }

    public void copyUplink(Interaction theOther) {
        itsUplinkData = theOther.itsUplinkData;
    }

    /**
     * Takes over the call fields of another interaction: sizes, failure and flags.
     */
    public void setInteractionFields(Interaction theOther) {
        itsSize = theOther.itsSize;
        itsReqSize = theOther.itsReqSize;
        itsFailure = theOther.itsFailure;
        isOneWay = theOther.isOneWay;
        itHasSecurityFault = theOther.itHasSecurityFault;
        // The map is copied, so later fields on either interaction stay apart.
        itsMsgFields = theOther.itsMsgFields == null ? null : new HashMap<String, String>(theOther.itsMsgFields);
    }

    /**
     * The request is recorded: its size becomes the request size and the time until now the
     * request's processing time.
     */
    public void requestAnalyzed() {
        // Only the first call counts, so a second one doesn't reset the request size.
        if (itsStage >= STAGE_REQUEST_ANALYZED) {
            return;
        }
        // The size counted so far was the request's, and counting restarts for the reply: 500
        // bytes gives a request size of 500 and a size of 0.
        itsReqSize = itsSize;
        itsSize = 0;
        // This is measured from creation: created at 1000 ms and analyzed at 1250 ms gives 250.
        itsCoTime = (int) (System.currentTimeMillis() - itsTime);
        itsStage = STAGE_REQUEST_ANALYZED;
    }

    /**
     * Ends the interaction: its elapsed time is taken and the correlator forgets it. Until every
     * holder has ended it, an end only gives up one hold; ending it after that does nothing.
     */
    public void end() {
        // Ending twice does nothing.
        if (itsStage >= STAGE_ENDED) {
            return;
        }
        // With other holds left, this only gives one up: a count of 2 needs two ends.
        if (itsRefCount > 1) {
            itsRefCount--;
            return;
        }
        // A one-way call has no reply, so its request is recorded here if not yet recorded.
        if (itsStage < STAGE_REQUEST_ANALYZED && isOneWay) {
            requestAnalyzed();
        }
        // Elapsed time also counts from creation, and is cut to int milliseconds.
        itsElapsed = (int) (System.currentTimeMillis() - itsTime);
        itsStage = STAGE_ENDED;
        itsRefCount--;
        // The interaction is dropped from the current thread's store only if it is the one held
        // there.
        IntCorrelator.getCurrent().dropValue(this, !getIsClient());
    }

    // IAgentEventSource

    public long getTime() { return itsTime; }
    public int getElapsed() { return itsElapsed; }
    public int getCoTime() { return itsCoTime; }
    public int getSeqNum() { return 0; }
    public long getSize() { return itsSize; }
    public long getReqSize() { return itsReqSize; }
    public long getLogicalSize() { return itsSize; }
    public long getLogicalReqSize() { return itsReqSize; }
    /**
     * This is true until requestAnalyzed runs.
     */
    public boolean getIsRequest() { return itsStage < STAGE_REQUEST_ANALYZED; }
    public boolean getIsOneWay() { return isOneWay; }
    public boolean getIsLeafClient() { return getIsClient(); }
    public boolean getIsCombined() { return false; }
    public boolean getItHasSecurityFault() { return itHasSecurityFault; }
    public String getFailure() { return itsFailure; }
    public String _getPathID() { return null; }
}
