package com.ixderio.soapstation.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The typed value of a JMS property follows a change of its value.
 */
public class JmsPropertyTest {

	@Test
	public void valueFollowsSetValue() throws Exception {
		JmsProperty property = new JmsProperty();
		property.setKeyName("priority");
		property.setType(new com.ixderio.db.QName("int", "javax.jms.Message"));
		property.setValue("1");
		assertEquals(Integer.valueOf(1), property.value(false));

		// After the second setValue, value(false) must give the new number, not the one typed from
		// the first value.
		property.setValue("2");
		assertEquals(Integer.valueOf(2), property.value(false));
	}
}
