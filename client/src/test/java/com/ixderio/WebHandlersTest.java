/*
 * A local HttpServer on a free loopback port plays the Team Server for the whole class.
 * configureTeamServer points the management server's tunnel at it by posting a hand-written SOAP
 * updateConfig, and get sends requests to the management server with an optional cookie that names
 * the user. The tunnel tests check that /sos/ paths reach /ts/ carrying the configured credentials
 * as Basic authorization, only for the admin cookie, and that Location and cookie paths in the
 * answer are rewritten back. The preferences test uses two IUserTask stubs, one of them sending
 * the prefs-space header.
 */
package com.ixderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixderio.soapstation.task.IUserTask;
import com.ixderio.soapstation.task.IUserTaskServiceLocator;
import com.ixderio.test.RunningServer;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Hashtable;
import java.util.TreeSet;

import org.apache.axis.client.Stub;
import org.apache.axis.transport.http.HTTPConstants;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The web handlers of the management server: the tunnel to the Team Server (configured over
 * ITeamServerTask, which the SDK has no stub of, so its call is sent as it is) with a small HTTP
 * server standing as the Team Server, and the UI headers filter read by the user preferences.
 */
public class WebHandlersTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	/**
	 * The cookie names the user and role a request is made as; here admin with Superuser, while
	 * the tests also use bob with Operator.
	 */
	private static final String kAdmin = "Ixderio_Impersonate=admin/Superuser/";

	/** the Team Server: each page names its path and the Authorization it was asked with */
	private static HttpServer itsTeamServer;

	@BeforeClass
	public static void startTeamServer() throws Exception {
		// Port 0 lets the system pick a free port, which teamServer reads back.
		itsTeamServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		itsTeamServer.createContext("/ts/", exchange -> {
			// The login page answers with a redirect to an absolute URL and two cookies, one
			// scoped below /ts and one at the root, so the rewrite test can check both kinds of
			// path.
			if (exchange.getRequestURI().getPath().equals("/ts/login")) {
				exchange.getResponseHeaders().add("Location", teamServer() + "/home");
				exchange.getResponseHeaders().add("Set-Cookie", "SID=abc; Path=/ts/x");
				exchange.getResponseHeaders().add("Set-Cookie", "ROOT=1; Path=/");
				// A length of -1 sends the 302 with no body.
				exchange.sendResponseHeaders(302, -1);
			} else {
				// Every other page echoes its path and the Authorization header it received, so a
				// test can see which path the tunnel forwarded and which credentials it added.
				byte[] page = ("page " + exchange.getRequestURI().getPath() + " for "
					+ exchange.getRequestHeaders().getFirst("Authorization")).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, page.length);
				exchange.getResponseBody().write(page);
			}
			// Closing the exchange ends the response in both branches.
			exchange.close();
		});
		itsTeamServer.start();
	}

	@AfterClass
	public static void stopTeamServer() {
		itsTeamServer.stop(0);
	}

	private static String teamServer() {
		return "http://127.0.0.1:" + itsTeamServer.getAddress().getPort() + "/ts";
	}

	@Test
	public void theTunnelGivesTheTeamServersPagesToAnAdminOnly() throws Exception {
		// Enabled with user tsuser and password tspass, so every forwarded request must carry
		// Basic authorization built from those two values.
		configureTeamServer(true);
		String access = "Basic " + Base64.getEncoder().encodeToString("tsuser:tspass".getBytes(StandardCharsets.UTF_8));
		HttpURLConnection one = get("/sos/one.html", kAdmin);
		assertEquals(200, one.getResponseCode());
		assertEquals("page /ts/one.html for " + access, read(one.getInputStream()));
		assertEquals("page /ts/two.html for " + access, read(get("/sos/two.html", kAdmin).getInputStream()));
		// A user with the Operator role, or a request with no cookie at all, gets 403.
		assertEquals(403, get("/sos/one.html", "Ixderio_Impersonate=bob/Operator/").getResponseCode());
		assertEquals(403, get("/sos/one.html", null).getResponseCode());

		// With the tunnel disabled, an admin request gets 500 and the error page carries the "not
		// configured" text.
		configureTeamServer(false);
		HttpURLConnection off = get("/sos/one.html", kAdmin);
		assertEquals(500, off.getResponseCode());
		assertTrue(read(off.getErrorStream()).contains("TS notconfigured proxyerror."));
	}

	@Test
	public void theAnswersLocationAndCookiePathsAreRewrittenBack() throws Exception {
		configureTeamServer(true);
		HttpURLConnection login = get("/sos/login", kAdmin);
		assertEquals(302, login.getResponseCode());
		assertEquals("/lgserver/sos/home", login.getHeaderField("Location"));
		assertEquals("[ROOT=1;Path=/lgserver/sos, SID=abc;Path=/lgserver/sos/x]",
			String.valueOf(new TreeSet<String>(login.getHeaderFields().get("Set-Cookie"))));
	}

	@Test
	public void preferencesStoredWithThePrefsSpaceAreKeptUnderIt() throws Exception {
		// Both stubs sign in as admin; the header makes the server store preferences under
		// console-admin instead of admin, so one property name holds two values.
		IUserTask plain = userTask(null);
		IUserTask console = userTask("console");
		plain.setUserProperty("theme", "light");
		console.setUserProperty("theme", "dark");
		assertEquals("dark", console.getUserProperty("theme").getValue());
		assertEquals("light", plain.getUserProperty("theme").getValue());
		assertEquals("console-admin", console.getUserPreferences(false).getKeyName());
		assertEquals("admin", plain.getUserPreferences(false).getKeyName());
	}

	/** IUserTask signed in as admin, sending the prefs-space header when one is given. */
	private static IUserTask userTask(String prefsSpace) throws Exception {
		// Axis sends these credentials with each call; extra HTTP headers go into a Hashtable
		// under REQUEST_HEADERS.
		IUserTask task = new IUserTaskServiceLocator().getIUserTask();
		((Stub) task).setUsername("admin");
		((Stub) task).setPassword("secret");
		if (prefsSpace != null) {
			Hashtable<String, String> headers = new Hashtable<String, String>();
			headers.put("X-Ixderio-UI-Prefs-Space", prefsSpace);
			((Stub) task)._setProperty(HTTPConstants.REQUEST_HEADERS, headers);
		}
		return task;
	}

	/** ITeamServerTask.updateConfig: the stand-in's location, with credentials, enabled or not. */
	private static void configureTeamServer(boolean enabled) throws Exception {
		// Sends a SOAP-encoded updateConfig with a fixed key, so each call overwrites the same
		// configuration. The location comes from teamServer, so this must run after
		// startTeamServer.
		String call = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<soapenv:Body><ns1:updateConfig soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\""
			+ " xmlns:ns1=\"http://ITeamServerTask.soapscope.ixderio.com\">"
			+ "<in0 xsi:type=\"ns2:TeamServerConfig\" xmlns:ns2=\"http://soapscope.ixderio.com\" xmlns:ns3=\"http://config.ixderio.com\">"
			+ "<keyID xsi:type=\"xsd:string\">TEAMSERVERCONFIG_KEY</keyID><code xsi:type=\"xsd:int\">2</code>"
			+ "<location xsi:type=\"xsd:string\">" + teamServer() + "</location>"
			+ "<credentials xsi:type=\"ns3:Credential\"><username xsi:type=\"xsd:string\">tsuser</username>"
			+ "<password xsi:type=\"ns3:EncryptedString\"><value xsi:type=\"xsd:string\">tspass</value></password></credentials>"
			+ "<isEnabled xsi:type=\"xsd:boolean\">" + enabled + "</isEnabled>"
			+ "</in0></ns1:updateConfig></soapenv:Body></soapenv:Envelope>";
		// NO_PROXY keeps a proxy configured for the JVM from taking these local calls.
		HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + "/api/ITeamServerTask.aapi").openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		c.setRequestProperty("SOAPAction", "\"\"");
		try (OutputStream out = c.getOutputStream()) {
			out.write(call.getBytes(StandardCharsets.UTF_8));
		}
		// A 200 whose body contains updateConfigResponse shows that the call was accepted.
		assertEquals(200, c.getResponseCode());
		assertTrue(read(c.getInputStream()).contains("updateConfigResponse"));
	}

	private static HttpURLConnection get(String path, String cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection(Proxy.NO_PROXY);
		// Redirects are not followed, so the 302 and its headers reach the test.
		c.setInstanceFollowRedirects(false);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		return c;
	}

	/**
	 * Reads the stream to its end as UTF-8 and closes it; it takes error streams too.
	 */
	private static String read(InputStream in) throws Exception {
		try (InputStream i = in) {
			return new String(i.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
