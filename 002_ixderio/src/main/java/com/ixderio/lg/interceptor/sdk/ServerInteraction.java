package com.ixderio.lg.interceptor.sdk;

import com.ixderio.lg.interceptor.UUID;

/**
 * The server side of a call: the request this node receives and the reply it sends.
 */
public class ServerInteraction extends Interaction {

    // The user that the calling node asserts in the LG header, and the proof it gives (see
    // InterHelpTrust); the user counts only once checked.
    protected String itsAssertedSecurityID;
    protected String itsAssertedCaller;
    protected long   itsAssertionTime;
    protected String itsAssertionToken;

    protected ServerInteraction() {
    }

    /**
     * Stored unchecked; only InterHelpTrust.checkTrust turns the asserted user into the security
     * ID. The time is in milliseconds.
     */
    public void setTrustAssertion(String theSecurityID, String theCaller, long theTime, String theToken) {
        itsAssertedSecurityID = theSecurityID;
        itsAssertedCaller = theCaller;
        itsAssertionTime = theTime;
        itsAssertionToken = theToken;
    }

    public String getAssertedSecurityID() { return itsAssertedSecurityID; }
    public String getAssertedCaller() { return itsAssertedCaller; }
    public long getAssertionTime() { return itsAssertionTime; }
    public String getAssertionToken() { return itsAssertionToken; }

    public boolean getIsClient() {
        return false;
    }

    /**
     * A new server interaction of a new flow, current for the thread.
     */
    public static ServerInteraction create() {
        return create(null);
    }

    /**
     * A new server interaction of a new flow, current for the key (the thread for null). LG
     * headers read later put it into the flow of its caller.
     */
    public static ServerInteraction create(Object theKey) {
        ServerInteraction aServer = new ServerInteraction();
        // A fresh flow ID gives the interaction a flow even when no LG header arrives; readHeader
        // replaces it.
        aServer.itsFlowID = UUID.create();
        // Registered under the key so that get(theKey) finds it.
        IntCorrelator.getCurrent().putServer(theKey, aServer);
        return aServer;
    }

    /**
     * Begins the server interaction of the key: the one not yet begun that it holds, else a new
     * one that takes over the flow of one already begun.
     */
    public static ServerInteraction begin(Object theKey) {
        IIntCorrelator aCorrelator = IntCorrelator.getCurrent();
        // Null when there is nothing to begin for the key. The result is registered again under
        // the key and then cast, so it must be a server interaction.
        Interaction anInt = aCorrelator.getForBegin(theKey, true, 2);
        if (anInt == null) {
            return null;
        }
        aCorrelator.putServer(theKey, anInt);
        return (ServerInteraction) anInt;
    }

    public static ServerInteraction get(Object theKey) {
        return IntCorrelator.getCurrent().getServer(theKey);
    }
}
