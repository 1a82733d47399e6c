package com.ixderio;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Times one kind of work: each start/stop pair of a thread adds one run to the count and its
 * duration to the total; toString gives the count, total, mean and longest run.
 */
public class ClockProfile
{
    private final String itsName;
    private long itsCount;
    private long itsTotalNs;
    private long itsMaxNs;

    /**
     * Each thread has its own stack, so runs on different threads never mix. Nested runs on one
     * thread are matched last in, first out.
     */
    private final ThreadLocal<Deque<Long>> itsStarts = new ThreadLocal<Deque<Long>>() {
        protected Deque<Long> initialValue()
        {
            return new ArrayDeque<Long>();
        }
    };

    public ClockProfile(String _name)
    {
        itsName = _name;
    }

    public String getName()
    {
        return itsName;
    }

    public void start()
    {
        itsStarts.get().push(Long.valueOf(Clock.getCounter()));
    }

    /** Ends the run the thread started last; a stop without start is ignored. */
    public void stop()
    {
        // poll returns null on an empty stack, so a stop without a start is ignored.
        Long start = itsStarts.get().poll();
        if (start == null) {
            return;
        }
        // The duration is measured before taking the lock, so time spent waiting for it is not
        // counted.
        long ns = Clock.getCounter() - start.longValue();
        synchronized (this) {
            itsCount++;
            itsTotalNs += ns;
            if (ns > itsMaxNs) {
                itsMaxNs = ns;
            }
            // Runs on the thread that called stop, while the lock is held, so a subclass can pair
            // per-thread data with this run.
            recorded(ns);
        }
    }

    /** Called (holding the lock) for each run recorded. */
    protected void recorded(long _ns)
    {
    }

    public synchronized long getCount()
    {
        return itsCount;
    }

    /** Appends the report of the profile: count, total, mean and longest run. */
    protected synchronized void message(StringBuilder sb)
    {
        // Gives 0 when there are no runs, which avoids dividing by zero. For example, 3 runs
        // taking 4,500,000 ns in all give a mean of 1500 us.
        long meanUs = itsCount == 0 ? 0 : itsTotalNs / itsCount / 1000L;
        sb.append(itsName).append(": ").append(itsCount).append(" runs, ").append(itsTotalNs / 1000000L)
          .append(" ms in all, mean ").append(meanUs).append(" us, longest ").append(itsMaxNs / 1000L).append(" us");
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder(128);
        message(sb);
        return sb.toString();
    }

    /**
     * A profile whose runs each have a size (the number of items handled, the length of a queue),
     * whose total and largest it keeps as well.
     */
    public static class Size extends ClockProfile
    {
        private final String itsSizeName;
        private long itsTotalSize;
        private long itsMaxSize;
        private final ThreadLocal<Deque<Long>> itsSizes = new ThreadLocal<Deque<Long>>() {
            protected Deque<Long> initialValue()
            {
                return new ArrayDeque<Long>();
            }
        };

        public Size(String _name, String _sizeName)
        {
            super(_name);
            itsSizeName = _sizeName;
        }

        public void start(long _size)
        {
            // The size is pushed before the start, and recorded pops it on the same thread when
            // the matching stop comes.
            itsSizes.get().push(Long.valueOf(_size));
            start();
        }

        protected void recorded(long _ns)
        {
            // A run begun with a plain start() has no size. It still counts toward getCount, so
            // the mean size is taken over every run.
            Long size = itsSizes.get().poll();
            if (size != null) {
                itsTotalSize += size.longValue();
                if (size.longValue() > itsMaxSize) {
                    itsMaxSize = size.longValue();
                }
            }
        }

        protected synchronized void message(StringBuilder sb)
        {
            super.message(sb);
            long count = getCount();
            sb.append(", ").append(itsSizeName).append(" mean ").append(count == 0 ? 0 : itsTotalSize / count)
              .append(", largest ").append(itsMaxSize);
        }
    }
}
