/*
 * Builds a SAML 1.1 assertion document with DomUtilInternal and wraps its root in a SAMLToken. The
 * token is passed through Java object serialization into an in-memory byte array and read back.
 * The copy must keep the assertion ID and the subject's name identifier, and must be equal to the
 * original.
 */
package com.ixderio.soapstation.security.wssec;

import static org.junit.Assert.assertEquals;

import com.ixderio.util.DomUtilInternal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * A SAML token written to an object stream reads back with the same assertion.
 */
public class SAMLTokenTest
{
    /**
     * AssertionID a-1 and the name identifier inside the subject are the two values checked after
     * the round trip.
     */
    private static final String ASSERTION =
        "<saml:Assertion xmlns:saml=\"urn:oasis:names:tc:SAML:1.0:assertion\" MajorVersion=\"1\" MinorVersion=\"1\""
        + " AssertionID=\"a-1\" Issuer=\"issuer\" IssueInstant=\"2020-01-01T00:00:00Z\">"
        + "<saml:AuthenticationStatement AuthenticationMethod=\"urn:oasis:names:tc:SAML:1.0:am:password\""
        + " AuthenticationInstant=\"2020-01-01T00:00:00Z\"><saml:Subject>"
        + "<saml:NameIdentifier>bob</saml:NameIdentifier></saml:Subject></saml:AuthenticationStatement>"
        + "</saml:Assertion>";

    @Test
    public void serializedTokenReadsBack() throws Exception
    {
        SAMLToken token = new SAMLToken(DomUtilInternal.createDocument(ASSERTION.getBytes("UTF-8")).getDocumentElement());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(token);
        // Closing flushes the object stream, so the byte array holds the whole token before it is
        // read.
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        SAMLToken read = (SAMLToken) in.readObject();

        assertEquals("a-1", read.getID());
        assertEquals("bob", read.getNameIdentifier());
        // The read token is a distinct instance, so this holds only if SAMLToken compares by
        // content.
        assertEquals(token, read);
    }
}
