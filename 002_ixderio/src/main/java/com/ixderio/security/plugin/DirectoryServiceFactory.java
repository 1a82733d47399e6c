package com.ixderio.security.plugin;

public class DirectoryServiceFactory
{
}
