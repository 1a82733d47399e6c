/*
 * Checks what StsClient and WstRequestSecurityToken write into a WS-Trust request. The first test
 * starts an HTTP server on a free loopback port. The server records the request body and answers
 * with an empty SOAP 1.1 body. The test runs an issue call against it and then parses the recorded
 * bytes. The second test serializes a request object directly into a DOM and looks for its
 * Lifetime element.
 */
package com.ixderio.security.wst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.WsaVersion;
import com.ixderio.ws.SoapVersion;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The requests that the STS client sends carry what their caller asked for.
 */
public class StsClientTest {

	/**
	 * WS-Trust 1.3 namespace: every element lookup in the assertions is qualified with it, so
	 * elements written in another namespace would not be found.
	 */
	private static final String WST = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";

	@Test
	public void publicKeyIssueWithTheDefaultKeySizeSendsAnRsaKey() throws Exception {
		// One-slot array, because the handler lambda can only capture effectively final locals; it
		// hands the request bytes back to the test thread.
		final byte[][] sent = new byte[1][];
		// Port 0 lets the system pick a free port; the URL built below reads the chosen port back
		// through getAddress.
		HttpServer sts = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sts.createContext("/sts", ex -> {
			sent[0] = ex.getRequestBody().readAllBytes();
			byte[] body = "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body/></s:Envelope>".getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		sts.start();
		try {
			// The KeyType template asks for a public key and carries no KeySize of its own, so any
			// KeySize in the request comes from the client's default.
			Element keyType = DomUtilInternal.createDocument().createElementNS(WST, "wst:KeyType");
			keyType.setTextContent(Wst13Constants.INSTANCE.getPublicKeyType());
			StsClient client = new StsClient(Wst13Constants.INSTANCE);
			client.setTemplateElements(Collections.singletonList(keyType));
			SecurityPolicy policy = new SecurityPolicy(MessageDirectionAndType.OutgoingRequest, SecurityPolicyVersion.SecurityPolicy12);
			PoliciesBinder binder = new PoliciesBinder();
			binder.setSecurityPolicy(policy);
			String url = "http://127.0.0.1:" + sts.getAddress().getPort() + "/sts";
			// issue is expected to throw once the request has been sent; the catch lets the
			// assertions judge the recorded request instead.
			client.issue(SoapVersion.SOAP11, WST + "/RST/Issue", new EndpointReference(WsaVersion.WEB_SERVICES_ADDRESSING_1_0, url),
				null, null, binder, policy, null);
		}
		catch (Exception e) {
			// the stand-in's reply holds no token
		}
		finally {
			// stop(0) shuts down without a grace period and releases the port even when issue
			// throws.
			sts.stop(0);
		}

		// Guards the parse below: null here means issue failed before any HTTP request went out.
		assertNotNull("no request was sent", sent[0]);
		Document request = parse(sent[0]);
		// item(0) is the first KeySize in document order; with none present it is null and the
		// test fails with a NullPointerException instead of an assertion message.
		assertEquals("2048", request.getElementsByTagNameNS(WST, "KeySize").item(0).getTextContent());
	}

	@Test
	public void requestedLifetimeIsWritten() throws Exception {
		WstRequestSecurityToken rst = new WstRequestSecurityToken(Wst13Constants.INSTANCE.getNamespace());
		WstLifetime lifetime = new WstLifetime(rst.getXmlns());
		// Date(0) is the epoch; any expiry would do, since only the presence of one Lifetime
		// element is checked.
		lifetime.setExpires(new Date(0));
		rst.setLifeTime(lifetime);
		Document doc = DomUtilInternal.createDocument();
		// serialize appends beneath the element it is given, so the document needs a root first.
		doc.appendChild(doc.createElement("Body"));
		rst.serialize(doc.getDocumentElement());
		assertEquals(1, doc.getElementsByTagNameNS(WST, "Lifetime").getLength());
	}

	private static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Without namespace awareness the parsed nodes carry no namespace URI and
		// getElementsByTagNameNS would match nothing.
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}
}
