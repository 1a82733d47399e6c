/*
 * Registers the crypto provider and initialises SignatureService once for the class, and creates
 * one signing key that every test shares. signedOrder builds a small namespaced order, adds an
 * enveloped signature with the exclusive flag on or off, and writes the result out as text. verify
 * parses that text again and checks the signature against a single accepted certificate. The
 * signature therefore has to survive serialization and reparsing, not only hold on the in-memory
 * DOM.
 */
package com.ixderio.soapstation.security.digsig;

import static org.junit.Assert.fail;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.SecurityKey;
import com.baltimore.jcrypto.provider.JCRYPTO;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * An enveloped signature made by SignatureService verifies after the document has travelled as
 * text, and fails once the signed content or the trusted signer changes.
 */
public class SignatureServiceTest
{
    /**
     * Set once in init; its first certificate is the signer and, in the passing cases, the
     * accepted certificate.
     */
    private static SecurityKey theirSigner;

    @BeforeClass
    public static void init() throws Exception
    {
        // the server registers the provider at its start
        Security.addProvider(new JCRYPTO());
        // Initialised only after the provider has been added.
        SignatureService.init();
        theirSigner = new SecurityKey("CN=signer,O=test", 1);
    }

    private static Document parse(String xml) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets the o: prefix and the signature elements resolve by namespace.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    private static String signedOrder(boolean exclusive) throws Exception
    {
        Document doc = parse("<o:Order xmlns:o='urn:order'><o:Item qty='2'>pen</o:Item></o:Order>");
        X509Certificate cert = (X509Certificate) theirSigner.getCertificateChain()[0];
        // Only the exclusive flag varies between calls; every other argument stays the same.
        SignatureService.generateEnvelopedSignature(doc, cert, (PrivateKey) theirSigner.getPrivateKey(), null, exclusive, true, null);
        StringWriter out = new StringWriter();
        // newDefaultInstance uses the platform's own transformer rather than one found on the
        // class path.
        TransformerFactory.newDefaultInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }

    private static void verify(String xml, Certificate trusted) throws Exception
    {
        Document doc = parse(xml);
        // Failure is signalled by APIException; a normal return counts as a successful
        // verification.
        SignatureService.verifyEnvelopedSignature(doc.getDocumentElement(), null, new Certificate[] { trusted });
    }

    @Test
    public void signedDocumentVerifies() throws Exception
    {
        // Both the exclusive and the non-exclusive signatures must verify.
        verify(signedOrder(true), theirSigner.getCertificateChain()[0]);
        verify(signedOrder(false), theirSigner.getCertificateChain()[0]);
    }

    @Test
    public void changedDocumentFails() throws Exception
    {
        // Changing the item text from pen to ink alters signed content without touching the
        // signature elements.
        String changed = signedOrder(true).replace(">pen<", ">ink<");
        try {
            verify(changed, theirSigner.getCertificateChain()[0]);
            fail("a changed document verified");
        }
        catch (APIException expected) {
        }
    }

    @Test
    public void untrustedSignerFails() throws Exception
    {
        // A key with another subject name; the document is still signed by the shared key, so only
        // the accepted certificate differs.
        SecurityKey other = new SecurityKey("CN=other", 1);
        try {
            verify(signedOrder(true), other.getCertificateChain()[0]);
            fail("a signature of an untrusted signer verified");
        }
        catch (APIException expected) {
        }
    }
}
