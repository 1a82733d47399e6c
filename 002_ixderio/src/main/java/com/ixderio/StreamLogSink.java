package com.ixderio;

import java.io.PrintStream;

/**
 * A log sink that prints each entry on a stream, the console unless told otherwise.
 */
public class StreamLogSink implements Log.ISink
{
    private final PrintStream itsStream;

    public StreamLogSink()
    {
        this(System.out);
    }

    public StreamLogSink(PrintStream _stream)
    {
        itsStream = _stream;
    }

    public void write(Log.Entry _entry)
    {
        // Locking on the stream keeps an entry and its stack trace together when other writers
        // lock the same stream.
        synchronized (itsStream) {
            itsStream.println(_entry.format());
            if (_entry.getThrowable() != null) {
                _entry.getThrowable().printStackTrace(itsStream);
            }
            itsStream.flush();
        }
    }
}
