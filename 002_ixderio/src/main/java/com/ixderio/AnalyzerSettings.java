/*
 * Adds to the shared analyzer settings the two that only the server reads. They sit in their own
 * ANALYZER_SERVER_GROUP, so they can be listed apart from the common ones.
 */
package com.ixderio;

import com.ixderio.settings.BooleanSetting;
import com.ixderio.settings.Group;
import com.ixderio.settings.IntegerSetting;

/**
 * The settings of the analysis that are the server's only.
 */
public interface AnalyzerSettings extends AnalyzerCommonSettings
{
    public static final Group ANALYZER_SERVER_GROUP = new Group("Analyzer (server)");

    /**
     * Has no Unit, unlike the size settings; the default port is 4041.
     */
    public static final IntegerSetting UPLINK_PORT =
        new IntegerSetting(ANALYZER_SERVER_GROUP, "Port on which the server receives the data of the agents.")
            .PersistentProperty("com.ixderio.analyzer.uplinkPort", 4041);

    public static final BooleanSetting TEST_BEHAVIOR_SERIALIZATION =
        new BooleanSetting(ANALYZER_SERVER_GROUP, "Check that each behavior survives serialization before it is used (test).")
            .PersistentProperty("com.ixderio.analyzer.testBehaviorSerialization", false);
}
