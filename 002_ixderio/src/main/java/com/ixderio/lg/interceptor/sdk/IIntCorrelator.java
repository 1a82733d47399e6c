package com.ixderio.lg.interceptor.sdk;

/**
 * Finds the server and client interactions that belong to a key (a platform's request context),
 * or to the current thread when the key is null.
 */
public interface IIntCorrelator {

    /**
     * Without a key, this returns the current thread's interaction, or null.
     */
    public ServerInteraction getServer();

    public ServerInteraction getServer(Object theKey);

    public ClientInteraction getClient();

    public ClientInteraction getClient(Object theKey);

    /**
     * Returns the interaction to begin for the key: the one not yet begun that it holds, or a new
     * one. theReuse tells what to do with one already begun: 1 gives null, 2 takes over its fields.
     */
    public Interaction getForBegin(Object theKey, boolean doServer, int theReuse);

    public void putServer(Interaction theInteraction);

    public void putServer(Object theKey, Interaction theInteraction);

    public void putClient(Interaction theInteraction);

    public void putClient(Object theKey, Interaction theInteraction);

    /**
     * This forgets what is held under the key; the default correlator holds nothing by key.
     */
    public void dropKey(Object theKey);

    /**
     * isServer tells which kind the interaction is.
     */
    public void dropValue(Interaction theInteraction, boolean isServer);

    public IIntSubCorrelator getCorrTls();

    /**
     * May be null: the default correlator has no keyed store.
     */
    public IIntSubCorrelator getCorrMap();
}
