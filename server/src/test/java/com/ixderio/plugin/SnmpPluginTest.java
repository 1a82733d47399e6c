/*
 * Starts an SNMP receiver on a free loopback UDP port, puts that port into the plug-in's agent
 * configuration as the trap sink, and then fires one alert through the plug-in. The receiver's
 * responder passes each incoming PDU to a bounded queue, and the test thread polls that queue. The
 * queue is the only state the two threads share. The configuration is built after the receiver is
 * set up because it must carry the port the receiver was given.
 */
package com.ixderio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixderio.db.PluginProperty;
import com.ixderio.lg.plugin.IAlertPlugin;
import com.ixderio.soapstation.plugin.SettingsImpl;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.ISettings;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The SNMP alert plug-in, configured as ConfigLGRule configures it (the agent configuration file's
 * content in ConfigFileData), sends each alert as a v1 trap to the configuration's trap sink.
 */
public class SnmpPluginTest {

	@Test
	public void sendsTheAlertAsATrap() throws Exception {
		// Port 0 lets the system choose a free port, so runs do not clash on a fixed number; the
		// chosen port is read back from the transport below.
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
		Snmp receiver = new Snmp(transport);
		// Capacity 4 is ample for the single trap expected; add throws IllegalStateException once
		// the queue is full.
		final BlockingQueue<PDU> traps = new ArrayBlockingQueue<PDU>(4);
		receiver.addCommandResponder(new CommandResponder() {
			public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
				traps.add(event.getPDU());
			}
		});
		receiver.listen();
		try {
			int port = transport.getListenAddress().getPort();
			// The agent is given port 0 as well, while only the trap sink names the receiver's
			// port.
			String config = "<snmpAgent ipAddress=\"127.0.0.1\" port=\"0\"><trapSink hostName=\"127.0.0.1\" port=\"" + port
				+ "\" community=\"public\"/></snmpAgent>";
			final PluginProperty.VectorOf props = new PluginProperty.VectorOf();
			props.add(new PluginProperty("ConfigFileData", config.getBytes("UTF-8")));
			props.add(new PluginProperty("SETTINGS", "KeyID=SNMPKeyID"));
			SnmpPlugin plugin = new SnmpPlugin();
			// The context supplies only the settings built from the two properties; the class
			// loader is null and prerequisites are reported as not validated.
			plugin.init(new IInit.IInitContext() {
				public ISettings getSettings() { return new SettingsImpl(props); }
				public ClassLoader getClassLoader() { return null; }
				public boolean validatePrerequisites() { return false; }
			});

			IAlertPlugin.AlertInfo info = new IAlertPlugin.AlertInfo();
			info.ID = "alert-7";
			info.severity = "ALARM";
			info.operation = "placeOrder";
			plugin.invoke(info, null);

			// Waits up to ten seconds for the trap; null means none arrived, and the next
			// assertion then fails with that message.
			PDU trap = traps.poll(10, TimeUnit.SECONDS);
			assertNotNull("no trap arrived", trap);
			// The cast holds only for a v1 PDU; any other trap version would throw
			// ClassCastException here.
			assertEquals(new OID(SnmpPlugin.ENTERPRISE), ((PDUv1) trap).getEnterprise());
			// Each alert field is read under the enterprise OID plus a suffix: ENTERPRISE + .1.0
			// must hold alert-7, .3.0 the severity, .10.0 the operation.
			assertEquals("alert-7", trap.getVariable(new OID(SnmpPlugin.ENTERPRISE + ".1.0")).toString());
			assertEquals("ALARM", trap.getVariable(new OID(SnmpPlugin.ENTERPRISE + ".3.0")).toString());
			assertEquals("placeOrder", trap.getVariable(new OID(SnmpPlugin.ENTERPRISE + ".10.0")).toString());
		} finally {
			// Closing in finally releases the UDP port and the receiver's listening thread even
			// when an assertion fails.
			receiver.close();
		}
	}
}
