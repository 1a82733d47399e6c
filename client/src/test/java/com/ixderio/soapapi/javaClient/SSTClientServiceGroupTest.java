/*
 * Drives SSTClient's interactive service-group steps by replacing standard input with a fixed
 * script of answers. Two client hooks are overridden: the WSDL prompt builds metadata from a
 * generated document instead of parsing one, and the SDL task becomes a subclass that makes
 * endpoints from port names. The test also calls the server directly to add, rename and activate a
 * revision. Along the way it checks counts of revisions and access points, then deletes both
 * groups through the client.
 */
package com.ixderio.soapapi.javaClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixderio.config.Blob;
import com.ixderio.db.QName;
import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.soapstation.SSTConfig;
import com.ixderio.soapapi.soapstation.SdlTask;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupRevisions;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.task.WsdlPortDef;
import com.ixderio.test.RunningServer;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * SSTClient's service-group steps on a new server, answering its prompts on standard input: an
 * application, two service groups, a new revision of one renamed and activated, the groups listed
 * and found, deleted. The WSDL goes to the server as a document (the SDK cannot read a parse yet),
 * and the groups are read back by key and template, not as whole SvcGroups.
 */
public class SSTClientServiceGroupTest {

    /**
     * JUnit needs this field to be static for a class rule. The server is started once for the
     * class.
     */
    @ClassRule
    public static RunningServer server = new RunningServer();

    /** SSTClient with the WSDL handed over unparsed: binding "urn:&lt;name&gt; &lt;name&gt;Binding". */
    static class Client extends SSTClient {
        Client(SSTConfig config) {
            super(config);
        }

        /**
         * Reads one line, the service name, from standard input and ignores defaultUrl. The names
         * it builds match those inside wsdl(name). For example, "Echo" gives namespace urn:Echo,
         * binding EchoBinding and port EchoPort.
         */
        protected WsdlChoice promptForSdl(String defaultUrl) throws Exception {
            String name = Input.read("Service");
            WsResource wsdl = new WsResource();
            Blob content = new Blob();
            content.setBytes(wsdl(name).getBytes("UTF-8"));
            wsdl.setContent(content);
            wsdl.setDialect("http://schemas.xmlsoap.org/wsdl/");
            WsMetadata md = new WsMetadata();
            md.setResources(new WsResource[] { wsdl });
            md.setBaseWSDL(wsdl);
            QName q = new QName();
            q.setXmlNs("urn:" + name);
            q.setLocalName(name + "Binding");
            WsdlChoice choice = new WsdlChoice();
            choice.binding = new WsdlBinding();
            choice.binding.setQName(q);
            choice.binding.setMetadata(md);
            choice.portDef = new WsdlPortDef();
            choice.portDef.setName(name + "Port");
            return choice;
        }

        protected SdlTask getSdlAPITask() throws Exception {
            // Creating the task from Sdl.class makes the client use the buildEndpoint below. The
            // cast expects createTask to return an instance of that class.
            return (SdlTask) getConfig().createTask(Sdl.class);
        }

        /**
         * The template asks for groups with this key name that have an active revision, and the
         * method returns how many keys match.
         */
        int active(String name) throws Exception {
            SvcGroup search = new SvcGroup();
            search.setKeyName(name);
            search.setActiveRevision(new SvcGroupRevisions());
            return Util.length(getConfig().configTask.findAllKeys(search));
        }
    }

    /** The endpoint of a port the client did not parse. */
    public static class Sdl extends SdlTask {
        public Endpoint buildEndpoint(WsdlPortDef port) {
            Endpoint e = new Endpoint();
            e.setAddress("http://127.0.0.1:9/" + port.getName());
            return e;
        }
    }

    /**
     * The name n sets the target namespace, the binding name, the port name and the path of the
     * address.
     */
    static String wsdl(String n) {
        return "<definitions targetNamespace='urn:" + n + "' xmlns='http://schemas.xmlsoap.org/wsdl/'"
            + " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns:tns='urn:" + n + "'>"
            + "<message name='m'/><portType name='PT'><operation name='ask'><input message='tns:m'/><output message='tns:m'/></operation></portType>"
            + "<binding name='" + n + "Binding' type='tns:PT'><soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>"
            + "<operation name='ask'><soap:operation soapAction='urn:ask'/><input><soap:body use='literal'/></input><output><soap:body use='literal'/></output></operation></binding>"
            + "<service name='S'><port name='" + n + "Port' binding='tns:" + n + "Binding'><soap:address location='http://127.0.0.1:9/" + n + "'/></port></service></definitions>";
    }

    @Test
    public void serviceGroupsAreListedRevisedAndDeleted() throws Exception {
        InputStream in = System.in;
        // the answers: no impersonation; the application; each group: name, WSDL, application, transport
        System.setIn(new ByteArrayInputStream("n\nApp\nfor tests\nEcho\nEcho\n0\n0\nQuote\nQuote\n0\n0\n".getBytes("UTF-8")));
        try {
            Client c = new Client(new SSTConfig("admin", "secret", server.apiUrl()));
            c.init();
            c.createApplication();
            // Each call returns the new group's key: echo is revised below, and quote is deleted
            // at the end.
            String echo = c.createWebService();
            String quote = c.createWebService();
            // Each group has one revision so far, so two are counted.
            assertEquals(2, Util.length(c.getConfig().serviceTask.getActiveOrMostRecentRevisions()));

            // a new revision: updateWebservice's calls, the group renamed by a leaf of it
            String rev = c.getConfig().serviceTask.addServiceGroupRevision(echo);
            // A template holding only the new revision's key and its new name, marked as a leaf
            // before it is stored.
            SvcGroup renamed = new SvcGroup();
            renamed.setKeyID(rev);
            renamed.setKeyName("Echo_Renamed");
            Util.setAsLeaf(renamed);
            c.getConfig().configTask.put(renamed);
            AccessPointNode aps = new AccessPointNode();
            // Looking up access points by the renamed revision finds exactly one, so the new
            // revision carries its own access point.
            aps.setSvcGroup((SvcGroup) Util.createLeaf(renamed));
            assertEquals(1, Util.length(c.getConfig().configTask.findAllKeys(aps)));
            // After activation, the new revision is active and the old one is not. The active
            // group is now found under the new name only. The count stays 2 because both revisions
            // belong to one group.
            c.getConfig().serviceTask.activateServiceGroupRevision(rev);
            assertTrue(c.getConfig().serviceTask.isServiceGroupActive(rev));
            assertFalse(c.getConfig().serviceTask.isServiceGroupActive(echo));
            assertEquals(1, c.active("Echo_Renamed"));
            assertEquals(0, c.active("Echo"));
            assertEquals(2, Util.length(c.getConfig().serviceTask.getActiveOrMostRecentRevisions()));

            // Deleting through the revision key removes the whole Echo group, which leaves one
            // group and no access point for the revision.
            c.deleteExamples(rev);
            assertEquals(1, Util.length(c.getConfig().serviceTask.getActiveOrMostRecentRevisions()));
            assertEquals(0, Util.length(c.getConfig().configTask.findAllKeys(aps)));
            c.deleteExamples(quote);
            assertEquals(0, Util.length(c.getConfig().serviceTask.getActiveOrMostRecentRevisions()));
        } finally {
            // Puts the real standard input back even when the test fails.
            System.setIn(in);
        }
    }
}
