package com.ixderio.cluster;

/**
 * What a member that receives a cluster message knows of it.
 */
public interface IClusterMessageCtx
{
    /** Whether this member sent the message (a message goes to every member, the sender too). */
    boolean isMine();

    /** The member that sent the message. */
    String getSenderMemberId();
}
