package com.ixderio.governance.plugin;

/**
 * The kind of Java plug-in that publishes governance information to a registry.
 */
public interface IGovernancePlugin
{
}
