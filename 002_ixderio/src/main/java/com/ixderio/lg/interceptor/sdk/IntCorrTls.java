/*
 * Keeps one server slot and one client slot per thread in two ThreadLocals, so each thread reads
 * only what it put there, and null before it puts anything.
 */
package com.ixderio.lg.interceptor.sdk;

/**
 * Keeps the current server and client interactions of each thread.
 */
public class IntCorrTls implements IIntSubCorrelator {

    private final ThreadLocal<ServerInteraction> itsServer = new ThreadLocal<ServerInteraction>();
    private final ThreadLocal<ClientInteraction> itsClient = new ThreadLocal<ClientInteraction>();

    public ServerInteraction getServer() {
        return itsServer.get();
    }

    public ClientInteraction getClient() {
        return itsClient.get();
    }

    /**
     * The cast throws ClassCastException when a client interaction is passed; putClient has the
     * same rule the other way.
     */
    public void putServer(Interaction theInteraction) {
        itsServer.set((ServerInteraction) theInteraction);
    }

    public void putClient(Interaction theInteraction) {
        itsClient.set((ClientInteraction) theInteraction);
    }

    /**
     * Forgets the interaction in whichever slot of this thread holds it.
     */
    public void dropValue(Interaction theInteraction, boolean isServer) {
        if (theInteraction == null) {
            return;
        }
        // isServer is not consulted: both slots are checked by identity, and only the calling
        // thread's slots are touched.
        if (itsServer.get() == theInteraction) {
            itsServer.remove();
        }
        if (itsClient.get() == theInteraction) {
            itsClient.remove();
        }
    }
}
