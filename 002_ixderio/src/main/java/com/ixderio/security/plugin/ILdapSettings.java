/*
 * Gathers what a directory service needs to reach and search an LDAP server: host, port and SSL,
 * the admin credential, the base search DN, connection and query limits, caching, pseudo-passwords
 * and certificate mappings.
 */
package com.ixderio.security.plugin;

/**
 * How to reach and read an LDAP directory.
 */
public interface ILdapSettings
{
    IUsernamePasswordCredential getAdminCredential();

    String[] getAuthnAttribs();

    String getBaseSearchDN();

    int getCacheTimeoutMin();

    ICertificateMapping[] getCertificateMappings();

    String getDNAttributeName();

    String getHost();

    int getMaxConnections();

    int getPort();

    String getPseudoPasswordAttribute();

    int getQueryTimeoutSec();

    String getSSLClientCertificateAlias();

    String getType();

    boolean getUseLDAPCaching();

    boolean getUsePseudoPassword();

    boolean getUseSSL();
}
