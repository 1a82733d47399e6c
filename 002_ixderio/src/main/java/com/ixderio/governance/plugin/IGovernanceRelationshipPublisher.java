package com.ixderio.governance.plugin;

public interface IGovernanceRelationshipPublisher
{
}
