package com.ixderio.security.plugin;

/**
 * The principal types an authenticator or authorizer names in its metadata.
 */
public interface IPrincipalTypes
{
    /** A principal. */
    String PRINCIPAL = "Principal";

    /** A principal that can tell whether it has a role (IPrincipalInRole). */
    String IS_IN_ROLE = "IsInRole";
}
