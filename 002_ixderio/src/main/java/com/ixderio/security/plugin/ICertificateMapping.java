package com.ixderio.security.plugin;

/**
 * How a client certificate maps to a directory user.
 */
public interface ICertificateMapping
{
    String getCertificateIssuer();

    String getMappingType();

    boolean getRequiresMatchingCertificate();
}
