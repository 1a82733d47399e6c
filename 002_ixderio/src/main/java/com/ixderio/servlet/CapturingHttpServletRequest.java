/*
 * Wraps an HTTP request so that every body byte the application reads is also copied into an
 * in-memory buffer, which toString prints after the request line and headers. getInputStream
 * builds one copying stream over the wrapped stream and returns that same stream on later calls.
 * getReader decodes on top of that stream, so text read through the reader is captured as raw
 * bytes too. Only what has been read is captured, so a body left unread does not show in toString.
 */
package com.ixderio.servlet;

import com.ixderio.io.AdaptativeOutput;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request that keeps a copy of the body read from it; its toString shows the request line, the
 * headers and the body read so far (for the logs).
 */
public class CapturingHttpServletRequest extends HttpServletRequestWrapper
{
    /**
     * Receives a copy of each byte returned by the wrapped stream; nothing here clears it.
     */
    private final AdaptativeOutput itsBody = new AdaptativeOutput();
    private ServletInputStream itsInputStream;
    private BufferedReader itsReader;

    public CapturingHttpServletRequest(HttpServletRequest _request)
    {
        super(_request);
    }

    public synchronized ServletInputStream getInputStream() throws IOException
    {
        // Created lazily and under the lock so that getInputStream and getReader share one copying
        // stream and each byte is captured once.
        if (itsInputStream == null) {
            final ServletInputStream in = super.getInputStream();
            itsInputStream = new ServletInputStream() {
                public int read() throws IOException
                {
                    int b = in.read();
                    // A negative result means end of stream and is not copied.
                    if (b >= 0) {
                        itsBody.write(b);
                    }
                    return b;
                }

                public int read(byte[] _b, int _off, int _len) throws IOException
                {
                    int n = in.read(_b, _off, _len);
                    // Only the bytes actually filled are copied, n of them from _off; a 1024-byte
                    // buffer that receives 300 bytes copies 300, and -1 or 0 copies nothing.
                    if (n > 0) {
                        itsBody.write(_b, _off, n);
                    }
                    return n;
                }

                public boolean isFinished()
                {
                    return in.isFinished();
                }

                public boolean isReady()
                {
                    return in.isReady();
                }

                public void setReadListener(ReadListener _listener)
                {
                    in.setReadListener(_listener);
                }
            };
        }
        return itsInputStream;
    }

    public synchronized BufferedReader getReader() throws IOException
    {
        if (itsReader == null) {
            String enc = getCharacterEncoding();
            // Falls back to ISO-8859-1 when the request names no encoding; since BufferedReader
            // reads ahead to fill its buffer, the captured body can run ahead of what the caller
            // has consumed.
            itsReader = new BufferedReader(new InputStreamReader(getInputStream(), enc == null ? "ISO-8859-1" : enc));
        }
        return itsReader;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder(512);
        sb.append(getMethod()).append(' ').append(getRequestURL());
        if (getQueryString() != null) {
            sb.append('?').append(getQueryString());
        }
        sb.append(' ').append(getProtocol()).append('\n');
        // getHeaderNames may be null when the container does not allow header access, hence the
        // check; each value of a repeated header gets its own line.
        for (Enumeration<String> names = getHeaderNames(); names != null && names.hasMoreElements();) {
            String name = names.nextElement();
            for (Enumeration<String> values = getHeaders(name); values.hasMoreElements();) {
                sb.append(name).append(": ").append(values.nextElement()).append('\n');
            }
        }
        // A blank line separates the headers from the captured body, as in an HTTP message.
        sb.append('\n').append(itsBody);
        return sb.toString();
    }
}
