/*
 * Checks that producer calls reach a consumer over a local socket. A consumer is started on a port
 * picked at start-up, and a recording consumer is registered with it. The producer is pointed at
 * that port through a system property, and the test then makes a proxy of the producer interface.
 * It checks that void calls arrive in order, tagged with the producer id, and that a call with a
 * result returns the consumer's answer.
 */
package com.ixderio.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NotificationsTest {

    /**
     * Turns each callback into one string, "processID VERB className configID configData", with
     * VERB being ADD, DIF or DEL. It drops millisUTC, so the assertions can compare plain strings.
     */
    static class RecordingConsumer implements IConfigMgrConsumer {
        final List<String> received = new ArrayList<String>();

        public void configAdded(String processID, long millisUTC, String className, String configID, String configData) {
            received.add(processID + " ADD " + className + ' ' + configID + ' ' + configData);
        }

        public void configChanged(String processID, long millisUTC, String className, String configID, String configData) {
            received.add(processID + " DIF " + className + ' ' + configID + ' ' + configData);
        }

        public void configDeleted(String processID, long millisUTC, String className, String configID, String configData) {
            received.add(processID + " DEL " + className + ' ' + configID + ' ' + configData);
        }

        public String[] init(String processID, long millisUTC) {
            return new String[] { "com.ixderio.lg.db.AgentConfig" };
        }
    }

    @Test
    public void producerDeliversEachCallToConsumerOverLocalPort() throws Exception {
        // Passes 0 and uses the port number that start returns to build the producer's address
        // below.
        int port = NotificationConsumer.start(0);
        RecordingConsumer consumer = new RecordingConsumer();
        NotificationConsumer.register(consumer);
        // read once, when the producer side is first loaded
        System.setProperty("com.ixderio.notifications", "localhost:" + port + ":test-producer");
        assertTrue(NotificationProducer.isEnabled());

        IConfigMgrProducer producer = (IConfigMgrProducer)NotificationProducer.create(IConfigMgrProducer.class);
        // a void call returns once the consumer has handled it
        producer.configAdded("a line", "a line", "a line");
        producer.configDeleted("Cls", "id", "data");
        // Indexes 0 and 1 check that the calls arrived in the order they were made.
        assertEquals("test-producer ADD a line a line a line", consumer.received.get(0));
        assertEquals("test-producer DEL Cls id data", consumer.received.get(1));
        // a call with a result gets the consumer's answer back
        assertArrayEquals(new String[] { "com.ixderio.lg.db.AgentConfig" }, producer.init());
    }
}
