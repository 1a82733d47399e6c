package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ICredentialFactory;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.security.SSTCertificateCredential;
import com.ixderio.soapstation.security.SSTUserPassCredential;

import java.security.cert.X509Certificate;

/**
 * Credentials factory implementation (singleton)
 *
 * @see  com.ixderio.security.plugin.ICredentialFactory
 */
public class CredentialsFactory implements ICredentialFactory {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same instance.
     */
    private static CredentialsFactory itsInstance = new CredentialsFactory();

    /**
     * Get an instance of the credentials factory.
     *
     * @return the credentials factory.
     **/
    public static CredentialsFactory getInstance() {
        return itsInstance;
    }

    /**
     * Create a username password credential.
     *
     * @param userName the username
     * @param password the password
     * @param application the application name
     * @return a username password credential 
     * @see com.ixderio.security.plugin.ICredentialFactory#createUserPassword(java.lang.String, java.lang.String, java.lang.String)
     */
    public IUsernamePasswordCredential createUserPassword(String userName, String password, String application) {
        // Each call returns a new credential; the arguments are handed on unchanged.
        return new SSTUserPassCredential(userName, password, application);
    }

    /**
     * Create a certificate credential.
     *
     * @param certificateChains the certificate chains
     * @param application the application name
     * @return a X509 certificate credential 
     * @see com.ixderio.security.plugin.ICredentialFactory#createCertificate(java.security.cert.X509Certificate[], java.lang.String)
     */
    public ICertificateCredential createCertificate(X509Certificate[] certificateChains, String application) {
        // The certificate array is passed straight to the credential, not copied.
        return new SSTCertificateCredential(certificateChains, application);
    }

}
