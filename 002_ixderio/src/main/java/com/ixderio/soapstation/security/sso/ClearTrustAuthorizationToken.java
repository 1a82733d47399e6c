package com.ixderio.soapstation.security.sso;

/**
 * The authorization token of a call that ClearTrust allowed.
 */
public class ClearTrustAuthorizationToken extends SSOAuthorizationToken
{
}
