package com.ixderio.util;

import com.ixderio.BaseUtil;
import com.ixderio.catalog.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Helpers of the runtime: lists, URLs, text of bytes and of exceptions, the host's resources.
 */
public final class Util
{
    public static final String US_ASCII = "US-ASCII";

    /** Orders objects by identity: two objects are the same only when they are the same instance. */
    public static final Comparator<Object> IDENTITY_COMPARATOR = new Comparator<Object>() {
        // Objects with equal identity hash codes get a number in first-seen order, so they always
        // compare the same way; entries stay in this map as long as the comparator lives.
        private final Map<Object, Long> itsTieBreaks = new IdentityHashMap<Object, Long>();
        private long itsNextTieBreak;

        public int compare(Object _a, Object _b)
        {
            if (_a == _b) {
                return 0;
            }
            int ha = System.identityHashCode(_a);
            int hb = System.identityHashCode(_b);
            // Different identity hashes decide without the lock; only equal hashes use the map.
            if (ha != hb) {
                return ha < hb ? -1 : 1;
            }
            synchronized (itsTieBreaks) {
                Long ta = itsTieBreaks.get(_a);
                if (ta == null) {
                    // Numbers are never reused, so two tied objects never get the same number.
                    ta = Long.valueOf(itsNextTieBreak++);
                    itsTieBreaks.put(_a, ta);
                }
                Long tb = itsTieBreaks.get(_b);
                if (tb == null) {
                    tb = Long.valueOf(itsNextTieBreak++);
                    itsTieBreaks.put(_b, tb);
                }
                return ta.compareTo(tb);
            }
        }
    };

    /**
     * Only a declaration at the very start of the text is read; group 1 is the encoding name.
     */
    private static final Pattern kXmlEncoding =
        Pattern.compile("^<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9._\\-]+)[\"']");

    private Util()
    {
    }

    // ----- lists

    /** The first element of the list that is an instance of the class, or null. */
    public static Object find(Collection<?> _list, Class<?> _class)
    {
        if (_list != null) {
            for (Object o : _list) {
                // Null elements never match, since isInstance is false for null.
                if (_class.isInstance(o)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Adds to <code>_to</code> the elements of <code>_from</code> that are instances of the class. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void addAll(Collection _to, Collection<?> _from, Class<?> _class)
    {
        if (_from == null) {
            return;
        }
        for (Object o : _from) {
            if (_class.isInstance(o)) {
                _to.add(o);
            }
        }
    }

    /**
     * Splits two lists: each element of <code>_list1</code> goes to <code>_both</code> when
     * <code>_list2</code> holds a match (which is then removed from <code>_list2</code>), else to
     * <code>_only1</code>; what is left of <code>_list2</code> goes to <code>_only2</code>. Any of the
     * three result lists may be null. Elements match when the comparator (equals, if null) says so.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void intersect(List _list1, List _list2, List _only1, List _both, List _only2, Comparator _comparator)
    {
        int size1 = BaseUtil.size(_list1);
        for (int i = 0; i < size1; i++) {
            Object a = _list1.get(i);
            int found = -1;
            // The size is read again on each pass because matched elements are removed from
            // _list2.
            int size2 = BaseUtil.size(_list2);
            for (int j = 0; j < size2; j++) {
                Object b = _list2.get(j);
                boolean same = _comparator == null ? BaseUtil.equals(a, b) : _comparator.compare(a, b) == 0;
                if (same) {
                    found = j;
                    break;
                }
            }
            if (found >= 0) {
                // Removing the match pairs duplicates one to one: [a, a] against [a] gives both
                // [a] and only1 [a]. _list2 is changed in place.
                _list2.remove(found);
                if (_both != null) {
                    _both.add(a);
                }
            }
            else if (_only1 != null) {
                _only1.add(a);
            }
        }
        // What is left of _list2 are the elements that nothing in _list1 matched.
        if (_only2 != null && _list2 != null) {
            _only2.addAll(_list2);
        }
    }

    /**
     * The elements of both lists, those of the first followed by those of the second that the
     * first does not hold; the first list itself is returned, or the second when the first is null.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static List merge(List _first, List _second)
    {
        if (_first == null) {
            return _second;
        }
        if (_second != null) {
            for (Object o : _second) {
                // contains uses equals; duplicates already in _first are kept, and _first is
                // changed in place.
                if (!_first.contains(o)) {
                    _first.add(o);
                }
            }
        }
        return _first;
    }

    /** The strings of both arrays, those of the second that the first does not hold added after. */
    public static String[] merge(String[] _first, String[] _second)
    {
        // When one array is null, the other array itself is returned, not a copy.
        if (_first == null) {
            return _second;
        }
        if (_second == null) {
            return _first;
        }
        java.util.ArrayList<String> result = new java.util.ArrayList<String>(java.util.Arrays.asList(_first));
        for (String s : _second) {
            if (!result.contains(s)) {
                result.add(s);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    // ----- URLs

    /**
     * Joins two parts of a URL with exactly one '/' between them.
     */
    public static String joinUrlParts(String _first, String _second)
    {
        // With a blank first part, the second is returned as it is, with no slash added.
        if (BaseUtil.isBlank(_first)) {
            return _second == null ? "" : _second;
        }
        if (BaseUtil.isBlank(_second)) {
            return _first;
        }
        boolean slash1 = _first.endsWith("/");
        boolean slash2 = _second.startsWith("/");
        // "a/" + "/b" and "a" + "b" both give "a/b"; only one slash on each side is looked at.
        if (slash1 && slash2) {
            return _first + _second.substring(1);
        }
        if (!slash1 && !slash2) {
            return _first + "/" + _second;
        }
        return _first + _second;
    }

    public static String joinUrlParts(StringBuilder _first, String _second)
    {
        return joinUrlParts(_first == null ? null : _first.toString(), _second);
    }

    /** The part of the URL from its path on ("/a/b?q"); a path is returned as it is. */
    public static String getUrlFromPath(String _url)
    {
        if (_url == null) {
            return null;
        }
        int scheme = _url.indexOf("://");
        if (scheme < 0) {
            return _url;
        }
        int path = _url.indexOf('/', scheme + 3);
        return path < 0 ? "/" : _url.substring(path);
    }

    /** The part of the URL before its path ("http://host:port"), or null when it is not a URL. */
    public static String getUrlToPath(String _url)
    {
        if (_url == null) {
            return null;
        }
        int scheme = _url.indexOf("://");
        if (scheme < 0) {
            return null;
        }
        int path = _url.indexOf('/', scheme + 3);
        return path < 0 ? _url : _url.substring(0, path);
    }

    // ----- text

    public static String xmlEscape(String _s)
    {
        if (_s == null) {
            return null;
        }
        // Sixteen extra characters of room for a few entities.
        StringBuilder sb = new StringBuilder(_s.length() + 16);
        for (int i = 0; i < _s.length(); i++) {
            char c = _s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The character set of a text in bytes: the one its byte order mark or XML declaration names,
     * else UTF-8.
     */
    public static String getStringEncoding(byte[] _bytes)
    {
        if (_bytes == null) {
            return "UTF-8";
        }
        int n = _bytes.length;
        // Byte order marks are checked first: EF BB BF, FE FF and FF FE.
        if (n >= 3 && (_bytes[0] & 0xff) == 0xef && (_bytes[1] & 0xff) == 0xbb && (_bytes[2] & 0xff) == 0xbf) {
            return "UTF-8";
        }
        if (n >= 2 && (_bytes[0] & 0xff) == 0xfe && (_bytes[1] & 0xff) == 0xff) {
            return "UTF-16BE";
        }
        if (n >= 2 && (_bytes[0] & 0xff) == 0xff && (_bytes[1] & 0xff) == 0xfe) {
            return "UTF-16LE";
        }
        // Without a mark, a '<' with a zero byte before or after it gives UTF-16 and its byte
        // order.
        if (n >= 2 && _bytes[0] == 0 && _bytes[1] == '<') {
            return "UTF-16BE";
        }
        if (n >= 2 && _bytes[0] == '<' && _bytes[1] == 0) {
            return "UTF-16LE";
        }
        // ISO-8859-1 maps each byte to one character, so an ASCII declaration reads the same
        // whatever the real encoding; only the first 200 bytes are looked at.
        String head = new String(_bytes, 0, Math.min(n, 200), Charset.forName("ISO-8859-1"));
        Matcher m = kXmlEncoding.matcher(head);
        // A named character set that this JVM does not support falls back to UTF-8.
        if (m.find() && Charset.isSupported(m.group(1))) {
            return m.group(1);
        }
        return "UTF-8";
    }

    /** The text of bytes, read in the character set they declare. */
    public static String getAsString(byte[] _bytes)
    {
        if (_bytes == null) {
            return null;
        }
        try {
            return new String(_bytes, getStringEncoding(_bytes));
        }
        catch (UnsupportedEncodingException e) {
            return new String(_bytes, Charset.forName("UTF-8"));
        }
    }

    /** The text of UTF-8 bytes. */
    public static String bytesToString(byte[] _bytes)
    {
        return _bytes == null ? null : new String(_bytes, Charset.forName("UTF-8"));
    }

    /** The bytes of an XML text, in the character set its declaration names (UTF-8 if none). */
    public static byte[] xmlStringToBytes(String _xml)
    {
        if (_xml == null) {
            return null;
        }
        String encoding = "UTF-8";
        Matcher m = kXmlEncoding.matcher(_xml);
        // The declaration must open the text; an unsupported name keeps UTF-8.
        if (m.find() && Charset.isSupported(m.group(1))) {
            encoding = m.group(1);
        }
        return _xml.getBytes(Charset.forName(encoding));
    }

    public static String bytesToHexString(byte[] _bytes)
    {
        if (_bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(_bytes.length * 2);
        for (byte b : _bytes) {
            // Two lowercase digits per byte; the shift and mask treat the byte as unsigned, so -1
            // gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** The bytes in hexadecimal, <code>_perLine</code> bytes a line, lines separated by <code>_eol</code>. */
    public static String bytesToHexStringWrapLines(byte[] _bytes, int _perLine, String _eol)
    {
        if (_bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(_bytes.length * 2 + 16);
        for (int i = 0; i < _bytes.length; i++) {
            // A line break goes before every _perLine-th byte, never before the first: 5 bytes at
            // 2 per line give "aabb", eol, "ccdd", eol, "ee". A _perLine of 0 or less keeps one
            // line.
            if (i > 0 && _perLine > 0 && i % _perLine == 0) {
                sb.append(_eol);
            }
            sb.append(Character.forDigit((_bytes[i] >> 4) & 0xf, 16)).append(Character.forDigit(_bytes[i] & 0xf, 16));
        }
        return sb.toString();
    }

    /** The content with every occurrence of <code>_from</code> replaced by <code>_to</code>. */
    public static byte[] replace(byte[] _content, byte[] _from, byte[] _to)
    {
        // An empty pattern would match everywhere, so the content is returned unchanged.
        if (_content == null || _from == null || _from.length == 0) {
            return _content;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(_content.length);
        int i = 0;
        while (i < _content.length) {
            // No match is possible once fewer bytes remain than the pattern has.
            boolean match = i + _from.length <= _content.length;
            for (int j = 0; match && j < _from.length; j++) {
                match = _content[i + j] == _from[j];
            }
            if (match) {
                out.write(_to, 0, _to.length);
                // The search goes on after the replaced bytes, so matches never overlap and the
                // replacement is never searched: "aaa" with "aa" to "b" gives "ba".
                i += _from.length;
            }
            else {
                out.write(_content[i++]);
            }
        }
        return out.toByteArray();
    }

    /** True for a Boolean true or a text "true"; false for anything else. */
    public static boolean booleanValue(Object _o)
    {
        if (_o instanceof Boolean) {
            return ((Boolean) _o).booleanValue();
        }
        return _o != null && BaseUtil.booleanValue(_o.toString());
    }

    // ----- exceptions

    public static String getMessage(Throwable _t)
    {
        return BaseUtil.getMessage(_t);
    }

    public static String stackTraceAsString(Throwable _t)
    {
        StringWriter sw = new StringWriter();
        printStackTrace(_t, sw);
        return sw.toString();
    }

    public static void printStackTrace(Throwable _t)
    {
        printStackTrace(_t, System.err);
    }

    public static void printStackTrace(Throwable _t, PrintStream _out)
    {
        if (_t != null) {
            _t.printStackTrace(_out);
        }
    }

    public static void printStackTrace(Throwable _t, StringWriter _out)
    {
        if (_t != null) {
            // Flushed so the whole trace reaches the StringWriter.
            PrintWriter pw = new PrintWriter(_out);
            _t.printStackTrace(pw);
            pw.flush();
        }
    }

    // ----- HTTP

    /** Answers the request with the status and an HTML page that shows the message. */
    public static void sendHttpError(HttpServletRequest _request, HttpServletResponse _response, int _status,
                                     Message _message, Object[] _args) throws IOException
    {
        // The message text is escaped so it cannot add markup to the page.
        sendHttpError(_request, _response, _status,
                      "<html><body>" + xmlEscape(_message.formatText(_args)) + "</body></html>");
    }

    /** Answers the request with the status and the HTML page. */
    public static void sendHttpError(HttpServletRequest _request, HttpServletResponse _response, int _status,
                                     String _html) throws IOException
    {
        // Once the response is committed, its status and headers are already sent, so nothing is
        // written.
        if (_response.isCommitted()) {
            return;
        }
        // Reset drops the headers and buffered body set earlier, so only the error page goes out.
        _response.reset();
        _response.setStatus(_status);
        _response.setContentType("text/html; charset=UTF-8");
        // The length is counted in UTF-8 bytes, matching the charset declared.
        byte[] body = _html.getBytes("UTF-8");
        _response.setContentLength(body.length);
        _response.getOutputStream().write(body);
        _response.flushBuffer();
    }

    // ----- host

    public static int availableLogicalProcessors()
    {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The number of physical processors; the JVM does not tell it, so -1 (unknown). */
    public static int availablePhysicalProcessors()
    {
        return -1;
    }

    /** The physical memory of the host in MB, or -1 when the JVM does not tell it. */
    public static int physicalRam()
    {
        java.lang.management.OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        // Only this JVM-specific interface reports total memory; otherwise the answer is -1.
        if (os instanceof com.sun.management.OperatingSystemMXBean) {
            long bytes = ((com.sun.management.OperatingSystemMXBean) os).getTotalPhysicalMemorySize();
            // For example, 8589934592 bytes gives 8192 MB.
            return (int) (bytes / (1024L * 1024L));
        }
        return -1;
    }

    /**
     * A thread that reads a stream to its end (the error output of a child process, so that the
     * child never blocks on it) and keeps what it read as text.
     */
    public static class StreamToStringThread extends Thread
    {
        private final InputStream itsStream;
        private final ByteArrayOutputStream itsOutput = new ByteArrayOutputStream();

        public StreamToStringThread(InputStream _stream)
        {
            super("StreamToString");
            setDaemon(true);
            itsStream = _stream;
        }

        public void run()
        {
            byte[] buf = new byte[4096];
            try {
                // read returns -1 at the end of the stream; it never returns 0 for this non-empty
                // buffer.
                for (int n; (n = itsStream.read(buf)) > 0;) {
                    // Locked because getOutputString may read while this thread still writes after
                    // its join timed out.
                    synchronized (itsOutput) {
                        itsOutput.write(buf, 0, n);
                    }
                }
            }
            catch (IOException e) {
                // the stream ends with the process
            }
        }

        /** What was read, once the stream has ended (waiting at most 10 s for it). */
        public String getOutputString()
        {
            try {
                // After 10 s, the text read so far is returned even when the stream has not ended.
                join(10000);
            }
            catch (InterruptedException e) {
                // The interrupt flag is restored, and what was read so far is returned.
                Thread.currentThread().interrupt();
            }
            synchronized (itsOutput) {
                return bytesToString(itsOutput.toByteArray());
            }
        }
    }

}
