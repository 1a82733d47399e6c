package com.ixderio.security.plugin.spi;

public interface IDirectoryServiceFactory
{
}
