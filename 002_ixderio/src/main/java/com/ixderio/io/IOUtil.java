package com.ixderio.io;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.net.HttpUrlConnection;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reading and copying streams; an I/O failure is reported as an APIIOException.
 */
public final class IOUtil
{
    private static final int kBufferSize = 8192;

    private IOUtil()
    {
    }

    /**
     * The content of a stream: <code>_length</code> bytes (fewer if the stream ends before), or all
     * of it up to its end when the length is negative.
     */
    public static byte[] readContent(InputStream _in, int _length) throws APIIOException
    {
        try {
            return read(_in, _length);
        }
        catch (IOException e) {
            throw new APIIOException(e);
        }
    }

    private static byte[] read(InputStream _in, int _length) throws IOException
    {
        // A length of 0 returns an empty array without reading.
        if (_length >= 0) {
            byte[] b = new byte[_length];
            int pos = 0;
            while (pos < _length) {
                int n = _in.read(b, pos, _length - pos);
                // The stream ended early: the result is cut to the bytes read, and no error is
                // raised.
                if (n < 0) {
                    byte[] shorter = new byte[pos];
                    System.arraycopy(b, 0, shorter, 0, pos);
                    return shorter;
                }
                pos += n;
            }
            return b;
        }
        // A negative length reads to the end. tranferContent skips the final copy when the content
        // exactly fills the first 8192-byte chunk.
        ChunkByteArrayOutputStream out = new ChunkByteArrayOutputStream(kBufferSize);
        doCopy(_in, out);
        return out.tranferContent();
    }

    /** The body of the response of an HTTP connection (of its error stream for an error status). */
    public static byte[] readContent(HttpUrlConnection _conn) throws APIIOException
    {
        try {
            InputStream in;
            try {
                in = _conn.getInputStream();
            }
            catch (IOException e) {
                in = _conn.getErrorStream();
                if (in == null) {
                    throw e;
                }
            }
            try {
                // A negative content length (unknown) reads to the end of the stream.
                return read(in, _conn.getContentLength());
            }
            finally {
                // Closed even when the read fails.
                in.close();
            }
        }
        catch (IOException e) {
            throw new APIIOException(e);
        }
    }

    /** Skips <code>_length</code> bytes (all up to the end when negative); returns how many. */
    public static long skipContent(InputStream _in, int _length) throws APIIOException
    {
        byte[] buf = new byte[kBufferSize];
        long total = 0;
        try {
            // An early end stops the loop and returns fewer bytes, unlike copy with a length.
            while (_length < 0 || total < _length) {
                // Never asks past the length: skipping 10000 reads 8192, then 1808.
                int want = _length < 0 ? buf.length : (int) Math.min(buf.length, _length - total);
                int n = _in.read(buf, 0, want);
                if (n < 0) {
                    break;
                }
                total += n;
            }
        }
        catch (IOException e) {
            throw new APIIOException(e);
        }
        return total;
    }

    /** Copies the stream to its end; returns how many bytes. */
    public static long copy(InputStream _in, OutputStream _out) throws APIIOException
    {
        try {
            return doCopy(_in, _out);
        }
        catch (IOException e) {
            throw new APIIOException(e);
        }
    }

    private static long doCopy(InputStream _in, OutputStream _out) throws IOException
    {
        byte[] buf = new byte[kBufferSize];
        long total = 0;
        for (int n; (n = _in.read(buf)) >= 0;) {
            _out.write(buf, 0, n);
            total += n;
        }
        return total;
    }

    /**
     * Copies <code>_length</code> bytes of the stream (all of it when negative).
     * @throws EOFException when the stream ends before
     */
    public static long copy(InputStream _in, int _length, OutputStream _out) throws APIIOException
    {
        if (_length < 0) {
            return copy(_in, _out);
        }
        byte[] buf = new byte[kBufferSize];
        long total = 0;
        try {
            while (total < _length) {
                // Capped like in skipContent, so no byte past the length is taken from the stream.
                int n = _in.read(buf, 0, (int) Math.min(buf.length, _length - total));
                if (n < 0) {
                    // Raised inside the try, so the caller gets it wrapped in an APIIOException.
                    throw new EOFException("The stream ended after " + total + " of " + _length + " bytes");
                }
                _out.write(buf, 0, n);
                total += n;
            }
        }
        catch (IOException e) {
            throw new APIIOException(e);
        }
        return total;
    }

    /** The exception as an IOException: itself if it is one, else one that it causes. */
    public static IOException throwIOException(Exception _e)
    {
        if (_e instanceof IOException) {
            return (IOException) _e;
        }
        // Keeps the message and has the exception as its cause.
        return new IOException(_e.getMessage(), _e);
    }

    /** Whether the exception comes from an I/O failure. */
    public static boolean isIOException(APIException _e)
    {
        // Walks the cause chain, so an IOException wrapped at any depth counts.
        for (Throwable t = _e; t != null; t = t.getCause()) {
            if (t instanceof IOException) {
                return true;
            }
            // Stops on a throwable that reports itself as its own cause, which would loop.
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }
}
