/*
 * Declares a task that lists and deletes WSRM sequences and pending messages, and hands results
 * back as arrays of serializable transfer objects. Each SequenceTO carries its acknowledged
 * message-number ranges as an array of AckRangeTO, while MessageTO describes one pending message.
 * Deletion is keyed by a string, either a sequence identifier or a message ID, and every operation
 * may throw APIException. The three transfer classes are plain holders whose setters store values
 * as given, without checks. Until set, long fields read 0, reference fields read null and the
 * terminated flag reads false.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.ws.SoapVersion;

import java.io.Serializable;

/**
 * Task giving access to the WSRM sequences and pending messages.
 */
public interface IWsrmTask extends ITask
{
    //============================
    // Sequences Operations
    //============================

    /**
     * Retrieves the sequences.
     */
    public SequenceTO[] getSequences() throws APIException;

    /**
     * Removes a sequence with the given identifier.
     */
    public void deleteSequence(String aIdentifier) throws APIException;
    
    //============================
    // Pending Messages Operations
    //============================

    /**
     * Returns the pending messages.
     */
    public MessageTO[] getPendingMessages() throws APIException;
    
    /**
     * Removes a message with the given identifier.
     */
    public void deleteMessage(String aMessageID) throws APIException;


    //====================================================================================
    // Transfer Objects
    //====================================================================================

    /**
     * Transfer object holding the information of a WSRM sequence.
     */
    public class SequenceTO implements Serializable
    {

        /**
         * Returns null until setSoapVersion has been called, since the field has no initializer.
         */
        public SoapVersion getSoapVersion() {
            return itsSoapVersion;
        }

        public void setSoapVersion(SoapVersion aSoapVersion) {
            this.itsSoapVersion = aSoapVersion;
        }
        
        /**
         * The identifier is kept as a plain String, and no format or uniqueness is enforced in
         * this object.
         */
        public String getIdentifier() {
            return itsIdentifier;
        }

        public void setIdentifier(String aIdentifier) {
            itsIdentifier = aIdentifier;
        }

        public String getAcksTo() {
            return itsAcksTo;
        }

        public void setAcksTo(String aAcksTo) {
            itsAcksTo = aAcksTo;
        }

        /**
         * This interval is in milliseconds, like the creation and expiration times, but unlike
         * getDurationSec.
         */
        public long getAckIntervalMs() {
            return itsAckIntervalMs;
        }

        public void setAckIntervalMs(long aAckIntervalMs) {
            itsAckIntervalMs = aAckIntervalMs;
        }

        public long getCreationTimeMs() {
            return itsCreationTimeMs;
        }

        public void setCreationTimeMs(long aCreationTimeMs) {
            itsCreationTimeMs = aCreationTimeMs;
        }

        /**
         * Duration is kept in seconds, so a stored 60 corresponds to 60000 when compared with the
         * millisecond fields of this object.
         */
        public long getDurationSec() {
            return itsDurationSec;
        }

        public void setDurationSec(long aDurationSec) {
            itsDurationSec = aDurationSec;
        }

        /**
         * Expiration is stored on its own and is not derived here from creation time and duration,
         * so whoever fills the object has to set each of them.
         */
        public long getExpirationTimeMs() {
            return itsExpirationTimeMs;
        }

        public void setExpirationTimeMs(long aExpirationTimeMs) {
            itsExpirationTimeMs = aExpirationTimeMs;
        }

        public String getPeerIdentifier() {
            return itsPeerIdentifier;
        }

        public void setPeerIdentifier(String aPeerIdentifier) {
            itsPeerIdentifier = aPeerIdentifier;
        }

        /**
         * The last and highest message numbers are separate fields with no relation enforced
         * between them, and both read 0 until set.
         */
        public long getLastMessageNumber() {
            return itsLastMessageNumber;
        }

        public void setLastMessageNumber(long aLastMessageNumber) {
            itsLastMessageNumber = aLastMessageNumber;
        }

        /**
         * Returns the array held by this object, not a copy, so changing its elements changes this
         * transfer object; it is null if setAckRanges was never called.
         */
        public AckRangeTO[] getAckRanges() {
            return itsAckRanges;
        }

        /**
         * Keeps a reference to the caller's array, so later edits to that array by the caller show
         * through getAckRanges.
         */
        public void setAckRanges(AckRangeTO[] aAckRanges) {
            itsAckRanges = aAckRanges;
        }

        public long getHighestMessageNumber() {
            return itsHighestMessageNumber;
        }

        public void setHighestMessageNumber(long aHighestMessageNumber) {
            itsHighestMessageNumber = aHighestMessageNumber;
        }

        /**
         * Direction and node type are free text, and no allowed values are checked here.
         */
        public String getDirection() {
            return itsDirection;
        }

        public void setDirection(String aDirection) {
            itsDirection = aDirection;
        }

        public String getNodeType() {
            return itsNodeType;
        }

        public void setNodeType(String aNodeType) {
            itsNodeType = aNodeType;
        }

        /**
         * Defaults to false, so a sequence reads as not terminated unless setTerminated(true) has
         * been called.
         */
        public boolean getIsTerminated() {
            return isTerminated;
        }

        public void setTerminated(boolean terminated) {
            isTerminated = terminated;
        }

        public String getWsaNamespaceURI() {
            return itsWsaNamespaceURI;
        }

        public void setWsaNamespaceURI(String aWSANamespaceURI) {
            itsWsaNamespaceURI = aWSANamespaceURI;
        }

        /**
         * Text form of the creation moment, kept apart from getCreationTimeMs; setting one does
         * not update the other.
         */
        public String getCreatedOn() {
            return itsCreatedOn;
        }

        public void setCreatedOn(String createdOn) {
            this.itsCreatedOn = createdOn;
        }

        /**
         * Soap Version used in communicating with peer.
         */
        private SoapVersion itsSoapVersion;

        /**
         * Sequence identifier string.
         */
        private String itsIdentifier;

        /**
         * Sequence acksTo address as string.
         */
        private String itsAcksTo;

        /**
         * Sequence ack interval in milliseconds.
         */
        private long itsAckIntervalMs;

        /**
         * Sequence creation time in milliseconds.
         */
        private long itsCreationTimeMs;

        /**
         * Sequence duration in seconds.
         */
        private long itsDurationSec;

        /**
         * Sequence expiration time in milliseconds.
         */
        private long itsExpirationTimeMs;

        /**
         * Sequence PeerIdentifier string.
         */
        private String itsPeerIdentifier;

        /**
         * Sequence last message number.
         */
        private long itsLastMessageNumber;

        /**
         * Sequence ack ranges.
         */
        private AckRangeTO[] itsAckRanges;

        /**
         * Sequence highest message number.
         */
        private long itsHighestMessageNumber;

        /**
         * Sequence direction.
         */
        private String itsDirection;

        /**
         * Sequence node type.
         */
        private String itsNodeType;


        /**
         * Sequence terminated status.
         */
        private boolean isTerminated;
        
        /**
         * Sequence wsaNamespaceURI used
         */
        private String itsWsaNamespaceURI;
        
        /**
         * Creation date and time as text.
         */
        private String itsCreatedOn;
   }

    //====================================================================================

    /**
     * Transfer object holding the information of a pending WSRM message.
     */
    public class MessageTO implements Serializable  {

        /**
         * The service group, service and operation names are independent strings describing the
         * pending message, and each is null until set.
         */
        public String getServiceGroupName() {
            return itsServiceGroupName;
        }

        public void setServiceGroupName(String aServiceGroupName) {
            itsServiceGroupName = aServiceGroupName;
        }

        public String getServiceName() {
            return itsServiceName;
        }

        public void setServiceName(String aServiceName) {
            itsServiceName = aServiceName;
        }

        public String getOperationName() {
            return itsOperationName;
        }

        public void setOperationName(String aOperationName) {
            itsOperationName = aOperationName;
        }

        public String getMessageID() {
            return itsMessageID;
        }

        public void setMessageID(String aMessageID) {
            itsMessageID = aMessageID;
        }

        /**
         * Retransmission time in milliseconds, stored as given with no check against the
         * expiration time.
         */
        public long getRetransTimeMs() {
            return itsRetransTimeMs;
        }

        public void setRetransTimeMs(long aRetransTimeMs) {
            itsRetransTimeMs = aRetransTimeMs;
        }

        public long getExpirationTimeMs() {
            return itsExpirationTimeMs;
        }

        public void setExpirationTimeMs(long aExpirationTimeMs) {
            itsExpirationTimeMs = aExpirationTimeMs;
        }

        /**
         * Service Group name.
         */
        private String itsServiceGroupName;

        /**
         * Service name.
         */
        private String itsServiceName;

        /**
         * Operation name.
         */
        private String itsOperationName;

        /**
         * Message id.
         */
        private String itsMessageID;

        /**
         * Retrans time in milliseconds.
         */
        private long itsRetransTimeMs;

        /**
         * Expiration time in milliseconds.
         */
        private long itsExpirationTimeMs;
    }

    //====================================================================================
    
    /**
     * Transfer object holding an acknowledged range of message numbers.
     */
    public class AckRangeTO implements Serializable {
    	
    	/**
    	 * The lower and upper bounds are set separately and never compared, so nothing here keeps
    	 * lower at or below upper.
    	 */
    	public long getLower()
    	{
    		return itsLower;
    	}
    	
    	public void  setLower(long aLower)
    	{
    		itsLower = aLower;
    	}

    	public long getUpper()
    	{
    		return itsUpper;
    	}
    	
    	public void setUpper(long aUpper)
    	{
    		itsUpper = aUpper;
    	}

    	/**
    	 * Lower boundary.
    	 */
    	private long itsLower;
    	
    	/**
    	 * Upper boundary.
    	 */
    	private long itsUpper;
    }
}
