package com.ixderio;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.utils.BeanPropertyDescriptor;
import org.apache.axis.utils.BeanUtils;
import org.junit.ClassRule;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.ixderio.test.RunningServer;

/**
 * The wire format of every task that the server serves and the SDK calls: for each SDK stub whose
 * interface the server serves, every type in the WSDL the server publishes for it (the types its
 * operations carry, with the subclasses their values may have) is checked against the class the
 * stub maps to that type: the SDK reads each element and value the server writes, and writes
 * nothing the server cannot read.
 */
public class WireFormatTest {

	@ClassRule
	public static RunningServer server = new RunningServer();

	/**
	 * Types in the SOAP 1.1 encoding namespace count as built-in, like XSD types.
	 */
	private static final String SOAP_ARRAY = Constants.URI_SOAP11_ENC;

	@Test
	public void everyServedTypeTravelsBothWays() throws Exception {
		Set<String> problems = new TreeSet<String>();
		// Counts the tasks served, so the test fails rather than passing when the server serves
		// none.
		int served = 0;
		for (Class<?> stub : stubs()) {
			Class<?> iface = taskInterface(stub);
			Map<QName, Element> types = publishedTypes(iface.getSimpleName());
			// A stub whose task the server does not serve (its WSDL gives 404) is skipped.
			if (types == null)
				continue;
			served++;
			TypeMapping tm = typeMapping(stub);
			for (Map.Entry<QName, Element> e : types.entrySet())
				check(iface.getSimpleName(), e.getKey(), e.getValue(), types, tm, problems);
			// the subclasses the SDK sends where the server expects their superclass
			for (Class<?> c : tm.getAllClasses()) {
				// getTypeQNameExact on the superclass: only a superclass that this stub itself
				// maps counts.
				QName q = tm.getTypeQName(c), sq = c.getSuperclass() == null ? null : tm.getTypeQNameExact(c.getSuperclass());
				// BaseData is left out, since any configuration object may stand for one; built-in
				// types need no declaration by the server.
				if (sq != null && !sq.getLocalPart().equals("BaseData") && types.containsKey(sq) && !types.containsKey(q) && !builtIn(q))
					problems.add("the server cannot read " + q + ", a " + sq);
			}
		}
		assertTrue("no served task", served > 0);
		// Problems are gathered in a sorted set and reported together, so one run lists every
		// mismatch.
		assertTrue(problems.size() + " problems:\n" + String.join("\n", problems), problems.isEmpty());
	}

	private static void check(String iface, QName q, Element type, Map<QName, Element> types, TypeMapping tm, Set<String> problems) {
		String where = q.toString();
		Class<?> c = sdkClass(q);
		// a subclass the server may send where the SDK expects its superclass (any configuration object
		// may stand for a base data: those are left to the SDK's BaseData)
		Element content = first(type, "complexContent"), ext = content == null ? null : first(content, "extension");
		QName base = ext == null ? null : resolve(ext, ext.getAttribute("base"));
		// Reported only when the stub maps no class to q, since the SDK then has nothing to read
		// the subclass into.
		if (c == null && base != null && !base.getLocalPart().equals("BaseData") && sdkClass(base) != null && tm.getClassForQName(q) == null)
			problems.add("the SDK cannot read " + q + ", a " + base);
		if (c == null)
			return; // the SDK names no class so: only a property of that type (checked below) could carry it
		// The class found by name must also be the one the stub deserializes q into.
		if (tm.getClassForQName(q) != c)
			problems.add(iface + "Stub does not map " + q + " to " + c.getName());
		// Enumerations: every value the server lists must be known to the SDK class; extra SDK
		// values are allowed.
		if (type.getLocalName().equals("simpleType")) {
			Set<String> server = new TreeSet<String>(), sdk = new TreeSet<String>(enumValues(c));
			for (Element e : children(first(type, "restriction"), "enumeration"))
				server.add(e.getAttribute("value"));
			if (!sdk.containsAll(server))
				problems.add(where + ": values " + server + ", SDK " + c.getName() + " " + sdk);
			return;
		}
		Map<String, QName> server = new LinkedHashMap<String, QName>();
		elements(type, types, server);
		// sdk holds the writable properties, which the deserializer can set; sent holds the
		// readable ones, which the serializer writes.
		Map<String, Class<?>> sdk = properties(c, false), sent = properties(c, true);
		for (Map.Entry<String, QName> e : server.entrySet()) {
			Class<?> p = sdk.get(e.getKey());
			if (p == null)
				problems.add(where + ": SDK " + c.getName() + " cannot read element " + e.getKey() + " (" + e.getValue() + ")");
			else if (!agrees(e.getValue(), p, tm, types))
				problems.add(where + "." + e.getKey() + ": " + e.getValue() + ", SDK " + p.getName());
		}
		// The other direction: each element the SDK writes must be declared by the server's type.
		for (String name : sent.keySet())
			if (!server.containsKey(name))
				problems.add(where + ": the server cannot read element " + name + " of SDK " + c.getName());
	}

	/** The SDK's class of an XML type: the class of that name in the package of its namespace. */
	private static Class<?> sdkClass(QName q) {
		String host = q.getNamespaceURI().replace("http://", "");
		if (host.contains("/") || host.isEmpty())
			return null;
		String[] parts = host.split("\\.");
		StringBuilder name = new StringBuilder();
		for (int i = parts.length - 1; i >= 0; i--)
			name.append(parts[i]).append('.');
		try {
			return Class.forName(name + q.getLocalPart());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Whether the SDK reads a value of that type into a property of that class. */
	private static boolean agrees(QName type, Class<?> property, TypeMapping tm, Map<QName, Element> types) {
		// Arrays are compared by element type, recursively, so nested arrays need nested Java
		// arrays.
		QName arrayOf = types.containsKey(type) ? arrayType(types.get(type)) : null;
		if (arrayOf != null)
			return property.isArray() && agrees(arrayOf, property.getComponentType(), tm, types);
		if (builtIn(type)) {
			QName sdk = tm.getTypeQName(property);
			// anyType fits any property. Otherwise the stub's XML type for the property class must
			// have the same local name, e.g. xsd:int for an int.
			return type.getLocalPart().equals("anyType") || sdk != null && sdk.getLocalPart().equals(type.getLocalPart());
		}
		Class<?> c = sdkClass(type);
		// Boxing lets a primitive property match its wrapper, e.g. int against Integer.
		return c != null && boxed(property).isAssignableFrom(c);
	}

	private static boolean builtIn(QName q) {
		return q.getNamespaceURI().equals(Constants.URI_2001_SCHEMA_XSD) || q.getNamespaceURI().equals(SOAP_ARRAY);
	}

	private static Class<?> boxed(Class<?> c) {
		if (!c.isPrimitive())
			return c;
		// A one-element array of the primitive holds its default value, which Array.get returns
		// boxed; its class is the wrapper, so int gives Integer.
		return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(c, 1), 0).getClass();
	}

	/** The element names of an SDK bean with their classes, as its serializer writes or its deserializer reads them. */
	private static Map<String, Class<?>> properties(Class<?> c, boolean written) {
		Map<String, Class<?>> map = new HashMap<String, Class<?>>();
		TypeDesc td = TypeDesc.getTypeDescForClass(c);
		for (BeanPropertyDescriptor pd : BeanUtils.getPd(c, td)) {
			// getClass appears as a property named class but is no element. Written keeps readable
			// properties; read keeps writable ones.
			if (pd.getName().equals("class") || !(written ? pd.isReadable() : pd.isWriteable()))
				continue;
			QName element = td == null ? null : td.getElementNameForField(pd.getName());
			// An element name from the TypeDesc overrides the property name where one is given.
			map.put(element == null ? pd.getName() : element.getLocalPart(), pd.getType());
		}
		return map;
	}

	private static Set<String> enumValues(Class<?> c) {
		Set<String> values = new TreeSet<String>();
		for (Field f : c.getFields()) {
			// Enumeration constants are taken as the public static fields of the class's own type;
			// getValue gives their wire value.
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
				try {
					Object v = f.get(null);
					values.add(String.valueOf(c.getMethod("getValue").invoke(v)));
				} catch (Exception e) {
					values.add("? " + f.getName());
				}
			}
		}
		return values;
	}

	/** The elements of a struct, with those of the types it extends. */
	private static void elements(Element type, Map<QName, Element> types, Map<String, QName> out) {
		Element content = first(type, "complexContent");
		Element seq;
		if (content != null) {
			Element ext = first(content, "extension");
			// Base elements go in first, so inherited elements precede the type's own. A base
			// outside the published types adds nothing.
			Element base = types.get(resolve(ext, ext.getAttribute("base")));
			if (base != null)
				elements(base, types, out);
			seq = first(ext, "sequence");
		} else {
			seq = first(type, "sequence");
		}
		if (seq != null)
			for (Element e : children(seq, "element"))
				out.put(e.getAttribute("name"), resolve(e, e.getAttribute("type")));
	}

	/** The element type of a SOAP array type, or null. */
	private static QName arrayType(Element type) {
		Element content = first(type, "complexContent");
		Element restriction = content == null ? null : first(content, "restriction");
		if (restriction == null)
			return null;
		for (Element a : children(restriction, "attribute")) {
			// e.g. wsdl:arrayType "ns2:Item[]": the name before '[' is resolved against the
			// attribute's namespaces.
			String t = a.getAttributeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType");
			if (!t.isEmpty())
				return resolve(a, t.substring(0, t.indexOf('[')));
		}
		return null;
	}

	/** The types of the WSDL the server publishes for a task, or null if it does not serve it. */
	private static Map<QName, Element> publishedTypes(String name) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(server.apiUrl() + "/api/" + name + ".aapi?wsdl").openConnection();
		if (con.getResponseCode() == 404)
			return null;
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element wsdl = f.newDocumentBuilder().parse(con.getInputStream()).getDocumentElement();
		Map<QName, Element> types = new LinkedHashMap<QName, Element>();
		// Only top-level schema children whose local name ends in Type are taken (complexType,
		// simpleType), keyed by the schema's target namespace.
		for (Element schema : children(first(wsdl, "types"), "schema"))
			for (Element t : children(schema, null))
				if (t.getLocalName().endsWith("Type"))
					types.put(new QName(schema.getAttribute("targetNamespace"), t.getAttribute("name")), t);
		return types;
	}

	/** The type mapping of an SDK stub, as its calls use it. */
	private static TypeMapping typeMapping(Class<?> stub) throws Exception {
		// The stub is built only for its type mapping: createCall is protected, and the Call it
		// returns carries the stub's mappings.
		Constructor<?> k = stub.getConstructor(URL.class, javax.xml.rpc.Service.class);
		Object s = k.newInstance(new URL(server.apiUrl()), new org.apache.axis.client.Service());
		Method m = stub.getDeclaredMethod("createCall");
		m.setAccessible(true);
		return ((Call) m.invoke(s)).getTypeMapping();
	}

	private static Class<?> taskInterface(Class<?> stub) {
		for (Class<?> i : stub.getInterfaces())
			if (i.getSimpleName().startsWith("I"))
				return i;
		throw new IllegalStateException(stub.getName());
	}

	/** The SDK's stubs. */
	private static List<Class<?>> stubs() throws Exception {
		// Climbs from com/ixderio/soapstation/task/X.class five levels up to the class path root.
		// The SDK classes must therefore sit in a directory, not a jar, for the URI to give a
		// File.
		File root = new File(Stub.class.getClassLoader().getResource("com/ixderio/soapstation/task/IServiceMetaDataTaskStub.class").toURI())
			.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
		List<Class<?>> stubs = new ArrayList<Class<?>>();
		collect(root, "", stubs);
		return stubs;
	}

	private static void collect(File dir, String pkg, List<Class<?>> out) throws Exception {
		for (File f : dir.listFiles()) {
			if (f.isDirectory())
				collect(f, pkg + f.getName() + ".", out);
			else if (f.getName().endsWith("Stub.class")) {
				// The 6 is the length of ".class".
				Class<?> c = Class.forName(pkg + f.getName().substring(0, f.getName().length() - 6));
				// Classes named like stubs that are not Axis stubs are left out.
				if (Stub.class.isAssignableFrom(c))
					out.add(c);
			}
		}
	}

	private static QName resolve(Element context, String prefixed) {
		int colon = prefixed.indexOf(':');
		String prefix = colon < 0 ? null : prefixed.substring(0, colon);
		// Without a colon, the prefix is null and looks up the default namespace; colon + 1 is
		// then 0, keeping the whole name.
		return new QName(context.lookupNamespaceURI(prefix), prefixed.substring(colon + 1));
	}

	private static Element first(Element parent, String name) {
		List<Element> l = children(parent, name);
		return l.isEmpty() ? null : l.get(0);
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (name == null || name.equals(n.getLocalName())))
				l.add((Element) n);
		return l;
	}
}
