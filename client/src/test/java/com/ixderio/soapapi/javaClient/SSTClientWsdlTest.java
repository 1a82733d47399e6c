/*
 * Drives SSTClient's interactive create commands end to end: each test swaps System.in for
 * scripted answers, one per line in the order the prompts come, and runs the commands against the
 * server the class rule starts. The WSDL test makes two service groups from one two-operation
 * file, then reads back each group's first access point, its operation selection and the WSDL the
 * server generates for it. The WADL test declines one of two operations and checks the selection
 * flags. Each test puts the real System.in back in finally, so a failed command does not leave
 * later tests reading a spent stream.
 */
package com.ixderio.soapapi.javaClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixderio.soapapi.soapstation.SSTConfig;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.task.OperationSelection;
import com.ixderio.test.RunningServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * SSTClient's "create web service" as its user runs it: a WSDL file of two operations is parsed by
 * the server (its schema types come back with the parse), and each service group made from it
 * holds both operations and serves a WSDL of them; its "create REST service" with a WADL, where the
 * group holds the operations that the user selected.
 */
public class SSTClientWsdlTest {

    /**
     * Started once for the class, so both tests share one server and everything they store in it;
     * the revision count below is therefore taken relative to a baseline.
     */
    @ClassRule
    public static RunningServer server = new RunningServer();

    @Test
    public void serviceGroupsAreMadeFromAParsedWsdl() throws Exception {
        // The temp file's path enters the scripted answers through File.toString, so the answer
        // line is the path as created.
        File wsdl = File.createTempFile("calc", ".wsdl");
        // Both operations use the one message m; the binding is document/literal with soapActions
        // urn:add and urn:negate, and the second is the marker looked for at 130; the test never
        // calls the service address.
        Files.write(wsdl.toPath(), ("<definitions targetNamespace='urn:calc' xmlns='http://schemas.xmlsoap.org/wsdl/'"
            + " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns:tns='urn:calc' xmlns:xsd='http://www.w3.org/2001/XMLSchema'>"
            + "<types><xsd:schema targetNamespace='urn:calc'><xsd:element name='in'><xsd:complexType><xsd:sequence>"
            + "<xsd:element name='a' type='xsd:int'/></xsd:sequence><xsd:attribute name='unit' type='xsd:string'/></xsd:complexType></xsd:element></xsd:schema></types>"
            + "<message name='m'><part name='p' element='tns:in'/></message><portType name='Calc'>"
            + "<operation name='add'><input message='tns:m'/><output message='tns:m'/></operation>"
            + "<operation name='negate'><input message='tns:m'/><output message='tns:m'/></operation></portType>"
            + "<binding name='CalcBinding' type='tns:Calc'><soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>"
            + "<operation name='add'><soap:operation soapAction='urn:add'/><input><soap:body use='literal'/></input><output><soap:body use='literal'/></output></operation>"
            + "<operation name='negate'><soap:operation soapAction='urn:negate'/><input><soap:body use='literal'/></input><output><soap:body use='literal'/></output></operation></binding>"
            + "<service name='S'><port name='CalcPort' binding='tns:CalcBinding'><soap:address location='http://127.0.0.1:9/calc'/></port></service></definitions>")
            .getBytes(StandardCharsets.UTF_8));
        // Kept so the finally block can restore it.
        InputStream in = System.in;
        // the answers: no impersonation; the application; each group: name, WSDL file, application, transport
        System.setIn(new ByteArrayInputStream(("n\nApp\nfor tests\nCalcOne\n" + wsdl + "\n0\n0\nCalcTwo\n" + wsdl + "\n0\n0\n")
            .getBytes(StandardCharsets.UTF_8)));
        try {
            SSTClient c = new SSTClient(new SSTConfig("admin", "secret", server.apiUrl()));
            c.init();
            c.createApplication();
            // The baseline is taken after the application exists and before any group, so that 132
            // counts only the two groups made here, whatever the other test left behind.
            int groups = c.getConfig().serviceTask.getActiveOrMostRecentRevisions().length;
            // Both createWebService calls run while the array is built, before the loop body,
            // taking the two groups' answers in order; the loop then checks groups that both
            // already exist.
            for (String group : new String[] { c.createWebService(), c.createWebService() }) {
                // Only the first access point of each group is checked, and the array must not be
                // empty.
                AccessPointNode ap = c.getConfig().serviceTask.getAccessPoints(group)[0];
                // The access point is passed through load before its operation selection is asked
                // for, and the result is cast back.
                ap = (AccessPointNode) c.getConfig().load(ap);
                OperationSelection[] ops = c.getConfig().serviceTask.getAccessPointOperationSelection(ap);
                // Compared by position, so the server must list add before negate as the WSDL
                // does; fewer than two operations would throw rather than fail the assertion.
                assertArrayEquals(new String[] { "add", "negate" },
                    new String[] { ops[0].getOperation().getKeyName(), ops[1].getOperation().getKeyName() });
                // The generated document's bytes are decoded as UTF-8 before the text search.
                String served = new String(c.getConfig().apTask.generateWSDL(ap.getKeyID()).getContent().getBytes(), StandardCharsets.UTF_8);
                // urn:negate occurs only in the second operation, so finding it shows the served
                // WSDL holds more than the first operation.
                assertTrue(served, served.contains("urn:negate"));
            }
            // With, say, 3 revisions before, 5 are expected afterwards.
            assertEquals(groups + 2, c.getConfig().serviceTask.getActiveOrMostRecentRevisions().length);
        } finally {
            System.setIn(in);
        }
    }

    @Test
    public void restServiceHoldsTheSelectedOperations() throws Exception {
        // One resource with two methods, GET listOrders and POST addOrder, so the prompt asks
        // twice.
        File wadl = File.createTempFile("orders", ".wadl");
        Files.write(wadl.toPath(), ("<application xmlns='http://wadl.dev.java.net/2009/02'><resources base='http://127.0.0.1:9/shop/'>"
            + "<resource path='orders'><method name='GET' id='listOrders'/><method name='POST' id='addOrder'/></resource>"
            + "</resources></application>").getBytes(StandardCharsets.UTF_8));
        // Kept so the finally block can restore it.
        InputStream in = System.in;
        // no impersonation; the application; the group: name, WADL file, first operation yes, second no,
        // application, transport
        System.setIn(new ByteArrayInputStream(("n\nRestApp\nfor tests\nOrders\n" + wadl + "\ny\nn\n0\n0\n")
            .getBytes(StandardCharsets.UTF_8)));
        try {
            SSTClient c = new SSTClient(new SSTConfig("admin", "secret", server.apiUrl()));
            c.init();
            c.createApplication();
            // The answers y then n select the first operation and decline the second.
            String group = c.createRESTService();
            AccessPointNode ap = (AccessPointNode) c.getConfig().load(c.getConfig().serviceTask.getAccessPoints(group)[0]);
            OperationSelection[] ops = c.getConfig().serviceTask.getAccessPointOperationSelection(ap);
            // The declined operation is still listed, so the selection holds every operation with
            // a flag rather than only the chosen ones.
            assertEquals(2, ops.length);
            // endsWith rather than equals, so the check holds whatever precedes the id in the key
            // name; listOrders, answered y, must be the only selected one, and the key name is the
            // failure message.
            for (OperationSelection op : ops)
                assertEquals(op.getOperation().getKeyName(), op.getOperation().getKeyName().endsWith("listOrders"), op.isSelected());
        } finally {
            // Restored even when a command fails.
            System.setIn(in);
        }
    }
}
