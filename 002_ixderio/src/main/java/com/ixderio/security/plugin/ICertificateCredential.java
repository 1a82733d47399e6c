/*
 * Exposes a certificate credential as its X.509 client certificate and, separately, the key
 * container behind it.
 */
package com.ixderio.security.plugin;

import java.security.cert.X509Certificate;

/**
 * An X.509 client certificate.
 */
public interface ICertificateCredential extends ICredential
{
    X509Certificate getClientCertificate();

    IKeyContainer getKeyContainer();
}
