/*
 * Uploads a licence file and a single key through the licence helper, and checks that the keys are
 * stored while the server stays unlicensed. The management task is called directly to parse the
 * file, to list managed licences and to try adding one.
 */
package garrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixderio.config.EncryptedString;
import com.ixderio.license.management.ManagedLicense;
import com.ixderio.license.management.ManagedLicenseQuery;
import com.ixderio.soapstation.task.ILicenseServerManagementTask;
import com.ixderio.soapstation.task.ILicenseServerManagementTaskServiceLocator;
import com.ixderio.test.RunningServer;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.rmi.RemoteException;

import org.apache.axis.client.Stub;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * garrevik's licence job against a started server: the keys of a licence file and a key of its
 * own are stored, and none of them licenses the server.
 */
public class ConfigLGLicenseTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	@Test
	public void keysAreStoredAndTheServerStaysUnlicensed() throws Exception {
		// Helper output goes here so that the invalid-key message can be asserted.
		StringWriter log = new StringWriter();
		ConfigLGLicense license = new ConfigLGLicense(new PrintWriter(log, true));
		// The freshly started server holds no licence yet.
		assertFalse(license.hasLicense());

		File file = new File(server.dir(), "licence.txt");
		// Two keys separated by a blank line; the parse below returns exactly two server licences,
		// so the blank line adds none.
		Files.write(file.toPath(), "AAAA-1111-BBBB\n\nCCCC-2222-DDDD\n".getBytes("UTF-8"));
		// This stub gets the same credentials the helpers use, set through the Axis Stub.
		ILicenseServerManagementTask management = new ILicenseServerManagementTaskServiceLocator().getILicenseServerManagementTask();
		((Stub) management).setUsername(ConfigLG.username);
		((Stub) management).setPassword(ConfigLG.password);
		assertEquals(2, management.parseLicenseFile(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getServerLicenses().length);

		license.uploadLicenseFileEx(file.getPath());
		assertTrue(license.hasLicense());
		// This key fails the syntax check; the helper logs that instead of throwing, and nothing
		// becomes licensed or registered.
		license.updateLicense("EEEE-3333-FFFF");
		assertFalse(license.isLicensed());
		assertNull(license.getRegisteredLicenseInfo());
		assertNull(license.getLicenseInfo("EEEE-3333-FFFF"));
		assertTrue(log.toString(), log.toString().contains("Invalid key syntax: EEEE-3333-FFFF"));

		// With both flags, the allocated and the deallocated licences are removed, and the query
		// that includes both then finds none.
		license.deleteManagedLicenses(true, true);
		ManagedLicenseQuery all = new ManagedLicenseQuery();
		all.setIncludeAllocated(true);
		all.setIncludeDeallocated(true);
		assertEquals(0, management.findManagedLicenses(all).length);

		// a managed licence is kept only when its key reads as one
		ManagedLicense managed = new ManagedLicense();
		EncryptedString key = new EncryptedString();
		key.setValue("GGGG-4444-HHHH");
		managed.setLicense(key);
		try {
			// The server rejects the key with a RemoteException; fail runs only if the add is
			// accepted.
			management.addManagedLicenses(new ManagedLicense[] { managed });
			fail("a managed licence that reads as none was added");
		} catch (RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Invalid key syntax"));
		}
		// The failed add stored nothing.
		assertEquals(0, management.findManagedLicenses(all).length);
	}
}
