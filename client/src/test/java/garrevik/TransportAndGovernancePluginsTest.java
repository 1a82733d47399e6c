/*
 * Checks plug-ins that a new server already holds under fixed keys. The first test enables the
 * logging database, then, for two call sites, creates a message field and an assignment that reads
 * a transport header, and checks the stored path, field key, evaluator plug-in and header setting.
 * The second test uploads a UDDI plug-in and adds governance settings of three kinds, refreshing
 * each so that its governance plug-in loads. It checks the plug-in keys, an update of the refresh
 * interval, and a refresh that must fail.
 */
package garrevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.governance.GovernanceSettings;
import com.ixderio.governance.UDDIGovernancePluginInstance;
import com.ixderio.lg.db.DBConfig;
import com.ixderio.lg.db.MsgFieldIDObjectAssignment;
import com.ixderio.soapstation.db.MsgFieldEvaluatorLC;
import com.ixderio.soapstation.task.IJavaPlugInTask;
import com.ixderio.soapstation.task.IJavaPlugInTaskServiceLocator;
import com.ixderio.test.RunningServer;
import com.ixderio.uddi.UDDIPluginLC;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The plug-ins a new server holds by the keys garrevik names: the transport message-field
 * evaluator of a field assignment, and the governance plug-ins of its UDDI server settings, which a
 * refresh loads.
 */
public class TransportAndGovernancePluginsTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	/**
	 * Both tools in a test log here; JUnit makes a new instance for each test, so each test starts
	 * with an empty log.
	 */
	private final StringWriter itsLog = new StringWriter();
	/**
	 * Flushes each println into itsLog, so the asserts see the text at once.
	 */
	private final PrintWriter log = new PrintWriter(itsLog, true);

	@Test
	public void transportFieldAssignments() throws Exception {
		ConfigLGAgent agents = new ConfigLGAgent(log);
		ConfigLGMsgDim md = new ConfigLGMsgDim(log);
		// the agents log to the server's logging database, its default as DBSetupTool stores it
		DBConfig db = new DBConfig();
		db.setKeyID("Audit.DBConfig");
		db.setIsDisabled(Boolean.FALSE);
		db.setUseDefault(Boolean.TRUE);
		agents.logDBTool.updateLoggingDatabase(db);
		// The evaluator plug-in is already stored under this key on a new server; the test only
		// reads it.
		assertEquals("com.ixderio.plugin.msgfield.MsgFieldTransportEvaluator",
			((MsgFieldEvaluatorLC) md.configTool.findByKey("Plugin.MsgFieldTransportEvaluator")).getClassName());

		String[] hosts = { "127.0.0.51", "127.0.0.52" }, fields = { "action", "contentType" }, headers = { "SOAPAction", "Content-Type" };
		for (int i = 0; i < 2; i++) {
			agents.addLGNode("http://" + hosts[i] + ":4040/lgserver", false);
			md.createMsgField(fields[i]);
			// The call site must exist before its assignment, which takes the site found by host
			// and the header name.
			String key = md.createMsgFieldIDObjectAssignment(fields[i], agents.findLGNode(hosts[i]), headers[i]);
			assertNotNull(itsLog.toString(), key);
			MsgFieldIDObjectAssignment stored = (MsgFieldIDObjectAssignment) md.configTool.get(key);
			// The path starts with the call site's host, the field key is the field name under the
			// MsgField prefix, and the header is the evaluator's first setting.
			assertEquals(hosts[i], stored.getPath()[0]);
			assertEquals("com.ixderio.lg.db.MsgField." + fields[i], stored.getMsgField().getKeyID());
			assertEquals("Plugin.MsgFieldTransportEvaluator", stored.getAssignmentEvaluator().getJavaPluginLC().getKeyID());
			assertEquals(headers[i], stored.getAssignmentEvaluator().getSettings()[0].getValue());
		}
	}

	@Test
	public void governanceRefreshLoadsThePlugins() throws Exception {
		ConfigLGAgent agent = new ConfigLGAgent(log);
		// the UDDI plug-in of the registry, uploaded as SetJavaPlugIN uploads one
		UDDIPluginLC uddi = new UDDIPluginLC();
		uddi.setKeyName("registry");
		uddi.setClassName("com.ixderio.uddi.plugin.UDDIPlugin");
		uddi.setEnvironment(new DynamicClassLoaderEnvironment());
		IJavaPlugInTask plugins = new IJavaPlugInTaskServiceLocator().getIJavaPlugInTask();
		// The plug-in service is called over its own stub, with ConfigLG's credentials set on it.
		ConfigLG.setAuth(plugins, ConfigLG.username, ConfigLG.password);
		String uddiKey = plugins.addPlugin(uddi);
		// The inquiry, publish and security URLs share this base and differ only in their last
		// path part.
		String url = "http://127.0.0.1:1/uddi/";

		// After the refresh, the common ports given here show up in the WSDL locate settings, as
		// the next assert checks.
		String key = agent.addUDDIServer("registry", url + "inquiry", url + "publish", url + "security", null, "pub", "pw", uddiKey, 15, 1, new int[] { 8080 });
		agent.refreshUDDIServer(key);
		assertArrayEquals(new int[] { 8080 }, agent.locateWsdlTool.getLocateWsdlSettings().getCommonPorts());
		GovernanceSettings stored = agent.findUDDIServer("registry");
		// The governance plug-in has its fixed key, and its instance refers to the uploaded UDDI
		// plug-in by key.
		assertEquals("UDDIGovernancePlugin", stored.getGovernancePlugin().getJavaPluginLC().getKeyID());
		assertEquals(uddiKey, ((UDDIGovernancePluginInstance) stored.getGovernancePlugin()).getUDDIPlugin().getJavaPluginLC().getKeyID());
		// The interval is changed on the stored object and updated, and a fresh lookup must return
		// the new value.
		stored.setRefreshInterval(Integer.valueOf(30));
		assertTrue(agent.updateUDDIServer(stored));
		assertEquals(Integer.valueOf(30), agent.findUDDIServer("registry").getRefreshInterval());
		agent.deleteUDDIServer(key);
		assertNull(agent.findUDDIServer("registry"));

		key = agent.addUDDIServer("aler", "http://127.0.0.1:1/aler", "user", "pw", 15, 1, new int[] { 8080 });
		agent.refreshUDDIServer(key);
		// The other overloads select other governance plug-ins, and after a refresh the tool's
		// governance settings name that plug-in's fixed key.
		assertEquals("ALERGovernancePlugin", agent.governanceTool.getGovernanceSettings().getGovernancePlugin().getJavaPluginLC().getKeyID());
		agent.deleteUDDIServer(key);

		key = agent.addUDDIServer("centrasite", "http://127.0.0.1:1/qm", "user", "pw", "orders", 15, 1, new int[] { 8080 });
		agent.refreshUDDIServer(key);
		assertEquals("CentraSiteEEGovernancePlugin", agent.governanceTool.getGovernanceSettings().getGovernancePlugin().getJavaPluginLC().getKeyID());
		agent.deleteUDDIServer(key);
		// None of the steps so far may log an exception.
		assertFalse(itsLog.toString(), itsLog.toString().contains("exception"));

		// a registry without an inquiry URL: its UDDI plug-in cannot be loaded
		key = agent.addUDDIServer("no inquiry", null, url + "publish", url + "security", null, "pub", "pw", uddiKey, 15, 1, new int[] { 8080 });
		agent.refreshUDDIServer(key);
		// The refresh does not throw; its failure shows only as this line in the log.
		assertTrue(itsLog.toString(), itsLog.toString().contains("exception in refreshUDDIServer"));
	}
}
