package com.ixderio.governance.plugin;

/**
 * Publishes the service information of the governed services to a governance registry; given to a
 * UDDI plugin when it reports its governance capabilities.
 */
public interface IGovernanceServicePublisher
{
}
