/*
 * Drives configuration helpers against a server that the class rule starts, and checks each change
 * by reading the stored records back through the configuration tool or the task APIs. Each test
 * builds its own helpers over one log writer. Some helper failures are written to that log instead
 * of being thrown, so a few assertions search the log text. The tests cover message-field and
 * filter assignments, reconnection flows, and business processes with their states and
 * elapsed-time mappings. They also cover what KPI and policy group revision deletions leave
 * behind. Static helpers upload a plug-in jar built from the nested Plugin class, and store
 * path-based holder objects that the tests use as sites.
 */
package garrevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.classloader.JarContent;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.db.PluginProperty;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.MsgFieldIDObjectAssignment;
import com.ixderio.lg.db.MsgFilterAssignment;
import com.ixderio.lg.rf.server.RFConfig;
import com.ixderio.lg.server.db.BusinessProcess;
import com.ixderio.lg.server.db.LGStatType;
import com.ixderio.lg.server.task.to.BusinessProcessStatesTO;
import com.ixderio.lg.server.task.to.BusinessProcessTO;
import com.ixderio.lg.server.task.to.ElapsedTimeMappingTO;
import com.ixderio.lg.server.task.to.UserDefinedStateTO;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.db.MsgFieldEvaluatorLC;
import com.ixderio.soapstation.task.IJavaPlugInTask;
import com.ixderio.soapstation.task.IJavaPlugInTaskServiceLocator;
import com.ixderio.test.RunningServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * garrevik's message-field and message-filter assignments, reconnecting flows and business
 * processes against a started server, each read back over the API.
 */
public class AssignmentFlowProcessGovernanceTest {

	/**
	 * Starts one server that every test of the class shares, so records one test writes can still
	 * be there when another runs.
	 */
	@ClassRule
	public static RunningServer server = new RunningServer();

	/**
	 * Collects everything the helpers print; JUnit makes a new instance for each test, so each
	 * test sees only its own output.
	 */
	private final StringWriter itsLog = new StringWriter();
	/**
	 * With autoflush on, each println is already in itsLog when an assertion reads it.
	 */
	private final PrintWriter log = new PrintWriter(itsLog, true);

	/** The class of the plug-ins the tests upload. */
	public static class Plugin {
	}

	/**
	 * Creates an assignment for each of two message fields by hand and checks its stored path,
	 * field and evaluator setting. It then deletes the first assignment twice, to see that the
	 * repeated delete only shows in the log.
	 */
	@Test
	public void msgFieldAssignments() throws Exception {
		ConfigLGMsgDim md = new ConfigLGMsgDim(log);
		// The key of the uploaded plug-in lets each evaluator point at the evaluator class.
		String lcKey = uploadPlugin(new MsgFieldEvaluatorLC());
		String[] keys = new String[2];
		String[] fields = { "orderId", "customerId" };
		for (int i = 0; i < 2; i++) {
			// The field has to exist before retrieveMsgField can fetch it for the assignment.
			md.createMsgField(fields[i]);
			// built as ConfigLGMsgDim.createMsgFieldIDObjectAssignment builds it
			MsgFieldEvaluator mfe = new MsgFieldEvaluator();
			// findByKey returns the LC stored by the upload; the cast holds because uploadPlugin
			// was given a MsgFieldEvaluatorLC.
			mfe.setJavaPluginLC((MsgFieldEvaluatorLC) md.configTool.findByKey(lcKey));
			mfe.setSettings(new PluginProperty[] { property("SETTINGS", "SOAPAction") });
			MsgFieldIDObjectAssignment mfioa = new MsgFieldIDObjectAssignment();
			mfioa.setAssignmentEvaluator(mfe);
			mfioa.setMsgField(md.retrieveMsgField(fields[i]));
			// Each assignment gets its own path: node1/svc0 for i = 0 and node1/svc1 for i = 1.
			mfioa.setPath(new String[] { "node1", "svc" + i });
			keys[i] = md.msgFieldAssignmentTool.createMsgFieldIDObjectAssignment(mfioa);
			MsgFieldIDObjectAssignment stored = (MsgFieldIDObjectAssignment) md.configTool.get(keys[i]);
			assertArrayEquals(new String[] { "node1", "svc" + i }, stored.getPath());
			// A field's key is the MsgField class's qualified name, a dot and the field name, so
			// the orderId field's key ends in .orderId.
			assertEquals("com.ixderio.lg.db.MsgField." + fields[i], stored.getMsgField().getKeyID());
			assertEquals("SOAPAction", stored.getAssignmentEvaluator().getSettings()[0].getValue());
		}
		// Removes only the first assignment; the next two lines check that it is gone and the
		// second one is still there.
		md.deleteMsgFieldIDObjectAssignment(keys[0]);
		assertNull(md.configTool.findByKey(keys[0]));
		assertNotNull(md.configTool.findByKey(keys[1]));
		// Deleting a key that no longer exists does not throw: the helper writes the failure to
		// the log, and the log is asserted on instead.
		md.deleteMsgFieldIDObjectAssignment(keys[0]);
		// The whole log is passed as the failure message, so a mismatch shows what the helper
		// printed.
		assertTrue(itsLog.toString(), itsLog.toString().contains("exception in op deleteMsgFieldIDObjectAssignment"));
	}

	/**
	 * Stores a filter rule and assigns it to one site and to every site. It then moves one
	 * assignment, tries to clear its location, and deletes the other.
	 */
	@Test
	public void msgFilterAssignments() throws Exception {
		ConfigLGRule rule = new ConfigLGRule(log);
		// The two holder records are the sites an assignment can point to.
		String siteA = holder(rule, "nodeA", "svcA"), siteB = holder(rule, "nodeB", "svcB");
		String ruleId = rule.createMsgFilterRule("strip-cards", false, "card=[0-9]+");
		String one = rule.createMsgFilterAssignment(ruleId, siteA);
		// The location "all" stores a match-any holder instead of a site key; its path is checked
		// just below.
		String all = rule.createMsgFilterAssignment(ruleId, "all");
		MsgFilterAssignment stored = (MsgFilterAssignment) rule.configTool.get(one);
		assertEquals(ruleId, stored.getMsgFilterRule().getKeyID());
		assertEquals(siteA, stored.getLocation().getKeyID());
		// the match-any location is a record of its own: the assignment holds it as a leaf
		assertArrayEquals(new String[] { "*" }, ((IDObjectHolder) rule.load(((MsgFilterAssignment) rule.configTool.get(all)).getLocation())).getPath());

		// The assignment moves to siteB under the same key.
		rule.updateMsgFilterAssignment(one, siteB);
		assertEquals(siteB, ((MsgFilterAssignment) rule.configTool.get(one)).getLocation().getKeyID());
		// The string "null" leaves the location as it was: siteB is still read back afterwards.
		rule.updateMsgFilterAssignment(one, "null");
		assertEquals(siteB, ((MsgFilterAssignment) rule.configTool.get(one)).getLocation().getKeyID());
		// Deleting the match-any assignment leaves the single-site one in place.
		rule.deleteMsgFilterAssignment(all);
		assertNull(rule.configTool.findByKey(all));
		assertNotNull(rule.configTool.findByKey(one));
	}

	/**
	 * Stores a reconnection flow from one detach site to two attach sites, carrying two fields,
	 * checks the stored record, and deletes it.
	 */
	@Test
	public void reconnectingFlows() throws Exception {
		ConfigLGMsgDim md = new ConfigLGMsgDim(log);
		IDObject detach = (IDObject) md.configTool.get(holder(md, "nodeA", "orders"));
		IDObject[] attach = { (IDObject) md.configTool.get(holder(md, "nodeB", "billing")),
			(IDObject) md.configTool.get(holder(md, "nodeC", "shipping")) };
		md.createMsgField("flowOrder");
		md.createMsgField("flowCustomer");
		MsgField[] fields = { md.retrieveMsgField("flowOrder"), md.retrieveMsgField("flowCustomer") };
		// addReconnectionFlow returns the new flow's key; the next call shows it returns null when
		// the detach site is missing.
		String flow = md.addReconnectionFlow(detach, attach, fields);
		assertNotNull(itsLog.toString(), flow);
		assertNull(md.addReconnectionFlow(null, attach, fields));

		RFConfig stored = (RFConfig) md.configTool.get(flow);
		assertEquals(detach.getKeyID(), stored.getDetachSite().getKeyID());
		// Both attach sites and both fields end up in the flow's arrays.
		assertEquals(2, stored.getAttachSites().length);
		assertEquals(2, stored.getMsgFields().length);

		md.deleteReconnectionFlow(flow);
		assertNull(md.configTool.findByKey(flow));
	}

	/**
	 * Takes a business process through its life. It is created and updated, gets entry, exit,
	 * failure and user-defined states, and has elapsed times mapped. Then its states are removed
	 * and the processes are deleted.
	 */
	@Test
	public void businessProcesses() throws Exception {
		ConfigLGAgent agent = new ConfigLGAgent(log);
		// Three holders serve as the entry, exit and fault sites; fault is used both as an exit
		// point and as a failure point.
		String entry = holder(agent, "nodeA", "order"), exit = holder(agent, "nodeB", "invoice"), fault = holder(agent, "nodeC", "ship");
		// The boolean turns state tracking on, as isHasStateTracking confirms for orders.
		String orders = agent.addBusinessProcess("orders", true);
		String billing = agent.addBusinessProcess("billing", false);
		// A second process named orders is refused with null, so only two processes exist.
		assertNull(agent.addBusinessProcess("orders", false));
		BusinessProcessTO[] all = agent.lgbpTool.enumBusinessProcesses();
		// This count holds because no other test of this class adds processes to the shared
		// server.
		assertEquals(2, all.length);
		BusinessProcessTO found = agent.lgbpTool.findBusinessProcess(orders);
		assertEquals("orders", found.getName());
		assertTrue(found.isHasStateTracking());
		found.setDescription("orders to invoices");
		// The fetched transfer object goes back with its new description, and success is reported
		// as true.
		assertTrue(agent.updateBusinessProcess(found));
		assertEquals("orders to invoices", agent.lgbpTool.findBusinessProcess(orders).getDescription());
		BusinessProcess process = agent.getBusinessProcessObject(orders);
		assertEquals("orders", process.getKeyName());
		// The stored process and its dimension member refer to the same dimension.
		assertEquals(process.getDimension().getKeyID(), agent.getBPDimMember(orders).getDimension().getKeyID());

		agent.addEntryPoint(orders, new String[] { entry });
		agent.addExitPoint(orders, new String[] { exit, fault });
		// The "fault" entry comes back as the TOTAL_FAULTS statistic on the failure state's
		// transition.
		agent.addFailurePoint(orders, new String[] { fault }, new String[] { "fault" }, null);
		agent.addUserDefinedState(orders, "shipped", new String[] { fault }, "alarm", "late", null, true, "Entry", true, null);
		agent.addUserDefinedState(orders, "paid", new String[] { exit }, null, null, null, false, null, false, null);
		// enumStates gathers the entry, exit, failure and user-defined states of the process in
		// one object.
		BusinessProcessStatesTO states = agent.lgbpTool.enumStates(orders);
		assertEquals(entry, states.getEntryState().getTransitions()[0].getLocation().getKeyID());
		// Giving two exit sites at once makes two exit transitions.
		assertEquals(2, states.getExitState().getTransitions().length);
		assertEquals(LGStatType.TOTAL_FAULTS, states.getFailureState().getTransitions()[0].getStatistic());
		// User-defined states come back in the order they were added, so shipped is at index 0 and
		// paid at index 1.
		UserDefinedStateTO shipped = states.getUserDefinedStates()[0];
		assertEquals("shipped", shipped.getName());
		assertEquals("late", shipped.getPendingAction().getAlertMessage());
		assertEquals(2, states.getUserDefinedStates().length);

		// Adds two mappings at the exit site, one from the shipped state and one from Entry; both
		// belong to orders, as getStateOwnerID shows.
		agent.addElapsedTimeMapping(orders, exit, "shipped", true);
		agent.addElapsedTimeMapping(orders, exit, "Entry", false);
		ElapsedTimeMappingTO[] mappings = agent.lgbpTool.enumElapsedTimeMappings(exit);
		assertEquals(2, mappings.length);
		assertEquals(orders, mappings[0].getStateOwnerID());
		// Clears every mapping of the exit site, leaving none.
		agent.removeAllElapsedTimeMappings(exit);
		assertEquals(0, agent.lgbpTool.enumElapsedTimeMappings(exit).length);

		// After the states are removed, the loop below reads every stored DimMember and requires a
		// dimension on each one.
		agent.removeAllUserDefinedStates(orders);
		assertEquals(0, agent.lgbpTool.enumStates(orders).getUserDefinedStates().length);
		// the members of the removed states go with them
		for (BaseData m : agent.configTool.find(new DimMember()))
			assertNotNull(m.getKeyName(), ((DimMember) agent.configTool.get(m.getKeyID())).getDimension());
		// Deleting one process by key leaves the other; deleteAllBusinessProcesses then leaves
		// none.
		agent.deleteBusinessProcess(billing);
		assertEquals(1, agent.lgbpTool.enumBusinessProcesses().length);
		agent.deleteAllBusinessProcesses();
		assertEquals(0, agent.lgbpTool.enumBusinessProcesses().length);
	}

	/**
	 * Checks what deletions leave behind. A deleted KPI does not take the dimension's members with
	 * it, and a KPI that a dimension uses is refused. Deleting a policy group revision removes its
	 * ruleset but keeps the manager's other revision.
	 */
	@Test
	public void deletionsCollectGarbageFirst() throws Exception {
		ConfigLGAgent agent = new ConfigLGAgent(log);
		ConfigLGMsgDim md = new ConfigLGMsgDim(log);
		md.createMsgField("latency");
		MsgField field = md.retrieveMsgField("latency");
		// Both KPIs measure the same field; only used is assigned to a dimension below.
		String free = agent.addKPI("free", "ms", field), used = agent.addKPI("used", "ms", field);
		String dim = md.createDimension("regions", null, "latency", false);
		md.addDimMembers(dim, new DimMember[] { md.createDimMemberSingle("north", "n"), md.createDimMemberSingle("south", "s") });
		// Tying used to the regions dimension is what later blocks its deletion.
		agent.assignKPI(used, null, dim);
		// The member count is taken before any deletion, so the check after free is deleted
		// compares against the two members just added.
		int members = md.getDimension(dim).getMembers().length;

		agent.deleteKPI(free);
		assertNull(agent.findKPI(free));
		// what the collection keeps: the dimension's members, and a KPI a dimension uses
		assertEquals(members, md.getDimension(dim).getMembers().length);
		// deleteAllKPIs skips the used KPI and logs why, naming the KPI, the type that uses it and
		// the dimension's name.
		agent.deleteAllKPIs();
		assertTrue(itsLog.toString(), itsLog.toString().contains("KPI cannot delete: used, Dimension, regions"));
		assertNotNull(agent.findKPI(used));

		// a policy group revision goes, the manager keeps its other revision
		ConfigLGPolicyGroups pg = new ConfigLGPolicyGroups(log);
		String mgr = pg.addPolicyGroupRevsMgr("cleanup");
		// getPolicyGroupID gives the manager's current revision; a ruleset is added to it so that
		// its removal can be checked.
		String first = pg.getPolicyGroupID(mgr), ruleset = pg.addRuleset(first, "rules");
		// The clone becomes revision 2, the one the manager keeps after the first revision is
		// deleted.
		String second = pg.cloneRevision(first);
		pg.deletePolicyGroup(first);
		assertNull(pg.configTool.findByKey(ruleset));
		assertArrayEquals(new Integer[] { 2 }, pg.getRevisions(mgr));
		assertNotNull(pg.getPolicyGroup(second));
	}

	/** A jar that holds the class {@link Plugin}. */
	static byte[] pluginJar() throws Exception {
		// The jar is built in memory.
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		// Turns the binary class name into the jar entry path; for example
		// garrevik.AssignmentFlowProcessGovernanceTest$Plugin becomes
		// garrevik/AssignmentFlowProcessGovernanceTest$Plugin.class.
		String name = Plugin.class.getName().replace('.', '/') + ".class";
		// Reads the compiled class through the test's own class loader; both streams close at the
		// end of the block.
		try (JarOutputStream out = new JarOutputStream(jar); InputStream in = Plugin.class.getClassLoader().getResourceAsStream(name)) {
			out.putNextEntry(new JarEntry(name));
			out.write(in.readAllBytes());
		}
		// The bytes are taken after the JarOutputStream is closed, which writes the jar's central
		// directory, so they form a complete archive.
		return jar.toByteArray();
	}

	/** Uploads a plug-in of the LC's type, its class in a jar, as SetJavaPlugIN does; its key. */
	private static String uploadPlugin(JavaPluginLC lc) throws Exception {
		// The jar goes into a blob, the blob into a JarContent, and that into a class loader
		// environment the LC carries.
		Blob bytes = new Blob();
		bytes.setBytes(pluginJar());
		JarContent content = new JarContent();
		content.setData(bytes);
		DynamicClassLoaderEnvironment env = new DynamicClassLoaderEnvironment();
		env.setJars(new JarContent[] { content });
		env.setKeyName("classpath");
		// The LC names Plugin as its class, and Plugin is the class the jar holds.
		lc.setClassName(Plugin.class.getName());
		// nanoTime gives each upload on the shared server its own name.
		lc.setKeyName("test plugin " + System.nanoTime());
		lc.setEnvironment(env);
		IJavaPlugInTask task = new IJavaPlugInTaskServiceLocator().getIJavaPlugInTask();
		// The task stub needs the helpers' credentials before addPlugin can be called.
		ConfigLG.setAuth(task, ConfigLG.username, ConfigLG.password);
		// Returns the server's key for the new LC.
		return task.addPlugin(lc);
	}

	/** Stores an object of the monitored hierarchy of that path; its key. */
	private static String holder(ConfigLG config, String... path) throws Exception {
		IDObjectHolder h = new IDObjectHolder();
		h.setPath(path);
		// The key name is the path joined with slashes; for example nodeA and svcA give
		// nodeA/svcA.
		h.setKeyName(String.join("/", path));
		// put returns the stored holder's key, and the tests use that key as a site key.
		return config.configTool.put(h);
	}

	private static PluginProperty property(String name, Object value) {
		PluginProperty p = new PluginProperty();
		p.setKeyName(name);
		p.setValue(value);
		return p;
	}
}
