/*
 * Holds two independent checks on JMS configuration objects. The first sets a property's value
 * twice and expects value(false) to return the matching integer each time, so the typed value must
 * follow the change. The second stores a connection factory, a JNDI entry, a queue and two
 * consumers that share them. It wires only the first consumer into a transport and expects the
 * factory's serialize info to name only that transport.
 */
package com.ixderio.soapstation.db;

import static org.junit.Assert.assertEquals;

import com.ixderio.AccessControlState;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.util.Shared;

import java.nio.file.Files;

import org.junit.Test;

/**
 * The typed value of a JMS property follows a change of its value; a connection factory names the
 * transports that use it.
 */
public class JmsPropertyTest {

	@Test
	public void valueFollowsSetValue() throws Exception {
		JmsProperty property = new JmsProperty();
		property.setKeyName("priority");
		// The type QName names int, so the string value is expected back as an Integer: "1" gives
		// 1, then "2" gives 2.
		property.setType(new com.ixderio.db.QName("int", "javax.jms.Message"));
		property.setValue("1");
		assertEquals(Integer.valueOf(1), property.value(false));

		property.setValue("2");
		assertEquals(Integer.valueOf(2), property.value(false));
	}

	@Test
	public void factoryInfoLeavesOutAConsumerWithoutTransport() throws Exception {
		// A new temporary config directory per run keeps objects stored by other tests out of the
		// factory's usage text.
		System.setProperty("com.ixderio.configDir", Files.createTempDirectory("jmscf").toString());
		AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
		AccessControlState.startImpersonateSuperuser();
		try {
			JmsConnectionFactory factory = new JmsConnectionFactory();
			factory.setKeyName("factory");
			factory.setJndiName("ConnectionFactory");
			Shared.designConfigMgr().put(factory);
			Jndi jndi = new Jndi();
			jndi.setKeyName("jndi");
			jndi.setInitialContextFactory("org.apache.activemq.jndi.ActiveMQInitialContextFactory");
			Shared.designConfigMgr().put(jndi);
			JmsDestination queue = new JmsDestination();
			queue.setKeyName("in");
			queue.setJndiName("in");
			queue.setType(JmsDestinationType.QUEUE);
			Shared.designConfigMgr().put(queue);
			// Both consumers use the same factory, but only in0 gets a transport; the expected
			// text lists "jms" alone, so in1 adds nothing to it.
			JmsConsumer[] consumers = new JmsConsumer[2];
			for (int i = 0; i < 2; i++) {
				consumers[i] = new JmsConsumer();
				consumers[i].setKeyName("in" + i);
				consumers[i].setJndi(jndi);
				consumers[i].setConnectionFactory(factory);
				consumers[i].setDestination(queue);
				Shared.designConfigMgr().put(consumers[i]);
			}
			JmsTransport transport = new JmsTransport();
			transport.setKeyName("jms");
			transport.setConsumer(consumers[0]);
			Shared.designConfigMgr().put(transport);

			assertEquals("JMS Connection Factory used by consumer(s) of transport(s) \"jms\"", factory._getSerializeInfo());
		} finally {
			AccessControlState.endImpersonate();
		}
	}
}
