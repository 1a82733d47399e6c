/*
 * Wraps an HTTP response so that every body byte written goes to the real output stream and is
 * also copied into an in-memory buffer, which toString prints after the status and headers.
 * getOutputStream creates one copying stream lazily and returns it on later calls. getWriter
 * encodes characters itself and writes them through that stream, so text is captured as bytes in
 * the response's charset. flushBuffer and toString flush the writer first, so written text reaches
 * the stream before the container flushes or the body is printed.
 */
package com.ixderio.servlet;

import com.ixderio.io.AdaptativeOutput;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * A response that keeps a copy of the body written to it; its toString shows the status, the
 * headers and the body (for the logs).
 */
public class CapturingHttpServletResponse extends HttpServletResponseWrapper
{
    /**
     * Written only after the wrapped stream has accepted the bytes, so a write that throws leaves
     * no copy.
     */
    private final AdaptativeOutput itsBody = new AdaptativeOutput();
    private ServletOutputStream itsOutputStream;
    private PrintWriter itsWriter;

    public CapturingHttpServletResponse(HttpServletResponse _response)
    {
        super(_response);
    }

    public synchronized ServletOutputStream getOutputStream() throws IOException
    {
        // Lazy and synchronized so that the stream and the writer share one copying stream.
        if (itsOutputStream == null) {
            final ServletOutputStream out = super.getOutputStream();
            itsOutputStream = new ServletOutputStream() {
                public void write(int _b) throws IOException
                {
                    // The real stream is written first; if it throws, the byte is not captured.
                    out.write(_b);
                    itsBody.write(_b);
                }

                public void write(byte[] _b, int _off, int _len) throws IOException
                {
                    out.write(_b, _off, _len);
                    itsBody.write(_b, _off, _len);
                }

                public void flush() throws IOException
                {
                    out.flush();
                }

                public boolean isReady()
                {
                    return out.isReady();
                }

                public void setWriteListener(WriteListener _listener)
                {
                    out.setWriteListener(_listener);
                }
            };
        }
        return itsOutputStream;
    }

    public synchronized PrintWriter getWriter() throws IOException
    {
        if (itsWriter == null) {
            String enc = getCharacterEncoding();
            final ServletOutputStream out = getOutputStream();
            // The charset is fixed when the writer is created: ISO-8859-1 when no encoding is
            // named, and a later change of encoding does not affect this writer.
            final String charset = enc == null ? "ISO-8859-1" : enc;
            itsWriter = new PrintWriter(new Writer() {
                public void write(char[] _c, int _off, int _len) throws IOException
                {
                    // Each chunk is encoded on its own; with UTF-8 the two characters of "é!"
                    // become three bytes, and all three are captured.
                    out.write(new String(_c, _off, _len).getBytes(charset));
                }

                public void flush() throws IOException
                {
                    out.flush();
                }

                public void close() throws IOException
                {
                    // Closing the writer also closes the shared output stream.
                    out.close();
                }
            });
        }
        return itsWriter;
    }

    public void flushBuffer() throws IOException
    {
        // Pushes anything the writer holds down to the stream before the container flushes its own
        // buffer.
        if (itsWriter != null) {
            itsWriter.flush();
        }
        super.flushBuffer();
    }

    public String toString()
    {
        // Flushes the writer so that text written through it reaches the copy before printing.
        if (itsWriter != null) {
            itsWriter.flush();
        }
        StringBuilder sb = new StringBuilder(512);
        sb.append("Status: ").append(getStatus()).append('\n');
        // Each value of a repeated header is printed on its own line.
        for (String name : getHeaderNames()) {
            for (String value : getHeaders(name)) {
                sb.append(name).append(": ").append(value).append('\n');
            }
        }
        sb.append('\n').append(itsBody);
        return sb.toString();
    }
}
