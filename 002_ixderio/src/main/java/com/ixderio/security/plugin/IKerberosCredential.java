package com.ixderio.security.plugin;

/**
 * A Kerberos service ticket.
 */
public interface IKerberosCredential extends ICredential
{
}
