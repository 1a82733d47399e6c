/*
 * Holds the WS-Addressing values of one call as plain mutable fields with getters and setters: the
 * version that applies, whether request and reply carry WS-Addressing headers, the two message
 * IDs, and the request's To, Action, ReplyTo and FaultTo. No method checks or derives anything;
 * each setter stores its argument as given.
 */
package com.ixderio.wsa;

/**
 * The WS-Addressing values of one call: those read from the request's headers, and those of
 * the reply.
 */
public class WsaValues
{
    /**
     * Starts as the default version, 2004/08, until a caller sets another.
     */
    private WsaVersion itsVersion = WsaVersion.getDefault();
    /**
     * Both flags start false until set.
     */
    private boolean itsRequestHasWsaHeaders;
    private boolean itsReplyHasWsaHeaders;
    /**
     * These references and strings stay null until set, so each of their getters may return null.
     */
    private MessageID itsRequestMessageID;
    private MessageID itsReplyMessageID;
    private String itsTo;
    private String itsAction;
    private EndpointReference itsReplyTo;
    private EndpointReference itsFaultTo;

    public WsaVersion getVersion()
    {
        return itsVersion;
    }

    public void setVersion(WsaVersion version)
    {
        // A null argument is stored as given, replacing the default.
        itsVersion = version;
    }

    public boolean getRequestHasWsaHeaders()
    {
        return itsRequestHasWsaHeaders;
    }

    public void setRequestHasWsaHeaders(boolean has)
    {
        itsRequestHasWsaHeaders = has;
    }

    public boolean getReplyHasWsaHeaders()
    {
        return itsReplyHasWsaHeaders;
    }

    public void setReplyHasWsaHeaders(boolean has)
    {
        itsReplyHasWsaHeaders = has;
    }

    public MessageID getRequestMessageID()
    {
        return itsRequestMessageID;
    }

    public void setRequestMessageID(MessageID id)
    {
        itsRequestMessageID = id;
    }

    public MessageID getReplyMessageID()
    {
        return itsReplyMessageID;
    }

    public void setReplyMessageID(MessageID id)
    {
        itsReplyMessageID = id;
    }

    public String getTo()
    {
        return itsTo;
    }

    public void setTo(String to)
    {
        itsTo = to;
    }

    public String getAction()
    {
        return itsAction;
    }

    public void setAction(String action)
    {
        itsAction = action;
    }

    public EndpointReference getReplyTo()
    {
        return itsReplyTo;
    }

    public void setReplyTo(EndpointReference replyTo)
    {
        itsReplyTo = replyTo;
    }

    public EndpointReference getFaultTo()
    {
        return itsFaultTo;
    }

    public void setFaultTo(EndpointReference faultTo)
    {
        itsFaultTo = faultTo;
    }
}
