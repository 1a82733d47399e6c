package com.ixderio;

/**
 * Checks the user name and password that a caller of the API gave.
 */
public interface APIAuthenticator
{
    /** True when the key (user name) and password let the caller in. */
    boolean authenticateAPI(String theKey, String thePassword) throws APIException;
}
