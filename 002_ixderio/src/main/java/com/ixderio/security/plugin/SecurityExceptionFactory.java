package com.ixderio.security.plugin;

public class SecurityExceptionFactory
{
}
