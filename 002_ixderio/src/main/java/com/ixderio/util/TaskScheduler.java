package com.ixderio.util;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs {@link Task}s at their time: on its own thread, or handed to a thread pool.
 */
public class TaskScheduler
{
    private final String itsName;
    private final ThreadPool itsPool;
    private final ScheduledThreadPoolExecutor itsTimer;

    public TaskScheduler(String _name)
    {
        this(_name, null);
    }

    public TaskScheduler(String _name, ThreadPool _pool)
    {
        itsName = _name;
        itsPool = _pool;
        // There is one timer thread, made a daemon so it does not keep the JVM alive.
        itsTimer = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            public Thread newThread(Runnable _r)
            {
                Thread t = new Thread(_r, itsName);
                t.setDaemon(true);
                return t;
            }
        });
        // Cancelled futures leave the executor's queue at once instead of staying until their
        // time.
        itsTimer.setRemoveOnCancelPolicy(true);
    }

    public String getName()
    {
        return itsName;
    }

    private Runnable runner(final Task _task)
    {
        return new Runnable() {
            public void run()
            {
                // Without a pool the task runs on the timer thread and delays every other task of
                // this scheduler until it returns.
                if (itsPool == null) {
                    _task.runOnce();
                    return;
                }
                // With a pool the fixed delay only spaces the hand-offs, so runs of the same task
                // can overlap on pool threads.
                itsPool.run(new Job() {
                    public void run()
                    {
                        _task.runOnce();
                    }
                });
            }
        };
    }

    /**
     * Runs the task every <code>_periodMs</code>; the first run comes at once when
     * <code>_startNow</code>, else after one period.
     */
    public void schedule(Task _task, long _periodMs, boolean _startNow)
    {
        // The delay counts from the end of the hand-off; a period of 0 or less becomes 1 ms,
        // because the executor rejects a delay that is not positive.
        ScheduledFuture<?> f = itsTimer.scheduleWithFixedDelay(runner(_task), _startNow ? 0 : _periodMs,
                                                                Math.max(1, _periodMs), TimeUnit.MILLISECONDS);
        _task.scheduled(f);
    }

    /** Runs the task once, after <code>_delayMs</code>. */
    public void scheduleOnce(Task _task, long _delayMs)
    {
        // A negative delay runs the task at once.
        ScheduledFuture<?> f = itsTimer.schedule(runner(_task), Math.max(0, _delayMs), TimeUnit.MILLISECONDS);
        _task.scheduled(f);
    }

    /** Stops the scheduler: no task of it runs again. */
    public void cancel()
    {
        // A running task is interrupted and waiting ones are dropped; this scheduler cannot
        // schedule again afterwards.
        itsTimer.shutdownNow();
    }
}
