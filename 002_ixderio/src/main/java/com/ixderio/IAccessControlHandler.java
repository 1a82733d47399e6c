package com.ixderio;

/**
 * Decides whether the API may be called now.
 */
public interface IAccessControlHandler
{
    /** Throws when the call is not allowed. */
    void checkAccess() throws APIException;
}
