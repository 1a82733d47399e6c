/*
 * Runs submitted jobs on daemon worker threads that take them from one FIFO queue, with all shared
 * state guarded by the pool's monitor. run() appends a job and may add a worker. Each worker loops
 * through next() to take a job and done() to release it, and every change calls notifyAll so
 * blocked submitters, idle workers and waitUntilDone recheck their conditions. Jobs can be queued
 * before start() but only run after it; stop() empties the queue, cancels running jobs and joins
 * the workers.
 */
package com.ixderio.util;

import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;

import java.util.LinkedList;

/**
 * A pool of threads that run {@link Job}s from a queue: at least <code>minThreads</code> threads,
 * more up to <code>maxThreads</code> while jobs wait, an idle thread above the minimum ends after
 * <code>maxIdleTimeMs</code>. The queue holds at most <code>maxQueueSize</code> jobs (0: no limit).
 */
public class ThreadPool
{
    /**
     * Used only by the name-only constructor, which also sets the minimum to 1.
     */
    private static final int kDefaultMaxThreads = 32;

    private final String itsName;
    private int itsMinThreads;
    private int itsMaxThreads;
    private int itsMaxQueueSize;
    private long itsMaxIdleTimeMs = 60 * 1000L;
    private long itsMaxStopTimeMs = 10 * 1000L;
    private ThreadGroup itsThreadGroup;

    private final LinkedList<Job> itsQueue = new LinkedList<Job>();
    private final LinkedList<Worker> itsWorkers = new LinkedList<Worker>();
    /**
     * Workers currently blocked in next()'s wait; growIfNeeded starts a thread only when more jobs
     * are queued than this.
     */
    private int itsIdle;
    /**
     * Jobs handed out by next() and not yet released by done(); waitUntilDone waits for it to
     * reach zero.
     */
    private int itsRunning;
    private boolean itIsStarted;
    /**
     * Only grows, so thread names stay distinct: a pool "io" makes io-1, io-2, and so on.
     */
    private int itsThreadCount;

    public ThreadPool(String _name)
    {
        this(_name, 1, kDefaultMaxThreads);
    }

    public ThreadPool(String _name, int _minThreads, int _maxThreads)
    {
        itsName = _name;
        itsMinThreads = Math.max(0, _minThreads);
        // The raw minimum is used here, so (n, 5, 2) gives min 5 and max 5, while (n, -3, 2) gives
        // min 0 and max 2.
        itsMaxThreads = Math.max(1, Math.max(_minThreads, _maxThreads));
    }

    public static ThreadPool getStartedInstance(String _name)
    {
        ThreadPool pool = new ThreadPool(_name);
        pool.start();
        return pool;
    }

    public static ThreadPool getStartedInstance(String _name, int _minThreads, int _maxThreads)
    {
        ThreadPool pool = new ThreadPool(_name, _minThreads, _maxThreads);
        pool.start();
        return pool;
    }

    public synchronized void setMinThreads(int _min)
    {
        itsMinThreads = Math.max(0, _min);
        if (itsMaxThreads < itsMinThreads) {
            itsMaxThreads = itsMinThreads;
        }
    }

    public synchronized void setMaxThreads(int _max)
    {
        itsMaxThreads = Math.max(1, _max);
        if (itsMinThreads > itsMaxThreads) {
            itsMinThreads = itsMaxThreads;
        }
    }

    public synchronized void setMaxQueueSize(int _max)
    {
        itsMaxQueueSize = Math.max(0, _max);
        // Wakes submitters blocked on a full queue so they recheck against the new limit; 0 lifts
        // it.
        notifyAll();
    }

    public synchronized int getMaxQueueSize()
    {
        return itsMaxQueueSize;
    }

    public synchronized int getQueueSize()
    {
        return itsQueue.size();
    }

    public synchronized void setMaxIdleTimeMs(int _ms)
    {
        itsMaxIdleTimeMs = _ms;
    }

    public synchronized void setMaxStopTimeMs(int _ms)
    {
        itsMaxStopTimeMs = _ms;
    }

    /** The thread group under which the pool's threads are made. */
    public synchronized void setPoolParentThreadGroup(ThreadGroup _group)
    {
        itsThreadGroup = _group;
    }

    /** Starts the minimum number of threads; jobs queued before are run from now on. */
    public synchronized void start()
    {
        if (itIsStarted) {
            return;
        }
        itIsStarted = true;
        while (itsWorkers.size() < itsMinThreads) {
            addWorker();
        }
        // Adds at most one thread beyond the minimum for jobs queued before start.
        growIfNeeded();
    }

    /**
     * Stops the pool: the jobs still queued are dropped, the running ones are asked to cancel and
     * waited for (at most the stop time).
     */
    public void stop() throws InterruptedException
    {
        LinkedList<Worker> workers;
        synchronized (this) {
            if (!itIsStarted) {
                return;
            }
            itIsStarted = false;
            itsQueue.clear();
            // Copied under the lock because exiting workers remove themselves from itsWorkers
            // while the joins below run outside it.
            workers = new LinkedList<Worker>(itsWorkers);
            for (Worker w : workers) {
                if (w.itsJob != null) {
                    w.itsJob.cancel();
                }
            }
            // Wakes idle workers so next() sees the pool stopped and returns null.
            notifyAll();
        }
        // One deadline shared by all joins: with 10 s allowed and the first worker taking 7 s, the
        // rest get 3 s in total.
        long end = System.currentTimeMillis() + itsMaxStopTimeMs;
        for (Worker w : workers) {
            long left = end - System.currentTimeMillis();
            if (left > 0) {
                w.join(left);
            }
            if (w.isAlive()) {
                // An interrupted worker blocked in next() leaves the worker list through
                // Worker.run's catch.
                w.interrupt();
            }
        }
    }

    /**
     * Queues the job, waiting while the queue is full.
     */
    public void run(Job _job)
    {
        try {
            run(_job, -1);
        }
        catch (InterruptedException e) {
            // Restores the interrupt status that wait cleared.
            Thread.currentThread().interrupt();
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
    }

    /**
     * Queues the job, waiting at most <code>_waitMs</code> (-1: without limit) while the queue is
     * full.
     * @return whether the job was queued
     */
    public synchronized boolean run(Job _job, long _waitMs) throws InterruptedException
    {
        long end = _waitMs < 0 ? 0 : System.currentTimeMillis() + _waitMs;
        // Rechecked after each wake, since notifyAll also fires for changes unrelated to queue
        // space.
        while (itsMaxQueueSize > 0 && itsQueue.size() >= itsMaxQueueSize) {
            if (_waitMs < 0) {
                wait();
            }
            else {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                wait(left);
            }
        }
        itsQueue.addLast(_job);
        notifyAll();
        // Adds at most one worker for each queued job.
        growIfNeeded();
        return true;
    }

    /**
     * Waits until no job is queued or running, at most <code>_ms</code> (0: without limit).
     */
    public synchronized void waitUntilDone(int _ms) throws InterruptedException
    {
        long end = _ms <= 0 ? 0 : System.currentTimeMillis() + _ms;
        while (!itsQueue.isEmpty() || itsRunning > 0) {
            if (end == 0) {
                wait();
            }
            else {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return;
                }
                wait(left);
            }
        }
    }

    private void growIfNeeded()
    {
        // With 3 jobs queued, 1 idle worker, 2 workers and max 4, a third worker starts; otherwise
        // the idle workers woken by notifyAll take the jobs.
        if (itIsStarted && itsQueue.size() > itsIdle && itsWorkers.size() < itsMaxThreads) {
            addWorker();
        }
    }

    private void addWorker()
    {
        Worker w = new Worker(itsThreadGroup, itsName + "-" + (++itsThreadCount));
        itsWorkers.add(w);
        // Started while the caller holds the pool lock, so the new thread waits in next() until
        // that call returns.
        w.start();
    }

    /** The next job for a worker, or null when the worker is to end. */
    private synchronized Job next(Worker _worker) throws InterruptedException
    {
        while (true) {
            if (!itIsStarted) {
                break;
            }
            if (!itsQueue.isEmpty()) {
                Job job = itsQueue.removeFirst();
                // Counted before the lock is released, so waitUntilDone never sees an empty queue
                // and zero running while a job is in hand.
                itsRunning++;
                _worker.itsJob = job;
                notifyAll();
                return job;
            }
            // Only workers above the minimum time out, and only after one full wait: with a 60 s
            // limit, a worker idle since t ends on waking at t+60 s.
            if (itsWorkers.size() > itsMinThreads && _worker.itsIdleSince > 0
                && System.currentTimeMillis() - _worker.itsIdleSince >= itsMaxIdleTimeMs) {
                break;
            }
            // Marks the start of the idle span once; done() resets it so idle time counts from the
            // end of the last job.
            if (_worker.itsIdleSince == 0) {
                _worker.itsIdleSince = System.currentTimeMillis();
            }
            itsIdle++;
            try {
                // Timed so an idle worker wakes to check its timeout even without a notify.
                wait(itsMaxIdleTimeMs);
            }
            finally {
                // Keeps the idle count right when the wait is interrupted.
                itsIdle--;
            }
        }
        itsWorkers.remove(_worker);
        notifyAll();
        return null;
    }

    private synchronized void done(Worker _worker)
    {
        itsRunning--;
        _worker.itsJob = null;
        // Resets idle time so a worker that just finished a job is not ended at once.
        _worker.itsIdleSince = 0;
        notifyAll();
    }

    private class Worker extends Thread
    {
        /**
         * Set and cleared under the pool lock; stop() reads it to cancel the job in hand.
         */
        volatile Job itsJob;
        long itsIdleSince;

        Worker(ThreadGroup _group, String _name)
        {
            super(_group, _name);
            setDaemon(true);
        }

        public void run()
        {
            try {
                for (Job job; (job = next(this)) != null;) {
                    try {
                        job.run();
                    }
                    catch (Throwable t) {
                        Log.log(ApplicationMessages.EXCEPTION, t);
                    }
                    finally {
                        done(this);
                    }
                }
            }
            catch (InterruptedException e) {
                // Removes the worker under the pool lock, as next() does when it ends normally.
                synchronized (ThreadPool.this) {
                    itsWorkers.remove(this);
                    ThreadPool.this.notifyAll();
                }
            }
        }
    }
}
