package com.ixderio.soapstation.plugin;

import static org.junit.Assert.assertNull;

import com.ixderio.soapstation.plugin.inproc.IXpathResult;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Node;

/**
 * A cache criterion that matches nothing in a request gives no key value, so requests lacking the
 * element do not share a key.
 */
public class CacheInterceptorTest
{
    @Test
    public void noMatchGivesNoKeyValue() throws Exception
    {
        // A result with no match at all: no first node, an empty list and no string.
        IXpathResult noMatch = new IXpathResult() {
            public Node getFirstMatch() { return null; }
            public List<? extends Node> getAllMatch() { return Collections.<Node>emptyList(); }
            public String getFirstAsString() { return null; }
            public Object getMonitor() { return this; }
        };

        // The value is null, not an empty string, which would make all requests lacking the
        // element share one key.
        assertNull(new CacheInterceptor().extractValue(noMatch));
    }
}
