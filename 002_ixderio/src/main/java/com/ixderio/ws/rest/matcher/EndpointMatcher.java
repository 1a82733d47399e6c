package com.ixderio.ws.rest.matcher;

import com.ixderio.MediaType;
import com.ixderio.ws.rest.util.UriTemplateParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds which of a set of REST endpoints answers a request. Each endpoint is a method, a URI
 * template, the media types it accepts and produces, and a context handed back on a match. The
 * endpoints are added with populate, then populateComplete orders them; match then takes the URI
 * templates that match the request URI, keeps the most specific ones (the most constant
 * characters, then the most variables), and narrows these by method, by Content-Type and by
 * Accept, telling which step left none. Two endpoints left at the end are ambiguous.
 *
 * @param <C> the context of an endpoint
 * @param <P> the parameters made of the template variables
 */
public abstract class EndpointMatcher<C, P extends Parameter>
{
    /**
     * Each status other than SUCCESS names the first narrowing step that left no endpoint.
     */
    public enum MatchResultStatus
    {
        SUCCESS,
        INVALID_URL,
        INVALID_METHOD,
        INVALID_MEDIA_TYPE,
        MEDIA_TYPE_NOT_ACCEPTABLE
    }

    /** The outcome of a match: its status, and on success the endpoint's context and parameters. */
    public static class MatchResult<C, P>
    {
        private final MatchResultStatus itsStatus;
        private final C itsContext;
        private final List<P> itsParameters;

        public MatchResult(MatchResultStatus status, C context, List<P> parameters)
        {
            itsStatus = status;
            itsContext = context;
            itsParameters = parameters;
        }

        public MatchResultStatus getStatus()
        {
            return itsStatus;
        }

        public C getContext()
        {
            return itsContext;
        }

        public List<P> getParameters()
        {
            return itsParameters;
        }
    }

    /**
     * itsNames and itsGroups run in parallel: the i-th variable is captured by pattern group
     * itsGroups[i].
     */
    private static class Endpoint<C>
    {
        String itsMethod;
        String itsTemplate;
        Pattern itsPattern;
        List<String> itsNames = new ArrayList<String>();
        List<Integer> itsGroups = new ArrayList<Integer>();
        List<String> itsDefaults;
        int itsConstantChars;
        MediaType[] itsInputTypes;
        MediaType[] itsOutputTypes;
        C itsContext;
    }

    /**
     * Must be ordered by populateComplete before match, since match stops at the first change in
     * specificity.
     */
    private List<Endpoint<C>> itsEndpoints = new ArrayList<Endpoint<C>>();

    /** Makes the parameter of one template variable. */
    protected abstract P createParameter(String name, String value);

    /** Makes the exception thrown when two endpoints answer the same request equally well. */
    protected abstract Exception createAmbiguousRestInvocationException(String endpoint, String uri);

    /**
     * Adds an endpoint.
     *
     * @param inputTypes the request media types it accepts, or null for any
     * @param outputTypes the media types it answers with, or null for any
     * @param defaults the default values of the template variables, in order, or null
     */
    public void populate(String method, String uriTemplate, MediaType[] inputTypes, MediaType[] outputTypes,
                         C context, List<String> defaults, StringBuilder debug)
        throws Exception
    {
        Endpoint<C> ep = new Endpoint<C>();
        ep.itsMethod = method;
        ep.itsTemplate = uriTemplate;
        ep.itsInputTypes = inputTypes;
        ep.itsOutputTypes = outputTypes;
        ep.itsContext = context;
        ep.itsDefaults = defaults;
        StringBuilder regex = new StringBuilder();
        int groups = 0;
        for (UriTemplateParser.Part part : new UriTemplateParser(uriTemplate).getParts()) {
            if (part.getIsConstant()) {
                // Quoting makes characters such as '.' in the template match only themselves.
                regex.append(Pattern.quote(part.getValue()));
                ep.itsConstantChars += part.getValue().length();
            } else {
                String value = part.getValue();
                int colon = value.indexOf(':');
                String name = colon < 0 ? value : value.substring(0, colon).trim();
                // Without a regular expression a variable matches one path segment.
                String varRegex = colon < 0 ? "[^/]+" : value.substring(colon + 1).trim();
                ep.itsNames.add(name);
                // The variable's own group takes the next number, then groups inside its regular
                // expression are skipped. Example: "{a:(x|y)z}/{b}" gives a group 1 and b group 3.
                ep.itsGroups.add(++groups);
                groups += Pattern.compile(varRegex).matcher("").groupCount();
                regex.append('(').append(varRegex).append(')');
            }
        }
        // a trailing slash is optional
        regex.append("/?");
        // match uses matches(), so a pattern must cover the whole URI.
        ep.itsPattern = Pattern.compile(regex.toString());
        itsEndpoints.add(ep);
        if (debug != null)
            debug.append("\n  endpoint ").append(method).append(' ').append(uriTemplate).append(" -> ").append(regex);
    }

    /** Orders the endpoints from the most specific template to the least. */
    public void populateComplete()
    {
        Collections.sort(itsEndpoints, new Comparator<Endpoint<C>>() {
            public int compare(Endpoint<C> a, Endpoint<C> b)
            {
                // More constant characters first, then more variables. The counts are never
                // negative, so the subtraction cannot overflow.
                if (a.itsConstantChars != b.itsConstantChars)
                    return b.itsConstantChars - a.itsConstantChars;
                return b.itsNames.size() - a.itsNames.size();
            }
        });
    }

    /**
     * Matches a request.
     *
     * @param contentTypes the Content-Type header values of the request, or null
     * @param accepts the Accept header values of the request, or null
     */
    public MatchResult<C, P> match(String method, String uri, Enumeration<?> contentTypes, Enumeration<?> accepts,
                                   StringBuilder debug)
        throws Exception
    {
        // the matching templates of the best specificity
        List<Endpoint<C>> candidates = new ArrayList<Endpoint<C>>();
        List<Matcher> matchers = new ArrayList<Matcher>();
        for (Endpoint<C> ep : itsEndpoints) {
            // Once an endpoint has matched, the scan ends at the first endpoint of a different
            // specificity. Less specific templates are never tried once a better one matches.
            if (!candidates.isEmpty() && !sameSpecificity(candidates.get(0), ep))
                break;
            Matcher m = ep.itsPattern.matcher(uri);
            if (m.matches()) {
                candidates.add(ep);
                matchers.add(m);
            }
        }
        if (debug != null)
            debug.append("\n  ").append(method).append(' ').append(uri).append(": ").append(candidates.size()).append(" matching URL(s)");
        if (candidates.isEmpty())
            return new MatchResult<C, P>(MatchResultStatus.INVALID_URL, null, null);

        // Removing from the end keeps the remaining indices valid. matchers is trimmed in step so
        // it stays parallel to candidates.
        for (int i = candidates.size() - 1; i >= 0; i--) {
            if (!candidates.get(i).itsMethod.equalsIgnoreCase(method)) {
                candidates.remove(i);
                matchers.remove(i);
            }
        }
        if (candidates.isEmpty())
            return new MatchResult<C, P>(MatchResultStatus.INVALID_METHOD, null, null);

        List<MediaType> requestTypes = mediaTypes(contentTypes);
        // A request without Content-Type is not narrowed by it.
        if (!requestTypes.isEmpty()) {
            for (int i = candidates.size() - 1; i >= 0; i--) {
                if (!anyMatches(candidates.get(i).itsInputTypes, requestTypes)) {
                    candidates.remove(i);
                    matchers.remove(i);
                }
            }
            if (candidates.isEmpty())
                return new MatchResult<C, P>(MatchResultStatus.INVALID_MEDIA_TYPE, null, null);
        }

        List<MediaType> acceptedTypes = mediaTypes(accepts);
        // A request without Accept is not narrowed by it.
        if (!acceptedTypes.isEmpty()) {
            for (int i = candidates.size() - 1; i >= 0; i--) {
                if (!anyMatches(candidates.get(i).itsOutputTypes, acceptedTypes)) {
                    candidates.remove(i);
                    matchers.remove(i);
                }
            }
            if (candidates.isEmpty())
                return new MatchResult<C, P>(MatchResultStatus.MEDIA_TYPE_NOT_ACCEPTABLE, null, null);
        }

        // More than one left after every step is ambiguous. The exception names only the first
        // two.
        if (candidates.size() > 1)
            throw createAmbiguousRestInvocationException(candidates.get(0).itsTemplate + ", " + candidates.get(1).itsTemplate, uri);

        Endpoint<C> ep = candidates.get(0);
        Matcher m = matchers.get(0);
        List<P> parameters = new ArrayList<P>(ep.itsNames.size());
        for (int i = 0; i < ep.itsNames.size(); i++) {
            String value = m.group(ep.itsGroups.get(i));
            // An empty or absent value takes the default at the same position, when one is given.
            if ((value == null || value.length() == 0) && ep.itsDefaults != null && i < ep.itsDefaults.size())
                value = ep.itsDefaults.get(i);
            parameters.add(createParameter(ep.itsNames.get(i), value));
        }
        if (debug != null)
            debug.append("\n  matched ").append(ep.itsMethod).append(' ').append(ep.itsTemplate);
        return new MatchResult<C, P>(MatchResultStatus.SUCCESS, ep.itsContext, parameters);
    }

    private static boolean sameSpecificity(Endpoint<?> a, Endpoint<?> b)
    {
        return a.itsConstantChars == b.itsConstantChars && a.itsNames.size() == b.itsNames.size();
    }

    /** True when the endpoint takes any media type, or one of its types matches one of those given. */
    private static boolean anyMatches(MediaType[] endpointTypes, List<MediaType> types)
    {
        // An endpoint declaring no types takes any type.
        if (endpointTypes == null)
            return true;
        for (MediaType et : endpointTypes) {
            for (MediaType t : types) {
                if (et.matches(t))
                    return true;
            }
        }
        return false;
    }

    /** The media types listed in header values, each of which may list several. */
    private static List<MediaType> mediaTypes(Enumeration<?> values)
    {
        List<MediaType> result = new ArrayList<MediaType>();
        if (values == null)
            return result;
        while (values.hasMoreElements()) {
            Object value = values.nextElement();
            if (value == null)
                continue;
            // One header value may list several types separated by commas. Blank items are
            // skipped.
            for (String s : value.toString().split(",")) {
                s = s.trim();
                if (s.length() > 0)
                    result.add(new MediaType(s));
            }
        }
        return result;
    }
}
