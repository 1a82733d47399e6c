/*
 * Starts an in-process UDDI registry for the class and builds a UDDI plug-in configured with that
 * registry's inquiry, publish and security URLs and its one publisher account. The test saves a
 * tModel and a business service through the plug-in's publisher, then finds them again through the
 * publisher's inquiry. The service's binding template refers to the saved tModel by the key the
 * save returned. The reads therefore check the access point, that reference and the tModel's
 * overview URL.
 */
package com.ixderio.uddi.plugin;

import static org.junit.Assert.assertEquals;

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
 * The UDDI plug-in's reads against the registry stand-in: a service and tModel it published are
 * found again with what they hold. (Publishing and unpublishing through the plug-in are the Ant
 * tasks' job, in the client's ServerJobsTest.)
 */
public class UDDIPluginTest {

	static UddiRegistry registry;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the registry choose its port, which plugin reads back with getPort; the map
		// holds the account pub/pw that the plug-in signs in with.
		registry = new UddiRegistry(0, Collections.singletonMap("pub", "pw"));
	}

	@AfterClass
	public static void stop() {
		// Stops the registry once, after all tests of the class.
		registry.stop();
	}

	static UDDIPlugin plugin() throws Exception {
		// All three service URLs share the registry's base address and differ only in the last
		// path segment.
		String url = "http://127.0.0.1:" + registry.getPort() + "/";
		UDDISettings settings = new UDDISettings();
		settings.setInquiryURL(url + "inquiry");
		settings.setPublishURL(url + "publish");
		settings.setSecurityURL(url + "security");
		Credentials cred = new Credentials();
		cred.setName("pub");
		EncryptedString pw = new EncryptedString();
		pw.setValue("pw");
		cred.setPassword(pw);
		settings.setCredentials(cred);
		// The settings reach the plug-in as one plug-in property named SETTINGS, handed over
		// through the init context.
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
	public void findsWhatItPublished() throws Exception {
		IPublisher publisher = plugin().getPublisher();
		// The tModel is referenced below by the key that saveTModel returns, not by one set here.
		ITModel tModel = new TModelImpl("", "OrdersWsdl");
		tModel.setOverviewURL("http://127.0.0.1:1/orders?wsdl");
		String tModelKey = publisher.saveTModel(tModel).getTModelKey();
		BusinessServiceImpl service = new BusinessServiceImpl();
		service.setServiceName("Orders");
		BindingTemplateImpl binding = new BindingTemplateImpl();
		binding.setAccessPoint("http://127.0.0.1:1/Orders");
		binding.setAccessPointURLType("http");
		TModelInstanceInfoImpl info = new TModelInstanceInfoImpl();
		info.setTModelKey(tModelKey);
		// The binding carries the tModel's key, which the inquiry later must give back unchanged.
		binding.getTModelInstanceDetails().add(info);
		service.getBindingTemplates().add(binding);
		publisher.saveBusinessService(service);

		FindBusinessServiceContext find = new FindBusinessServiceContext();
		find.setServiceName("Orders");
		// The find goes through the inquiry API of the same publisher and matches on the service
		// name only.
		List<IBusinessService> found = publisher.getInquiry().findBusinessService(find);
		assertEquals(1, found.size());
		assertEquals("Orders", found.get(0).getServiceName());
		IBindingTemplate read = found.get(0).getBindingTemplates().get(0);
		assertEquals("http://127.0.0.1:1/Orders", read.getAccessPoint());
		assertEquals(tModelKey, read.getTModelInstanceDetails().get(0).getTModelKey());
		assertEquals("http://127.0.0.1:1/orders?wsdl", publisher.getInquiry().getTModelDetail(tModelKey).getOverviewURL());
	}
}
