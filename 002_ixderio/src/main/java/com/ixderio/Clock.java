package com.ixderio;

/**
 * A high resolution counter, to time what the server does.
 */
public final class Clock
{
    public static final int NANOSECONDS = 0;
    public static final int MICROSECONDS = 1;
    public static final int MILLISECONDS = 2;
    public static final int SECONDS = 3;

    private Clock()
    {
    }

    /** The counter now (nanoseconds from an arbitrary origin). */
    public static long getCounter()
    {
        // Counts only as a difference between two readings in the same JVM, not as the time of
        // day.
        return System.nanoTime();
    }

    /**
     * The time since the counter was <code>_start</code>, in the unit given (NANOSECONDS,
     * MICROSECONDS, MILLISECONDS or SECONDS).
     */
    public static long elapsed(long _start, int _unit)
    {
        // Division truncates: 1,999,999 ns gives 1999 us, 1 ms and 0 s.
        long ns = System.nanoTime() - _start;
        switch (_unit) {
            case NANOSECONDS: return ns;
            case MICROSECONDS: return ns / 1000L;
            case MILLISECONDS: return ns / 1000000L;
            case SECONDS: return ns / 1000000000L;
            default: throw new IllegalArgumentException("Unknown unit " + _unit);
        }
    }
}
