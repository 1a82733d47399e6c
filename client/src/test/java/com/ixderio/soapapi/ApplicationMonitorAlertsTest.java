/*
 * Exercises the monitor path end to end against a server started once for the class. An alert
 * action is added through the alert task, and an Ant build that imports the example build file
 * creates the application. The LG alert task is then polled until two alert groups appear. Each
 * group's summary is reduced to its condition, severity and alerted flag and compared as a sorted
 * set. Last, the application's endpoint prefixes are read back through the config task.
 */
package com.ixderio.soapapi;

import static org.junit.Assert.assertEquals;

import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.server.task.query.NetworkAlertStateQuery;
import com.ixderio.lg.server.task.to.LGAlertGroupTO;
import com.ixderio.soapstation.db.AlertActionConfig;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.EndpointPrefix;
import com.ixderio.soapstation.task.IAlertTask;
import com.ixderio.soapstation.task.IAlertTaskServiceLocator;
import com.ixderio.soapstation.task.IConfigTask;
import com.ixderio.soapstation.task.IConfigTaskServiceLocator;
import com.ixderio.soapstation.task.ILGAlertTask;
import com.ixderio.soapstation.task.ILGAlertTaskServiceLocator;
import com.ixderio.test.RunningServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.apache.axis.client.Stub;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An application made by the Ant task with a heart beat on two endpoints that do not answer: the
 * application monitor raises an alert for each through the analyzer, which hands it to the alert
 * action and stores it, where the LG alert task reads it; the application keeps its endpoints.
 */
public class ApplicationMonitorAlertsTest {

	/**
	 * JUnit needs this field to be static for a class rule, and the one server is shared by every
	 * test in the class.
	 */
	@ClassRule
	public static RunningServer server = new RunningServer();

	/**
	 * Gives each test its own folder, which JUnit deletes after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Casts to the Axis Stub to set the admin credentials and returns the same object, so calls
	 * can be chained. Any task not made by an Axis locator fails here with a ClassCastException.
	 */
	private static <T> T signedIn(T task) {
		((Stub) task).setUsername("admin");
		((Stub) task).setPassword("secret");
		return task;
	}

	@Test
	public void deadEndpointsRaiseStoredAlerts() throws Exception {
		IAlertTask alerts = signedIn(new IAlertTaskServiceLocator().getIAlertTask());
		AlertActionConfig action = new AlertActionConfig();
		// Takes the first plugin the server lists, and fails with an index error if the list is
		// empty.
		action.setJavaPluginLC(alerts.getAlertPlugins()[0]);
		action.setPolicyMatchPolicy(Integer.valueOf(3));
		alerts.addAlertAction(action);

		File build = tmp.newFile("build.xml");
		// The import path is resolved from the working directory, so the test must run from a
		// folder next to 005_anttask. Target "app" runs the imported "connect" target first.
		Files.write(build.toPath(), ("<project name='monitor'><import file='" + new File("../005_anttask/build-example.xml").getAbsolutePath() + "'/>"
			+ "<target name='app' depends='connect'><createApplication id='pinged' name='Pinged'><heartBeat type='CONNECT' frequencySec='1'/>"
			+ "<endpointPrefix value='http://127.0.0.1:9/orders' enabled='true'/><endpointPrefix value='http://127.0.0.1:19/billing' enabled='true'/>"
			+ "</createApplication></target></project>").getBytes(StandardCharsets.UTF_8));
		Project p = new Project();
		// This user property is set before configureProject, so the imported build reads this
		// server's URL and cannot override it.
		p.setUserProperty("sst.endpoint", server.apiUrl());
		p.init();
		ProjectHelper.configureProject(p, build);
		p.executeTarget("app");

		ILGAlertTask lgAlerts = signedIn(new ILGAlertTaskServiceLocator().getILGAlertTask());
		LGAlertGroupTO[] groups = new LGAlertGroupTO[0];
		// Polls at most 100 times with 200 ms pauses, about 20 seconds, and stops once two groups
		// are found. If time runs out, the assertion below fails and shows what was raised.
		for (int i = 0; i < 100 && groups.length < 2; i++) {
			Thread.sleep(200);
			groups = lgAlerts.findAlertSummary(new NetworkAlertStateQuery());
		}
		Set<String> raised = new TreeSet<String>();
		for (LGAlertGroupTO group : groups) {
			LGAlert alert = group.getSummary();
			raised.add(alert.getFailureCondition() + " " + alert.getSeverity() + " " + alert.getHasBeenAlerted());
		}
		assertEquals("[http://127.0.0.1:19/billing ALARM true, http://127.0.0.1:9/orders ALARM true]", raised.toString());

		IConfigTask config = signedIn(new IConfigTaskServiceLocator().getIConfigTask());
		// Takes the first Application found, and expects it to be the one the build just created.
		Application app = (Application) config.find(new Application())[0];
		// The prefix value is the assertion message, so a failure names the endpoint whose status
		// code is not 3.
		for (EndpointPrefix prefix : app.getEndpointPrefixes())
			assertEquals(prefix.getValue(), 3, prefix.getStatus().getCode());
	}
}
