/*
 * Drives garrevik's transport jobs through ConfigLGAgent against the server that the class rule
 * starts. It builds one JNDI entry and one connection factory, adds three JMS transports on them,
 * and deletes one. It then checks that lookups by name and the full transport list no longer see
 * the deleted transport but still see the other two.
 */
package garrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.notifications.NotificationConsumer;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.test.RunningServer;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * garrevik's JMS transport steps on a started server: transports are added, one is deleted, and
 * the others are found by name. No broker is needed: the transports are only configured.
 */
public class ConfigLGTransportsTest {

    /**
     * The class rule starts one server for the whole class, and the agent below reaches it through
     * its API port.
     */
    @ClassRule
    public static RunningServer server = new RunningServer();

    @Test
    public void aDeletedTransportLeavesTheListAndTheOthersAreFoundByName() throws Exception {
        // the QA consumer of ConfigLGAgent listens on a free port
        NotificationConsumer.start(0);
        // The agent talks to the server's API port on the loopback address and logs to standard
        // output, flushing each line.
        ConfigLGAgent agents = new ConfigLGAgent("127.0.0.1", String.valueOf(server.apiPort()), new PrintWriter(System.out, true));
        // The JNDI entry comes first and the connection factory second, because each later call
        // takes the earlier objects as arguments.
        Jndi jndi = agents.createJndi(null, "jndi", "org.apache.activemq.jndi.ActiveMQInitialContextFactory", "tcp://localhost:61616");
        JmsConnectionFactory factory = agents.createJmsConnectionFactory(jndi, "factory", "ConnectionFactory");
        // The returned strings are the transports' keys; billing has no outbound destination, and
        // only shipping passes true as the last argument.
        String orders = agents.createJmsTransport("orders", "orders.in", "orders.out", jndi, factory, false);
        String billing = agents.createJmsTransport("billing", "billing.in", null, jndi, factory, false);
        String shipping = agents.createJmsTransport("shipping", "shipping.in", "shipping.out", jndi, factory, true);
        // A lookup by name returns the same key that creation returned.
        assertEquals(billing, agents.findTransport("billing"));

        // deleteTransport reports success with true, and the key must then be gone from the config
        // store itself, not only from the name lookup.
        assertTrue(agents.deleteTransport(billing));
        assertFalse(agents.configTool.keyExists(billing));
        assertNull(agents.findTransport("billing"));
        // The lookup by name ignores case: "ORDERS" finds the transport created as "orders".
        assertEquals(orders, agents.findTransport("ORDERS"));
        assertEquals(shipping, agents.findTransport("shipping"));
        List<String> names = new ArrayList<String>();
        for (Transport t : agents.transportsTool.getAllTransports())
            names.add(t.getKeyName());
        assertTrue(names.toString(), names.containsAll(Arrays.asList("orders", "shipping")));
        // The list must hold neither the deleted transport nor an entry without a name; the list's
        // text is the failure message.
        assertFalse(names.toString(), names.contains("billing") || names.contains(null));
    }
}
