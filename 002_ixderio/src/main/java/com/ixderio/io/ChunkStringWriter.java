/*
 * Collects characters in a StringBuilder that toString returns; flush and close do nothing, so the
 * text can still be read after close.
 */
package com.ixderio.io;

import java.io.Writer;

/**
 * A writer into a string builder, not synchronized.
 */
public class ChunkStringWriter extends Writer
{
    private final StringBuilder itsBuffer;

    public ChunkStringWriter()
    {
        this(256);
    }

    public ChunkStringWriter(int _initialSize)
    {
        itsBuffer = new StringBuilder(_initialSize);
    }

    public void write(int _c)
    {
        itsBuffer.append((char) _c);
    }

    public void write(char[] _cbuf, int _off, int _len)
    {
        itsBuffer.append(_cbuf, _off, _len);
    }

    public void write(String _s)
    {
        itsBuffer.append(_s);
    }

    public void write(String _s, int _off, int _len)
    {
        // StringBuilder.append takes an end index rather than a length, so offset 2 with length 3
        // appends characters 2 to 4.
        itsBuffer.append(_s, _off, _off + _len);
    }

    public int size()
    {
        return itsBuffer.length();
    }

    public void flush()
    {
    }

    public void close()
    {
    }

    public String toString()
    {
        return itsBuffer.toString();
    }
}
