package com.ixderio.notifications;

/**
 * Config manager notifications, consumer side: the calls made on an
 * <code>IConfigMgrProducer</code>, each with the producer's process id and the time of the
 * call (milliseconds since the epoch) in front. Register with
 * <code>NotificationConsumer.register</code>.
 */
public interface IConfigMgrConsumer {
    /**
     * Called once per producer call with the producer's own arguments after processID and
     * millisUTC, which the consumer end adds.
     */
    void configAdded(String processID, long millisUTC, String className, String configID, String configData);

    void configChanged(String processID, long millisUTC, String className, String configID, String configData);

    void configDeleted(String processID, long millisUTC, String className, String configID, String configData);

    /**
     * Returns the BaseData classes this consumer wants to hear about.
     */
    String[] init(String processID, long millisUTC);
}
