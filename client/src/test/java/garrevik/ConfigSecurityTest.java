/*
 * Runs garrevik's directory jobs end to end. The class rule starts the server with its own hosts
 * file, and before the tests three directory processes are launched from the server's classpath,
 * one per port, each awaited until it reports that it is up. The first test adds external user
 * directories of several types through ConfigSecurity, checks their groups and users, then stores
 * a role and contact settings on them. The second test creates directories through ConfigLGMsgDim
 * by host and port and reads them back as stored plug-ins. The processes share one static list and
 * are destroyed after the class.
 */
package garrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.contact.task.ContactSettingsTO;
import com.ixderio.notifications.NotificationConsumer;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.GenericLDAPConfig;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.LDAPConfig;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.UserEntity;
import com.ixderio.soapstation.task.DirectoryFilterType;
import com.ixderio.soapstation.task.IRoleTask;
import com.ixderio.soapstation.task.IRoleTaskServiceLocator;
import com.ixderio.test.RunningServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.axis.client.Stub;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * garrevik's directory jobs against a started server and the LDAP directory stand-in, started as
 * the README says: a stand-in on each of the library's ports 389, 390 and 391 with the base DN and
 * admin that the library's configurations name, and the server with a hosts file that maps the
 * library's host <code>ldap-host.example</code> to this machine.
 */
public class ConfigSecurityTest {

	/**
	 * The server's JVM reads host names from the file that hostsFile writes, through the
	 * jdk.net.hosts.file property, so ldap-host.example resolves to the loopback address there.
	 */
	@ClassRule
	public static RunningServer server = new RunningServer("-Djdk.net.hosts.file=" + hostsFile());

	/**
	 * Holds each launched directory process in start order, so that stopDirectories can destroy
	 * every one of them.
	 */
	private static final List<Process> DIRECTORIES = new ArrayList<Process>();

	/**
	 * Copies the system hosts file to a temporary file, appends one loopback line for
	 * ldap-host.example and returns the copy's path; any I/O failure becomes an
	 * IllegalStateException, so the static field initializer can call it.
	 */
	private static String hostsFile() {
		try {
			File hosts = File.createTempFile("ldap-hosts", "");
			hosts.deleteOnExit();
			String system = new String(Files.readAllBytes(Paths.get("/etc/hosts")), StandardCharsets.UTF_8);
			// The leading newline keeps the added entry on its own line when the system file lacks
			// a trailing newline.
			Files.write(hosts.toPath(), (system + "\n127.0.0.1 ldap-host.example\n").getBytes(StandardCharsets.UTF_8));
			return hosts.getPath();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@BeforeClass
	public static void startDirectories() throws Exception {
		// Each call passes the port, base DN, admin DN and password in that order; directory hands
		// them on as program arguments.
		directory("389", "dc=example,dc=com", "cn=admin,dc=example,dc=com", "secret");
		directory("390", "dc=example,dc=com", "uid=qa,ou=lab,o=exampleorg,dc=example,dc=com", "PASSWORD_PLACEHOLDER");
		directory("391", "dc=example", "cn=root", "PASSWORD_PLACEHOLDER");
	}

	/**
	 * Starts one directory program as a child Java process and blocks until its output shows a
	 * line beginning "LDAP directory". If the output ends first, the exception carries everything
	 * read, and args[0] is named as the port.
	 */
	private static void directory(String... args) throws Exception {
		// When the system properties are unset, both folders fall back to the sibling modules'
		// target folders, relative to the working directory.
		File serverDir = new File(System.getProperty("ixderio.server.dir", "../server/target"));
		File stubsDir = new File(System.getProperty("ixderio.stubs.dir", "../stubs/target"));
		// The classpath is the stubs' compiled classes followed by the contents of the server's
		// classpath.txt, trimmed of its trailing newline; the child runs the same java executable
		// as the test JVM.
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			new File(stubsDir, "classes") + File.pathSeparator
				+ new String(Files.readAllBytes(new File(serverDir, "classpath.txt").toPath()), StandardCharsets.UTF_8).trim(),
			"ldap.directory.LdapDirectory"));
		cmd.addAll(Arrays.asList(args));
		// Standard error is merged into standard output, so one reader sees both and a failed
		// start shows its error text.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// The process is recorded before the wait, so it is still destroyed after the class if the
		// wait below throws.
		DIRECTORIES.add(p);
		BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
		StringBuilder output = new StringBuilder();
		// A line is appended only after the loop body runs, so the readiness line itself is not
		// kept, and reading stops once the directory is up.
		for (String line; (line = in.readLine()) != null; output.append(line).append('\n')) {
			if (line.startsWith("LDAP directory"))
				return;
		}
		throw new IllegalStateException("The directory on port " + args[0] + " did not start:\n" + output);
	}

	@AfterClass
	public static void stopDirectories() {
		// destroy asks each process to end; this method does not wait for them to exit.
		for (Process p : DIRECTORIES)
			p.destroy();
	}

	@Test
	public void directoriesOfEachTypeServeTheirUsersGroupsRolesAndContacts() throws Exception {
		// Everything the tools log collects here and serves as the failure message of the asserts
		// below.
		StringWriter log = new StringWriter();
		ConfigSecurity security = new ConfigSecurity(new PrintWriter(log, true));
		// Only the first type is given an admin DN, password and base DN; the other types are
		// added with nulls.
		String ad = security.addExternalUserDirectory("ActiveDirectory", "cn=admin,dc=example,dc=com", "secret", "dc=example,dc=com");
		String iPlanet = security.addExternalUserDirectory("iPlanet", null, null, null);
		String genericIPlanet = security.addExternalUserDirectory("Generic_iPlanet", null, null, null);
		String secureWay = security.addExternalUserDirectory("Generic_SecureWay", null, null, null);
		// addSecureWayUserDirectory only has to return non-null; the directory's key comes from a
		// separate lookup by the name it was given.
		assertNotNull(security.addSecureWayUserDirectory("QATieredAdmin"));
		String tiered = security.getExternalUserDirectoryID("QATieredAdmin");
		assertNotNull(log.toString(), tiered);

		String[] users = { "ann", "bob", "cid" };
		// One row per directory: its key, then its admins and operators group DNs in lower case
		// and sorted order, as lowerSorted returns them.
		String[][] expected = {
			{ ad, "cn=admins,cn=users,dc=example,dc=com", "cn=operators,cn=users,dc=example,dc=com" },
			{ iPlanet, "cn=admins,ou=groups,dc=example,dc=com", "cn=operators,ou=groups,dc=example,dc=com" },
			{ genericIPlanet, "cn=admins,ou=groups,dc=example,dc=com", "cn=operators,ou=groups,dc=example,dc=com" },
			{ secureWay, "cn=admins,ou=groups,dc=example", "cn=operators,ou=groups,dc=example" },
			{ tiered, "cn=admins,ou=groups,dc=example", "cn=operators,ou=groups,dc=example" } };
		for (String[] directory : expected) {
			String key = directory[0];
			assertNotNull(log.toString(), key);
			// The directory must return exactly these two groups; both sides pass through
			// lowerSorted, so the case and order of the returned DNs do not matter.
			assertEquals(Arrays.asList(directory[1], directory[2]), lowerSorted(security.getAllUserGroups(key)));
			List<String> names = new ArrayList<String>();
			// A "*" pattern on the UID filter lists every user, and each directory must hold
			// exactly ann, bob and cid.
			for (UserEntity user : security.directoryServiceTool.getUserEntities(key, "*", DirectoryFilterType.UID))
				names.add(user.getKeyName());
			assertEquals(Arrays.asList(users), lowerSorted(names.toArray(new String[0])));
			// A plain name matches exactly one user, and that user refers back to the directory it
			// came from.
			UserEntity[] bob = security.directoryServiceTool.getUserEntities(key, "bob", DirectoryFilterType.UID);
			assertEquals(1, bob.length);
			assertEquals(key, bob[0].getUserDirectory().getKeyID());
			// The group is searched as "Operators" but compared in lower case with the expected
			// DN.
			UserEntity[] operators = security.directoryServiceTool.getGroups(key, "Operators");
			assertEquals(1, operators.length);
			assertEquals(directory[2], operators[0].getKeyName().toLowerCase(Locale.ROOT));
		}
		// Users of the first directory come back as LDAPUser objects, carrying their first and
		// last names.
		LDAPUser ann = (LDAPUser) security.directoryServiceTool.getUserEntities(ad, "ann", DirectoryFilterType.UID)[0];
		assertEquals("Ann", ann.getFirstName());
		assertEquals("Lee", ann.getLastName());
		// Five directories were added above, so this count also shows that none was stored twice.
		assertEquals(5, security.directoryServiceTool.getAllExternalUserDirectory().length);

		// a role keeps the directory its members come from
		IRoleTask roles = new IRoleTaskServiceLocator().getIRoleTask();
		((Stub) roles).setUsername(ConfigLG.username);
		((Stub) roles).setPassword(ConfigLG.password);
		// The role service is called directly over its SOAP stub, with the same credentials that
		// ConfigLG uses.
		SSTRole role = new SSTRole();
		role.setKeyName("Operators");
		role.setUserDirectory(security.directoryServiceTool.retrieveUserDirectory(ad));
		// The allowed entities are the operators group exactly as the directory returns it.
		role.setAllowedEntities(security.directoryServiceTool.getGroups(ad, "Operators"));
		// createRole returns the new role's key, and retrieveRole reads the stored role back by
		// that key.
		SSTRole stored = roles.retrieveRole(roles.createRole(role));
		assertEquals(ad, stored.getUserDirectory().getKeyID());
		assertEquals(1, stored.getAllowedEntities().length);
		// The stored member keeps the mixed case the directory gave it, unlike the lower-cased
		// comparisons in the loop above.
		assertEquals("cn=Operators,cn=Users,dc=example,dc=com", stored.getAllowedEntities()[0].getKeyName());

		// contact settings on the directories
		NotificationConsumer.start(0);
		ConfigLGAgent agent = new ConfigLGAgent(new PrintWriter(log, true));
		// createSettings takes the directory key and the attribute names for first name, last
		// name, mail and phone, and returns the key of the settings; the two directories use
		// different first-name attributes.
		String adContacts = agent.createSettings(ad, "givenName", "sn", "mail", "telephoneNumber");
		String iPlanetContacts = agent.createSettings(iPlanet, "cn", "sn", "mail", "telephoneNumber");
		assertNotNull(log.toString(), adContacts);
		assertNotNull(log.toString(), iPlanetContacts);
		ContactSettingsTO[] contacts = agent.contactSettingsTool.enumContactSettings();
		assertEquals(2, contacts.length);
		for (ContactSettingsTO contact : contacts) {
			// Each setting is matched to its directory by key, so the loop does not depend on the
			// order enumContactSettings returns.
			boolean onAd = contact.getKeyID().equals(adContacts);
			assertEquals(onAd ? ad : iPlanet, contact.getUserDirectory().getKeyID());
			assertEquals(onAd ? "givenName" : "cn", contact.getFirstNameAttr());
			assertEquals("mail", contact.getEmailAttr());
		}
		agent.deleteSettings(adContacts);
		contacts = agent.contactSettingsTool.enumContactSettings();
		assertEquals(1, contacts.length);
		assertEquals(iPlanetContacts, contacts[0].getKeyID());
		// The key "all" removes every remaining setting, as the count of zero then shows.
		agent.deleteSettings("all");
		assertEquals(0, agent.contactSettingsTool.enumContactSettings().length);

		// a wrong admin password: the server cannot bind, and keeps no directory
		log.getBuffer().setLength(0);
		// Clearing the log first lets the next assert see only this call's output; a failed bind
		// makes addExternalUserDirectory return null.
		assertNull(security.addExternalUserDirectory("ActiveDirectory", "cn=admin,dc=example,dc=com", "wrong", "dc=example,dc=com"));
		assertTrue(log.toString(), log.toString().contains("Plugin initialization exception."));
		// Still five: the failed add stored nothing.
		assertEquals(5, security.directoryServiceTool.getAllExternalUserDirectory().length);
	}

	@Test
	public void msgDimDirectoriesOnTheirCallersHostAndPluginsReadWhileStored() throws Exception {
		StringWriter log = new StringWriter();
		PrintWriter out = new PrintWriter(log, true);
		ConfigLGMsgDim dim = new ConfigLGMsgDim(out);
		// no base DN: the Active Directory takes its domain's root
		String ad = dim.createActiveDirectoryLDAPUserDir("qaAD", "cn=admin,dc=example,dc=com", "secret", "ldap-host.example", 389);
		String iPlanet = dim.createIPlanetLDAPUserdir("qaIPlanet", "uid=qa,ou=lab,o=exampleorg,dc=example,dc=com", "PASSWORD_PLACEHOLDER",
			"ldap-host.example", 390, "dc=example,dc=com");
		String generic = dim.createGenericLDAPUserDir("qaGeneric", "cn=root", "PASSWORD_PLACEHOLDER", "ldap-host.example", 391, "dc=example",
			"dn", "inetOrgPerson", "uid", "cn", "sn", null, null, "groupofnames", "dn", "member");
		String[] keys = { ad, iPlanet, generic }, names = { "qaAD", "qaIPlanet", "qaGeneric" };
		// Each returned key must resolve to a directory carrying the name it was created under.
		for (int i = 0; i < keys.length; i++) {
			assertNotNull(log.toString(), keys[i]);
			assertEquals(names[i], dim.getExternalUserDir(keys[i]).getKeyName());
		}

		// the stored plug-ins, the directories with their settings among them, are read
		File jar = File.createTempFile("qaInterceptor", ".jar");
		jar.deleteOnExit();
		Files.write(jar.toPath(), AssignmentFlowProcessGovernanceTest.pluginJar());
		ConfigLGRule rule = new ConfigLGRule(out);
		String interceptor = rule.registerJavaInterceptor("qaInterceptor", AssignmentFlowProcessGovernanceTest.Plugin.class.getName(), jar.getPath());
		assertNotNull(log.toString(), interceptor);
		// Reading the plug-in store, here by name and below as a full list, must work while the
		// directory plug-ins are stored beside the interceptor.
		String found = rule.getJavaPlugINKeyID("qaInterceptor");
		assertEquals(log.toString(), interceptor, found);
		// Each directory is a plug-in whose first class setting holds its LDAPConfig. Its index in
		// keys gives the expected port, 389 + i, so the entry at index 1 must use port 390; only
		// index 2, the generic directory, is a GenericLDAPConfig.
		for (JavaPluginLC plugin : rule.javaPlugInTool.getAllPlugins(false)) {
			int i = Arrays.asList(keys).indexOf(plugin.getKeyID());
			if (i >= 0) {
				LDAPConfig settings = (LDAPConfig) plugin.getClassSettings()[0].getValue();
				assertEquals(389 + i, settings.getPort());
				assertEquals(i == 2, settings instanceof GenericLDAPConfig);
				// Clearing a found key marks it as seen, so the final check proves that each
				// directory turned up once.
				keys[i] = null;
			}
		}
		assertEquals(Arrays.asList(null, null, null), Arrays.asList(keys));

		// The original keys are used here because the loop above cleared the keys array.
		for (String key : new String[] { ad, iPlanet, generic }) {
			assertTrue(log.toString(), dim.deleteExternalUserDir(key));
			assertNull(dim.getExternalUserDir(key));
		}
	}

	/**
	 * Lower-cases each name with the root locale and sorts the list, so comparisons ignore case
	 * and order; a null array fails the test instead of throwing.
	 */
	private static List<String> lowerSorted(String[] names) {
		assertNotNull(names);
		List<String> lower = new ArrayList<String>();
		for (String name : names)
			lower.add(name.toLowerCase(Locale.ROOT));
		lower.sort(null);
		return lower;
	}
}
