package com.ixderio.servlet;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

/**
 * A servlet output stream that drops what is written to it.
 */
public class NullServletOutputStream extends ServletOutputStream
{
    public void write(int _b)
    {
    }

    public void write(byte[] _b, int _off, int _len)
    {
    }

    /**
     * Always ready, so a caller never waits.
     */
    public boolean isReady()
    {
        return true;
    }

    /**
     * Only blocking writes are supported, so a listener is refused.
     */
    public void setWriteListener(WriteListener _listener)
    {
        throw new UnsupportedOperationException("Blocking output only");
    }
}
