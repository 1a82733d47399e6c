package com.ixderio;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Helpers of the discovery and of the logical model: the names and IDs of the groups, services and
 * operations found in URLs, host names, and the kinds of peers and services.
 */
public class GeneralUtil extends BaseUtil
{
    /** The usual upper bound of the caches. */
    public static final int CACHE_SIZE = 1024;

    /** Order of the entries of a cache: by last access. */
    public static final int LAST_ACCESS = 1;
    /** Order of the entries of a cache: by creation. */
    public static final int CREATION = 2;

    /** The group of a service whose URL names none. */
    public static final String DEFAULT_PROVIDER_APP_NAME = "(default)";

    protected GeneralUtil()
    {
    }

    /**
     * The integer system property of that name, or the default when it is not set or not a
     * number; the unit and description say what it is, for the log.
     */
    public static int _getInteger(String _property, int _default, String _unit, String _description)
    {
        String value = System.getProperty(_property);
        if (value == null) {
            return _default;
        }
        try {
            // The value is trimmed first: " 30 " gives 30, while "30s" prints a line to standard
            // error and gives the default.
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e) {
            System.err.println(_description + " (" + _property + "): '" + value + "' is not a number of "
                               + (isBlank(_unit) ? "units" : _unit) + "; " + _default + " is used");
            return _default;
        }
    }

    // ----- kinds

    /** A peer that is not a host of its own: no peer, one found by discovery, an intermediary. */
    public static boolean specialPeer(int _peerType)
    {
        return _peerType == DisplayTypeConstants.NO_PEER.intValue()
            || _peerType == DisplayTypeConstants.AUTO_DISCOVERY.intValue()
            || _peerType == DisplayTypeConstants.IXDERIO.intValue();
    }

    public static boolean specialPeer(short _peerType)
    {
        // Widened to int, so both overloads compare the same constants.
        return specialPeer((int) _peerType);
    }

    /** A service that is a plain document (a page or a folder), named after its file. */
    public static boolean specialSvc(int _serviceType)
    {
        return _serviceType == DisplayTypeConstants.DOCUMENT.intValue()
            || _serviceType == DisplayTypeConstants.ACTIVE_DOCUMENT.intValue()
            || _serviceType == DisplayTypeConstants.FOLDER.intValue();
    }

    public static boolean isDefaultGroup(String _group)
    {
        return DEFAULT_PROVIDER_APP_NAME.equals(_group);
    }

    // ----- names and IDs

    /**
     * The path of a URL (or a path), as it names a service: without query and fragment, one
     * slash between the segments, no slash at the end; "/" for none.
     */
    public static String canonicalURL(String _url)
    {
        if (_url == null) {
            return null;
        }
        String path = _url.trim();
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        int cut = path.length();
        // The cut is at whichever of '?', '#' and ';' comes first.
        for (char c : new char[] { '?', '#', ';' }) {
            int i = path.indexOf(c);
            if (i >= 0 && i < cut) {
                cut = i;
            }
        }
        path = path.substring(0, cut);
        StringBuilder sb = new StringBuilder();
        for (StringTokenizer st = new StringTokenizer(path, "/"); st.hasMoreTokens();) {
            sb.append('/').append(st.nextToken());
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    /**
     * The name of a group: the first segment of the URL or path it is given (the name itself when
     * it is neither), without its extension when <code>_removeExtension</code>, starting with "/"
     * when <code>_preSlash</code>; {@link #DEFAULT_PROVIDER_APP_NAME} when there is none.
     */
    public static String groupID(String _name, boolean _removeExtension, boolean _preSlash)
    {
        if (isBlank(_name)) {
            return DEFAULT_PROVIDER_APP_NAME;
        }
        String name = _name.trim();
        if (name.indexOf('/') >= 0) {
            String path = canonicalURL(name);
            int next = path.indexOf('/', 1);
            // Only the first segment is kept: "/shop/cart.jsp" gives "shop".
            name = next < 0 ? path.substring(1) : path.substring(1, next);
        }
        if (_removeExtension) {
            int dot = name.lastIndexOf('.');
            // Only a dot past the first character cuts, so "app.war" gives "app" while ".x" stays
            // ".x".
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        if (name.length() == 0) {
            return DEFAULT_PROVIDER_APP_NAME;
        }
        return _preSlash ? "/" + name : name;
    }

    /**
     * The ID of the service of a URL: the MD5 hash of the hash of its group (the first segment
     * of the path, with its slash), an "@" and the rest of the path.
     */
    public static String serviceID(String _url)
    {
        String path = canonicalURL(_url == null ? "" : _url);
        int next = path.equals("/") ? -1 : path.indexOf('/', 1);
        String group = next < 0 ? path : path.substring(0, next);
        String service = next < 0 ? "/" : path.substring(next);
        // The group is hashed on its own before being joined, so the ID holds the group's hash and
        // not its name.
        return md5hash(md5hash(group) + '@' + service);
    }

    /** The ID of an operation of the service of a URL. */
    public static String operationID(String _baseUrl, String _operation)
    {
        // The operation name is joined as it is given, without trimming or canonical form.
        return md5hash(serviceID(_baseUrl) + '#' + _operation);
    }

    // ----- hosts

    /** The host of a URL (lower case), or null when it names none. */
    public static String getHostFromURL(String _url)
    {
        if (_url == null) {
            return null;
        }
        try {
            // getHost is null for a relative URL or one without a host part, and so is the result.
            String host = new URI(_url.trim()).getHost();
            return host == null ? null : host.toLowerCase();
        }
        catch (URISyntaxException e) {
            return null;
        }
    }

    /** The canonical name (lower case) of a host, or null when it cannot be resolved. */
    public static String canonicalHostName(String _host)
    {
        try {
            // This may ask the resolver and block. When no name is found, the address text is
            // returned.
            return InetAddress.getByName(_host).getCanonicalHostName().toLowerCase();
        }
        catch (UnknownHostException e) {
            return null;
        }
    }

    /** The canonical name of a host; the host as given when it cannot be resolved. */
    public static String getCanonicalHostName(String _host)
    {
        String name = canonicalHostName(_host);
        // The fallback keeps the host's own case, unlike a resolved name.
        return name == null ? _host : name;
    }

    /** The canonical name of this host. */
    public static String getCanonicalHostName()
    {
        try {
            // Not lower-cased, unlike canonicalHostName.
            return InetAddress.getLocalHost().getCanonicalHostName();
        }
        catch (UnknownHostException e) {
            return "localhost";
        }
    }

    public static String getHostName()
    {
        try {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e) {
            return "localhost";
        }
    }

    public static String getHostAddress()
    {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException e) {
            return "127.0.0.1";
        }
    }

    /** The names and addresses by which a host is known. */
    public static Set<String> getAllHostNames(String _host)
    {
        // Insertion order with duplicates dropped: the name given comes first, then, for each
        // address, its name, canonical name and address text.
        Set<String> names = new LinkedHashSet<String>();
        names.add(_host);
        try {
            for (InetAddress a : InetAddress.getAllByName(_host)) {
                names.add(a.getHostName());
                names.add(a.getCanonicalHostName());
                names.add(a.getHostAddress());
            }
        }
        catch (UnknownHostException e) {
            // only the name given is known
        }
        return names;
    }

    // ----- exceptions

    /** The stack trace of a throwable, as text. */
    public static String stackTrace(Throwable _t)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        _t.printStackTrace(pw);
        // Flushed so the writer holds the whole trace before it is read.
        pw.flush();
        return sw.toString();
    }
}
