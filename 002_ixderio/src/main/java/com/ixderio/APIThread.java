package com.ixderio;

import com.ixderio.catalog.ApplicationMessages;

/**
 * A thread of the server: it runs {@link #doRun} (by default the runnable it was given), logs what
 * escapes from it, and can be asked to shut down.
 */
public class APIThread extends Thread
{
    private final Runnable itsRunnable;
    private volatile boolean itMustShutdown;

    public APIThread(String _name)
    {
        this(null, _name);
    }

    public APIThread(Runnable _runnable, String _name)
    {
        super(_name);
        itsRunnable = _runnable;
    }

    public final void run()
    {
        try {
            doRun();
        }
        catch (Throwable t) {
            Log.log(ApplicationMessages.EXCEPTION, t);
        }
        finally {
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
        itMustShutdown = true;
        interrupt();
    }

    public boolean mustShutdown()
    {
        return itMustShutdown;
    }
}
