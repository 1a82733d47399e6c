package com.ixderio.lg.interceptor.sdk;

/**
 * One store of the current server and client interactions, such as the thread-local one.
 */
public interface IIntSubCorrelator {

    /**
     * Null when this store holds none.
     */
    public ServerInteraction getServer();

    public ClientInteraction getClient();

    /**
     * This replaces the current one.
     */
    public void putServer(Interaction theInteraction);

    public void putClient(Interaction theInteraction);

    /**
     * Forgets the interaction wherever this store holds it.
     */
    public void dropValue(Interaction theInteraction, boolean isServer);
}
