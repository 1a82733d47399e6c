package com.ixderio.tieredadmin.db;

public class TieredAdminRights
{
}
