package com.ixderio.security.plugin;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.crypto.SecretKey;

/**
 * A key, certificate chain or key pair, and what is known about it.
 */
public interface IKeyContainer
{
    /** getType: a private key alone. */
    int PRIVATE_KEY = 1;

    /** getType: a public key alone. */
    int PUBLIC_KEY = 2;

    /** getType: a certificate chain. */
    int CERTIFICATE = 3;

    /** getType: a certificate chain with its private key. */
    int CERTIFICATE_KEYPAIR = 4;

    /** getType: a secret key. */
    int SECRET_KEY = 5;

    /**
     * This is the chain set through setValidatedCertificateChain.
     */
    Certificate[] getValidatedCertificateChain();

    Certificate[] getCertificate();

    Certificate getClientCertificate();

    PrivateKey getPrivateKey();

    PublicKey getPublicKey();

    SecretKey getSecretKey();

    /** What the container holds. */
    int getType();

    /**
     * These tell which parts the container holds; a PUBLIC_KEY container, for example, has no
     * certificate.
     */
    boolean hasCertificate();

    boolean hasPrivateKey();

    boolean hasPublicKey();

    /** The chain the key service validated the certificate with. */
    void setValidatedCertificateChain(Certificate[] aCertificateChain);
}
