/*
 * Registers three endpoints: a GET whose id variable must be digits and which produces XML, a GET
 * on the constant URI items/new, and a POST that consumes XML. It then checks the context and
 * parameters of a match, and the status given for each kind of miss. Tests that add endpoints call
 * populateComplete again before match.
 */
package com.ixderio.ws.rest.matcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixderio.MediaType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

/**
 * REST calls reach their operation through the endpoint matcher: by URI template, then method,
 * then media types; the template variables become the call's parameters.
 */
public class EndpointMatcherTest
{
    /**
     * Supplies the two factory hooks of the generic matcher: parameters become plain name-value
     * pairs, and an ambiguous match becomes an IllegalStateException, which
     * twoEqualEndpointsAreAmbiguous expects.
     */
    private static class Matcher extends EndpointMatcher<String, Parameter>
    {
        protected Parameter createParameter(String name, String value)
        {
            return new Parameter(name, value);
        }

        protected Exception createAmbiguousRestInvocationException(String endpoint, String uri)
        {
            return new IllegalStateException(endpoint + " " + uri);
        }
    }

    private Matcher itsMatcher;

    @Before
    public void populate() throws Exception
    {
        itsMatcher = new Matcher();
        MediaType[] xml = { new MediaType("application/xml") };
        // The third argument lists the media types the request body may have and the fourth those
        // the response may have, as the POST and getItem mismatch tests show.
        itsMatcher.populate("GET", "http_/svc/items/{id:\\d+}", null, xml, "getItem", Arrays.asList("0"), null);
        itsMatcher.populate("GET", "http_/svc/items/new", null, null, "newItem", null, null);
        itsMatcher.populate("POST", "http_/svc/items", xml, null, "addItem", null, null);
        itsMatcher.populateComplete();
    }

    @Test
    public void templateVariablesBecomeParameters() throws Exception
    {
        EndpointMatcher.MatchResult<String, Parameter> r = itsMatcher.match("GET", "http_/svc/items/42", null, null, null);
        assertEquals(EndpointMatcher.MatchResultStatus.SUCCESS, r.getStatus());
        assertEquals("getItem", r.getContext());
        assertEquals("id", r.getParameters().get(0).getName());
        assertEquals("42", r.getParameters().get(0).getValue());
        // the constant template wins over the variable one
        assertEquals("newItem", itsMatcher.match("GET", "http_/svc/items/new", null, null, null).getContext());
    }

    @Test
    public void eachStepTellsWhyNothingMatched() throws Exception
    {
        // x1 fails the digits pattern of id and fits no other template.
        assertEquals(EndpointMatcher.MatchResultStatus.INVALID_URL,
            itsMatcher.match("GET", "http_/svc/items/x1", null, null, null).getStatus());
        // The URI fits the POST endpoint, so the miss is reported at the method step.
        assertEquals(EndpointMatcher.MatchResultStatus.INVALID_METHOD,
            itsMatcher.match("DELETE", "http_/svc/items", null, null, null).getStatus());
        assertEquals(EndpointMatcher.MatchResultStatus.INVALID_MEDIA_TYPE,
            itsMatcher.match("POST", "http_/svc/items", Collections.enumeration(Arrays.asList("text/plain")), null, null).getStatus());
        // Method and URI fit getItem, but text/html, the only accepted type, is not the XML it
        // produces, and the failed result carries no context.
        EndpointMatcher.MatchResult<String, Parameter> r = itsMatcher.match("GET", "http_/svc/items/7", null,
            Collections.enumeration(Arrays.asList("text/html")), null);
        assertEquals(EndpointMatcher.MatchResultStatus.MEDIA_TYPE_NOT_ACCEPTABLE, r.getStatus());
        assertNull(r.getContext());
    }

    @Test
    public void aGroupInsideAVariableLeavesTheNextVariableItsValue() throws Exception
    {
        // The version pattern has a capturing group of its own; the assertions below expect 2.1
        // and report, so that group must not shift the capture that belongs to name.
        itsMatcher.populate("GET", "http_/svc/versions/{version:(\\d+)\\.\\d+}/{name}", null, null, "version", null, null);
        itsMatcher.populateComplete();
        EndpointMatcher.MatchResult<String, Parameter> r = itsMatcher.match("GET", "http_/svc/versions/2.1/report", null, null, null);
        assertEquals("version", r.getContext());
        assertEquals("2.1", r.getParameters().get(0).getValue());
        assertEquals("report", r.getParameters().get(1).getValue());
    }

    @Test(expected = IllegalStateException.class)
    public void twoEqualEndpointsAreAmbiguous() throws Exception
    {
        // The two templates differ only in the variable name, so other/1 fits both.
        itsMatcher.populate("GET", "http_/svc/other/{a}", null, null, "a", null, null);
        itsMatcher.populate("GET", "http_/svc/other/{b}", null, null, "b", null, null);
        itsMatcher.populateComplete();
        itsMatcher.match("GET", "http_/svc/other/1", null, null, null);
    }
}
