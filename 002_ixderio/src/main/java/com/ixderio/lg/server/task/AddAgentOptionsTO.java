/*
 * Carries an agent config, its node and its resource filters together as one serializable
 * argument. The accessors store and return the given references as they are, with no checks, so
 * null values pass through.
 */
package com.ixderio.lg.server.task;

import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGNode;

import java.io.Serializable;

/**
 * What IAgentConfigTask.addAgent stores: the agent's configuration, its node and the resource
 * filters of the agent.
 */
public class AddAgentOptionsTO implements Serializable {
	private LGNode itsLGNode;
	private AgentConfig itsAgentConfig;
	/**
	 * The array the caller set, shared rather than copied; it may be null.
	 */
	private ResourceFilterTO[] itsResourceFilters;

	public LGNode getLGNode() {
		return itsLGNode;
	}
	public void setLGNode(LGNode node) {
		itsLGNode = node;
	}
	public AgentConfig getAgentConfig() {
		return itsAgentConfig;
	}
	public void setAgentConfig(AgentConfig config) {
		itsAgentConfig = config;
	}
	public ResourceFilterTO[] getResourceFilters() {
		return itsResourceFilters;
	}
	public void setResourceFilters(ResourceFilterTO[] filters) {
		itsResourceFilters = filters;
	}
}
