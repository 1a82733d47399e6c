package com.ixderio;

import com.ixderio.catalog.ApplicationMessages;

/**
 * A thread of the server: it runs {@link #doRun} (by default the runnable it was given), logs what
 * escapes from it, and can be asked to shut down.
 */
public class APIThread extends Thread
{
    /** The thread group of the server's threads. */
    public static final ThreadGroup GROUP = new ThreadGroup("Ixderio");

    private final Runnable itsRunnable;
    /**
     * Volatile because shutdown sets it from another thread while the work reads it in its loop.
     */
    private volatile boolean itMustShutdown;

    public APIThread(String _name)
    {
        this((Runnable) null, _name);
    }

    public APIThread(Runnable _runnable, String _name)
    {
        super(GROUP, _name);
        itsRunnable = _runnable;
    }

    public APIThread(ThreadGroup _group, String _name)
    {
        super(_group, _name);
        itsRunnable = null;
    }

    public final void run()
    {
        try {
            doRun();
        }
        catch (Throwable t) {
            // Catches Throwable, errors included, so whatever ends the work is logged rather than
            // lost with the thread.
            Log.log(ApplicationMessages.EXCEPTION, t);
        }
        finally {
            // In finally, so the log keywords set by the work are cleared whether it ended
            // normally or threw.
            Log.clearKeywords();
        }
    }

    /** The work of the thread. */
    protected void doRun()
    {
        if (itsRunnable != null) {
            itsRunnable.run();
        }
    }

    /** Asks the thread to end (it checks {@link #mustShutdown}) and interrupts its waits. */
    public void shutdown()
    {
        // Set before the interrupt, so a wait woken by it already sees mustShutdown true.
        itMustShutdown = true;
        shutdownNotification();
        interrupt();
    }

    /** Tells the work of the thread that it is to end; subclasses stop their loops here. */
    protected void shutdownNotification()
    {
    }

    /** Asks the thread to end; with <code>_wait</code>, waits until it has. */
    public void shutdown(boolean _wait)
    {
        shutdown();
        // A thread that joined itself would wait forever, so from inside only the request is made.
        if (_wait && Thread.currentThread() != this) {
            try {
                join();
            }
            catch (InterruptedException e) {
                // Restores the interrupt status that join cleared, so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean mustShutdown()
    {
        return itMustShutdown;
    }
}
