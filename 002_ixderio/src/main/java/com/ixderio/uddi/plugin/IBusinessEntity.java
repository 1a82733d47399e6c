package com.ixderio.uddi.plugin;

public interface IBusinessEntity
{
}
