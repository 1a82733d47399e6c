package com.ixderio;

import com.ixderio.catalog.Message;

/**
 * The trace of the execution path of one call of the intermediary, written (indented) by the rules
 * and conditions that the call goes through. A trace is started for a call only while debugging
 * is on (for the thread or for all); without it {@link #get} returns null and nothing is traced.
 */
public final class Trace
{
    /**
     * One chain of traces per thread. Nested pushes link through itsPrevious.
     */
    private static final ThreadLocal<Trace> itsCurrent = new ThreadLocal<Trace>();

    private final StringBuilder itsText = new StringBuilder(1024);
    private final Trace itsPrevious;
    private int itsIndent;
    private boolean itIsAtLineStart = true;

    private Trace(Trace _previous)
    {
        itsPrevious = _previous;
    }

    /** The trace of the current thread, or null when nothing is traced. */
    public static Trace get()
    {
        return itsCurrent.get();
    }

    /** Starts a trace for the thread when debugging is on; returns it, or null. */
    public static Trace push()
    {
        if (!Log.debugOn()) {
            return null;
        }
        // Links to the thread's current trace so that pop can make it current again. Pushes and
        // pops must pair in reverse order, since pop restores this trace's previous trace whatever
        // is current at the time.
        Trace trace = new Trace(itsCurrent.get());
        itsCurrent.set(trace);
        return trace;
    }

    /**
     * Ends the trace started by push (the thread's previous trace, if any, is current again).
     * @return whether the trace holds something to log
     */
    public static boolean pop(Trace _trace)
    {
        if (_trace == null) {
            return false;
        }
        // The outermost pop removes the thread's entry instead of setting it to null.
        if (_trace.itsPrevious == null) {
            itsCurrent.remove();
        }
        else {
            itsCurrent.set(_trace.itsPrevious);
        }
        // True only if something was written to the trace.
        return _trace.itsText.length() > 0;
    }

    public void indent()
    {
        itsIndent++;
    }

    public void unindent()
    {
        // The indent never goes below zero, and an extra unindent is ignored.
        if (itsIndent > 0) {
            itsIndent--;
        }
    }

    /**
     * The indent, two spaces per level, goes before the first character of each line. At level 2,
     * "x" becomes "    x". Empty lines get no indent.
     */
    private void append(Object _o)
    {
        String s = String.valueOf(_o);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (itIsAtLineStart && c != '\n') {
                for (int j = 0; j < itsIndent; j++) {
                    itsText.append("  ");
                }
                itIsAtLineStart = false;
            }
            itsText.append(c);
            if (c == '\n') {
                itIsAtLineStart = true;
            }
        }
    }

    /** Writes the parts, one after the other. */
    public void print(Object... _parts)
    {
        if (_parts != null) {
            for (Object part : _parts) {
                append(part);
            }
        }
    }

    /** Writes the parts and ends the line. */
    public void println(Object... _parts)
    {
        print(_parts);
        append("\n");
    }

    /** Writes a text in double quotes ("null" without). */
    public void printStr(String _s)
    {
        // Null is written without quotes so it can be told from the text "null".
        if (_s == null) {
            append("null");
        }
        else {
            StringBuilder sb = new StringBuilder(_s.length() + 2);
            BaseUtil.quotedString(sb, _s);
            append(sb);
        }
    }

    /** Logs the trace, after the header, as debug output. */
    public void log(Message _message, String _header)
    {
        Log.forceDebug(_message, _header + itsText);
    }

    public void clear()
    {
        // Also resets the indent and the line start, so the next text starts unindented on a fresh
        // line.
        itsText.setLength(0);
        itsIndent = 0;
        itIsAtLineStart = true;
    }

    public String toString()
    {
        return itsText.toString();
    }
}
