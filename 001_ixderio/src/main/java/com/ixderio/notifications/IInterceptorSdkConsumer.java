package com.ixderio.notifications;

/**
 * Interceptor SDK notifications, consumer side: sent when an agent has read its uplink
 * configuration, with the producer's process id and the time of the call (milliseconds since
 * the epoch). Register with <code>NotificationConsumer.register</code>.
 */
public interface IInterceptorSdkConsumer {
    /**
     * Matches uplinkConfigRead on IInterceptorSdkProducer with the single data argument.
     */
    void uplinkConfigRead(String processID, long millisUTC, String data);
}
