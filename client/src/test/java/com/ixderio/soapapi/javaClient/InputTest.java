package com.ixderio.soapapi.javaClient;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

/** SSTClient's answers read from standard input. */
public class InputTest {

    /**
     * The timeout makes the test fail, not hang, if the read keeps waiting for a line end that
     * never comes.
     */
    @Test(timeout = 10000)
    public void anAnswerEndedByTheEndOfInputIsRead() throws Exception {
        InputStream in = System.in;
        // piped input whose last line has no line end
        System.setIn(new ByteArrayInputStream("App".getBytes("UTF-8")));
        try {
            assertEquals("App", Input.read("Application name"));
        } finally {
            System.setIn(in);
        }
    }
}
