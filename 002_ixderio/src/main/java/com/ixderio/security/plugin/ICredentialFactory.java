/*
 * Turns either a user name and password or an array of certificate chains into a credential, each
 * tagged with an application name.
 */
package com.ixderio.security.plugin;

import java.security.cert.X509Certificate;

/**
 * Makes the credentials collectors hand in.
 */
public interface ICredentialFactory
{
    IUsernamePasswordCredential createUserPassword(String userName, String password, String application);

    ICertificateCredential createCertificate(X509Certificate[] certificateChains, String application);
}
