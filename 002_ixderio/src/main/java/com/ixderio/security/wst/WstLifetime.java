package com.ixderio.security.wst;

public class WstLifetime
{
}
