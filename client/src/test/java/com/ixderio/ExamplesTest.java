package com.ixderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixderio.test.RunningServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The README's examples of the 004 and 007 libraries, each run as the README runs it (the JDK's
 * single-file launcher on the client's class path) against a started server; what they print is
 * what they read back from it.
 */
public class ExamplesTest {

    @ClassRule
    public static RunningServer server = new RunningServer();

    private static String run(String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))));
        cmd.addAll(Arrays.asList(args));
        File dir = Files.createTempDirectory("example").toFile();
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(out, p.waitFor(120, TimeUnit.SECONDS));
        assertEquals(out, 0, p.exitValue());
        return out;
    }

    @Test
    public void soapApiExample() throws Exception {
        File wsdl = File.createTempFile("quote", ".wsdl");
        Files.write(wsdl.toPath(), ("<definitions targetNamespace='urn:q' xmlns='http://schemas.xmlsoap.org/wsdl/'"
            + " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns:tns='urn:q'><message name='m'/>"
            + "<portType name='PT'><operation name='ask'><input message='tns:m'/></operation><operation name='bid'><input message='tns:m'/></operation></portType>"
            + "<binding name='QuoteBinding' type='tns:PT'><soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>"
            + "<operation name='ask'><soap:operation soapAction='urn:ask'/><input><soap:body use='literal'/></input></operation>"
            + "<operation name='bid'><soap:operation soapAction='urn:bid'/><input><soap:body use='literal'/></input></operation></binding>"
            + "<service name='S'><port name='QuotePort' binding='tns:QuoteBinding'><soap:address location='http://127.0.0.1:9/quote'/></port></service></definitions>")
            .getBytes(StandardCharsets.UTF_8));
        String example = new File("../004_soapapi/example/SoapApiExample.java").getAbsolutePath();
        String out = run(example, server.apiUrl(), "Orders", wsdl.getPath());
        assertTrue(out, out.contains("Application Orders not found: created it\nFound application Orders ("));
        assertTrue(out, out.contains("  binding QuoteBinding (2 operations)\n    operation ask\n    operation bid\n"
            + "    port QuotePort at http://127.0.0.1:9/quote\n"));
        assertTrue(out, out.matches("(?s).*Downloaded support.zip: \\d+ bytes, [1-9]\\d* entries.*"));
        // the server's own API description, fetched by the server; the application is found now
        out = run(example, server.apiUrl(), "Orders");
        assertTrue(out, !out.contains("created it") && out.contains("Found application Orders ("));
        assertTrue(out, out.contains("    operation getVersion\n"));
    }

    @Test
    public void garrevikExample() throws Exception {
        // the agent logs to the server's logging database, set up as the README says
        run("-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + server.apiPort(), "DBSetupTool", "default");
        String out = run(new File("../007_garrevik/example/GarrevikExample.java").getAbsolutePath(), "127.0.0.1", String.valueOf(server.apiPort()),
            "http://127.0.0.9:4400/sst", "0");
        assertTrue(out, out.contains("Agent http://127.0.0.9:4400/sst defined, its node 127.0.0.9 (endpoints 127.0.0.9)\n"));
        assertTrue(out, out.contains("Policy group Example policies, rule set Faults: on REQUEST_PROCESSING_END_BAD alert ALARM \"A request failed\"\n"));
        assertTrue(out, out.contains("Dimension Customers of message field customer: (other), Gold, Others\n"));
    }
}
