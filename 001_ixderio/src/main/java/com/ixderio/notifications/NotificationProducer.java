package com.ixderio.notifications;

import com.ixderio.notifications.impl.NotificationProducerImpl;

import java.lang.reflect.Proxy;

/**
 * Entry point of the producer side. Notifications are sent only when the system property
 * <code>com.ixderio.notifications=hostname:port:processid</code> names the consumer.
 */
public class NotificationProducer {

    private NotificationProducer() {
    }

    public static boolean isEnabled() {
        // create does not check this; a proxy is returned even when disabled.
        return NotificationProducerImpl.itIsEnabled;
    }

    /**
     * Returns a proxy implementing the given producer interface (such as
     * <code>IConfigMgrProducer</code>) whose calls are sent to the consumer.
     */
    public static Object create(Class notificationInterface) {
        // The proxy lives in the interface's class loader. The handler gets only the interface
        // name, which the consumer maps to the consumer interface.
        return Proxy.newProxyInstance(notificationInterface.getClassLoader(),
                new Class[] { notificationInterface },
                new NotificationProducerImpl(notificationInterface.getName()));
    }
}
