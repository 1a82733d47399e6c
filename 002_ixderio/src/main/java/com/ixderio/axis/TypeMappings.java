package com.ixderio.axis;

import com.ixderio.Enum;
import com.ixderio.ITask;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;

import java.beans.Introspector;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.ArrayDeserializer;
import org.apache.axis.encoding.ser.ArraySerializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializer;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.SimpleDeserializer;
import org.apache.axis.message.SOAPHandler;
import org.apache.axis.utils.BeanPropertyDescriptor;
import org.apache.axis.utils.BeanUtils;
import org.apache.axis.utils.FieldPropertyDescriptor;
import org.apache.axis.wsdl.fromJava.Types;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The SOAP encoding of the API's types, as the SDK's stubs and beans expect it: a class
 * <code>a.b.X</code> is the type <code>{http://b.a}X</code>; a {@link BaseData} is a struct of its
 * persistent fields (<code>itsFooBar</code> is the element <code>fooBar</code>); a typed vector
 * of X is the SOAP array <code>VectorOfX</code>; an {@link Enum} is its value as text; any other
 * class is a bean.
 */
final class TypeMappings
{
    private TypeMappings()
    {
    }

    /** The classes of the API's data found beside {@link ITask}, then its task interfaces. */
    private static List<Class<?>> itsDataTypes;
    private static List<Class<?>> itsTasks;
    /** The other classes of the server, among them the subclasses of the plain beans. */
    private static List<Class<?>> itsOtherClasses;
    /** The classes registered in a type mapping so far. */
    private static final Set<Class<?>> itsRegistered = Collections.synchronizedSet(new LinkedHashSet<Class<?>>());

    /**
     * Registers the API's types in the type mapping: every base data and typed vector of the
     * server, and the types of every task interface.
     */
    static void registerAll(TypeMapping _tm)
    {
        findClasses();
        // This set keeps each class to one registration in this mapping. Each class has its own
        // try, so one failing class does not stop the others.
        Set<Class<?>> registered = new HashSet<Class<?>>();
        for (Class<?> c : itsDataTypes) {
            try {
                register(_tm, c, registered);
            }
            catch (Throwable t) {
                Log.log(ApplicationMessages.EXCEPTION, t);
            }
        }
        for (Class<?> c : itsTasks) {
            try {
                registerInterface(_tm, c, registered);
            }
            catch (Throwable t) {
                Log.log(ApplicationMessages.EXCEPTION, t);
            }
        }
    }

    private static synchronized void findClasses()
    {
        // itsDataTypes is the "already searched" test, so it is assigned last at the end. A failed
        // search still sets empty lists, and it is not tried again.
        if (itsDataTypes != null) {
            return;
        }
        List<Class<?>> data = new ArrayList<Class<?>>();
        List<Class<?>> tasks = new ArrayList<Class<?>>();
        List<Class<?>> others = new ArrayList<Class<?>>();
        List<String> names = new ArrayList<String>();
        try {
            // Classes are looked for where ITask was loaded from, either a directory of class
            // files or a jar.
            URL location = ITask.class.getProtectionDomain().getCodeSource().getLocation();
            File root = new File(location.toURI());
            if (root.isDirectory()) {
                collect(root, "", names);
            }
            else {
                JarFile jar = new JarFile(root);
                try {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                        String entry = e.nextElement().getName();
                        if (entry.endsWith(".class")) {
                            // "com/ixderio/sql/Record$SqlField.class" becomes
                            // "com.ixderio.sql.Record$SqlField"; 6 is the length of ".class".
                            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                        }
                    }
                }
                finally {
                    jar.close();
                }
            }
        }
        catch (Exception e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
        for (String name : names) {
            if (!name.startsWith("com.ixderio.")) {
                continue;
            }
            try {
                // With false, static initializers do not run during the scan.
                Class<?> c = Class.forName(name, false, ITask.class.getClassLoader());
                if (c.isAnonymousClass() || c.isLocalClass()) {
                    continue; // no type of the API
                }
                if (BaseData.class.isAssignableFrom(c) || isTypedVector(c)) {
                    data.add(c);
                }
                else if (c.isInterface() && c != ITask.class && ITask.class.isAssignableFrom(c)) {
                    tasks.add(c);
                }
                else {
                    others.add(c);
                }
            }
            catch (Throwable t) {
                // a class that does not load is not part of the API
            }
        }
        itsTasks = tasks;
        itsOtherClasses = others;
        itsDataTypes = data;
    }

    private static void collect(File _dir, String _package, List<String> _names)
    {
        File[] files = _dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                collect(f, _package + name + ".", _names);
            }
            else if (name.endsWith(".class")) {
                _names.add(_package + name.substring(0, name.length() - 6));
            }
        }
    }

    /** The classes of the server that the SDK names otherwise: the API's name of each. */
    private static final Map<String, QName> SDK_NAMES = new HashMap<String, QName>();

    static {
        String lg = "http://db.lg.ixderio.com", sst = "http://db.soapstation.ixderio.com";
        SDK_NAMES.put("com.ixderio.sql.DBConfig", new QName(lg, "DBConfig"));
        SDK_NAMES.put("com.ixderio.sql.DBType", new QName(lg, "DBType"));
        SDK_NAMES.put("com.ixderio.sql.Record$SqlField", new QName(sst, "SqlField"));
        SDK_NAMES.put("com.ixderio.sql.Record$SqlOperation", new QName(sst, "SqlOperation"));
        SDK_NAMES.put("com.ixderio.sql.SqlOperator", new QName(sst, "SqlOperator"));
        SDK_NAMES.put("com.ixderio.sql.SqlFieldType", new QName(sst, "SqlFieldType"));
        SDK_NAMES.put("com.ixderio.dbmaintenance.db.MaintenanceStatusType",
            new QName("http://db.dbmaintenance.ixderio.com", "DBMaintenanceStatus"));
    }

    /**
     * The elements of a base data that the SDK reads and no field of the server's class holds: each
     * is sent from its getter (get + name), from a loaded object only, and ignored when read.
     */
    private static final Map<Class<?>, String[]> COMPUTED = new HashMap<Class<?>, String[]>();

    static {
        COMPUTED.put(com.ixderio.lg.db.LGNode.class, new String[] { "isManaged" });
        COMPUTED.put(com.ixderio.lg.db.AgentConfig.class, new String[] { "LGNode" });
        COMPUTED.put(com.ixderio.lg.db.AgentInfo.class, new String[] { "licenseStatus", "hasDuplicateLicense", "assignedLicenses" });
    }

    /**
     * The type that the settings of a base data hold and that no field of it names: a security
     * plug-in keeps its ConfigData in its class settings (<code>SecurityPluginLC._getConfigData</code>).
     * It is registered and published with the base data, so that the SDK reads those settings.
     */
    private static final Map<Class<?>, Class<?>> HELD_IN_SETTINGS = new HashMap<Class<?>, Class<?>>();

    static {
        HELD_IN_SETTINGS.put(com.ixderio.soapstation.db.SecurityPluginLC.class, com.ixderio.soapstation.db.ConfigData.class);
    }

    static Method computedGetter(Class<?> _class, String _element) throws NoSuchMethodException
    {
        // "isManaged" gives getIsManaged and "LGNode" gives getLGNode. An empty element name
        // throws.
        return _class.getMethod("get" + Character.toUpperCase(_element.charAt(0)) + _element.substring(1));
    }

    /** The XML namespace of a package: its names reversed, <code>http://db.lg.ixderio.com</code>. */
    static String namespaceOf(String _package)
    {
        String[] parts = _package.split("\\.");
        StringBuilder sb = new StringBuilder("http://");
        for (int i = parts.length - 1; i >= 0; i--) {
            sb.append(parts[i]);
            if (i > 0) {
                sb.append('.');
            }
        }
        return sb.toString();
    }

    /** The namespace of a task's operations: <code>http://IServer.task.soapstation.ixderio.com</code>. */
    static String operationNamespace(Class<?> _iface)
    {
        return namespaceOf(packageOf(_iface) + "." + _iface.getSimpleName());
    }

    static String packageOf(Class<?> _class)
    {
        String name = _class.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(0, dot);
    }

    /** The XML type of a class of the API. */
    static QName qnameOf(Class<?> _class)
    {
        // A vector class named VectorOf… (other than the inner X.VectorOf) falls through and keeps
        // its own name. Any other vector is named "VectorOf" + its element's simple name, in the
        // element's namespace. A vector of String or Integer would land in the XSD namespace, so
        // it takes its own package's namespace instead. An unknown element gives VectorOfBaseData.
        if (isTypedVector(_class) && (!_class.getSimpleName().startsWith("VectorOf") || "VectorOf".equals(_class.getSimpleName()))) {
            Class<?> element = elementOf(_class);
            QName elementType = element == null ? qnameOf(BaseData.class) : qnameOf(element);
            String local = element == null ? "BaseData" : element.getSimpleName();
            return new QName(elementType.getNamespaceURI().startsWith("http://www.w3.org")
                ? namespaceOf(packageOf(_class)) : elementType.getNamespaceURI(), "VectorOf" + local);
        }
        if (_class == String.class) {
            return Constants.XSD_STRING;
        }
        if (_class == Integer.class) {
            return Constants.XSD_INT;
        }
        QName sdkName = SDK_NAMES.get(_class.getName());
        return sdkName != null ? sdkName : new QName(namespaceOf(packageOf(_class)), _class.getSimpleName());
    }

    static boolean isTypedVector(Class<?> _class)
    {
        return TypedVector.class.isAssignableFrom(_class);
    }

    /** The element class of a typed vector: X for X.VectorOf, else its type argument. */
    static Class<?> elementOf(Class<?> _vector)
    {
        // Otherwise the superclasses are walked to the first generic superclass whose first type
        // argument is a class. A type variable there is passed over and the walk goes on upward.
        // The result is null when none is found.
        if ("VectorOf".equals(_vector.getSimpleName()) && _vector.getDeclaringClass() != null) {
            return _vector.getDeclaringClass();
        }
        for (Class<?> c = _vector; c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return null;
    }

    /**
     * Registers the types of an interface's methods (and the types they hold) in the type
     * mapping.
     */
    static void registerInterface(TypeMapping _tm, Class<?> _iface, Set<Class<?>> _done)
    {
        registerDependencies(_tm, _iface, _done);
        for (Method m : _iface.getMethods()) {
            register(_tm, m.getReturnType(), _done);
            for (Class<?> p : m.getParameterTypes()) {
                register(_tm, p, _done);
            }
        }
    }

    /**
     * Registers a class in the type mapping, with the classes of its persistent fields or bean
     * properties and the classes its DEPENDENCIES name (the subclasses it may stand for).
     */
    static void register(TypeMapping _tm, Class<?> _class, Set<Class<?>> _done)
    {
        // _done.add fails for a class already seen in this mapping, which ends cycles such as a
        // field of its own type. A null class, as from HELD_IN_SETTINGS or Object's superclass,
        // ends here too.
        if (_class == null || _class.isPrimitive() || _class.isInterface() || !_done.add(_class)) {
            return;
        }
        // An array registers only its component type; the array class itself gets no mapping here.
        if (_class.isArray()) {
            register(_tm, _class.getComponentType(), _done);
            return;
        }
        String name = _class.getName();
        // String and Integer are caught here as well, so they are never registered. qnameOf still
        // names them for vector elements.
        if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("org.")) {
            return;
        }
        QName qname = qnameOf(_class);
        // This is added for all type mappings together, before the mapping is made. writeSubtypes
        // reads it to list subclasses.
        itsRegistered.add(_class);
        if (isTypedVector(_class)) {
            Class<?> element = elementOf(_class);
            register(_tm, element, _done);
            // The serializer factory gets the element type, or anyType when the element is
            // unknown. The deserializer factory gets no component type.
            _tm.register(_class, qname, new ArrayFactory(_class, qname,
                element == null ? Constants.XSD_ANYTYPE : qnameOf(element)), new ArrayFactory(_class, qname, null));
        }
        else if (BaseData.class.isAssignableFrom(_class)) {
            _tm.register(_class, qname, new BaseDataFactory(_class, qname), new BaseDataFactory(_class, qname));
            for (Field f : BaseData.persistentFields(_class)) {
                register(_tm, f.getType(), _done);
            }
            // Only the computed elements listed for this exact class are registered. The
            // serializer walks up the superclasses, so a subclass's inherited entries rely on the
            // superclass being registered.
            for (String element : COMPUTED.containsKey(_class) ? COMPUTED.get(_class) : new String[0]) {
                try {
                    register(_tm, computedGetter(_class, element).getReturnType(), _done);
                }
                catch (NoSuchMethodException e) {
                    Log.log(ApplicationMessages.EXCEPTION, e);
                }
            }
            register(_tm, HELD_IN_SETTINGS.get(_class), _done);
        }
        else if (isEnum(_class)) {
            _tm.register(_class, qname, new EnumFactory(_class, qname), new EnumFactory(_class, qname));
        }
        else {
            _tm.register(_class, qname, new BeanFactory(_class, qname), new BeanDeserializerFactory(_class, qname));
            register(_tm, _class.getSuperclass(), _done);
            for (BeanPropertyDescriptor pd : BeanUtils.getPd(_class)) {
                register(_tm, pd.getType(), _done);
            }
            // the subclasses a value of it may have (a PortletQuery may be a ChildrenQuery)
            for (Class<?> c : itsOtherClasses == null ? Collections.<Class<?>>emptyList() : itsOtherClasses) {
                if (c.getSuperclass() == _class) {
                    register(_tm, c, _done);
                }
            }
        }
        registerDependencies(_tm, _class, _done);
    }

    /** Registers the classes named by the DEPENDENCIES of a class or interface. */
    static void registerDependencies(TypeMapping _tm, Class<?> _class, Set<Class<?>> _done)
    {
        Object deps;
        try {
            // Only a field declared by the class itself counts, not an inherited one. A missing
            // field or an instance field (f.get(null) throws) means there are no dependencies.
            Field f = _class.getDeclaredField("DEPENDENCIES");
            f.setAccessible(true);
            deps = f.get(null);
        }
        catch (Exception e) {
            return;
        }
        if (deps instanceof Object[]) {
            for (Object d : (Object[]) deps) {
                try {
                    // Each entry must be a Class or a class name. Any other object fails the cast
                    // and is logged. Named classes are not initialized.
                    register(_tm, d instanceof Class ? (Class<?>) d : Class.forName((String) d, false, ITask.class.getClassLoader()), _done);
                }
                catch (ClassNotFoundException e) {
                    // a class named for another process (the agent's RFConfigAgent) is not in this one
                }
                catch (Throwable t) {
                    Log.log(ApplicationMessages.EXCEPTION, t);
                }
            }
        }
    }

    /**
     * An enumeration: a {@link Enum}, or a class whose values are its own public constants and
     * that has no public constructor (<code>SqlFieldType</code>).
     */
    static boolean isEnum(Class<?> _class)
    {
        if (Enum.class.isAssignableFrom(_class)) {
            return true;
        }
        // A class with a public constructor is never an enumeration. One with neither a public
        // constructor nor its own constants is a bean.
        if (_class.getConstructors().length > 0) {
            return false;
        }
        return !constants(_class).isEmpty();
    }

    /** The public constants of an enumeration, by their text. */
    static Map<String, Object> constants(Class<?> _class)
    {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Field f : _class.getFields()) {
            int m = f.getModifiers();
            // Only public static final fields of the class's own type count. Two constants with
            // the same text leave the later one in the map.
            if (java.lang.reflect.Modifier.isStatic(m) && java.lang.reflect.Modifier.isFinal(m) && f.getType() == _class) {
                try {
                    Object v = f.get(null);
                    values.put(textOf(v), v);
                }
                catch (IllegalAccessException e) {
                    // not a value
                }
            }
        }
        return values;
    }

    static String textOf(Object _enum)
    {
        return _enum instanceof Enum ? ((Enum) _enum).getValue() : _enum.toString();
    }

    /**
     * Writes the schema of the registered subclasses of a class: the types its values may have
     * (any configuration object may stand for a base data: those are not listed).
     */
    static void writeSubtypes(Class<?> _class, Types _types) throws AxisFault
    {
        // Any configuration object may stand for a base data, so none is listed.
        if (_class == BaseData.class) {
            return;
        }
        // Iterates over a copy, since the set may grow while types are written. Only direct
        // subclasses are listed.
        for (Class<?> c : itsRegistered.toArray(new Class<?>[0])) {
            if (c.getSuperclass() == _class) {
                _types.writeType(c);
            }
        }
    }

    /**
     * The element name of a persistent field: the bean property of the public getter that stands
     * for it, as the SDK's beans name it (<code>itsFooBar</code> with <code>getFooBar()</code> is
     * <code>fooBar</code>, <code>itIsDisabled</code> with <code>getIsDisabled()</code> is
     * <code>isDisabled</code>, <code>itsDBType</code> is <code>DBType</code>), or null for a field
     * that no getter shows: it is not sent.
     */
    static String elementName(Class<?> _class, Field _field)
    {
        String name = _field.getName();
        String rest;
        // "its" is checked before "it". "itsFooBar" gives "FooBar" and "itIsDisabled" gives
        // "IsDisabled". "it" counts as a prefix only when a capital letter follows it; any other
        // name is only capitalized.
        if (name.startsWith("its") && name.length() > 3)
            rest = name.substring(3);
        else if (name.startsWith("it") && name.length() > 2 && Character.isUpperCase(name.charAt(2)))
            rest = name.substring(2);
        else
            rest = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        List<String> candidates = new ArrayList<String>();
        candidates.add(rest);
        // itUsesDefault goes with getUseDefault()
        int word = 1;
        // Drops a plural "s" that ends the first word. For "UsesDefault" the loop stops at 4, the
        // 'D'; char 3 is 's', so "UseDefault" is tried too. The search starts at 1, so the first
        // capital is not taken as a word break.
        while (word < rest.length() && !Character.isUpperCase(rest.charAt(word)))
            word++;
        if (word > 1 && rest.charAt(word - 1) == 's')
            candidates.add(rest.substring(0, word - 1) + rest.substring(word));
        // itIsEnabled with getEnabled(), itMustTestForPresence with getMustTestPresence(): one word less
        for (int start = 0, end; start < rest.length(); start = end) {
            for (end = start + 1; end < rest.length() && !Character.isUpperCase(rest.charAt(end)); end++)
                ;
            String less = rest.substring(0, start) + rest.substring(end);
            if (!less.isEmpty() && !fieldNames(_class).contains("its" + less) && !fieldNames(_class).contains("it" + less))
                candidates.add(less);
        }
        // The first match wins. Candidates are tried in order (full name, then without the plural,
        // then with one word less), and "get" is tried before "is" for each.
        // Introspector.decapitalize keeps "DBType" as it is but turns "FooBar" into "fooBar".
        for (String candidate : candidates) {
            for (String prefix : new String[] { "get", "is" }) {
                try {
                    _class.getMethod(prefix + candidate);
                    return Introspector.decapitalize(candidate);
                }
                catch (NoSuchMethodException e) {
                    // try the next form
                }
            }
        }
        return null;
    }

    private static Set<String> fieldNames(Class<?> _class)
    {
        Set<String> names = new HashSet<String>();
        for (Field f : BaseData.persistentFields(_class))
            names.add(f.getName());
        return names;
    }

    private abstract static class Factory implements SerializerFactory, DeserializerFactory
    {
        protected final Class<?> itsClass;
        protected final QName itsQName;

        Factory(Class<?> _class, QName _qname)
        {
            itsClass = _class;
            itsQName = _qname;
        }

        public Iterator<String> getSupportedMechanismTypes()
        {
            return Collections.singletonList(Constants.AXIS_SAX).iterator();
        }
    }

    /** A base data: a struct of its set persistent fields. */
    private static class BaseDataFactory extends Factory
    {
        BaseDataFactory(Class<?> _class, QName _qname)
        {
            super(_class, _qname);
        }

        public javax.xml.rpc.encoding.Serializer getSerializerAs(String _mechanism)
        {
            return new BaseDataSerializer();
        }

        public javax.xml.rpc.encoding.Deserializer getDeserializerAs(String _mechanism)
        {
            // Built on each call. A field with no element name gets no entry, so its element is
            // skipped when read.
            Map<String, BeanPropertyDescriptor> props = new HashMap<String, BeanPropertyDescriptor>();
            for (Field f : BaseData.persistentFields(itsClass)) {
                String name = elementName(itsClass, f);
                if (name != null)
                    props.put(name, new FieldPropertyDescriptor(name, f));
            }
            return new BaseDataDeserializer(itsClass, itsQName, props);
        }
    }

    private static class BaseDataSerializer implements Serializer
    {
        public void serialize(QName _name, Attributes _attributes, Object _value, SerializationContext _context) throws IOException
        {
            // an element of a vector of base data is sent as the type of its own class
            QName own = _context.getQNameForClass(_value.getClass());
            _context.startElement(_name, own == null ? _attributes : _context.setTypeAttribute(_attributes, own));
            for (Field f : BaseData.persistentFields(_value.getClass())) {
                Object v;
                try {
                    v = f.get(_value);
                }
                catch (IllegalAccessException e) {
                    throw new IOException(e.toString());
                }
                // An unset field is left out: the reader keeps its default.
                String name = elementName(_value.getClass(), f);
                // Null fields and fields with no getter are not written, matching the
                // minOccurs="0" of the schema.
                if (v != null && name != null) {
                    _context.serialize(new QName("", name), null, v);
                }
            }
            // Walks from the value's class up to BaseData, so a subclass also sends the computed
            // elements listed for its superclasses. When _getIsLeaf() is true, no computed element
            // is sent at all.
            for (Class<?> c = _value.getClass(); c != BaseData.class && !((BaseData) _value)._getIsLeaf(); c = c.getSuperclass()) {
                for (String name : COMPUTED.containsKey(c) ? COMPUTED.get(c) : new String[0]) {
                    Object v;
                    try {
                        // A getter that throws ends the whole value with an IOException, not just
                        // this element.
                        v = computedGetter(c, name).invoke(_value);
                    }
                    catch (Exception e) {
                        throw new IOException(name + " of " + _value + ": " + e);
                    }
                    if (v != null) {
                        _context.serialize(new QName("", name), null, v);
                    }
                }
            }
            _context.endElement();
        }

        public String getMechanismType()
        {
            return Constants.AXIS_SAX;
        }

        /**
         * A struct of the elements written above, each nillable: an unset field is left out. A
         * subclass extends the type of its superclass with the fields it declares.
         */
        public Element writeSchema(Class _class, Types _types) throws Exception
        {
            Element type = _types.createElement("complexType");
            Element sequence = _types.createElement("sequence");
            Class<?> superclass = _class.getSuperclass();
            // An extension is used when the superclass is itself a base data. Then only the fields
            // this class declares are listed, and the inherited ones come from the base type
            // written first.
            boolean extension = _class != BaseData.class && BaseData.class.isAssignableFrom(superclass);
            if (extension) {
                Element content = _types.createElement("complexContent");
                Element base = _types.createElement("extension");
                base.setAttribute("base", _types.writeType(superclass));
                type.appendChild(content);
                content.appendChild(base);
                base.appendChild(sequence);
            }
            else {
                type.appendChild(sequence);
            }
            for (Field f : BaseData.persistentFields(_class)) {
                String name = elementName(_class, f);
                if (name != null && (!extension || f.getDeclaringClass() == _class)) {
                    Element element = _types.createElement("element");
                    element.setAttribute("name", name);
                    element.setAttribute("type", _types.writeType(f.getType()));
                    element.setAttribute("minOccurs", "0");
                    element.setAttribute("nillable", "true");
                    sequence.appendChild(element);
                }
            }
            // As in register, only this exact class's computed elements are listed. A superclass's
            // appear in its own type.
            for (String name : COMPUTED.containsKey(_class) ? COMPUTED.get(_class) : new String[0]) {
                Element element = _types.createElement("element");
                element.setAttribute("name", name);
                element.setAttribute("type", _types.writeType(computedGetter(_class, name).getReturnType()));
                element.setAttribute("minOccurs", "0");
                element.setAttribute("nillable", "true");
                sequence.appendChild(element);
            }
            if (HELD_IN_SETTINGS.containsKey(_class)) {
                // Written only so that the type appears in the schema; no element here refers to
                // it.
                _types.writeType(HELD_IN_SETTINGS.get(_class));
            }
            writeSubtypes(_class, _types);
            return type;
        }
    }

    /** A plain bean, as Axis writes it, whose schema names the registered subclasses too. */
    private static class BeanFactory extends BeanSerializerFactory
    {
        private static final long serialVersionUID = 1L;

        BeanFactory(Class<?> _class, QName _qname)
        {
            super(_class, _qname);
        }

        protected Serializer getGeneralPurpose(String _mechanism)
        {
            return new BeanSerializer(javaType, xmlType, typeDesc, propertyDescriptor) {
                private static final long serialVersionUID = 1L;

                public Element writeSchema(Class _class, Types _types) throws Exception
                {
                    Element type = super.writeSchema(_class, _types);
                    writeSubtypes(_class, _types);
                    return type;
                }
            };
        }
    }

    /** Reads the fields the base data has and skips the elements it has not. */
    private static class BaseDataDeserializer extends BeanDeserializer
    {
        private static final long serialVersionUID = 1L;

        BaseDataDeserializer(Class<?> _class, QName _qname, Map<String, BeanPropertyDescriptor> _props)
        {
            super(_class, _qname, null, _props);
        }

        @Override
        public SOAPHandler onStartChild(String _namespace, String _localName, String _prefix, Attributes _attributes,
                                        DeserializationContext _context) throws SAXException
        {
            // an array field sent as nil stays unset (Axis would read it as an item of the array)
            BeanPropertyDescriptor pd = (BeanPropertyDescriptor) propertyMap.get(_localName);
            // An element with no property, or a nil element of an array property, is read by an
            // empty handler, so its content is skipped.
            if (pd == null || pd.isIndexed() && _context.isNil(_attributes)) {
                return new SOAPHandler();
            }
            return super.onStartChild(_namespace, _localName, _prefix, _attributes, _context);
        }
    }

    /** A typed vector: a SOAP array of its elements. */
    private static class ArrayFactory extends Factory
    {
        private final QName itsComponentType;

        ArrayFactory(Class<?> _class, QName _qname, QName _componentType)
        {
            super(_class, _qname);
            itsComponentType = _componentType;
        }

        public javax.xml.rpc.encoding.Serializer getSerializerAs(String _mechanism)
        {
            return new ArraySerializer(itsClass, itsQName, itsComponentType) {
                private static final long serialVersionUID = 1L;

                /** A SOAP array of the vector's element type. */
                public Element writeSchema(Class _class, Types _types) throws Exception
                {
                    Class<?> element = elementOf(_class);
                    // A vector with no known element class is an array of Object.
                    return _types.createArrayElement(_types.writeType(element == null ? Object.class : element) + "[]");
                }
            };
        }

        public javax.xml.rpc.encoding.Deserializer getDeserializerAs(String _mechanism)
        {
            return new ArrayDeserializer();
        }
    }

    /** An enum: its value as text. */
    private static class EnumFactory extends Factory
    {
        EnumFactory(Class<?> _class, QName _qname)
        {
            super(_class, _qname);
        }

        public javax.xml.rpc.encoding.Serializer getSerializerAs(String _mechanism)
        {
            return new Serializer() {
                public void serialize(QName _name, Attributes _attributes, Object _value, SerializationContext _context)
                    throws IOException
                {
                    _context.startElement(_name, _attributes);
                    _context.writeSafeString(textOf(_value));
                    _context.endElement();
                }

                public String getMechanismType()
                {
                    return Constants.AXIS_SAX;
                }

                public Element writeSchema(Class _class, Types _types)
                {
                    Element type = _types.createElement("simpleType");
                    Element restriction = _types.createElement("restriction");
                    restriction.setAttribute("base", "xsd:string");
                    type.appendChild(restriction);
                    // Values come in the order of the class's fields, keyed by their text.
                    for (String value : constants(_class).keySet()) {
                        Element enumeration = _types.createElement("enumeration");
                        enumeration.setAttribute("value", value);
                        restriction.appendChild(enumeration);
                    }
                    return type;
                }
            };
        }

        public javax.xml.rpc.encoding.Deserializer getDeserializerAs(String _mechanism)
        {
            return new SimpleDeserializer(itsClass, itsQName) {
                private static final long serialVersionUID = 1L;

                @Override
                public Object makeValue(String _source) throws Exception
                {
                    // The constants register when their class is initialized.
                    Class.forName(javaType.getName(), true, javaType.getClassLoader());
                    // Surrounding whitespace is ignored and the text must match exactly. Text that
                    // names no constant throws IllegalArgumentException.
                    if (Enum.class.isAssignableFrom(javaType)) {
                        return Enum.fromValue(javaType, _source.trim());
                    }
                    Object value = constants(javaType).get(_source.trim());
                    if (value == null) {
                        throw new IllegalArgumentException(_source + " is no " + javaType.getName());
                    }
                    return value;
                }
            };
        }
    }
}
