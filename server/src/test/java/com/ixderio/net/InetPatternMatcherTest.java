package com.ixderio.net;

import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

/**
 * An allowed domain admits its own hosts, not a foreign name that merely ends in the same letters.
 */
public class InetPatternMatcherTest {

    @Test
    public void domainMatchesOnlyAtADot() throws Exception {
        InetPatternMatcher matcher = new InetPatternMatcher(null, null, Arrays.asList("example.com"), true);
        assertFalse(matcher.hostNameMatches("badexample.com"));
    }
}
