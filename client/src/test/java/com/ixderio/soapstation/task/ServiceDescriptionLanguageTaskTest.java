/*
 * Calls the service description language task through its generated stub, with no SSTClient in
 * between, against the server the class rule starts. The locator's default endpoint reaches that
 * server through the http proxy properties the rule sets. A helper wraps inline description text
 * into a binding of a given dialect and name. The test checks that a WSDL dialect is not taken for
 * REST while a WADL one is, and that asking for a binding the WSDL does not declare fails with a
 * RemoteException that names the binding in {namespace}local form.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixderio.config.Blob;
import com.ixderio.db.QName;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.test.RunningServer;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;

import java.rmi.RemoteException;

import org.apache.axis.client.Stub;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The service description calls of SSTClient against a started server: whether a binding's
 * description is a REST one, and the binding of a description by its qualified name.
 */
public class ServiceDescriptionLanguageTaskTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	/**
	 * Declares one binding, QuoteBinding, in urn:quote; the xsd prefix is declared on the part
	 * itself.
	 */
	private static final String WSDL = "<definitions targetNamespace='urn:quote' xmlns:tns='urn:quote'"
		+ " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns='http://schemas.xmlsoap.org/wsdl/'>"
		+ "<message name='Symbol'><part name='symbol' type='xsd:string' xmlns:xsd='http://www.w3.org/2001/XMLSchema'/></message>"
		+ "<portType name='Quote'><operation name='getQuote'><input message='tns:Symbol'/></operation></portType>"
		+ "<binding name='QuoteBinding' type='tns:Quote'><soap:binding style='rpc' transport='http://schemas.xmlsoap.org/soap/http'/>"
		+ "<operation name='getQuote'><input><soap:body use='literal' namespace='urn:quote'/></input></operation></binding>"
		+ "</definitions>";

	/** A binding as SSTClient makes it: its description's text and dialect, and its name. */
	private static WsdlBinding binding(String _text, String _dialect, String _name) {
		Blob content = new Blob();
		// The text is plain ASCII, so the platform default charset of getBytes does not change the
		// bytes.
		content.setBytes(_text.getBytes());
		WsResource resource = new WsResource();
		resource.setContent(content);
		resource.setDialect(_dialect);
		resource.setLocation("quote.wsdl");
		WsMetadata metadata = new WsMetadata();
		// The one resource is both the base WSDL and the whole resource list, and its location
		// matches the metadata's.
		metadata.setBaseWSDL(resource);
		metadata.setResources(new WsResource[] { resource });
		metadata.setLocation("quote.wsdl");
		metadata.setIgnoreProxySettings(Boolean.TRUE);
		metadata.setIsMexLocation(Boolean.FALSE);
		QName name = new QName();
		name.setLocalName(_name);
		// The namespace is always urn:quote, the WSDL's target namespace, so only the local name
		// decides whether the binding is found.
		name.setXmlNs("urn:quote");
		WsdlBinding binding = new WsdlBinding();
		binding.setMetadata(metadata);
		binding.setQName(name);
		return binding;
	}

	@Test
	public void restDescriptionAndBindingByName() throws Exception {
		// Credentials are set on the Axis stub before any call is made.
		IServiceDescriptionLanguageTask task = new IServiceDescriptionLanguageTaskServiceLocator().getIServiceDescriptionLanguageTask();
		((Stub) task).setUsername("admin");
		((Stub) task).setPassword("secret");
		// The same text and binding, differing only in dialect from 230, show that the dialect
		// decides the answer.
		assertFalse(task.isRESTDescriptionLanguage(binding(WSDL, "http://schemas.xmlsoap.org/wsdl/", "QuoteBinding")));
		assertTrue(task.isRESTDescriptionLanguage(binding("<application xmlns='http://wadl.dev.java.net/2009/02'/>", "wadl", "Quote")));
		try {
			// NoSuchBinding is absent from the WSDL, so the call must throw.
			task.getSdlBinding(binding(WSDL, "http://schemas.xmlsoap.org/wsdl/", "NoSuchBinding"));
			fail("a binding that the description has not was found");
		} catch (RemoteException e) {
			// The message carries the qualified name as {urn:quote}NoSuchBinding.
			assertTrue(e.getMessage(), e.getMessage().contains("{urn:quote}NoSuchBinding"));
		}
	}
}
