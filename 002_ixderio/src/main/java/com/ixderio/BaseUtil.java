package com.ixderio;

import com.ixderio.config.BaseData;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Helpers used all over the server: null-safe sizes, blank tests and comparisons, host names,
 * conversions and the dumps of the objects' toString.
 */
public class BaseUtil
{
    public static final String CRLF = "\r\n";
    public static final Integer INTEGER_ZERO = Integer.valueOf(0);
    public static final Long LONG_ZERO = Long.valueOf(0L);

    /** Before this time (1990-01-01 UTC) a long is not taken for a date. */
    private static final long kMinDateMS = 631152000000L;

    /** The host names already written to the log by canonicalHostNameLoggedFirstTime. */
    private static final Map<String, String> itsLoggedHostNames = new ConcurrentHashMap<String, String>();

    protected BaseUtil()
    {
    }

    // ----- blank and size

    /** A string is blank when it is null or holds only white space. */
    public static boolean isBlank(String _s)
    {
        // trim drops every char up to ' ', so control chars count as white space; a non-breaking
        // space does not.
        return _s == null || _s.trim().length() == 0;
    }

    /**
     * Null is blank; so is an empty string, collection, map or array.
     */
    public static boolean isBlank(Object _o)
    {
        if (_o == null) {
            return true;
        }
        if (_o instanceof CharSequence) {
            // StringBuilder and other char sequences are tested by their text, so "  " is blank.
            return isBlank(_o.toString());
        }
        if (_o instanceof Collection) {
            return ((Collection<?>) _o).isEmpty();
        }
        if (_o instanceof Map) {
            return ((Map<?, ?>) _o).isEmpty();
        }
        if (_o.getClass().isArray()) {
            return Array.getLength(_o) == 0;
        }
        // Any other object, a zero number included, is not blank.
        return false;
    }

    public static int size(Collection<?> _c)
    {
        return _c == null ? 0 : _c.size();
    }

    public static int size(Map<?, ?> _m)
    {
        return _m == null ? 0 : _m.size();
    }

    public static int size(Object[] _a)
    {
        return _a == null ? 0 : _a.length;
    }

    public static int length(Object[] _a)
    {
        return _a == null ? 0 : _a.length;
    }

    public static int length(byte[] _a)
    {
        return _a == null ? 0 : _a.length;
    }

    public static int length(int[] _a)
    {
        return _a == null ? 0 : _a.length;
    }

    public static int length(String _s)
    {
        return _s == null ? 0 : _s.length();
    }

    public static String emptyStringIfNull(String _s)
    {
        return _s == null ? "" : _s;
    }

    // ----- collections

    /** An iterator over the collection, an empty one for null. */
    public static <T> Iterator<T> iterator(Collection<T> _c)
    {
        return _c == null ? Collections.<T>emptyList().iterator() : _c.iterator();
    }

    /** The collection for a for-each loop, an empty one for null. */
    public static <T> Iterable<T> iterable(Collection<T> _c)
    {
        return _c == null ? Collections.<T>emptyList() : _c;
    }

    public static boolean contains(Object[] _a, Object _o)
    {
        if (_a == null) {
            return false;
        }
        for (Object e : _a) {
            if (equals(e, _o)) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(int[] _a, int _i)
    {
        if (_a == null) {
            return false;
        }
        for (int e : _a) {
            if (e == _i) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(Collection<?> _c, Object _o)
    {
        return _c != null && _c.contains(_o);
    }

    /** Adds the elements of <code>_from</code> (if any) to <code>_to</code>, and returns <code>_to</code>. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <C extends Collection> C addAll(Collection _from, C _to)
    {
        if (_from != null) {
            // _to must not be null; it is returned so the call can be used inline, e.g. addAll(x,
            // new ArrayList()).
            _to.addAll(_from);
        }
        return _to;
    }

    /** Adds <code>_s</code> to the list unless it is blank. */
    public static void addIfNotBlank(String _s, List<String> _list)
    {
        if (!isBlank(_s)) {
            _list.add(_s);
        }
    }

    /**
     * Adds a value under a name: the first value is stored as is, a second one turns the entry
     * into a list of the values.
     */
    @SuppressWarnings("unchecked")
    public static void addValue(String _name, Object _value, Map<String, Object> _map)
    {
        // A null value is stored as if the name were new, and a stored null is replaced rather
        // than listed.
        Object old = _map.get(_name);
        if (old == null) {
            _map.put(_name, _value);
        }
        else if (old instanceof List) {
            ((List<Object>) old).add(_value);
        }
        else {
            // Example: "a" then "b" under one name gives ["a", "b"]; a third "c" is added to that
            // list. A first value that is itself a List takes the later values into it.
            List<Object> values = new ArrayList<Object>(2);
            values.add(old);
            values.add(_value);
            _map.put(_name, values);
        }
    }

    /** The elements as text, joined by the delimiter. */
    public static String concatWithDelimiter(Collection<?> _c, String _delimiter)
    {
        StringBuilder sb = new StringBuilder();
        if (_c != null) {
            // Example: [1, 2, 3] with ", " gives "1, 2, 3"; null or empty gives "".
            for (Object o : _c) {
                if (sb.length() > 0) {
                    sb.append(_delimiter);
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }

    public static String concatWithDelimiter(Collection<?> _c, char _delimiter)
    {
        return concatWithDelimiter(_c, String.valueOf(_delimiter));
    }

    @SuppressWarnings("unchecked")
    public static <T> T uncheckedCast(Object _o)
    {
        // Unchecked: a wrong type fails with ClassCastException only where the result is used as
        // T.
        return (T) _o;
    }

    // ----- comparisons

    public static boolean equals(Object _a, Object _b)
    {
        // Relies on _a.equals being symmetric; two nulls are equal.
        return _a == null ? _b == null : _a.equals(_b);
    }

    public static boolean equalsIgnoreCase(String _a, String _b)
    {
        return _a == null ? _b == null : _a.equalsIgnoreCase(_b);
    }

    public static int hashCode(Object _o)
    {
        return _o == null ? 0 : _o.hashCode();
    }

    /** Compares two strings; null sorts first. */
    public static int compare(String _a, String _b)
    {
        // Null sorts first, then String.compareTo by UTF-16 code: "B" sorts before "a".
        return compareHandlesNull(_a, _b);
    }

    public static int compare(Date _a, Date _b)
    {
        // The same reference, two nulls included, is equal without calling compareTo.
        if (_a == _b) {
            return 0;
        }
        if (_a == null) {
            return -1;
        }
        if (_b == null) {
            return 1;
        }
        return _a.compareTo(_b);
    }

    public static int compareHandlesNull(String _a, String _b)
    {
        if (_a == _b) {
            return 0;
        }
        if (_a == null) {
            return -1;
        }
        if (_b == null) {
            return 1;
        }
        return _a.compareTo(_b);
    }

    public static int compareStr(String _a, String _b)
    {
        return compareHandlesNull(_a, _b);
    }

    public static int compareIgnoreCase(String _a, String _b)
    {
        if (_a == _b) {
            return 0;
        }
        if (_a == null) {
            return -1;
        }
        if (_b == null) {
            return 1;
        }
        return _a.compareToIgnoreCase(_b);
    }

    public static int compareLong(Long _a, Long _b)
    {
        if (_a == _b) {
            return 0;
        }
        if (_a == null) {
            return -1;
        }
        if (_b == null) {
            return 1;
        }
        return _a.compareTo(_b);
    }

    public static boolean startWith(String _s, String _prefix)
    {
        return _s != null && _prefix != null && _s.startsWith(_prefix);
    }

    public static boolean endsWith(String _s, String _suffix)
    {
        return _s != null && _suffix != null && _s.endsWith(_suffix);
    }

    // ----- conversions

    public static Integer IntegerValue(int _i)
    {
        return Integer.valueOf(_i);
    }

    /** The Integer itself; null stays null. */
    public static Integer IntegerValue(Integer _i)
    {
        return _i;
    }

    public static Long LongValue(long _l)
    {
        return Long.valueOf(_l);
    }

    public static Boolean BooleanValue(boolean _b)
    {
        return _b ? Boolean.TRUE : Boolean.FALSE;
    }

    /** The Boolean itself; null counts as false. */
    public static Boolean BooleanValue(Boolean _b)
    {
        return _b == null ? Boolean.FALSE : _b;
    }

    public static boolean booleanValue(boolean _b)
    {
        return _b;
    }

    public static boolean booleanValue(Boolean _b)
    {
        return _b != null && _b.booleanValue();
    }

    /** "true" (any case, spaces around) is true; anything else, null included, is false. */
    public static boolean booleanValue(String _s)
    {
        // Boolean.valueOf ignores case: " TRUE " is true; "yes" and "1" are false.
        return _s != null && Boolean.valueOf(_s.trim()).booleanValue();
    }

    public static byte[] getBytes(String _s, String _encoding)
    {
        if (_s == null) {
            return null;
        }
        try {
            return _s.getBytes(_encoding);
        }
        catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset, so the bytes then depend on the
            // machine.
            return _s.getBytes();
        }
    }

    /** The earliest time (ms) taken for a date rather than a duration or a count. */
    public static long getMinDateMS()
    {
        return kMinDateMS;
    }

    /** The number of seconds of an xsd:duration ("PT10M", "P1D", ...). */
    public static long parseDuration(String _duration) throws APIException
    {
        if (isBlank(_duration)) {
            // Blank text, null included, is zero seconds.
            return 0;
        }
        try {
            Duration d = DatatypeFactory.newInstance().newDuration(_duration.trim());
            // Months and years vary in length, so the duration is laid from the epoch: "P1M"
            // counts January, 2678400 s; "PT10M" is 600. The division truncates: "PT1.5S" gives 1.
            return d.getTimeInMillis(new Date(0)) / 1000L;
        }
        catch (IllegalArgumentException e) {
            // Thrown by newDuration for text that is not in xsd:duration form.
            throw new APIInvalidParamException("duration", "'" + _duration + "' is not an xsd:duration");
        }
        catch (DatatypeConfigurationException e) {
            throw new APIException(e.toString(), e);
        }
    }

    /** A number of seconds as an xsd:duration. */
    public static String asDurationString(long _seconds)
    {
        // Not normalized: 600 gives "PT600S", which parseDuration reads back as 600.
        return "PT" + _seconds + "S";
    }

    // ----- strings

    /**
     * Puts <code>_indent</code> before each line of the text.
     */
    public static String indent(Object _text, String _indent)
    {
        if (_text == null) {
            // Null becomes the indent followed by "null".
            return _indent + "null";
        }
        String text = _text.toString();
        StringBuilder sb = new StringBuilder(text.length() + 16);
        sb.append(_indent);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c);
            // No indent after a final newline: "a\nb\n" with "> " gives "> a\n> b\n".
            if (c == '\n' && i + 1 < text.length()) {
                sb.append(_indent);
            }
        }
        return sb.toString();
    }

    /** Pads the text on the right with the character up to the length. */
    public static String padWithChar(String _s, char _c, int _length)
    {
        StringBuilder sb = new StringBuilder(_s == null ? "" : _s);
        // Longer text is left whole, not cut: ("ab", '.', 4) gives "ab..".
        while (sb.length() < _length) {
            sb.append(_c);
        }
        return sb.toString();
    }

    /** Appends the text in double quotes, with quotes and backslashes in it escaped. */
    public static void quotedString(StringBuilder _sb, String _s)
    {
        if (_s == null) {
            // Null goes in unquoted, so it differs from the string "null", which comes out quoted.
            _sb.append("null");
            return;
        }
        _sb.append('"');
        for (int i = 0; i < _s.length(); i++) {
            char c = _s.charAt(i);
            // Only quotes and backslashes are escaped; newlines and other controls go through as
            // they are.
            if (c == '"' || c == '\\') {
                _sb.append('\\');
            }
            _sb.append(c);
        }
        _sb.append('"');
    }

    /** The hexadecimal MD5 hash of the UTF-8 bytes of the text. */
    public static String md5hash(String _s)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null hashes as the empty string, so md5hash(null) equals md5hash("").
            byte[] digest = md.digest(getBytes(_s == null ? "" : _s, "UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Two lowercase hex digits per byte, high half first; the masks keep the sign
                // extension of negative bytes out, so byte -1 gives "ff" and 16 bytes give 32
                // chars.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException("MD5 is not available", e);
        }
    }

    /** A new globally unique id. */
    public static String newGUID()
    {
        return UUID.randomUUID().toString();
    }

    // ----- exceptions

    /**
     * The text of a throwable: its message, or its class name when it has none.
     */
    public static String getMessage(Throwable _t)
    {
        if (_t == null) {
            return null;
        }
        String msg = _t.getMessage();
        // An empty message counts as none.
        return msg == null || msg.length() == 0 ? _t.getClass().getName() : msg;
    }

    /** The exception for an object of a class that the caller does not handle. */
    public static InternalErrorException createUnexpectedClassException(Object _o)
    {
        return new InternalErrorException("Unexpected class: " + (_o == null ? "null" : _o.getClass().getName()));
    }

    // ----- instances

    public static Object newInstance(String _className) throws APIException
    {
        try {
            // Class.forName loads through the class loader of BaseUtil.
            return newInstance(Class.forName(_className));
        }
        catch (ClassNotFoundException e) {
            throw new APIException("Class not found: " + _className, e);
        }
    }

    public static <T> T newInstance(Class<T> _class) throws APIException
    {
        try {
            // Needs an accessible no-arg constructor; anything it throws is wrapped with its text.
            return _class.getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
            throw new APIException("Cannot create an instance of " + _class.getName() + ": " + getMessage(e), e);
        }
    }

    public static DocumentBuilderFactory createDocumentBuilderFactory()
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Off by default in DocumentBuilderFactory; without it, parsed elements carry no namespace
        // URI.
        factory.setNamespaceAware(true);
        return factory;
    }

    public static URI newURI(String _uri) throws APIException
    {
        try {
            return new URI(_uri);
        }
        catch (URISyntaxException e) {
            throw new APIInvalidParamException("uri", "'" + _uri + "' is not a URI: " + e.getReason());
        }
    }

    /** The port of the URL, the protocol's default port when the URL names none. */
    public static int getPort(URL _url)
    {
        int port = _url.getPort();
        return port > 0 ? port : _url.getDefaultPort();
    }

    // ----- hosts

    public static boolean runningOnWindows()
    {
        // Without os.name the test sees "" and gives false.
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    public static String getHostNameAPIEx() throws APIException
    {
        try {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e) {
            throw new APIException("Cannot resolve the local host: " + getMessage(e), e);
        }
    }

    public static String getCanonicalHostNameAPIEx() throws APIException
    {
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        }
        catch (UnknownHostException e) {
            throw new APIException("Cannot resolve the local host: " + getMessage(e), e);
        }
    }

    public static String getCanonicalHostNameAPIEx(byte[] _address) throws APIException
    {
        try {
            return InetAddress.getByAddress(_address).getCanonicalHostName();
        }
        catch (UnknownHostException e) {
            throw new APIException("Cannot resolve the address: " + getMessage(e), e);
        }
    }

    /** The canonical name of a host given by name or address. */
    public static String canonicalHostNameAPIEx(String _host) throws APIException
    {
        try {
            return InetAddress.getByName(_host).getCanonicalHostName();
        }
        catch (UnknownHostException e) {
            throw new APIException("Cannot resolve the host " + _host + ": " + getMessage(e), e);
        }
    }

    /** The IP address (text) of a host. */
    public static String getAddressAPIEx(String _host) throws APIException
    {
        try {
            return InetAddress.getByName(_host).getHostAddress();
        }
        catch (UnknownHostException e) {
            throw new APIException("Cannot resolve the host " + _host + ": " + getMessage(e), e);
        }
    }

    /**
     * The canonical name of a host; a host that cannot be resolved is logged the first time only
     * and stays as given.
     */
    public static String canonicalHostNameLoggedFirstTime(String _host)
    {
        if (_host == null) {
            return null;
        }
        try {
            return canonicalHostNameAPIEx(_host);
        }
        catch (APIException e) {
            // put returns null only for the first thread to store the host, so a host is logged
            // once even when several fail together.
            if (itsLoggedHostNames.put(_host, _host) == null) {
                Log.log(e);
            }
            // The host comes back as given, so a non-null host always gives text back.
            return _host;
        }
    }

    /** The URL of this server's SOAP API under the root context. */
    public static String getMySOAPServerURL(String _rootCtx) throws APIException
    {
        String ctx = _rootCtx == null ? "" : _rootCtx;
        if (ctx.length() > 0 && !ctx.startsWith("/")) {
            ctx = "/" + ctx;
        }
        // Throws when the local host cannot be resolved, as getCanonicalHostNameAPIEx does.
        return "http://" + getCanonicalHostNameAPIEx() + ":" + ProductInfo.getApiPort() + ctx;
    }

    /**
     * Connects to a task of another server: the API at <code>_url</code>, signed in with the
     * credential, as the interface.
     */
    public static Object connect(String _url, Class<?> _iface, APICredential _credential, boolean _reuse)
        throws APIException
    {
        return APIFactory.sessionCreate(_url, _credential).create(_iface);
    }

    // ----- dumps (toString of the objects)

    private static void dumpName(StringBuffer _sb, String _name, int _level)
    {
        // A newline goes between entries only, so the first line has none.
        if (_sb.length() > 0) {
            _sb.append('\n');
        }
        for (int i = 0; i < _level; i++) {
            _sb.append("  ");
        }
        _sb.append(_name).append(" = ");
    }

    /** Appends "name = value" on a new line at the indentation level; a list one element a line. */
    public static void dump(StringBuffer _sb, Object _value, String _name, int _level)
    {
        if (_value instanceof Collection) {
            dumpName(_sb, _name, _level);
            // Example: a list of two strings "a" and "b" named items at level 0 gives "items =
            // [2]", then "  [0] = a" and "  [1] = b".
            _sb.append('[').append(((Collection<?>) _value).size()).append(']');
            int i = 0;
            for (Object o : (Collection<?>) _value) {
                if (o instanceof BaseData) {
                    // Config objects in a list show as class:keyID, naming which ones without
                    // their fields.
                    dumpBaseDataID(_sb, o, "[" + i++ + "]", _level + 1);
                }
                else {
                    dump(_sb, o, "[" + i++ + "]", _level + 1);
                }
            }
            return;
        }
        dumpName(_sb, _name, _level);
        // A null value prints as "null".
        _sb.append(_value);
    }

    /** Appends "name = class:keyID" of a config object, not its fields. */
    public static void dumpBaseDataID(StringBuffer _sb, Object _data, String _name, int _level)
    {
        dumpName(_sb, _name, _level);
        if (_data == null) {
            _sb.append("null");
        }
        else if (_data instanceof BaseData) {
            _sb.append(_data.getClass().getName()).append(':').append(((BaseData) _data).getKeyID());
        }
        else {
            _sb.append(_data);
        }
    }
}
