package com.ixderio.tieredadmin;

public class TieredAdminHelper
{
}
