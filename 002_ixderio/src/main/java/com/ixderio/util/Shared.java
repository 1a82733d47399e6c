package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.APISession;
import com.ixderio.config.ConfigMgr;
import com.ixderio.config.IConfigMgr;

/**
 * What the whole server shares: the design configuration (what is edited), the runtime
 * configuration (what runs) and a session with the local tasks. The configuration managers are
 * handed in by {@link #init} when the server starts; without it, the first use opens the
 * "design" and "runtime" configurations of the embedded configuration database.
 */
public final class Shared
{
    private static IConfigMgr itsDesignConfigMgr;
    private static IConfigMgr itsRuntimeConfigMgr;
    private static APISession itsDesignSession;

    private Shared()
    {
    }

    /** Sets the configuration managers of the server. */
    public static synchronized void init(IConfigMgr _design, IConfigMgr _runtime)
    {
        // Calling init after a first use replaces the managers that use opened.
        itsDesignConfigMgr = _design;
        itsRuntimeConfigMgr = _runtime;
    }

    /** Whether the configuration managers are there (set or opened already). */
    public static synchronized boolean isInitialized()
    {
        return itsDesignConfigMgr != null;
    }

    private static void open()
    {
        // The design manager stands for both, since they are always set together.
        if (itsDesignConfigMgr != null) {
            return;
        }
        try {
            itsDesignConfigMgr = new ConfigMgr("design", false);
            itsRuntimeConfigMgr = new ConfigMgr("runtime", true);
        }
        catch (APIException e) {
            // The design manager is reset so that the next call tries again to open both.
            itsDesignConfigMgr = null;
            throw new IllegalStateException("Cannot open the configuration: " + e.getMessage(), e);
        }
    }

    public static synchronized IConfigMgr designConfigMgr()
    {
        open();
        return itsDesignConfigMgr;
    }

    public static synchronized IConfigMgr runtimeConfigMgr()
    {
        open();
        return itsRuntimeConfigMgr;
    }

    /**
     * The runtime configuration of an instance of this server; the server runs one, instance 1.
     */
    public static IConfigMgr runtimeConfigMgr(int _instance)
    {
        // Only instance 1 exists; any other number is rejected.
        if (_instance != 1) {
            throw new IllegalArgumentException("No runtime configuration of instance " + _instance);
        }
        return runtimeConfigMgr();
    }

    /** A session with the tasks of this process. */
    public static synchronized APISession designSession()
    {
        // The session is made once, on first use, and shared by all callers.
        if (itsDesignSession == null) {
            itsDesignSession = APIFactory.localSession();
        }
        return itsDesignSession;
    }
}
