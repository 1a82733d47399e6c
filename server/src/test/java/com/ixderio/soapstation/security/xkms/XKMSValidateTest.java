/*
 * Holds two checks on XKMS key lookup. The first starts an HTTP server on a free loopback port;
 * the server records the request body and answers with an empty SOAP body. The test calls locate
 * with a subject name containing an ampersand, parses the recorded request, and expects the
 * xmldsig KeyName text to equal the name. That holds only if the ampersand was escaped, since a
 * bare one would make the parse fail. The second test wraps an anonymous XKMSKeyService in
 * XKMSCachedServiceImpl and expects a subject-name lookup to return the container that
 * retrieveKeyBySubjectName sets.
 */
package com.ixderio.soapstation.security.xkms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.ixderio.db.PluginProperty;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.plugin.KeyServiceRetrieveKeyBySubjectNameContext;
import com.ixderio.soapstation.security.plugin.SecurityPluginInitializeContext;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import javax.crypto.spec.SecretKeySpec;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * A Locate request for a subject name reaches the XKMS service with that name as its KeyName,
 * also when the name holds a character that XML reserves.
 */
public class XKMSValidateTest {

	@Test
	public void locateSendsTheSubjectNameAsKeyName() throws Exception {
		// One-slot array, so the handler lambda can hand the request bytes back to the test
		// thread.
		final byte[][] sent = new byte[1][];
		HttpServer xkms = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		xkms.createContext("/xkms", ex -> {
			sent[0] = ex.getRequestBody().readAllBytes();
			byte[] body = "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body/></s:Envelope>".getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		xkms.start();
		try {
			new XKMSValidate("http://127.0.0.1:" + xkms.getAddress().getPort() + "/xkms", null, null)
				.locate("CN=Orders, O=Smith & Sons", null);
		}
		catch (Exception e) {
			// the stand-in's reply holds no signed LocateResult
		}
		finally {
			// stop(0) releases the port without waiting, also when locate throws.
			xkms.stop(0);
		}

		assertNotNull("no request was sent", sent[0]);
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document request = f.newDocumentBuilder().parse(new ByteArrayInputStream(sent[0]));
		// getTextContent resolves the escaped ampersand, so the text compares equal to the raw
		// name.
		assertEquals("CN=Orders, O=Smith & Sons", request.getElementsByTagNameNS(
			"http://www.w3.org/2000/09/xmldsig#", "KeyName").item(0).getTextContent());
	}

	/** With caching on, a subject-name lookup goes to the service's subject-name retrieval. */
	@Test
	public void cachedSubjectNameLookupLocatesTheCertificate() throws Exception {
		// The container only needs an identity for assertSame to check.
		final KeyContainer located = new KeyContainer(new SecretKeySpec(new byte[16], "AES"));
		XKMSKeyService service = new XKMSKeyService(new SecurityPluginInitializeContext("xkms", "xkms", new ArrayList<PluginProperty>(), null, false)) {
			public void retrieveKeyBySubjectName(IKeyService.IRetrieveKeyBySubjectNameContext context) { context.setKeyContainer(located); }
			// retrieveKey throws, so a lookup routed through key names fails the test instead of
			// returning the container.
			public void retrieveKey(IKeyService.IRetrieveKeyContext context) throws Exception { throw new Exception("no key names"); }
			public void retrieveKeyById(IKeyService.IRetrieveKeyByIdContext context) {}
			public void retrieveKeyByIssuer(IKeyService.IRetrieveKeyByIssuerContext context) {}
			public void retrieveKeyByThumbprintSHA1(IKeyService.IRetrieveKeyByThumbprintSHA1Context context) {}
			public void validateKey(IKeyService.IValidateKeyContext context) {}
			public void init(IInit.IInitContext context) {}
			public void destroy(IInit.IDestroyContext context) {}
			public void getPluginInfo(IPluginInfo.IPluginInfoContext context) {}
		};
		KeyServiceRetrieveKeyBySubjectNameContext context = new KeyServiceRetrieveKeyBySubjectNameContext("CN=Orders");
		new XKMSCachedServiceImpl(service, 60000).retrieveKeyBySubjectName(context);
		// assertSame needs this exact instance, so the lookup must return what
		// retrieveKeyBySubjectName stored in the context.
		assertSame(located, context.getKeyContainer());
	}
}
