package com.ixderio.security.plugin;

public interface ILdapGroup
{
}
