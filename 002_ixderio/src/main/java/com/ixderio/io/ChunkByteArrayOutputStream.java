package com.ixderio.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A byte array output stream that grows by chunks rather than by copying all it holds each time.
 * Not synchronized.
 */
public class ChunkByteArrayOutputStream extends OutputStream
{
    private static final int kDefaultChunk = 4096;

    /**
     * Every chunk here was filled to its length before it was moved, so its whole length is
     * content.
     */
    private final List<byte[]> itsFullChunks = new ArrayList<byte[]>();
    private byte[] itsChunk;
    private int itsCount;
    private int itsSize;

    public ChunkByteArrayOutputStream()
    {
        this(kDefaultChunk);
    }

    public ChunkByteArrayOutputStream(int _initialSize)
    {
        // At least 16 bytes, whatever size is asked for.
        itsChunk = new byte[Math.max(16, _initialSize)];
    }

    public void write(int _b)
    {
        if (itsCount == itsChunk.length) {
            nextChunk(1);
        }
        itsChunk[itsCount++] = (byte) _b;
        itsSize++;
    }

    public void write(byte[] _b, int _off, int _len)
    {
        while (_len > 0) {
            if (itsCount == itsChunk.length) {
                // Asking for the rest of the write makes it fit in the new chunk.
                nextChunk(_len);
            }
            int n = Math.min(_len, itsChunk.length - itsCount);
            System.arraycopy(_b, _off, itsChunk, itsCount, n);
            itsCount += n;
            itsSize += n;
            _off += n;
            _len -= n;
        }
    }

    private void nextChunk(int _wanted)
    {
        itsFullChunks.add(itsChunk);
        // The new chunk holds at least what is wanted, else the size so far capped at 1 MiB plus
        // 4096. After 10000 bytes the next chunk is 14096 bytes; from 1 MiB written on, each is
        // 1052672.
        itsChunk = new byte[Math.max(_wanted, Math.min(itsSize, 1 << 20) + kDefaultChunk)];
        itsCount = 0;
    }

    public int size()
    {
        return itsSize;
    }

    /** A copy of what was written. */
    public byte[] toByteArray()
    {
        byte[] result = new byte[itsSize];
        int pos = 0;
        for (byte[] chunk : itsFullChunks) {
            System.arraycopy(chunk, 0, result, pos, chunk.length);
            pos += chunk.length;
        }
        System.arraycopy(itsChunk, 0, result, pos, itsCount);
        return result;
    }

    /**
     * What was written, handed over: the stream is empty after. When it all fits in one chunk
     * exactly, that chunk is returned without copy.
     */
    public byte[] tranferContent()
    {
        byte[] result;
        // Only an exactly full chunk can be handed over as it is: a part-filled one would be
        // longer than its content.
        if (itsFullChunks.isEmpty() && itsCount == itsChunk.length) {
            result = itsChunk;
            // A fresh chunk, so later writes never touch the array handed out.
            itsChunk = new byte[kDefaultChunk];
        }
        else {
            result = toByteArray();
        }
        reset();
        return result;
    }

    public void reset()
    {
        // The current chunk is kept and reused; full chunks are dropped.
        itsFullChunks.clear();
        itsCount = 0;
        itsSize = 0;
    }

    /** Writes what was written to another stream. */
    public void writeTo(OutputStream _out) throws IOException
    {
        for (byte[] chunk : itsFullChunks) {
            _out.write(chunk, 0, chunk.length);
        }
        _out.write(itsChunk, 0, itsCount);
    }

    public void close()
    {
    }

    public String toString()
    {
        // Decoded with the platform's default charset.
        return new String(toByteArray());
    }
}
