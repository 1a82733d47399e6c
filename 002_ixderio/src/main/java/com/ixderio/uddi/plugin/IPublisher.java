package com.ixderio.uddi.plugin;

public interface IPublisher
{
}
