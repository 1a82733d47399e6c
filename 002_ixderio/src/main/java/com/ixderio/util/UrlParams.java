package com.ixderio.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a query string ("a=1&b=2&a=3"), decoded in a character set, in the order they
 * come.
 */
public class UrlParams
{
    private final String itsQueryString;
    private Map<String, List<String>> itsParams = new LinkedHashMap<String, List<String>>();

    public UrlParams(String _queryString, String _encoding)
    {
        itsQueryString = _queryString;
        if (_queryString == null) {
            return;
        }
        // Empty pairs, as in "a=1&&b" or after a trailing '&', are skipped.
        for (String pair : _queryString.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            // Only the first '=' splits: "a=b=c" gives name "a" and value "b=c".
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq), _encoding);
            // A name without '=' gets an empty value.
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), _encoding);
            // A repeated name collects its values in the order they come.
            List<String> values = itsParams.get(name);
            if (values == null) {
                values = new ArrayList<String>(1);
                itsParams.put(name, values);
            }
            values.add(value);
        }
    }

    private static String decode(String _s, String _encoding)
    {
        try {
            // A null encoding means UTF-8; '+' decodes to a space.
            return URLDecoder.decode(_s, _encoding == null ? "UTF-8" : _encoding);
        }
        catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Unsupported encoding " + _encoding);
        }
        catch (IllegalArgumentException e) {
            return _s;
        }
    }

    public String getQueryString()
    {
        return itsQueryString;
    }

    public Collection<String> getParameterNames()
    {
        // A copy, so later changes to the parameters do not show in it.
        return new ArrayList<String>(itsParams.keySet());
    }

    /** The first value of the parameter, or null. */
    public String getParameter(String _name)
    {
        List<String> values = itsParams.get(_name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The values of the parameter, or null. */
    public String[] getParameterValues(String _name)
    {
        List<String> values = itsParams.get(_name);
        return values == null ? null : values.toArray(new String[values.size()]);
    }

    /**
     * The parameters as a map of their values (a String, or a String[] for a parameter given
     * several times), which the caller owns from now on: this object is left empty.
     */
    public Map<String, Object> takeParametersOwnership()
    {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, List<String>> e : itsParams.entrySet()) {
            List<String> v = e.getValue();
            // One value gives a String, several give a String[]: "a=1&a=3" gives {"1", "3"}.
            result.put(e.getKey(), v.size() == 1 ? (Object) v.get(0) : v.toArray(new String[v.size()]));
        }
        // From now on the getters find nothing; the query string is still kept.
        itsParams = new LinkedHashMap<String, List<String>>();
        return result;
    }

    /** The text encoded for a URL in the character set (a space as %20). */
    public static String encodeString(String _s, String _encoding)
    {
        try {
            // URLEncoder writes a space as '+', which only form data reads as a space; %20 is read
            // as a space in any part of a URL.
            return URLEncoder.encode(_s, _encoding).replace("+", "%20");
        }
        catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Unsupported encoding " + _encoding);
        }
    }

    /** The query string of the parameters. */
    public static String buildQueryString(Map<String, String[]> _params, String _encoding)
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String[]> e : _params.entrySet()) {
            // A null value array gives "name=" once; an empty array adds nothing for the name.
            String[] values = e.getValue() == null ? new String[] { "" } : e.getValue();
            for (String v : values) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encodeString(e.getKey(), _encoding)).append('=').append(encodeString(v == null ? "" : v, _encoding));
            }
        }
        return sb.toString();
    }
}
