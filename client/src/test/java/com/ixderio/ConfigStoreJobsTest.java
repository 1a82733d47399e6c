/*
 * Tests jobs that depend on the configuration store of one server, which the class rule starts for
 * the whole class, so whatever a test creates stays visible to the tests after it. Policy groups
 * are made through garrevik, the Ant tasks run from a temporary build file, the permission calls
 * go through Config, and stored objects are read back through SDK task stubs; policyGroups and
 * configTask are the shared helpers. Several assertions use garrevik's log text as their message,
 * so a failure shows what garrevik logged.
 */
package com.ixderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.config.BaseData;
import com.ixderio.dbmaintenance.db.DBMaintenanceConfig;
import com.ixderio.settings.ProductSetting;
import com.ixderio.snmp.SnmpAgentSettings;
import com.ixderio.soapapi.Config;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.task.IApplicationTaskServiceLocator;
import com.ixderio.soapstation.task.IConfigTask;
import com.ixderio.soapstation.task.IConfigTaskServiceLocator;
import com.ixderio.soapstation.task.ISnmpTaskServiceLocator;
import com.ixderio.soapstation.task.IWsrmTask;
import com.ixderio.soapstation.task.IWsrmTaskServiceLocator;
import com.ixderio.soapstation.task.ILoggingDatabaseTaskServiceLocator;
import com.ixderio.test.RunningServer;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import garrevik.ConfigLG;
import garrevik.ConfigLGPolicyGroups;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The jobs that rest on the configuration store, on a new server: garrevik's policy groups, the Ant
 * tasks findFirstPolicyGroup, defaultListener and defaultSender, 004's permission calls, the
 * objects a new configuration holds (read by garrevik and the SDK), and WS-RM once a logging
 * database is set up.
 */
public class ConfigStoreJobsTest {

    /**
     * The server is started before the first test and stopped after the last.
     */
    @ClassRule
    public static RunningServer server = new RunningServer();

    /**
     * Creates one revision manager per name, in order, and returns the key of the last one only;
     * for "Gold", "Silver" that is Silver's key, and Gold stays on the server. garrevik writes its
     * messages to the caller's log.
     */
    private static String policyGroups(StringWriter log, String... names) throws Exception {
        ConfigLGPolicyGroups pg = new ConfigLGPolicyGroups(new PrintWriter(log, true));
        String last = null;
        for (String name : names)
            last = pg.addPolicyGroupRevsMgr(name);
        return last;
    }

    @Test
    public void garrevikFindsThePolicyGroupOfARevisionManager() throws Exception {
        StringWriter log = new StringWriter();
        ConfigLGPolicyGroups pg = new ConfigLGPolicyGroups(new PrintWriter(log, true));
        String mgr = policyGroups(log, "Gold", "Silver");
        // Maps the revision manager's key to the key of its policy group; a null here means the
        // group was not found.
        String group = pg.getPolicyGroupID(mgr);
        assertNotNull(log.toString(), group);
        assertNotNull(log.toString(), pg.addRuleset(group, "Limits"));
        // After one rule set has been added, the first revision listed for the manager must be
        // number 1.
        assertEquals(1, pg.getRevisions(mgr)[0].intValue());
        pg.deletePolicyGroupRevsMgr(mgr);
        // garrevik logs failures instead of throwing them, so the log text is searched for the
        // word exception.
        assertFalse(log.toString(), log.toString().contains("exception"));
        // Deleting the revision manager must also remove its policy group, so looking up the
        // group's key returns null.
        assertEquals(null, configTask().findByKey(group));
    }

    @Test
    public void antTasksFindWhatTheServerHolds() throws Exception {
        String mgr = policyGroups(new StringWriter(), "Copper", "Iron");
        String group = new ConfigLGPolicyGroups(new PrintWriter(new StringWriter())).getPolicyGroupID(mgr);
        // The path is relative to the working directory, so the test has to run from a directory
        // next to 005_anttask.
        String example = new String(Files.readAllBytes(new File("../005_anttask/build-example.xml").toPath()), StandardCharsets.UTF_8);
        File build = File.createTempFile("build", ".xml");
        // Keeps the example up to the comment that opens its first connection and adds three
        // targets after it; if that comment were missing, indexOf would return -1 and substring
        // would throw.
        Files.write(build.toPath(), (example.substring(0, example.indexOf("    <!-- The first connection"))
            + "<target name='connect'><soapstation id='sst' endpoint='${sst.endpoint}'/></target>"
            + "<target name='find' depends='connect'><findFirstPolicyGroup id='pg' name='Iron'/></target>"
            + "<target name='defaults' depends='connect'><defaultListener name='${transport}'/><defaultSender name='${transport}'/></target>"
            + "</project>").getBytes(StandardCharsets.UTF_8));
        Project ant = ant(build, "http");
        ant.executeTarget("find");
        // The task's result is held as an untyped reference, so getKeyID is called through
        // reflection; it must be the group of Iron, the second manager.
        assertEquals(group, ant.getReference("pg").getClass().getMethod("getKeyID").invoke(ant.getReference("pg")));
        ant.executeTarget("defaults");
        try {
            // With a transport name that does not exist, defaultListener and defaultSender fail
            // with a BuildException saying "Failed to locate".
            ant(build, "nosuch").executeTarget("defaults");
            throw new AssertionError("a transport that is not there was found");
        } catch (BuildException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Failed to locate"));
        }
    }

    /**
     * Builds a new project on each call. The user properties are set before configureProject so
     * that the build file's ${...} references resolve; sst.classpath takes Surefire's test class
     * path when there is one, or else the JVM's class path.
     */
    private static Project ant(File build, String transport) {
        Project p = new Project();
        p.init();
        p.setUserProperty("sst.classpath", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
        p.setUserProperty("sst.endpoint", server.apiUrl());
        p.setUserProperty("transport", transport);
        ProjectHelper.configureProject(p, build);
        return p;
    }

    @Test
    public void permissionCallsOf004() throws Exception {
        Config config = new Config("admin", "secret", server.apiUrl());
        config.init();
        Application app = new Application();
        app.setKeyName("Perms");
        app = (Application) config.load(new IApplicationTaskServiceLocator().getIApplicationTask().createApplication(app));
        // The admin user must hold all four rights on an application it has just created.
        assertTrue(config.canRead(app) && config.canWrite(app) && config.canCreate(app) && config.canDelete(app));
        String mgr = policyGroups(new StringWriter(), "Tin");
        String group = new ConfigLGPolicyGroups(new PrintWriter(new StringWriter())).getPolicyGroupID(mgr);
        // The hidden user found for a policy group is the revision manager that owns it, which the
        // next two lines check by class and key.
        BaseData user = config.findFirstHiddenUser(group);
        assertEquals(PolicyGroupRevsMgr.class, user.getClass());
        assertEquals(mgr, user.getKeyID());
    }

    @Test
    public void aNewConfigurationHoldsWhatIsReadByKey() throws Exception {
        SnmpAgentSettings snmp = new ISnmpTaskServiceLocator().getISnmpTask().getSnmpConfiguration();
        assertEquals(Boolean.TRUE, snmp.getIsDisabled());
        // A new configuration stores this object under a fixed key, with at least one rule.
        DBMaintenanceConfig maintenance = (DBMaintenanceConfig) configTask().findByKey("DBMaintenanceConfig.KeyID");
        assertTrue(maintenance.getRules().length > 0);

        StringWriter log = new StringWriter();
        ConfigLG lg = new ConfigLGPolicyGroups(new PrintWriter(log, true));
        // Each value is written through garrevik and then read back as the stored product setting,
        // so switching it both on and off is checked.
        for (boolean on : new boolean[] { true, false }) {
            lg.enableConsumerSidePolicies(on);
            assertEquals(log.toString(), on, ((ProductSetting) configTask().findByKey("ProductSetting-com.ixderio.lg.server.ConsumerSidePolicies")).isValue());
        }
    }

    @Test
    public void wsrmIsConfiguredOnceItsDatabaseIsSetUp() throws Exception {
        IWsrmTask wsrm = new IWsrmTaskServiceLocator().getIWsrmTask();
        // Until a logging database has been set up, the WS-RM task answers with a RemoteException
        // saying "Not configured".
        try {
            wsrm.getSequences();
            throw new AssertionError("configured without a database");
        } catch (java.rmi.RemoteException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Not configured"));
        }
        // create=true makes Derby create the database in the server's directory the first time it
        // is opened.
        String url = "jdbc:derby:" + new File(server.dir(), "wsrmdb") + ";create=true";
        com.ixderio.lg.db.DBConfig tables = new com.ixderio.lg.db.DBConfig();
        tables.setConnectionUrl(url);
        tables.setJdbcDriverClass("org.apache.derby.jdbc.EmbeddedDriver");
        // The logging tables are created first, then DBSetupTool's main is called through
        // reflection, because a class in the unnamed package cannot be imported from a named one.
        new ILoggingDatabaseTaskServiceLocator().getILoggingDatabaseTask().createTables(tables);
        java.lang.reflect.Method dbSetupTool = Class.forName("DBSetupTool").getMethod("main", String[].class);
        dbSetupTool.setAccessible(true);
        // The array is cast to Object so that invoke passes it as main's single argument instead
        // of spreading it as varargs.
        dbSetupTool.invoke(null, (Object) new String[] { "0", "wsrmdb", url, "null", "org.apache.derby.jdbc.EmbeddedDriver", "app", "app", "localhost", "1" });
        // Once its database is set up, WS-RM answers and holds no sequences yet.
        assertEquals(0, wsrm.getSequences().length);
    }

    private static IConfigTask configTask() throws Exception {
        return new IConfigTaskServiceLocator().getIConfigTask();
    }
}
