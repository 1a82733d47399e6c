package com.ixderio.io;

import java.io.OutputStream;

/**
 * An output stream that drops what is written to it.
 */
public class NullOutputStream extends OutputStream
{
    /**
     * Everything is dropped and nothing fails; nothing is counted either.
     */
    public void write(int _b)
    {
    }

    public void write(byte[] _b, int _off, int _len)
    {
    }
}
