/*
 * Runs administrative jobs against a server shared by the class. Each test drives the server
 * through SOAP tasks reached from SSTConfig, through Ant builds written into a temporary folder,
 * or through plain HTTP. The helpers connect as admin, list alert-plugin key names, and run one
 * target of a build with the server's API URL and this JVM's class path as user properties. The
 * UDDI test also starts a separate JVM that runs a registry class from the stubs module. It talks
 * to that registry both through the server and with raw SOAP envelopes.
 */
package com.ixderio.soapapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.BaseData;
import com.ixderio.config.EncryptedString;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapapi.soapstation.SSTConfig;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AlertPluginConfigLC;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.JavaPluginInstance;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.UDDIServer;
import com.ixderio.soapstation.task.IConsumerViewTask;
import com.ixderio.soapstation.task.IConsumerViewTaskServiceLocator;
import com.ixderio.test.RunningServer;
import com.ixderio.uddi.UDDIPluginLC;
import com.ixderio.uddi.plugin.UDDISettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
 * imports again), publishAccessPoint and unpublishAccessPoint (to the UDDI registry stand-in), the
 * support zip of 004 and the consumer view.
 */
public class ServerJobsTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call builds and initialises a new SSTConfig with the admin credentials and the server's
	 * API URL. Callers use its task fields right after.
	 */
	static SSTConfig config() throws Exception {
		SSTConfig c = new SSTConfig("admin", "secret", server.apiUrl());
		c.init();
		return c;
	}

	/**
	 * Uses an empty AlertPluginConfigLC as the search template. A null result gives an empty set,
	 * and the sorted set lets two listings be compared by content alone.
	 */
	static Set<String> alertPlugins(SSTConfig c) throws Exception {
		Set<String> names = new TreeSet<String>();
		BaseData[] found = c.configTask.find(new AlertPluginConfigLC());
		for (int i = 0; found != null && i < found.length; i++)
			names.add(found[i].getKeyName());
		return names;
	}

	/**
	 * The extra arguments are name/value pairs, so ("group", "Quotes") sets group=Quotes. An odd
	 * count throws an index error on the last name. User properties are set before init and
	 * configureProject, so definitions inside the build cannot override them.
	 */
	static void ant(File buildFile, String target, String... properties) {
		Project p = new Project();
		p.setUserProperty("sst.classpath", System.getProperty("java.class.path"));
		p.setUserProperty("sst.endpoint", server.apiUrl());
		for (int i = 0; i < properties.length; i += 2)
			p.setUserProperty(properties[i], properties[i + 1]);
		p.init();
		ProjectHelper.configureProject(p, buildFile);
		p.executeTarget(target);
	}

	@Test
	public void anExportImportsAgain() throws Exception {
		SSTConfig c = config();
		String[] keys = new String[2];
		// Adds the plugins SNMP0 and SNMP1, each with config file bytes and a SETTINGS entry
		// naming its key. The keys returned by addPlugin are kept so the plugins can be deleted
		// later.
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
		// Other plugins may already be present, so this only checks that both are contained. The
		// set's text is the failure message.
		assertTrue(before.toString(), before.contains("SNMP0") && before.contains("SNMP1"));

		File dir = tmp.newFolder("export");
		File build = tmp.newFile("build.xml");
		// The export target writes into dir, and the import target reads every *.xml file there.
		// Both depend on "connect" from the imported example.
		Files.write(build.toPath(), ("<project name='deploy'><import file='" + new File("../005_anttask/build-example.xml").getAbsolutePath() + "'/>"
			+ "<target name='export' depends='connect'><exportConfig outputDir='" + dir + "'><export type='ALERT_PLUGIN'/></exportConfig></target>"
			+ "<target name='import' depends='connect'><importConfig performImport='true'><fileset dir='" + dir + "' includes='*.xml'/></importConfig></target>"
			+ "</project>").getBytes(StandardCharsets.UTF_8));
		ant(build, "export");
		// The test expects the export to be named deploy.xml inside the output folder.
		String exported = new String(Files.readAllBytes(new File(dir, "deploy.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(exported, exported.contains("keyName=\"SNMP0\"") && exported.contains("keyName=\"SNMP1\""));

		// Deletes by the kept keys and checks that SNMP0 is gone. The final equality then proves
		// that the import brought the plugins back.
		for (String key : keys)
			c.configTask.delete(key);
		assertTrue(!alertPlugins(c).contains("SNMP0"));
		ant(build, "import");
		// Comparing the whole set shows that the import restored exactly the names present before,
		// with none missing and none added.
		assertEquals(before, alertPlugins(c));
	}

	/** A service group's export (deploy.xml, with its managed service's endpoint) imports again. */
	@Test
	public void aServiceGroupExportImportsAgain() throws Exception {
		// The group is created from the server's own WSDL for IProductInfoTask. The import target
		// ends with findFirstSvcGroup, so the build itself fails if "Info" was not restored.
		File dir = tmp.newFolder("groups");
		File build = tmp.newFile("groups.xml");
		Files.write(build.toPath(), ("<project name='groups'><import file='" + new File("../005_anttask/build-example.xml").getAbsolutePath() + "'/>"
			+ "<target name='export' depends='connect'><createSvcGroup name='Info' wsdlUrl='" + server.apiUrl() + "/api/IProductInfoTask.aapi?wsdl'/>"
			+ "<exportConfig outputDir='" + dir + "'><export type='SERVICE_GROUP_MGR'/></exportConfig></target>"
			+ "<target name='import' depends='connect'><importConfig performImport='true'><fileset dir='" + dir + "' includes='*.xml'/></importConfig>"
			+ "<findFirstSvcGroup name='Info'/></target></project>").getBytes(StandardCharsets.UTF_8));
		ant(build, "export");
		SSTConfig c = config();
		// The key is read before the revisions are deleted. The assertion below then shows that
		// the import gives the group back the same key ID.
		String key = c.findFirst(com.ixderio.soapstation.db.SvcGroup.class, "Info").getKeyID();
		c.serviceTask.deleteServiceGroupRevisions(key);
		ant(build, "import");
		assertEquals(key, c.findFirst(com.ixderio.soapstation.db.SvcGroup.class, "Info").getKeyID());
	}

	/** A call of the registry's UDDI API; its answer. */
	static String uddi(String url, String call) throws Exception {
		// Proxy.NO_PROXY keeps a configured system proxy out of the loopback call. Asking for
		// output makes HttpURLConnection send a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			// Wraps the call, unchanged, in a SOAP 1.1 Envelope and Body. The try block closes the
			// output stream before the answer is read.
			out.write(("<Envelope xmlns='http://schemas.xmlsoap.org/soap/envelope/'><Body>" + call + "</Body></Envelope>").getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws an IOException when the status is an HTTP error, such as a fault
		// answered with 500.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Returns capture group 1 of every match, in order, so the regex must have a group. For
	 * example, "<name>([^<]*)</name>" over "<name>A</name><name>B</name>" gives [A, B].
	 */
	static List<String> all(String regex, String text) {
		List<String> found = new ArrayList<String>();
		for (Matcher m = Pattern.compile(regex).matcher(text); m.find();)
			found.add(m.group(1));
		return found;
	}

	/**
	 * A UDDI server stored with the UDDI plug-in (IUDDITask.addUDDIServer), then an Ant build that
	 * finds it (findFirstUDDIServer), makes service groups from a WSDL (createSvcGroup) and
	 * publishes their access points to the registry stand-in, which lists them; one is unpublished.
	 */
	@Test
	public void accessPointsPublishToAUddiRegistry() throws Exception {
		// Launches the registry with the java binary of this JVM and the compiled classes of the
		// stubs module, which must already be built. The "pub:pw" argument matches the credentials
		// set below.
		Process registry = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			new File("../stubs/target/classes").getPath(), "uddi.registry.UddiRegistry", "0", "pub:pw").start();
		try {
			// Blocks until the registry prints its first line, then strips the prefix to get the
			// base URL. "inquiry", "publish" and "security" are appended to it directly. If the
			// process exits first, readLine returns null and this throws.
			String url = new BufferedReader(new InputStreamReader(registry.getInputStream(), StandardCharsets.UTF_8)).readLine().replace("UDDI registry at ", "");
			SSTConfig c = config();
			UDDIPluginLC lc = new UDDIPluginLC();
			lc.setKeyName("UDDI v3");
			lc.setClassName("com.ixderio.uddi.plugin.UDDIPlugin");
			lc.setEnvironment(new DynamicClassLoaderEnvironment());
			// This second LC carries only the key ID of the stored plugin, and the instance refers
			// to the plugin through it.
			UDDIPluginLC plugin = new UDDIPluginLC();
			plugin.setKeyID(c.javaPluginTask.addPlugin(lc));
			UDDISettings settings = new UDDISettings();
			settings.setInquiryURL(url + "inquiry");
			settings.setPublishURL(url + "publish");
			settings.setSecurityURL(url + "security");
			Credentials credentials = new Credentials();
			credentials.setName("pub");
			EncryptedString password = new EncryptedString();
			password.setValue("pw");
			credentials.setPassword(password);
			settings.setCredentials(credentials);
			PluginProperty property = new PluginProperty();
			property.setKeyName("SETTINGS");
			property.setValue(settings);
			JavaPluginInstance instance = new JavaPluginInstance();
			instance.setJavaPluginLC(plugin);
			instance.setSettings(new PluginProperty[] { property });
			// the consumers' console: the access points' WSDL, at the default listener
			HttpTransport listener = new HttpTransport();
			// The listener holds only the key ID of the transport found under the name "http".
			listener.setKeyID(((Transport) c.findFirst(Transport.class, "http")).getKeyID());
			ConsumerConsole console = new ConsumerConsole();
			console.setKeyName("registry");
			console.setTitle("Registry consumers");
			console.setListener(listener);
			UDDIServer uddiServer = new UDDIServer();
			uddiServer.setKeyName("registry");
			uddiServer.setUDDIPlugin(instance);
			uddiServer.setConsumerConsole(console);
			// uddiKey is used later to ask the server which access points it has published to this
			// registry.
			String uddiKey = c.uddiTask.addUDDIServer(uddiServer);

			File wsdl = tmp.newFile("quote.wsdl");
			Files.write(wsdl.toPath(), ("<definitions targetNamespace='urn:quote' xmlns='http://schemas.xmlsoap.org/wsdl/'"
				+ " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns:tns='urn:quote' xmlns:xsd='http://www.w3.org/2001/XMLSchema'>"
				+ "<types><xsd:schema targetNamespace='urn:quote'><xsd:element name='symbol' type='xsd:string'/></xsd:schema></types>"
				+ "<message name='m'><part name='p' element='tns:symbol'/></message><portType name='Quote'>"
				+ "<operation name='getQuote'><input message='tns:m'/><output message='tns:m'/></operation></portType>"
				+ "<binding name='QuoteBinding' type='tns:Quote'><soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>"
				+ "<operation name='getQuote'><soap:operation soapAction='urn:getQuote'/><input><soap:body use='literal'/></input><output><soap:body use='literal'/></output></operation></binding>"
				+ "<service name='S'><port name='QuotePort' binding='tns:QuoteBinding'><soap:address location='http://127.0.0.1:9/quote'/></port></service></definitions>")
				.getBytes(StandardCharsets.UTF_8));
			File build = tmp.newFile("uddi.xml");
			// Both targets take the group name from ${group}, so one build file serves each group.
			// "publish" creates the group and publishes its first access point. "unpublish" finds
			// the group by name and withdraws it.
			Files.write(build.toPath(), ("<project name='uddi'><import file='" + new File("../005_anttask/build-example.xml").getAbsolutePath() + "'/>"
				+ "<target name='publish' depends='connect'><findFirstUDDIServer id='uddi' name='registry'/>"
				+ "<createSvcGroup id='group' name='${group}' wsdlUrl='" + wsdl.toURI() + "'/>"
				+ "<findFirstAccessPoint id='ap' svcGroup='group'/><publishAccessPoint accessPointRef='ap' UDDIServerRef='uddi'/></target>"
				+ "<target name='unpublish' depends='connect'><findFirstSvcGroup id='group' name='${group}'/>"
				+ "<findFirstAccessPoint id='ap' svcGroup='group'/><unpublishAccessPoint accessPointRef='ap'/></target></project>")
				.getBytes(StandardCharsets.UTF_8));
			// Run once per group, so the registry should end up holding two services.
			ant(build, "publish", "group", "Quotes");
			ant(build, "publish", "group", "Trades");

			// In UDDI v3 approximateMatch, "%" is the wildcard, so this name matches every
			// service.
			String find = "<find_service xmlns='urn:uddi-org:api_v3'><findQualifiers><findQualifier>approximateMatch</findQualifier></findQualifiers><name>%</name></find_service>";
			String found = uddi(url + "inquiry", find);
			// Each service name is the group name followed by "AccessPoint". The list comparison
			// also checks their order.
			assertEquals(Arrays.asList("QuotesAccessPoint", "TradesAccessPoint"), all("<name>([^<]*)</name>", found));
			// Takes the first serviceKey in the answer, which must belong to Quotes for the
			// assertion below to pass.
			String detail = uddi(url + "inquiry", "<get_serviceDetail xmlns='urn:uddi-org:api_v3'><serviceKey>"
				+ all("serviceKey=\"([^\"]*)\"", found).get(0) + "</serviceKey></get_serviceDetail>");
			assertTrue(detail, detail.contains("/sst/runtime.asvc/Quotes</accessPoint>"));
			assertEquals(2, c.uddiTask.findPublishedAccessPoints(uddiKey).length);

			// Unpublishing Quotes must remove it both from the registry's listing and from the
			// server's own record.
			ant(build, "unpublish", "group", "Quotes");
			assertEquals(Arrays.asList("TradesAccessPoint"), all("<name>([^<]*)</name>", uddi(url + "inquiry", find)));
			AccessPointNode[] published = c.uddiTask.findPublishedAccessPoints(uddiKey);
			assertEquals(1, published.length);
			assertEquals("TradesAccessPoint", published[0].getKeyName());
		} finally {
			// Stops the child JVM even when an assertion fails, so it does not outlive the test.
			registry.destroy();
		}
	}

	/** Needs the support page registered in ServerStart (admin/deployment/support.jsp). */
	@Test
	public void theSupportZipDownloads() throws Exception {
		// Downloads the support zip into a temp file, then checks that productInfo.txt is not
		// empty and that the properties file is present.
		File zip = tmp.newFile("Support.zip");
		new SupportZipDownload(server.apiUrl(), "admin", "secret").withDeleteAgentEventFiles(true).toFile(zip);
		try (ZipFile z = new ZipFile(zip)) {
			assertTrue(z.getEntry("productInfo.txt").getSize() > 0);
			assertTrue(z.getEntry("IxderioManagementServer.properties") != null);
		}
	}

	/** The task is made for its caller: a console that does not exist refuses the sign-in. */
	@Test
	public void theConsumerViewSignsItsCallerIn() throws Exception {
		// The doubled backslash in the literal below is one backslash, so the user name sent is
		// NoConsole\bob.
		IConsumerViewTask task = new IConsumerViewTaskServiceLocator().getIConsumerViewTask();
		((Stub) task).setUsername("NoConsole\\bob");
		((Stub) task).setPassword("pw");
		// fail throws an AssertionError, not a RemoteException, so the catch below does not
		// swallow it.
		try {
			task.getAllServiceGroups();
			fail("signed in to a console that does not exist");
		} catch (java.rmi.RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("CV authentication error"));
		}
	}
}
