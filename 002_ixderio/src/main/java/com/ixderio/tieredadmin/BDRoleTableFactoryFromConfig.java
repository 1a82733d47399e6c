package com.ixderio.tieredadmin;

public class BDRoleTableFactoryFromConfig
{
}
