package com.ixderio.soapstation.security;

public class SecurityKey
{
}
