/*
 * Round-trips a configuration through instanceToString and instanceFromString. One test uses a
 * non-default field separator and checks that the actions and object space come back. The other
 * gives the reply message config only schema text and expects the parsed reply config to equal the
 * original, so patterns left unset must not come back with other values.
 */
package com.ixderio.soapstation.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The settings string of a Tivoli configuration, written by instanceToString, reads back with
 * instanceFromString as the Tivoli interceptor does.
 */
public class TivoliConfigTest {

	@Test
	public void configWithAnotherSeparatorReadsBack() throws Exception {
		TivoliConfig config = new TivoliConfig();
		config.setTivoliCfgFile("/opt/pd/aznapi.conf");
		config.setActions("x");
		config.setObjectSpace("/WebSEAL/orders");
		SSOReplyMessageConfig reply = new SSOReplyMessageConfig();
		reply.setOperationPattern("op");
		reply.setWssecElementPattern("wss");
		reply.setSchemaText("xsd");
		config.setSSOReplyMessageConfig(reply);
		// The read side gets only the string, so this separator has to travel inside it.
		config.setToStringSeparator("___X___");

		TivoliConfig read = TivoliConfig.instanceFromString(config.instanceToString());
		assertEquals("x", read.getActions());
		assertEquals("/WebSEAL/orders", read.getObjectSpace());
	}

	@Test
	public void replyMessageWithoutPatternsReadsBackWithout() throws Exception {
		TivoliConfig config = new TivoliConfig();
		config.setTivoliCfgFile("/opt/pd/aznapi.conf");
		config.setActions("x");
		config.setObjectSpace("/WebSEAL/orders");
		SSOReplyMessageConfig reply = new SSOReplyMessageConfig();
		reply.setSchemaText("xsd");
		config.setSSOReplyMessageConfig(reply);

		TivoliConfig read = TivoliConfig.instanceFromString(config.instanceToString());
		// Compares the whole reply config through its equals, so any field that differs after the
		// round trip fails the test.
		assertEquals(reply, read.getSSOReplyMessageConfig());
	}
}
