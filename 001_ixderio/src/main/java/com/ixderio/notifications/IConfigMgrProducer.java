package com.ixderio.notifications;

/**
 * Config manager notifications, producer side. A proxy made by
 * <code>NotificationProducer.create</code> sends each call to the consumer, where the
 * registered <code>IConfigMgrConsumer</code>s receive it with the producer's process id and
 * the time of the call in front of the arguments.
 */
public interface IConfigMgrProducer {
    /**
     * Each method here needs a consumer method of the same name with two more parameters, or the
     * consumer skips the call and answers true.
     */
    void configAdded(String className, String configID, String configData);

    void configChanged(String className, String configID, String configData);

    void configDeleted(String className, String configID, String configData);

    /**
     * Returns the BaseData classes that the consumers want to hear about.
     */
    String[] init();
}
