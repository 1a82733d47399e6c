/*
 * Declares the management server's settings, all under one group; each is built with that group
 * and a description, then through chained calls given a property name and a default value, and for
 * the periodic synchronization also a unit.
 */
package com.ixderio;

import com.ixderio.settings.BooleanSetting;
import com.ixderio.settings.Group;
import com.ixderio.settings.IntegerSetting;

/**
 * The settings of the management server's logical model and archiver.
 */
public interface LGSSettings extends AnalyzerSettings
{
    /**
     * Every setting below is created with this group as its first argument.
     */
    public static final Group LGS_GROUP = new Group("Management server");

    /**
     * Defaults to two writer threads.
     */
    public static final IntegerSetting ARCHIVER_THREADS =
        new IntegerSetting(LGS_GROUP, "Threads that write the archive.")
            .PersistentProperty("com.ixderio.archiver.threads", 2);

    /**
     * By its description, 0 or less turns the periodic synchronization off; the default 60 is in
     * minutes, as Unit gives.
     */
    public static final IntegerSetting ARCHIVER_PERIODIC_SYNC =
        new IntegerSetting(LGS_GROUP, "Time between two synchronizations of the archive; 0 or less for none.")
            .Unit("min").PersistentProperty("com.ixderio.archiver.periodicSync", 60);

    /**
     * Default 10000: a queue longer than that, per the description, gets a warning logged.
     */
    public static final IntegerSetting ARCHIVER_FULL_WARN =
        new IntegerSetting(LGS_GROUP, "Length of the queue of the archiver above which a warning is logged.")
            .PersistentProperty("com.ixderio.archiver.fullWarn", 10000);

    public static final BooleanSetting ENTITY_TRACKING =
        new BooleanSetting(LGS_GROUP, "Track the entities of the logical model.")
            .PersistentProperty("com.ixderio.lgs.entityTracking", true);

    /**
     * Off by default, so real statistics are shown unless this property turns it on.
     */
    public static final BooleanSetting STATS_DEMO_MODE =
        new BooleanSetting(LGS_GROUP, "Make up statistics for a demonstration.")
            .PersistentProperty("com.ixderio.lgs.statsDemoMode", false);

    public static final BooleanSetting PROVISION_7_X_DEFAULT_FILTERS =
        new BooleanSetting(LGS_GROUP, "Provision the default filters to the agents of version 7.")
            .PersistentProperty("com.ixderio.lgs.provision7xDefaultFilters", false);
}
