package com.ixderio.soapstation.security.sso;

public class ClearTrustAuthorizationToken
{
}
