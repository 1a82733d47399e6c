package com.ixderio.soapapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.BaseData;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapapi.soapstation.SSTConfig;
import com.ixderio.soapstation.db.AlertPluginConfigLC;
import com.ixderio.soapstation.task.IConsumerViewTask;
import com.ixderio.soapstation.task.IConsumerViewTaskServiceLocator;
import com.ixderio.soapstation.task.ILocateWsdlTask;
import com.ixderio.soapstation.task.ILocateWsdlTaskServiceLocator;
import com.ixderio.test.RunningServer;
import com.ixderio.wsdl.task.LocateWsdlSettingsTO;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.apache.axis.client.Stub;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs against a started server: the Ant tasks exportConfig and importConfig (an export that
 * imports again), the support zip of 004, garrevik's WSDL-location settings and the consumer view.
 */
public class ServerJobsTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static SSTConfig config() throws Exception {
		SSTConfig c = new SSTConfig("admin", "secret", server.apiUrl());
		c.init();
		return c;
	}

	static Set<String> alertPlugins(SSTConfig c) throws Exception {
		Set<String> names = new TreeSet<String>();
		BaseData[] found = c.configTask.find(new AlertPluginConfigLC());
		for (int i = 0; found != null && i < found.length; i++)
			names.add(found[i].getKeyName());
		return names;
	}

	static void ant(File buildFile, String target) {
		Project p = new Project();
		p.setUserProperty("sst.classpath", System.getProperty("java.class.path"));
		p.setUserProperty("sst.endpoint", server.apiUrl());
		p.init();
		ProjectHelper.configureProject(p, buildFile);
		p.executeTarget(target);
	}

	@Test
	public void anExportImportsAgain() throws Exception {
		SSTConfig c = config();
		String[] keys = new String[2];
		for (int i = 0; i < 2; i++) {
			AlertPluginConfigLC lc = new AlertPluginConfigLC();
			lc.setClassName("com.ixderio.plugin.SnmpPlugin");
			lc.setKeyName("SNMP" + i);
			lc.setEnvironment(new DynamicClassLoaderEnvironment());
			PluginProperty data = new PluginProperty();
			data.setKeyName("ConfigFileData");
			data.setValue("<snmpAgent><trapSink hostName='127.0.0.1' port='162' community='public'/></snmpAgent>".getBytes(StandardCharsets.UTF_8));
			PluginProperty settings = new PluginProperty();
			settings.setKeyName("SETTINGS");
			settings.setValue("KeyID=SNMP" + i);
			lc.setClassSettings(new PluginProperty[] { data, settings });
			keys[i] = c.javaPluginTask.addPlugin(lc);
		}
		Set<String> before = alertPlugins(c);
		assertTrue(before.toString(), before.contains("SNMP0") && before.contains("SNMP1"));

		File dir = tmp.newFolder("export");
		File build = tmp.newFile("build.xml");
		Files.write(build.toPath(), ("<project name='deploy'><import file='" + new File("../005_anttask/build-example.xml").getAbsolutePath() + "'/>"
			+ "<target name='export' depends='connect'><exportConfig outputDir='" + dir + "'><export type='ALERT_PLUGIN'/></exportConfig></target>"
			+ "<target name='import' depends='connect'><importConfig performImport='true'><fileset dir='" + dir + "' includes='*.xml'/></importConfig></target>"
			+ "</project>").getBytes(StandardCharsets.UTF_8));
		ant(build, "export");
		String exported = new String(Files.readAllBytes(new File(dir, "deploy.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(exported, exported.contains("keyName=\"SNMP0\"") && exported.contains("keyName=\"SNMP1\""));

		for (String key : keys)
			c.configTask.delete(key);
		assertTrue(!alertPlugins(c).contains("SNMP0"));
		ant(build, "import");
		assertEquals(before, alertPlugins(c));
	}

	/** Needs the support page registered in ServerStart (admin/deployment/support.jsp). */
	@Test
	public void theSupportZipDownloads() throws Exception {
		File zip = tmp.newFile("Support.zip");
		new SupportZipDownload(server.apiUrl(), "admin", "secret").withDeleteAgentEventFiles(true).toFile(zip);
		try (ZipFile z = new ZipFile(zip)) {
			assertTrue(z.getEntry("productInfo.txt").getSize() > 0);
			assertTrue(z.getEntry("IxderioManagementServer.properties") != null);
		}
	}

	@Test
	public void theWsdlLocationSettingsUpdate() throws Exception {
		ILocateWsdlTask task = new ILocateWsdlTaskServiceLocator().getILocateWsdlTask();
		((Stub) task).setUsername("admin");
		((Stub) task).setPassword("secret");
		LocateWsdlSettingsTO settings = task.getLocateWsdlSettings();
		assertArrayEquals(new int[] { 7001, 7778, 8080, 9080 }, settings.getCommonPorts());
		settings.setCommonPorts(new int[] { 8081, 9091 });
		task.updateLocateWsdlSettings(settings);
		assertArrayEquals(new int[] { 8081, 9091 }, task.getLocateWsdlSettings().getCommonPorts());
	}

	/** The task is made for its caller: a console that does not exist refuses the sign-in. */
	@Test
	public void theConsumerViewSignsItsCallerIn() throws Exception {
		IConsumerViewTask task = new IConsumerViewTaskServiceLocator().getIConsumerViewTask();
		((Stub) task).setUsername("NoConsole\\bob");
		((Stub) task).setPassword("pw");
		try {
			task.getAllServiceGroups();
			fail("signed in to a console that does not exist");
		} catch (java.rmi.RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("CV authentication error"));
		}
	}
}
