/*
 * Each test gets its own JDK HttpServer on a loopback port, with one /echo context. The context
 * reads the whole request body, waits 300 ms, and returns the same bytes as UTF-8 XML. The test
 * posts a document containing non-ASCII characters through HttpUtil.sendSoapDocument. It compares
 * the reply bytes with the UTF-8 encoding of the original string, so any other encoding on the way
 * out shows up as a byte mismatch.
 */
package com.ixderio.soapstation.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * SOAP documents posted by HttpUtil to a small HTTP server of this machine, which answers with
 * the body it received after a short pause.
 */
public class HttpUtilTest
{
    private HttpServer itsServer;
    private String itsUrl;

    @Before
    public void startServer() throws Exception
    {
        // Port 0 picks a free port; a backlog of 0 means the system default.
        itsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        itsServer.createContext("/echo", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException
            {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream got = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // Stops when read returns -1 at the end of the request body.
                for (int n; (n = in.read(buf)) > 0; )
                    got.write(buf, 0, n);
                try {
                    // The pause makes the client actually wait for its reply within the timeout.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag instead of discarding it.
                    Thread.currentThread().interrupt();
                }
                byte[] reply = got.toByteArray();
                ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                // The exact length sends a Content-Length header; 0 here would mean chunked
                // encoding and -1 no body.
                ex.sendResponseHeaders(200, reply.length);
                OutputStream out = ex.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        itsServer.start();
        itsUrl = "http://127.0.0.1:" + itsServer.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer()
    {
        // Delay 0 stops the server at once without waiting for open exchanges.
        itsServer.stop(0);
    }

    @Test
    public void nonAsciiDocumentArrivesWholeAsUtf8WithinAReplyTimeoutInSeconds() throws Exception
    {
        String doc = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<soapenv:Body><name>Zo\u00eb M\u00fcller \u20ac</name></soapenv:Body></soapenv:Envelope>";
        HttpUtil.SendSoapDocumentParams params = new HttpUtil.SendSoapDocumentParams();
        params.setUrl(itsUrl);
        params.setDocument(doc);
        params.setSoapAction("urn:echo");
        // The unit is seconds: 5 s is well above the server's 300 ms pause.
        params.setReplyTimeoutSec(5);

        HttpUtil.Response rsp = HttpUtil.sendSoapDocument(params);

        assertEquals(200, rsp.responseCode);
        // Byte comparison: the euro sign, for example, must arrive as its three UTF-8 bytes.
        assertArrayEquals(doc.getBytes("UTF-8"), rsp.data);
    }
}
