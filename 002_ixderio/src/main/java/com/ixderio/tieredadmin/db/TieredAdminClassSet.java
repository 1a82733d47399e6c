package com.ixderio.tieredadmin.db;

public class TieredAdminClassSet
{
}
