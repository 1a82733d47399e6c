/*
 * Monitoring policy context for server-side policies that adds a hasRaised query.
 */
package com.ixderio.lg.engine;

public interface IServerPolicyCtx extends IMonitoringPolicyCtx {
    public boolean hasRaised();
}
