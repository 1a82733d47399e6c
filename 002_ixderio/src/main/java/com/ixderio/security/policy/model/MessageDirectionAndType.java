/*
 * Four constants that pair incoming or outgoing with request or reply. The name goes to
 * TypedConstant, and the MessageType is kept in its own field. Callers that only care about
 * request versus reply can then ask getMessageType.
 */
package com.ixderio.security.policy.model;

import com.ixderio.security.plugin.MessageType;
import com.ixderio.util.TypedConstant;

public class MessageDirectionAndType extends TypedConstant
{
    /** Request received by this server. */
    @SuppressWarnings("hiding")
    public static final MessageDirectionAndType IncomingRequest = new MessageDirectionAndType("IncomingRequest", MessageType.Request);
    
    /** Request sent by this server. */
    @SuppressWarnings("hiding")
    public static final MessageDirectionAndType OutgoingRequest = new MessageDirectionAndType("OutgoingRequest", MessageType.Request);
    
    /** Reply received by this server. */
    @SuppressWarnings("hiding")
    public static final MessageDirectionAndType IncomingReply = new MessageDirectionAndType("IncomingReply", MessageType.Reply);
    
    /** Reply sent by this server. */
    @SuppressWarnings("hiding")
    public static final MessageDirectionAndType OutgoingReply = new MessageDirectionAndType("OutgoingReply", MessageType.Reply);
    
    /**
     * Either Request or Reply in every constant; for example, IncomingReply and OutgoingReply both
     * report Reply.
     */
    private MessageType itsMessageType;
    
    private MessageDirectionAndType(String dirAndType, MessageType messageType)
    {
        super(dirAndType);
        itsMessageType = messageType;
    }
    
    public MessageType getMessageType()
    {
        return itsMessageType;
    }
}
