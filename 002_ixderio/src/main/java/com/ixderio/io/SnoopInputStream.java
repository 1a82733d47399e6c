package com.ixderio.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An input stream that copies what is read through it to a snoop stream (made from the class
 * given), whose text its toString returns.
 */
public class SnoopInputStream extends FilterInputStream
{
    private final OutputStream itsSnoop;

    public SnoopInputStream(InputStream _in, Class<? extends OutputStream> _snoopClass)
    {
        super(_in);
        try {
            // The class needs a no-argument constructor that can be called from here; any failure
            // to build it becomes an IllegalArgumentException.
            itsSnoop = _snoopClass.getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
            throw new IllegalArgumentException("Cannot create a " + _snoopClass.getName(), e);
        }
    }

    public int read() throws IOException
    {
        int b = in.read();
        if (b >= 0) {
            itsSnoop.write(b);
        }
        return b;
    }

    public int read(byte[] _b, int _off, int _len) throws IOException
    {
        int n = in.read(_b, _off, _len);
        // Only the bytes actually read are copied; end of stream and empty reads copy nothing.
        if (n > 0) {
            itsSnoop.write(_b, _off, n);
        }
        return n;
    }

    /**
     * Marks are refused, since a reset would replay bytes and the snoop would get them twice.
     */
    public boolean markSupported()
    {
        return false;
    }

    public String toString()
    {
        return itsSnoop.toString();
    }
}
