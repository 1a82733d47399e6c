/*
 * Holds a timer's behavior in memory together with two flags guarded by the object's lock.
 * doRunTimer runs the behavior only when canExecute allows it, then marks the timer dismissed so
 * the next _gatherTimers pass removes it.
 */
package com.ixderio.lg.deferred;

class MemoryTimer extends Timer
{
    MemoryTimer(String pCorrelationID, IBehavior pBehavior, long pExpiry)
    {
        super(pCorrelationID, pExpiry);
        itsBehavior = pBehavior;
    }

    public void doRunTimer() throws Exception
    {
        if (canExecute())
        {
            itsBehavior.run();
            isDismissed(true);
        }
    }

    public IBehavior getBehavior()
    {
        return itsBehavior;
    }

    /**
     * Acts as a test-and-set: the first caller claims the run, and later or concurrent callers get
     * false; nothing in this class clears itIsExecuting, even if run throws.
     */
    public synchronized boolean canExecute()
    {
        if (isDismissed()) return false;
        if (itIsExecuting) return false;
        itIsExecuting = true;
        return true;
    }

    public synchronized void isDismissed(boolean pIsDismissed)
    {
        itIsDismissed = pIsDismissed;
    }

    public synchronized boolean isDismissed()
    {
        return itIsDismissed;
    }

    IBehavior itsBehavior;

    boolean itIsExecuting;
    boolean itIsDismissed;
}
