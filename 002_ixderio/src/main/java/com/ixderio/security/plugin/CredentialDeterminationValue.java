package com.ixderio.security.plugin;

public class CredentialDeterminationValue
{
}
