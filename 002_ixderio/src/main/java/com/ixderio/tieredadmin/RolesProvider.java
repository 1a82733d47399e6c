package com.ixderio.tieredadmin;

public class RolesProvider
{
}
