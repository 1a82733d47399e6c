package com.ixderio.lg.db;

import com.ixderio.config.BaseData;

/**
 * Holds only a keyID, per the pickle details below.
 */
public class AgentConfigReference extends BaseData
{
/*
 * ------- Details for pickle to re-create object
 * DYNAMIC ~AgentConfigReference
 * FIELD String keyID
 */
}
