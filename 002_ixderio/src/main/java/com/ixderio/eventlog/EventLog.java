package com.ixderio.eventlog;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.Log;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The event log: the latest entries of the log, kept in memory with their time and keywords, so
 * that a support zip can hold those of a period.
 */
public final class EventLog implements Log.ISink
{
    /**
     * Upper bound on the entries held: at this size each new entry drops the oldest, so memory
     * stays bounded to the latest 20000.
     */
    private static final int kMaxEntries = 20000;

    private static EventLog itsInstance;

    private final Deque<Log.Entry> itsEntries = new ArrayDeque<Log.Entry>();

    private EventLog()
    {
    }

    /** Creates the event log and adds it to the sinks of the log; a second call does nothing. */
    public static synchronized void init()
    {
        // The check and the add run under the class lock, so the event log is added to the sinks
        // of the log only once.
        if (itsInstance == null) {
            itsInstance = new EventLog();
            Log.add(itsInstance);
        }
    }

    /** The event log; it is created (and starts listening) on first use. */
    public static synchronized EventLog instance()
    {
        init();
        return itsInstance;
    }

    public void write(Log.Entry _entry)
    {
        // The deque is guarded by its own monitor, which entries() also takes; any other access to
        // it must take it too.
        synchronized (itsEntries) {
            if (itsEntries.size() >= kMaxEntries) {
                itsEntries.removeFirst();
            }
            itsEntries.addLast(_entry);
        }
    }

    /** The entries logged from <code>_start</code> to <code>_end</code> (ms; 0 or less: no bound). */
    public List<Log.Entry> entries(long _start, long _end)
    {
        List<Log.Entry> result = new ArrayList<Log.Entry>();
        synchronized (itsEntries) {
            for (Log.Entry entry : itsEntries) {
                // Both bounds are inclusive: start 1000 and end 2000 keep entries logged at 1000
                // and at 2000.
                if ((_start <= 0 || entry.getTime() >= _start) && (_end <= 0 || entry.getTime() <= _end)) {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    /** Writes the entries of the period to the zip, as the text file eventlog.txt. */
    public void dump(ZipOutputStream _zip, long _start, long _end) throws APIException
    {
        try {
            _zip.putNextEntry(new ZipEntry("eventlog.txt"));
            PrintWriter pw = new PrintWriter(new OutputStreamWriter(_zip, "UTF-8"));
            // entries() returns a copy made under the lock, so the lock is not held while the zip
            // is written.
            for (Log.Entry entry : entries(_start, _end)) {
                pw.println(entry.format());
                if (entry.getThrowable() != null) {
                    entry.getThrowable().printStackTrace(pw);
                }
            }
            // Flushed but not closed: closing the writer would close the zip stream, which the
            // caller still writes to.
            pw.flush();
            _zip.closeEntry();
        }
        catch (IOException e) {
            throw new APIIOException(e);
        }
    }
}
