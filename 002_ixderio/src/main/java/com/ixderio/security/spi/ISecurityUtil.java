package com.ixderio.security.spi;

public interface ISecurityUtil
{
}
