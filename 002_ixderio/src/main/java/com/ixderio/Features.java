package com.ixderio;

/**
 * Switches of the server's behavior: whether the collector must synchronize the configuration
 * again (asked for, then cleared once done) and whether the deployments are debugged. Their
 * first values come from the system properties <code>com.ixderio.resyncConfig</code> and
 * <code>com.ixderio.debugDeployment</code>.
 */
public final class Features
{
    private static final Features itsInstance = new Features();

    /**
     * Boolean.getBoolean reads the property once, when the class loads; only the text "true", in
     * any case, turns it on.
     */
    private volatile boolean itMustResyncConfig = Boolean.getBoolean("com.ixderio.resyncConfig");
    private volatile boolean itMustDebugDeployment = Boolean.getBoolean("com.ixderio.debugDeployment");

    private Features()
    {
    }

    public static Features singleton()
    {
        return itsInstance;
    }

    public boolean getMustResyncConfig()
    {
        return itMustResyncConfig;
    }

    /** Asks the collector to synchronize the configuration again. */
    public void setMustResyncConfig()
    {
        itMustResyncConfig = true;
    }

    /**
     * Volatile, so the collector sees a set or reset made by another thread without a lock.
     */
    public void resetMustResyncConfig()
    {
        itMustResyncConfig = false;
    }

    public boolean getMustDebugDeployment()
    {
        return itMustDebugDeployment;
    }
}
