/*
 * Reads bytes from a range of an array by moving a position toward an end index; mark saves the
 * position and reset goes back to it.
 */
package com.ixderio.io;

/**
 * An input stream over a byte array whose reads are not synchronized (one reader at a time).
 */
public class ByteArrayInputStream extends java.io.InputStream
{
    private final byte[] itsBuf;
    private int itsPos;
    private final int itsEnd;
    private int itsMark;

    public ByteArrayInputStream(byte[] _buf)
    {
        this(_buf, 0, _buf.length);
    }

    public ByteArrayInputStream(byte[] _buf, int _offset, int _length)
    {
        itsBuf = _buf;
        itsPos = _offset;
        itsMark = _offset;
        // The end is clipped to the array, so a length that runs past the array reads only what
        // the array holds.
        itsEnd = Math.min(_offset + _length, _buf.length);
    }

    public int read()
    {
        return itsPos < itsEnd ? itsBuf[itsPos++] & 0xff : -1;
    }

    public int read(byte[] _b, int _off, int _len)
    {
        if (itsPos >= itsEnd) {
            // A request for zero bytes at the end returns 0 rather than -1.
            return _len == 0 ? 0 : -1;
        }
        int n = Math.min(_len, itsEnd - itsPos);
        System.arraycopy(itsBuf, itsPos, _b, _off, n);
        itsPos += n;
        return n;
    }

    public long skip(long _n)
    {
        // A negative request skips nothing and returns 0.
        long n = Math.max(0, Math.min(_n, itsEnd - itsPos));
        itsPos += (int) n;
        return n;
    }

    public int available()
    {
        return itsEnd - itsPos;
    }

    public boolean markSupported()
    {
        return true;
    }

    public void mark(int _readLimit)
    {
        // The read limit is ignored, so a mark stays valid however far the stream is read; before
        // any mark, reset returns to the start offset.
        itsMark = itsPos;
    }

    public void reset()
    {
        itsPos = itsMark;
    }
}
