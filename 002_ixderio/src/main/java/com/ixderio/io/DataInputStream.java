package com.ixderio.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * A data input stream that also reads the boxed numbers written by {@link DataOutputStream}.
 */
public class DataInputStream extends java.io.DataInputStream
{
    public DataInputStream(InputStream _in)
    {
        super(_in);
    }

    public Integer readBoxedInt() throws IOException
    {
        // The flag byte comes first: false means null and no number follows, as writeBoxedInt
        // writes it.
        return readBoolean() ? Integer.valueOf(readInt()) : null;
    }

    public Long readBoxedLong() throws IOException
    {
        return readBoolean() ? Long.valueOf(readLong()) : null;
    }
}
