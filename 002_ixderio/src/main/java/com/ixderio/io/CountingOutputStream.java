/*
 * Passes bytes on to the wrapped stream and counts them for getTotalOutputBytes.
 */
package com.ixderio.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that counts the bytes written through it.
 */
public class CountingOutputStream extends FilterOutputStream
{
    private long itsCount;

    public CountingOutputStream(OutputStream _out)
    {
        super(_out);
    }

    public void write(int _b) throws IOException
    {
        out.write(_b);
        // The count grows only after the wrapped write returns, so a write that throws is not
        // counted.
        itsCount++;
    }

    public void write(byte[] _b, int _off, int _len) throws IOException
    {
        out.write(_b, _off, _len);
        itsCount += _len;
    }

    public long getTotalOutputBytes()
    {
        return itsCount;
    }
}
