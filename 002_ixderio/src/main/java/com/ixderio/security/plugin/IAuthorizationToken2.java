package com.ixderio.security.plugin;

public interface IAuthorizationToken2
{
}
