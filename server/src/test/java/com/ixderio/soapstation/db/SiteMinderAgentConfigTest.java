/*
 * Round-trips an agent configuration through instanceToString and instanceFromString and checks
 * fields on the parsed copy. The agent helper fills every agent field and wraps one policy server.
 * The server helper sets the host and three ports and leaves the connection settings unset. The
 * tests cover a missing resource template, unset connection settings on a policy server, and a
 * non-default separator between fields.
 */
package com.ixderio.soapstation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixderio.config.EncryptedString;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The settings string of a SiteMinder agent, written by instanceToString, reads back with
 * instanceFromString as the SiteMinder interceptor does.
 */
public class SiteMinderAgentConfigTest {

	@BeforeClass
	public static void configDir() throws Exception {
		// Sets a temporary config directory only when none is set, so a directory already chosen
		// for the JVM is kept.
		if (System.getProperty("com.ixderio.configDir") == null) {
			System.setProperty("com.ixderio.configDir", Files.createTempDirectory("siteminder").toString());
		}
	}

	private static SiteMinderAgentConfig agent(SiteMinderPolicyServerConfig server) {
		SiteMinderAgentConfig config = new SiteMinderAgentConfig();
		config.setAgentName("agent");
		config.setAgentSecret(new EncryptedString("secret"));
		config.setVersion("5.5 or higher");
		config.setAgentRealmResource("/realm");
		SSOReplyMessageConfig reply = new SSOReplyMessageConfig();
		reply.setOperationPattern("op");
		reply.setWssecElementPattern("wss");
		reply.setSchemaText("xsd");
		config.setSSOReplyMessageConfig(reply);
		SiteMinderPolicyServerConfig.VectorOf servers = new SiteMinderPolicyServerConfig.VectorOf();
		servers.add(server);
		config.setPolicyServersConfig(servers);
		return config;
	}

	private static SiteMinderPolicyServerConfig server() {
		SiteMinderPolicyServerConfig server = new SiteMinderPolicyServerConfig();
		server.setHost("policy.example");
		server.setAuthenticationPort(Integer.valueOf(44442));
		server.setAuthorizationPort(Integer.valueOf(44443));
		server.setAccountingPort(Integer.valueOf(44441));
		return server;
	}

	@Test
	public void agentWithoutResourceTemplateReadsBackWithout() throws Exception {
		SiteMinderPolicyServerConfig server = server();
		// Here the connection settings are filled in, so the missing resource template is the only
		// unset field being read back.
		server.setConnectionMax(Integer.valueOf(10));
		server.setConnectionMin(Integer.valueOf(1));
		server.setConnectionStep(Integer.valueOf(1));
		server.setConnectionTimeout(Integer.valueOf(30));
		SiteMinderAgentConfig read = SiteMinderAgentConfig.instanceFromString(agent(server).instanceToString());

		assertNull(read.getResourceTemplate());
	}

	@Test
	public void policyServerWithUnsetConnectionSettingsReadsBack() throws Exception {
		// This server has no connection settings: connectionMax must come back null, while the
		// host and the authorization port keep their values.
		SiteMinderAgentConfig read = SiteMinderAgentConfig.instanceFromString(agent(server()).instanceToString());

		SiteMinderPolicyServerConfig server = read.getPolicyServersConfig().typedGet(0);
		assertEquals("policy.example", server.getHost());
		assertNull(server.getConnectionMax());
		assertEquals(Integer.valueOf(44443), server.getAuthorizationPort());
	}

	@Test
	public void agentWithAnotherSeparatorReadsBack() throws Exception {
		SiteMinderAgentConfig config = agent(server());
		// A non-default separator; instanceFromString receives nothing but the string, so it must
		// recognise this separator from the string itself.
		config.setToStringSeparator("___X___");
		SiteMinderAgentConfig read = SiteMinderAgentConfig.instanceFromString(config.instanceToString());

		assertEquals("/realm", read.getAgentRealmResource());
	}
}
