/*
 * Each test points the configuration and log directories at new temporary folders and starts the
 * server with both ports given as 0. It then takes the API and SST ports from the returned
 * instance. The first test posts an RPC-encoded shutdown request to the API port and polls until
 * the static instance is cleared. The second requests two class path resources through the SST
 * port's wsdlfile.asvc. tearDown stops the server after every test, which also covers a shutdown
 * that never happened.
 */
package com.ixderio.soapstation.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * The server starts on free ports and serves its tasks over SOAP: the SDK's IServer.shutdown call
 * (as LGServerShutDown sends it) is answered, and then stops the server. Its wsdlfile.asvc streams
 * class path schemas but no other class path entries, such as class files.
 */
public class ServerStartTest {

	/**
	 * An RPC-encoded shutdown call in the IServer namespace, with its single int argument sent as
	 * in0.
	 */
	private static final String kShutdown =
		"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
		+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
		+ "<soapenv:Body><ns1:shutdown soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\""
		+ " xmlns:ns1=\"http://IServer.task.soapstation.ixderio.com\"><in0 xsi:type=\"xsd:int\">1</in0>"
		+ "</ns1:shutdown></soapenv:Body></soapenv:Envelope>";

	@After
	public void tearDown() {
		// Runs after each test, so a server left running by a failed test does not carry its ports
		// or state into the next one.
		ServerStart.stopServer();
	}

	@Test
	public void shutdownOverSoapStopsTheServer() throws Exception {
		System.setProperty("com.ixderio.configDir", Files.createTempDirectory("sst-config").toString());
		System.setProperty("com.ixderio.logsDir", Files.createTempDirectory("sst-logs").toString());
		ServerStart server = ServerStart.start(0, 0);

		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getApiPort()
			+ "/lgserver/api/IServer.aapi").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		// The SOAP 1.1 SOAPAction header, sent as an empty quoted string.
		c.setRequestProperty("SOAPAction", "\"\"");
		try (OutputStream out = c.getOutputStream()) {
			out.write(kShutdown.getBytes("UTF-8"));
		}
		// getResponseCode sends the request and waits; 200 means the call was answered before the
		// server went down.
		assertEquals(200, c.getResponseCode());
		assertTrue(read(c.getInputStream()).contains("shutdownResponse"));

		// Polls up to 200 times at 100 ms, about 20 seconds, and stops early once the instance is
		// null.
		for (int i = 0; i < 200 && ServerStart.getInstance() != null; i++)
			Thread.sleep(100);
		assertNull(ServerStart.getInstance());
	}

	@Test
	public void wsdlFileServesSchemasButNoClasses() throws Exception {
		System.setProperty("com.ixderio.configDir", Files.createTempDirectory("sst-config").toString());
		System.setProperty("com.ixderio.logsDir", Files.createTempDirectory("sst-logs").toString());
		ServerStart server = ServerStart.start(0, 0);
		String base = "http://127.0.0.1:" + server.getSstPort() + "/sst/wsdlfile.asvc?res=";

		HttpURLConnection schema = (HttpURLConnection) new URL(base
			+ "org/apache/xml/security/resource/schema/xmldsig-core-schema.xsd").openConnection();
		// A schema on the class path is served with 200.
		assertEquals(200, schema.getResponseCode());
		HttpURLConnection c = (HttpURLConnection) new URL(base
			+ "com/ixderio/soapstation/server/ServerStart.class").openConnection();
		// A class file in the same class path tree is refused with 404.
		assertEquals(404, c.getResponseCode());
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until -1 at the end of the stream, then closes it and decodes the bytes as UTF-8.
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		in.close();
		return b.toString("UTF-8");
	}
}
