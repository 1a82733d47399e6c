package com.ixderio.intermediary.runtime;

import static org.junit.Assert.assertEquals;

import com.ixderio.ws.rest.matcher.LaxHttpHeaderParser;

import java.util.List;

import org.junit.Test;

/**
 * Cookie parameters of REST operations are taken from the Cookie header, as the lax header parser
 * splits it.
 */
public class CookieParserCallbackTest
{
    private static List<CookieParserCallback.CookieInfo> parse(String header) throws Exception
    {
        CookieParserCallback cb = new CookieParserCallback();
        new LaxHttpHeaderParser().parseValues(header, cb);
        return cb.getCookieInfos();
    }

    @Test
    public void versionedCookieTakesItsNameFromTheFirstParameter() throws Exception
    {
        List<CookieParserCallback.CookieInfo> cookies = parse("$Version=1; sid = \"a;b\" ; $Path=/, theme=dark");
        assertEquals(2, cookies.size());
        assertEquals("sid", cookies.get(0).getName());
        assertEquals("\"a;b\"", cookies.get(0).getValue());
        assertEquals("$Version=1;sid=\"a;b\";$Path=/", cookies.get(0).getCookieValue());
        assertEquals("theme", cookies.get(1).getName());
        assertEquals("dark", cookies.get(1).getValue());
    }

    @Test(expected = IllegalArgumentException.class)
    public void valueWithoutEqualsIsRefused() throws Exception
    {
        parse("abc");
    }
}
