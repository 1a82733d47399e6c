package com.ixderio.util;

/**
 * A piece of work run by a {@link ThreadPool}.
 */
public abstract class Job implements Runnable
{
    /**
     * The field is volatile so that a cancel from another thread is seen by the thread running the
     * job.
     */
    private volatile boolean itIsCancelled;

    public abstract void run();

    /** Asks the job to stop; a job that can be stopped while it runs overrides this. */
    public void cancel()
    {
        // This only sets the flag: run must check isCancelled to stop.
        itIsCancelled = true;
    }

    public boolean isCancelled()
    {
        return itIsCancelled;
    }
}
