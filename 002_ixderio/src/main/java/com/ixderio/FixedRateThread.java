package com.ixderio;

/**
 * A thread that runs a task at a fixed rate (ms between the starts of two runs) until it is shut
 * down; the rate can be changed while it runs.
 */
public class FixedRateThread extends APIThread
{
    private final Runnable itsTask;
    private int itsFixedRate;
    private boolean itIsStopped;

    public FixedRateThread(String _name, int _fixedRate, Runnable _task)
    {
        super(_name);
        setDaemon(true);
        itsFixedRate = _fixedRate;
        itsTask = _task;
    }

    public synchronized int getFixedRate()
    {
        return itsFixedRate;
    }

    public synchronized void setFixedRate(int _fixedRate)
    {
        itsFixedRate = _fixedRate;
        notifyAll();
    }

    /** Stops the thread; with <code>_wait</code>, waits until its current run is over. */
    public void shutdown(boolean _wait)
    {
        synchronized (this) {
            itIsStopped = true;
            notifyAll();
        }
        // A join from the thread itself would wait for ever, so then it only stops.
        if (_wait && Thread.currentThread() != this) {
            try {
                join();
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected void doRun()
    {
        while (true) {
            long start = System.currentTimeMillis();
            synchronized (this) {
                if (itIsStopped) {
                    return;
                }
            }
            try {
                itsTask.run();
            }
            catch (RuntimeException e) {
                Log.log(e);
            }
            synchronized (this) {
                // Math.max keeps a rate of 0 or less at 1 ms after the start. When a run took
                // longer than the rate, left is not positive and the next run starts at once.
                long next = start + Math.max(1, itsFixedRate);
                for (long left = next - System.currentTimeMillis(); left > 0 && !itIsStopped;
                     left = next - System.currentTimeMillis()) {
                    try {
                        wait(left);
                    }
                    catch (InterruptedException e) {
                        // An interrupt ends the thread, like a shutdown.
                        return;
                    }
                    // Recomputed after every wake-up, so a rate changed by setFixedRate, whose
                    // notifyAll wakes the wait, holds for the current wait.
                    next = start + Math.max(1, itsFixedRate);
                }
            }
        }
    }
}
