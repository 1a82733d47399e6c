package com.ixderio.governance.plugin;

public interface IGovernanceServicePublisher
{
}
