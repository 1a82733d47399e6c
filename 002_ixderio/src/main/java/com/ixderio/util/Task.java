package com.ixderio.util;

import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;

import java.util.concurrent.ScheduledFuture;

/**
 * Work that a {@link TaskScheduler} runs once after a delay or again and again at a period. A
 * failure of one run is logged and does not stop the next ones.
 */
public abstract class Task
{
    private ScheduledFuture<?> itsFuture;
    private boolean itIsRunOnce;
    /**
     * Volatile because runOnce reads it on a pool thread without the lock.
     */
    private volatile boolean itIsCancelled;
    private boolean itRanBeforeScheduled;

    protected abstract void doRun();

    /** Makes the task run once only, even when it is scheduled at a period. */
    public void setIsRunOnce(boolean _runOnce)
    {
        itIsRunOnce = _runOnce;
    }

    /** Runs the task once, unless it was cancelled. */
    final void runOnce()
    {
        // A cancelled task never calls doRun again, even when its future still fires.
        if (itIsCancelled) {
            return;
        }
        try {
            doRun();
        }
        catch (Throwable t) {
            Log.log(ApplicationMessages.EXCEPTION, t);
        }
        finally {
            if (itIsRunOnce) {
                synchronized (this) {
                    // A run-once task with no delay can run before scheduled() stores its future;
                    // this flag tells scheduled() to cancel the future that arrives afterwards.
                    itRanBeforeScheduled = itsFuture == null;
                    cancel();
                }
            }
        }
    }

    synchronized void scheduled(ScheduledFuture<?> _future)
    {
        // The task already ran its one run, so the future handed in now is cancelled rather than
        // kept.
        if (itRanBeforeScheduled) {
            itRanBeforeScheduled = false;
            _future.cancel(false);
            return;
        }
        // Scheduling again revives a task that was cancelled.
        itIsCancelled = false;
        itsFuture = _future;
    }

    /** Stops the task: it is not run again (a run in progress ends normally). */
    public synchronized void cancel()
    {
        // The flag is set first, so a run that has not started yet returns at once.
        itIsCancelled = true;
        if (itsFuture != null) {
            itsFuture.cancel(false);
            itsFuture = null;
        }
    }

    public boolean isCancelled()
    {
        return itIsCancelled;
    }
}
