package com.ixderio.soapapi.javaClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixderio.soapapi.soapstation.SSTConfig;
import com.ixderio.test.RunningServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * SSTClient's new revision of a service group as its user runs it (updateWebservice: renamed, its
 * WSDL, XML processor, transport and another application chosen, activated), then the groups listed
 * and found with the names of what they refer to: listener, application and sender.
 */
public class SSTClientUpdateTest {

    @ClassRule
    public static RunningServer server = new RunningServer();

    @Test
    public void aServiceGroupIsRevisedAndShownWithTheNamesItRefersTo() throws Exception {
        // A file on disk, because the stock promptForSdl reads a WSDL location. The subclass in
        // SSTClientServiceGroupTest reads only a name.
        File wsdl = File.createTempFile("echo", ".wsdl");
        Files.write(wsdl.toPath(), SSTClientServiceGroupTest.wsdl("Echo").getBytes(StandardCharsets.UTF_8));
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // no impersonation; two applications; two groups: name, WSDL, application, transport; the
        // revision: name, WSDL, XML processor, transport, the other application; the group listed,
        // the one found
        System.setIn(new ByteArrayInputStream(("n\nSales\nfor tests\nSupport\nfor tests\nOne\n" + wsdl + "\n0\n0\nTwo\n" + wsdl
            + "\n0\n0\nOne_Renamed\n" + wsdl + "\n0\n0\n1\n0\nOne_Renamed\n").getBytes(StandardCharsets.UTF_8)));
        // Autoflush, so everything printed is in shown when it is read after the finally block.
        System.setOut(new PrintStream(shown, true, "UTF-8"));
        try {
            SSTClient c = new SSTClient(new SSTConfig("admin", "secret", server.apiUrl()));
            c.init();
            c.createApplication();
            c.createApplication();
            String one = c.createWebService();
            c.createWebService();
            // Its answers end in 1 for the application, the second one made: Support, which the
            // check below looks for.
            c.updateWebservice(one);
            c.listSvcGroups();
            c.findServiceGroup();
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = shown.toString("UTF-8");
        assertTrue(text, text.contains("0) One_Renamed - active"));
        assertTrue(text, text.contains("1) Two - active"));
        assertTrue(text, text.contains("Match 0:"));
        // Parts minus one counts the matches. This holds only while the text does not end with the
        // match, since split drops trailing empty strings. The searched lines are regular
        // expressions, so they must stay free of special characters.
        assertEquals(text, 2, text.split("Name: One_Renamed").length - 1);
        for (String line : new String[] { "Listener: http", "Application: Support", "Sender: http" })
            assertEquals(text, 2, text.split(line).length - 1);
    }
}
