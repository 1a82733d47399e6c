package com.ixderio.uddi.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixderio.APIException;
import com.ixderio.config.EncryptedString;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.plugin.SettingsImpl;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.ISettings;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uddi.registry.UddiRegistry;

/**
 * The UDDI plug-in against the registry stand-in: it signs in, publishes a tModel and a service
 * with its binding under a business, finds them again and deletes them; a wrong password is
 * refused.
 */
public class UDDIPluginTest {

	static UddiRegistry registry;

	@BeforeClass
	public static void start() throws Exception {
		registry = new UddiRegistry(0, Collections.singletonMap("pub", "pw"));
	}

	@AfterClass
	public static void stop() {
		registry.stop();
	}

	static UDDIPlugin plugin(String password) throws Exception {
		String url = "http://127.0.0.1:" + registry.getPort() + "/";
		UDDISettings settings = new UDDISettings();
		settings.setInquiryURL(url + "inquiry");
		settings.setPublishURL(url + "publish");
		settings.setSecurityURL(url + "security");
		Credentials cred = new Credentials();
		cred.setName("pub");
		EncryptedString pw = new EncryptedString();
		pw.setValue(password);
		cred.setPassword(pw);
		settings.setCredentials(cred);
		final PluginProperty.VectorOf props = new PluginProperty.VectorOf();
		props.add(new PluginProperty("SETTINGS", settings));
		UDDIPlugin plugin = new UDDIPlugin();
		plugin.init(new IInit.IInitContext() {
			public ISettings getSettings() { return new SettingsImpl(props); }
			public ClassLoader getClassLoader() { return null; }
			public boolean validatePrerequisites() { return false; }
		});
		return plugin;
	}

	@Test
	public void publishesFindsAndDeletes() throws Exception {
		IPublisher publisher = plugin("pw").getPublisher();

		ITModel tModel = new TModelImpl("", "OrdersWsdl");
		tModel.setOverviewURL("http://127.0.0.1:1/orders?wsdl");
		String tModelKey = publisher.saveTModel(tModel).getTModelKey();

		for (String name : new String[] { "Orders", "Invoices" }) {
			BusinessServiceImpl service = new BusinessServiceImpl();
			service.setServiceName(name);
			BindingTemplateImpl binding = new BindingTemplateImpl();
			binding.setAccessPoint("http://127.0.0.1:1/" + name);
			binding.setAccessPointURLType("http");
			TModelInstanceInfoImpl info = new TModelInstanceInfoImpl();
			info.setTModelKey(tModelKey);
			binding.getTModelInstanceDetails().add(info);
			service.getBindingTemplates().add(binding);
			IBusinessService saved = publisher.saveBusinessService(service);
			assertTrue(saved.getServiceKey().startsWith("uddi:"));
			assertEquals(saved.getServiceKey(), saved.getBindingTemplates().get(0).getServiceKey());
		}

		FindBusinessServiceContext find = new FindBusinessServiceContext();
		find.setServiceName("ord%");
		List<IBusinessService> found = publisher.getInquiry().findBusinessService(find);
		assertEquals(1, found.size());
		IBusinessService orders = found.get(0);
		assertEquals("Orders", orders.getServiceName());
		IBindingTemplate binding = orders.getBindingTemplates().get(0);
		assertEquals("http://127.0.0.1:1/Orders", binding.getAccessPoint());
		assertEquals(tModelKey, binding.getTModelInstanceDetails().get(0).getTModelKey());
		assertEquals("http://127.0.0.1:1/orders?wsdl", publisher.getInquiry().getTModelDetail(tModelKey).getOverviewURL());

		publisher.deleteBusinessService(orders.getServiceKey());
		assertTrue(publisher.getInquiry().findBusinessService(find).isEmpty());
		try {
			publisher.getInquiry().getBindingTemplateDetail(binding.getBindingKey());
			fail("the binding went with its service");
		} catch (APIException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("E_invalidKeyPassed"));
		}
		try {
			plugin("wrong").getPublisher();
			fail("signed in with a wrong password");
		} catch (APIException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("E_unknownUser"));
		}
		assertNull(plugin("pw").getInquiry().getUDDISettings().getBusinessEntityKey());
	}
}
