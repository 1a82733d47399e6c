package com.ixderio.uddi.plugin;

public interface IUDDIPlugin
{
}
