package com.ixderio.soapstation.security;

public interface SecurityConstants
{
}
