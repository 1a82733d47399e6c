/*
 * Declares the persistence operations that WS-ReliableMessaging code needs for sequences, their
 * acknowledgement ranges and their outgoing messages. Sequences are saved, filled in, marked
 * terminated and deleted by identifier. Messages are saved, looked up by sequence and number or by
 * message ID, assigned to or dissociated from a sequence, and moved between sending and
 * waiting-for-ack states. Every method except available can throw APIException.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.soapstation.engine.IOutgoingMessage;
import com.ixderio.wsa.MessageID;

import java.util.List;

public interface IWsrmStore
{
    /**
     * A plain holder for the rows returned by retrieveMessagesToSend: the message ID, the service
     * operation key, and retransmission and expiration times in milliseconds.
     */
    public static class MessageInfo {
        public String messageID;
        public String svcOperationKeyID;
        public long retransTimeMs;
        public long expirationTimeMs;
    }

    /**
     * Reports whether the store can be used; it is the only method declared without checked
     * exceptions.
     */
    public boolean available();

    public void fillInSequence(Sequence sequence)
        throws APIException;
 
    
    public List<MessageInfo> retrieveMessagesToSend()
        throws APIException;

    
    public List<String> retrievedExpiredSequenceIds()
        throws APIException;

    
    public List<String> retrievedSequenceIds()
        throws APIException;

    
    // Sequence manipulation
    public void save(
        Sequence sequence,
        boolean savePeer)
        throws APIException;
    

    // Cleanup
    public void deleteSequence(
        String sequenceId,
        boolean deleteMessages)
        throws APIException;

    // Terminate
    public void setTerminated(
        String itsIdentifier)
        throws APIException;

    public boolean hasPendingMessages(
        String sequenceKey)
        throws APIException;
    
    public void turnOffCacheable(
        String inSequenceID)
        throws APIException;
    
    public void updateHighestMessageNumber(
        String itsIdentifier,        // Sequence Id
        long   itsHighestMessageNum) // Highest Number so far
        throws APIException;
    
    // Ack range manipulation
    public void updateAckRanges(
        String          itsIdentifier,
        List<AckRange>  itsAckRanges)
        throws APIException;
    
    
    // Message manipulation
    public void save(
        IOutgoingMessage message)
        throws APIException;
    
    
    // Look up a message by sequence and message number
    public IOutgoingMessage retrieveMessage(
        String inSequenceID,          // SequenceID
        long inMessageNum)            // Sequence Message#
        throws APIException;
    // Look up a message by its message ID
    public IOutgoingMessage retrieveMessage(
        String inMessageID)            // Message ID header
        throws APIException;
    
    
    // Message Cleanup
    public void deleteMessage(
        String inMessageID)
        throws APIException;
    
    
    public void deleteMessages(
        String inSequenceID,          // SequenceID
        List<AckRange> inRanges)
        throws APIException;
    
    
    // Sequence assignment
    public void assignMessageToSequence(
        MessageID messageID,
        String inSequenceID,
        long inMessageNumber,
        String endpointLocation)
        throws APIException;
    
    
    public void dissociateMessagesFromSequence(String inSequenceID)
        throws APIException;
    
    /**
     * This is the only method that declares MessageExpiredException in addition to APIException,
     * and it returns a long to the caller.
     */
    public long setWaitingForAck(
        MessageID inMessageID)
        throws APIException, MessageExpiredException;
    
    
    public void setSending(
        MessageID inMessageID)
        throws APIException;
    
}
