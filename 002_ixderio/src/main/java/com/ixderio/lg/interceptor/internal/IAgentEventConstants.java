package com.ixderio.lg.interceptor.internal;

import com.ixderio.settings.BooleanSetting;
import com.ixderio.settings.Group;
import com.ixderio.settings.IntegerSetting;

/**
 * Constants shared by the agent events (BaseEvent and its subclasses): the settings of how an
 * event is printed.
 */
public interface IAgentEventConstants {

    public static final Group AGENT_EVENT_GROUP = new Group("Agent events");

    /**
     * The property names are the keys the values persist under, so renaming one drops values
     * already saved.
     */
    public static final BooleanSetting SHOW_DEFAULT_VALUES =
        new BooleanSetting(AGENT_EVENT_GROUP, "Print the fields of an agent event that hold their default value too.")
            .PersistentProperty("com.ixderio.agentEvent.showDefaultValues", false);

    /**
     * 1024 bytes by default. 0 prints no payload and any negative value prints all of it.
     */
    public static final IntegerSetting MAX_PAYLOAD_DUMP_SIZE =
        new IntegerSetting(AGENT_EVENT_GROUP, "Most bytes of a payload printed with an agent event; 0 prints none, less than 0 all.")
            .Unit("bytes").PersistentProperty("com.ixderio.agentEvent.maxPayloadDumpSize", 1024);
}
