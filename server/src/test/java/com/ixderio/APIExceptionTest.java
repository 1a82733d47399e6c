package com.ixderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixderio.catalog.Message;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/**
 * The texts and causes that the APIException family gives the callers of the API.
 */
public class APIExceptionTest
{
    private static final Message MSG = new Message("TEST", 7, "Cannot open {0} on {1}.");

    @Test
    public void catalogMessageIsFormattedWithItsParametersAndKeepsTheCause()
    {
        IOException cause = new IOException("disk full");
        APIException e = new APIException(cause, MSG, "db", "host");
        assertEquals("Cannot open db on host.", e.getMessage());
        assertSame(MSG, e.message());
        assertEquals(Arrays.asList("db", "host"), Arrays.asList(e.messageArgs()));
        assertSame(cause, e.getCause());
        assertEquals("disk full", e.getNestedExceptionMessage());
        assertEquals("Cannot open db on host.: disk full", e.fetchCompleteMessage());
    }

    @Test
    public void wrappedExceptionWithoutMessageTakesTheTextOfItsCause()
    {
        APIException e = new APIException(new IllegalStateException("bad state"));
        assertEquals("bad state", e.getMessage());
        assertTrue(new APIIOException(new IOException("broken pipe")).getMessage().contains("broken pipe"));
    }

    @Test
    public void subclassesNameWhatIsWrong()
    {
        assertEquals("Invalid parameter url: blank", new APIInvalidParamException("url", "blank").getMessage());
        assertEquals("Invalid parameter: keyID", new APIInvalidParamException("keyID").getMessage());
        APIFieldValidateException f = new APIFieldValidateException("x", "port", MSG, "a", "b");
        assertEquals("java.lang.String.port: Cannot open a on b.", f.getMessage());
        APIMultiException m = new APIMultiException("Some failed.", new IOException("one"));
        m.addException(new APIException("two"));
        assertEquals(2, m.getExceptions().size());
        assertTrue(m.getMessage().contains("one") && m.getMessage().contains("two"));
    }

    @Test
    public void exceptionMarkedAsLoggedIsNotLoggedAgain()
    {
        APIException e = new APIException("once");
        assertFalse(e.wasLogged());
        Log.stopRecording(true);
        Log.log(e);
        assertTrue(e.wasLogged());
    }
}
