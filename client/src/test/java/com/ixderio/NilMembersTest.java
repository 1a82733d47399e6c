package com.ixderio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixderio.soapstation.db.ConsumerCondition;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.task.ISOAPstationTask;
import com.ixderio.soapstation.task.ISOAPstationTaskServiceLocator;
import com.ixderio.test.RunningServer;

import garrevik.ConfigLGPolicyGroups;
import garrevik.ConfigLGRule;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.axis.client.Stub;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Values whose members the SDK sends as nil make the trip: a condition whose address arrays are
 * empty, and the intermediary's settings as they are read (some of them empty), stored again.
 */
public class NilMembersTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	@Test
	public void aConsumerConditionWithoutAddressesIsStoredAsAReusableCondition() throws Exception {
		StringWriter log = new StringWriter();
		ConfigLGRule rules = new ConfigLGRule(new PrintWriter(log, true));
		ConfigLGPolicyGroups pg = new ConfigLGPolicyGroups(new PrintWriter(log, true));
		String group = pg.getPolicyGroupID(pg.addPolicyGroupRevsMgr("Consumers"));
		String key = rules.createReusableCondition(rules.createConsumerCondition(true, "shop.*", false), group, "Shop");
		ConsumerCondition back = (ConsumerCondition) rules.retrieveServiceReusableCondition(group, key).getChild();
		assertEquals(log.toString(), "shop.*", back.getNamePattern());
		assertEquals(Boolean.TRUE, back.getUsesIP());
	}

	@Test
	public void theSettingsReadAreStoredAgain() throws Exception {
		ISOAPstationTask task = new ISOAPstationTaskServiceLocator().getISOAPstationTask();
		((Stub) task).setUsername("admin");
		((Stub) task).setPassword("secret");
		SoapStationSettings settings = task.getSettings();
		settings.setReplyPassthroughHeaders(new String[] { "X-Trace", "X-Tenant" });
		task.setSettings(settings);
		assertArrayEquals(new String[] { "X-Trace", "X-Tenant" }, task.getSettings().getReplyPassthroughHeaders());
	}
}
