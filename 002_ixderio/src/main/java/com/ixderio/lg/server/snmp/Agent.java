package com.ixderio.lg.server.snmp;

import javax.management.MBeanServer;

/**
 * The SNMP agent of the management server (SnmpAgentSettings.fetchAgentClassName names it by
 * name); it serves the same product MIB as the intermediary's agent.
 */
public class Agent extends com.ixderio.snmp.Agent {

    public Agent(
            final String theFileName) throws Exception {
        super(theFileName);
    }

    /**
     * Both constructors only pass their arguments on. This one also hands the MBeanServer to the
     * base agent.
     */
    public Agent(
            final MBeanServer theMBeanServer,
            final String      theFileName) throws Exception {
        super(theMBeanServer, theFileName);
    }
}
