package com.ixderio.net;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the server's own HTTP connections (over its socket cache), which stand where a
 * java.net.HttpURLConnection is expected.
 */
public abstract class HttpUrlConnection extends HttpURLConnection
{
    /**
     * Subclasses still have to provide connect, disconnect and usingProxy, which HttpURLConnection
     * leaves abstract.
     */
    protected HttpUrlConnection(URL _url)
    {
        super(_url);
    }
}
