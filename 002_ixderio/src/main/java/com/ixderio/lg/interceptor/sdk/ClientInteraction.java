package com.ixderio.lg.interceptor.sdk;

/**
 * The client side of a call: a request this node sends on, and its reply. It belongs to the
 * flow of the server interaction it runs in.
 */
public class ClientInteraction extends Interaction {

    protected ClientInteraction() {
        // Interaction's constructor runs first, so the interaction ID is already set here.
        itsChainID = itsInteractionID;
    }

    public boolean getIsClient() {
        return true;
    }

    public static ClientInteraction create(Object theKey) {
        // The key also serves as the parent key.
        return create(theKey, theKey);
    }

    /**
     * A new client interaction, current for theKey, in the flow of the server interaction of
     * theParentKey (the thread's for null); with no server interaction it starts a new flow.
     */
    public static ClientInteraction create(Object theKey, Object theParentKey) {
        IIntCorrelator aCorrelator = IntCorrelator.getCurrent();
        ClientInteraction aClient = new ClientInteraction();
        ServerInteraction aParent = aCorrelator.getServer(theParentKey);
        if (aParent != null) {
            // This copies the parent's chain and parent IDs too, so the two lines below must come
            // after it to put back this client's own values.
            aClient.setFlowStubFields(aParent);
            aClient.itsParentID = aParent.getInteractionID();
            aClient.itsChainID = aClient.itsInteractionID;
        } else {
            // With no server interaction this client starts its own flow; its chain ID stays its
            // own ID.
            aClient.itsFlowID = com.ixderio.lg.interceptor.UUID.create();
        }
        aCorrelator.putClient(theKey, aClient);
        return aClient;
    }

    /**
     * Begins a client interaction for the current thread.
     */
    public static ClientInteraction begin() {
        IIntCorrelator aCorrelator = IntCorrelator.getCurrent();
        // In mode 2 a client already begun is shared with one more hold, and any other current
        // client hands its flow and site fields to a new one.
        Interaction anInt = aCorrelator.getForBegin(null, false, 2);
        if (anInt == null) {
            return null;
        }
        aCorrelator.putClient(null, anInt);
        // The cast relies on getForBegin returning a client when doServer is false.
        return (ClientInteraction) anInt;
    }

    public static ClientInteraction get() {
        return IntCorrelator.getCurrent().getClient();
    }

    public static ClientInteraction get(Object theKey) {
        return IntCorrelator.getCurrent().getClient(theKey);
    }
}
