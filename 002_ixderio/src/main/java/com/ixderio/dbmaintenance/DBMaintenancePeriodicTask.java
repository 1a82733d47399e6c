package com.ixderio.dbmaintenance;

public class DBMaintenancePeriodicTask
{
}
