package com.ixderio.notifications;

/**
 * Producer-side callback, registered with <code>NotificationProducerImpl.register</code>:
 * told whenever the connection to the consumer is opened or closed.
 */
public interface IConnectionCallback {
    /**
     * Runs for every connection opened, so a reconnect calls it again.
     */
    void onNewConnection();

    void onCloseConnection();
}
