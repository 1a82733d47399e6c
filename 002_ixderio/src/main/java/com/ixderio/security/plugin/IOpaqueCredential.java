package com.ixderio.security.plugin;

public interface IOpaqueCredential
{
}
