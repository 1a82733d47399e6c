/*
 * Testbed producer that turns each line typed on standard input into a configAdded notification.
 * It stops at once unless the connection property is set. Otherwise it creates a proxy for the
 * config-manager producer interface and passes each line as all three arguments until input ends.
 */
package com.ixderio.notifications.testbed;

import com.ixderio.notifications.IConfigMgrProducer;
import com.ixderio.notifications.NotificationProducer;

import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class Producer {
    public static void main(String[] args) {
        try {
            if (!NotificationProducer.isEnabled()) {
                System.err.println("You must set the system property com.ixderio.notifications");
                return;
            }

            // The interface class is loaded by name on first use and cached in the static field,
            // so later evaluations skip the lookup.
            IConfigMgrProducer proxy = (IConfigMgrProducer)NotificationProducer.create(configMgrProducerClass == null ? (configMgrProducerClass = classForName("com.ixderio.notifications.IConfigMgrProducer")) : configMgrProducerClass);
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(System.in));
            System.out.println("Type some text. Each line will be a notification.");
            String line = reader.readLine();
            while (line != null) {
                proxy.configAdded(line, line, line);
                line = reader.readLine();
            }
        }
        catch (Throwable exception) {
            exception.printStackTrace();
            System.exit(1);
        }
    }

	// Cached class of the producer interface, loaded lazily by name
	static Class configMgrProducerClass;
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException except) {
			// A missing interface becomes an Error, which is unchecked and lands in main's catch,
			// where the process exits with status 1.
			throw new NoClassDefFoundError(except.getMessage());
		}

	}
}
