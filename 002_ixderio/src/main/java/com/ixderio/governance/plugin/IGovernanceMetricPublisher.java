package com.ixderio.governance.plugin;

public interface IGovernanceMetricPublisher
{
}
