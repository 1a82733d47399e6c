/*
 * Contract for an object that hands out and replaces an AgentConfig.
 */
package com.ixderio.lg.db;

public interface IAgentConfigHolder {
    public AgentConfig fetchAgentConfig();
    public void updateAgentConfig(AgentConfig pConfig);
}
