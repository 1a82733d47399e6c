package com.ixderio.soapstation.security.xkms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;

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
		// A one-slot array lets the lambda handler store the request body for the test to read
		// after the call.
		final byte[][] sent = new byte[1][];
		HttpServer xkms = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		xkms.createContext("/xkms", ex -> {
			sent[0] = ex.getRequestBody().readAllBytes();
			// An empty SOAP body is enough for the request to complete.
			byte[] body = "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body/></s:Envelope>".getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		xkms.start();
		try {
			// The name holds an ampersand, which must reach the service escaped, or the request
			// would not parse.
			new XKMSValidate("http://127.0.0.1:" + xkms.getAddress().getPort() + "/xkms", null, null)
				.locate("CN=Orders, O=Smith & Sons", null);
		}
		catch (Exception e) {
			// the stand-in's reply holds no signed LocateResult
		}
		finally {
			// Stopped in finally, so the port is freed even when locate fails.
			xkms.stop(0);
		}

		assertNotNull("no request was sent", sent[0]);
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document request = f.newDocumentBuilder().parse(new ByteArrayInputStream(sent[0]));
		// The parsed text must equal the name itself. Escaping twice would leave "&amp;" in it.
		assertEquals("CN=Orders, O=Smith & Sons", request.getElementsByTagNameNS(
			"http://www.w3.org/2000/09/xmldsig#", "KeyName").item(0).getTextContent());
	}
}
