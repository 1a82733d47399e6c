/*
 * Reads policies with the reader for the 2004/09 namespace. One test writes a policy file and
 * references it by URI with the Base64 SHA-1 digest of its bytes. The reference resolves once,
 * then fails with APIException after the file is rewritten. The other test checks the Name
 * attribute is returned unchanged.
 */
package com.ixderio.policy.wsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ixderio.APIException;
import com.ixderio.util.DomUtilInternal;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Policies of the WS-Policy 2004/09 namespace, read as a WSDL import reads them.
 */
public class WspReaderTest {

    private static final String NS = "http://schemas.xmlsoap.org/ws/2004/09/policy";

    private static Element element(String xml) throws Exception {
        return DomUtilInternal.createDocument(xml.getBytes("UTF-8")).getDocumentElement();
    }

    @Test
    public void externalPolicyThatNoLongerMatchesItsDigestIsRefused() throws Exception {
        // written in its canonical form, so the digest is the SHA-1 of these bytes
        String policy = "<wsp:Policy xmlns:wsp=\"" + NS + "\"><wsp:ExactlyOne></wsp:ExactlyOne></wsp:Policy>";
        // The temporary file is removed when the JVM exits.
        File file = File.createTempFile("policy", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), policy.getBytes("UTF-8"));
        Element ref = element("<wsp:PolicyReference xmlns:wsp='" + NS + "' URI='" + file.toURI() + "' Digest='"
                + Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(policy.getBytes("UTF-8"))) + "'/>");
        assertNotNull(WspReaderFactory.getReader(NS).resolvePolicyRef(ref));

        // The contents change while the reference keeps the old Digest, so the second resolve sees
        // a mismatch.
        Files.write(file.toPath(), policy.replace("ExactlyOne", "All").getBytes("UTF-8"));
        try {
            WspReaderFactory.getReader(NS).resolvePolicyRef(ref);
            fail("a policy that does not match the reference's digest was taken");
        } catch (APIException expected) {
        }
    }

    @Test
    public void namedPolicyKeepsItsName() throws Exception {
        WspPolicy policy = WspReaderFactory.getReader(NS).parsePolicy(
                element("<wsp:Policy xmlns:wsp='" + NS + "' Name='http://example.com/policies#Signed'/>"));
        assertEquals("http://example.com/policies#Signed", policy.getNameAttr());
    }
}
