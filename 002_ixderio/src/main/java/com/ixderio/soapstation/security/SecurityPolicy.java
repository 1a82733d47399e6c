package com.ixderio.soapstation.security;

public class SecurityPolicy
{
}
