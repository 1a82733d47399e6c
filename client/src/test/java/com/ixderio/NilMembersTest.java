/*
 * Stores a consumer condition with a name pattern and no addresses as a reusable condition of a
 * new policy group, then reads it back by the key that was returned and checks that the pattern
 * and the IP flag survived. The first assertion carries garrevik's log as its message.
 */
package com.ixderio;

import static org.junit.Assert.assertEquals;

import com.ixderio.soapstation.db.ConsumerCondition;
import com.ixderio.test.RunningServer;

import garrevik.ConfigLGPolicyGroups;
import garrevik.ConfigLGRule;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * A value whose members the SDK sends as nil makes the trip: a condition whose address arrays are
 * empty.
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
		// getChild unwraps the stored reusable condition to the consumer condition inside it.
		ConsumerCondition back = (ConsumerCondition) rules.retrieveServiceReusableCondition(group, key).getChild();
		assertEquals(log.toString(), "shop.*", back.getNamePattern());
		assertEquals(Boolean.TRUE, back.getUsesIP());
	}
}
