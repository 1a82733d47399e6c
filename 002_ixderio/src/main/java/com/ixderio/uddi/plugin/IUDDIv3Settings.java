package com.ixderio.uddi.plugin;

public interface IUDDIv3Settings
{
}
