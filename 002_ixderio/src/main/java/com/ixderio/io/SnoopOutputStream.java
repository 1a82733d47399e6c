package com.ixderio.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that copies what goes through it to a second stream (the snoop), whose text
 * its toString returns.
 */
public class SnoopOutputStream extends FilterOutputStream
{
    private final OutputStream itsSnoop;

    public SnoopOutputStream(OutputStream _out, OutputStream _snoop)
    {
        super(_out);
        itsSnoop = _snoop;
    }

    public void write(int _b) throws IOException
    {
        // The main stream is written first; when it throws, the snoop does not get the bytes.
        out.write(_b);
        itsSnoop.write(_b);
    }

    public void write(byte[] _b, int _off, int _len) throws IOException
    {
        // The block goes whole to both streams rather than byte by byte.
        out.write(_b, _off, _len);
        itsSnoop.write(_b, _off, _len);
    }

    public String toString()
    {
        return itsSnoop.toString();
    }
}
