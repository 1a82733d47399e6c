package com.ixderio.soapstation.security.sso.siteminder46;

public class SiteMinder46Service
{
}
