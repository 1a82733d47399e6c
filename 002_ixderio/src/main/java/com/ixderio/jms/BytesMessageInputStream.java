/*
 * Adapts a JMS BytesMessage to InputStream by pulling bytes through a 1024-byte internal buffer.
 * available() refills the buffer when it is empty, and read() serves single bytes from it.
 * read(byte[],int,int) drains buffered bytes first, and reads straight from the message when
 * nothing is buffered and the offset is zero. Once readBytes reports the end of the message,
 * itsBufferLen stays -1, so every later read returns -1. Mark, reset and skip are not supported.
 */
package com.ixderio.jms;

import java.io.IOException;
import java.io.InputStream;

import javax.jms.BytesMessage;
import javax.jms.JMSException;

/**
 * An InputStream that reads its data from a JMS BytesMessage.
 */
public final class BytesMessageInputStream extends InputStream
{
    /**
     * Construct an BytesMessageInputStream for the given BytesMessage.
     */
    public BytesMessageInputStream(BytesMessage msg)
    {
        itsBytesMessage = msg;
    }

    @Override
    public int available() throws IOException
    {
        if (itsBufferLen == 0)
        {
            if (itsBuffer == null)
            {
                itsBuffer = new byte[1024];
            }
            try
            {
                // At the end of the message readBytes returns -1, which is kept in itsBufferLen
                // and stops any further refill.
                itsBufferLen = itsBytesMessage.readBytes(itsBuffer);
            }
            catch (JMSException e)
            {
                throw new IOException(e.toString());
            }
        }
        return itsBufferLen;
    }

    @Override
    public void close() throws IOException
    {
        itsBytesMessage = null;
    }

    @Override
    public int read() throws IOException
    {
        int available;
        do
        {
            available = available();
            if (available < 0)
                return -1;
        }
        while (available <= 0);

        byte b = itsBuffer[itsBufferOffset++];
        if (--itsBufferLen == 0)
        {
            itsBufferOffset = 0;
        }
        // Masks to 0..255 so that a byte of 0xFF, which is -1 when signed, is not mistaken for end
        // of stream.
        return b & 0xFF;
    }

    @Override
    public int read(byte buffer[], int off, int len) throws IOException
    {
        if (itsBufferLen < 0)
            return -1;

        if (itsBufferLen > 0)
        {
            // Copies no more than was asked for: with 300 bytes buffered and len 100, 100 bytes
            // are returned and the other 200 remain, starting at offset + 100.
            int count = Math.min(len, itsBufferLen);
            System.arraycopy(itsBuffer, itsBufferOffset, buffer, off, count);
            itsBufferLen -= count;
            if (itsBufferLen == 0)
            {
                itsBufferOffset = 0;
            }
            else
            {
                itsBufferOffset += count;
            }
            return count;
        }
        else if (off == 0)
        {
            try
            {
                // The buffer can be skipped here only because readBytes(byte[], int) always fills
                // from index 0.
                return itsBytesMessage.readBytes(buffer, len);
            }
            catch (JMSException e)
            {
                throw new IOException(e.toString());
            }
        }
        else
        {
            // itsBufferLen == 0 && off != 0:
            // fill itsBuffer and recurse.
            available();
            // The buffer now holds bytes or -1, so the recursive call takes one of the first two
            // branches.
            return read(buffer, off, len);
        }
    }

    @Override
    public int read(byte[] b) throws IOException
    {
        return read(b, 0, b.length);
    }

    @Override
    public boolean markSupported()
    {
        return false;
    }

    @Override
    public void mark(int readlimit)
    {
        throw new RuntimeException("Not supported");
    }

    @Override
    public void reset() throws IOException
    {
        throw new IOException("Not supported");
    }

    @Override
    public long skip(long n) throws IOException
    {
        throw new IOException("Not supported");
    }

    private BytesMessage itsBytesMessage;

    private byte[] itsBuffer;
    private int itsBufferOffset; // used if itsBufferLen > 0
    private int itsBufferLen; // -1 at end of stream
}
