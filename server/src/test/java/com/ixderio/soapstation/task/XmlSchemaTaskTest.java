/*
 * Parses a small document-literal WSDL with ServiceDescriptionLanguageTask.parseMetadata and
 * checks the schema model it builds. The WSDL embeds two schemas. In urn:items, the complex type
 * Item has a child element sku and a required attribute qty. The urn:orders schema imports
 * urn:items without a schemaLocation and declares an order element whose item children are of type
 * b:Item. metadata wraps the WSDL text as the single resource of a WsMetadata. The asserts look
 * schemas up by namespace, and types and elements by local name.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.ixderio.config.Blob;
import com.ixderio.soapstation.task.IWsdlTask.WsdlContentDef;
import com.ixderio.soapstation.task.IWsdlTask.XsdComplexType;
import com.ixderio.soapstation.task.IWsdlTask.XsdSchema;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;

import org.junit.Test;

/**
 * A WSDL read from bytes with its XML types: its two embedded schemas, one importing the other
 * without a location, come back with their types linked across the namespaces.
 */
public class XmlSchemaTaskTest {

	/**
	 * Both operations share the same input and output messages, and the binding repeats both with
	 * literal bodies; the check of two operations rests on that.
	 */
	static final String WSDL = "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/'"
		+ " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns:xsd='http://www.w3.org/2001/XMLSchema'"
		+ " xmlns:a='urn:orders' xmlns:b='urn:items' targetNamespace='urn:orders'>"
		+ "<types>"
		+ "<xsd:schema targetNamespace='urn:items'>"
		+ "<xsd:complexType name='Item'><xsd:sequence><xsd:element name='sku' type='xsd:string'/></xsd:sequence>"
		+ "<xsd:attribute name='qty' type='xsd:int' use='required'/></xsd:complexType></xsd:schema>"
		+ "<xsd:schema targetNamespace='urn:orders' elementFormDefault='qualified'><xsd:import namespace='urn:items'/>"
		+ "<xsd:element name='order'><xsd:complexType><xsd:sequence>"
		+ "<xsd:element name='item' type='b:Item' maxOccurs='unbounded'/></xsd:sequence></xsd:complexType></xsd:element>"
		+ "<xsd:element name='status' type='xsd:string'/></xsd:schema>"
		+ "</types>"
		+ "<message name='orderIn'><part name='p' element='a:order'/></message>"
		+ "<message name='statusOut'><part name='p' element='a:status'/></message>"
		+ "<portType name='OrderPort'>"
		+ "<operation name='place'><input message='a:orderIn'/><output message='a:statusOut'/></operation>"
		+ "<operation name='check'><input message='a:orderIn'/><output message='a:statusOut'/></operation></portType>"
		+ "<binding name='OrderBinding' type='a:OrderPort'><soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>"
		+ "<operation name='place'><soap:operation soapAction='place'/><input><soap:body use='literal'/></input><output><soap:body use='literal'/></output></operation>"
		+ "<operation name='check'><soap:operation soapAction='check'/><input><soap:body use='literal'/></input><output><soap:body use='literal'/></output></operation></binding>"
		+ "<service name='Orders'><port name='OrderPort' binding='a:OrderBinding'><soap:address location='http://127.0.0.1:1/orders'/></port></service>"
		+ "</definitions>";

	static WsMetadata metadata(String wsdl) throws Exception {
		WsResource resource = new WsResource();
		// The resource carries the UTF-8 bytes of the text, so the parser reads the WSDL from
		// content, not from a location.
		resource.setContent(new Blob(wsdl.getBytes("UTF-8")));
		WsMetadata md = new WsMetadata();
		md.setResources(new WsResource.VectorOf());
		md.getResources().add(resource);
		return md;
	}

	@Test
	public void parsesTheSchemasOfAWsdl() throws Exception {
		WsdlContentDef def = ServiceDescriptionLanguageTask.parseMetadata(metadata(WSDL), true, true);
		assertEquals(2, def.getBindings().typedGet(0).getOperations().size());

		XsdSchema items = def._getSchema("urn:items");
		XsdSchema orders = def._getSchema("urn:orders");
		XsdComplexType item = (XsdComplexType) items._getTypeByName("Item");
		// Attributes and child elements are kept apart: qty comes back as the first attribute,
		// with required set from use='required', and sku as the first child.
		assertEquals("qty", item.getAttributes()[0].getQName().getLocalName());
		assertEquals(true, item.getAttributes()[0].getRequired());
		assertEquals("sku", item.getChildren()[0].getQName().getLocalName());

		assertEquals(2, orders.getElements().length);
		XsdComplexType order = (XsdComplexType) orders._getElementByName("order").getType();
		// maxOccurs='unbounded' is held as -1.
		assertEquals(-1, order.getChildren()[0].getMaxOccurs());
		// assertSame shows that the location-less import was resolved to the very Item object of
		// the other embedded schema, not to a copy.
		assertSame(item, order.getChildren()[0].getType());
		// Each schema points back to the content definition that holds it.
		assertSame(def, orders.getContentDef());
		// The built-in XML Schema namespace is also reachable as a schema, with string among its
		// types.
		assertNotNull(def._getSchema("http://www.w3.org/2001/XMLSchema")._getTypeByName("string"));
	}
}
