/*
 * Builds a certificate signing request from a definition whose organization holds a comma, parses
 * the request's ASN.1 bytes with Bouncy Castle, and checks that the subject gives that
 * organization back as one value and the common name unchanged.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;

import com.ixderio.soapstation.db.Credentials;

import java.nio.file.Files;
import java.security.Security;

import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;

/**
 * A certificate signing request names its subject as the fields of the definition give it.
 */
public class CertificateTaskTest {

    @Test
    public void aFieldWithACommaStaysOneValue() throws Exception {
        // Each run gets a new, empty temporary directory as the configuration directory.
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("certs").toString());
        // the server registers the provider at its start
        Security.addProvider(new BouncyCastleProvider());
        ICertificateTask.CertificateDef def = new ICertificateTask.CertificateDef();
        def.setCommonName("quotes.example");
        def.setOrganization("Acme, Inc.");
        def.setCountry("US");
        Credentials credentials = new Credentials();
        credentials.setName("quotes");
        credentials._setPassword("changeit");
        CertificateTask task = new CertificateTask();
        try {
            byte[] csr = task.CreateCSR(def, credentials).getBytes();
            X500Name subject = CertificationRequest.getInstance(csr).getCertificationRequestInfo().getSubject();
            // If the comma were read as a separator between name parts, "Acme" and " Inc." would
            // come apart; the first O value must still be the whole string.
            assertEquals("Acme, Inc.", subject.getRDNs(BCStyle.O)[0].getFirst().getValue().toString());
            assertEquals("quotes.example", subject.getRDNs(BCStyle.CN)[0].getFirst().getValue().toString());
        } finally {
            // Runs whether or not parsing or an assert fails, so the task's wait-for-CSR entry is
            // removed in every outcome.
            task.deleteWaitForCSREntry();
        }
    }
}
