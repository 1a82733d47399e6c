package com.ixderio.util;

/**
 * The scheduler of the server's periodic house-keeping (the cleaners of the caches and stores).
 */
public final class PeriodicTask
{
    /**
     * One scheduler runs all the cleaners, such as the idle cleaners of the resource pools.
     */
    public static final TaskScheduler maintenance = new TaskScheduler("Maintenance");

    private PeriodicTask()
    {
    }
}
