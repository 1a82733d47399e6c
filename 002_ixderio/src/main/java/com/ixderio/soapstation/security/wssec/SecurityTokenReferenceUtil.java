/*
 * Builds the DOM pieces of WS-Security token references for outgoing messages. createSTR inserts
 * an empty SecurityTokenReference element into a parent. The other methods each append one child
 * form into a host element: a URI Reference, a KeyIdentifier holding either a SHA-1 certificate
 * thumbprint or given subject key identifier bytes, or a dsig X509Data with issuer name and serial
 * number. All methods are static and keep no state, and every element is created through the owner
 * document of the parent or host, so that node must already belong to a document.
 * SecurityTokenReference.encode uses createSTR and then lets its Reference fill the new element.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.util.B64Code;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.xml.IXmlns;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class SecurityTokenReferenceUtil {

    /**
     * These qualified names carry a fixed dsig prefix whatever namespaces the caller uses; they
     * are always paired with the XML-DSig namespace URI below.
     */
    private final static String DS_X509_DATA = "dsig:X509Data";
    private final static String DS_X509_ISSUER_SERIAL = "dsig:X509IssuerSerial";
    private final static String DS_X509_ISSUER_NAME = "dsig:X509IssuerName";
    private final static String DS_X509_SERIAL_NUMBER = "dsig:X509SerialNumber";

    /**
     * Uses the caller's namespace URI and alias, inserts the element before aInsertBefore (per DOM
     * insertBefore, a null aInsertBefore appends it as the last child), then declares its
     * namespace; the still empty element is returned for the caller to fill.
     */
    public static Element createSTR(Node aParent, Node aInsertBefore, IXmlns aXmlns) {
        Document doc = aParent.getOwnerDocument();
        Element strElement = doc.createElementNS(aXmlns.getUri(), aXmlns.getAlias() + ":SecurityTokenReference");
        aParent.insertBefore(strElement, aInsertBefore);
        DomUtilInternal.declareNS(strElement);
        return strElement;
    }

    /**
     * Populate element with URI reference, optional ValueType.
     */
    public static void createReference(String aURI, String aValueType, IXmlns aXmlns, Element aRoot) {
        Document doc = aRoot.getOwnerDocument();
        Element ref = doc.createElementNS(aXmlns.getUri(), aXmlns.getAlias() + ":Reference");
        // URI is written as given, and ValueType is added only when aValueType is non-null, so
        // passing null leaves that attribute out.
        ref.setAttribute("URI", aURI);
        if (aValueType != null) {
            ref.setAttribute("ValueType", aValueType);
        }
        aRoot.appendChild(ref);
    }

    /**
     * Add a KeyIdentifier holding the base64-encoded SHA-1 thumbprint of the
     * certificate.
     */
    public static void createThumbprintReference(X509Certificate aCert, Element aHost) throws APIException {
        // The KeyIdentifier takes the namespace URI and prefix of the host element itself rather
        // than an IXmlns, so it matches the element it is added to.
        Element keyIdentifierRef = aHost.getOwnerDocument().createElementNS(aHost.getNamespaceURI(), aHost.getPrefix() + ":KeyIdentifier");
        keyIdentifierRef.setAttribute("ValueType", "http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#ThumbprintSHA1");
        keyIdentifierRef.setAttribute("EncodingType", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
        // The element is appended before hashing, so if getEncoded throws, the host is left
        // holding an empty KeyIdentifier when the APIException propagates.
        aHost.appendChild(keyIdentifierRef);
        try {
            // Hashes the full DER encoding of the certificate; the 20-byte SHA-1 digest becomes 28
            // base64 characters, the last of them padding, written as the element text.
            byte[] hash = SSTSecurityUtil.sha1Hash(aCert.getEncoded());
            char[] b64 = B64Code.encode(hash);
            String b64s = new String(b64);
            Text text = aHost.getOwnerDocument().createTextNode(b64s);
            keyIdentifierRef.appendChild(text);
        } catch (CertificateEncodingException e) {
            throw new APIException(e, ApplicationMessages.CERTIFICATE_ENCODING_EX);
        }
    }

    /**
     * Base64-encodes the caller-supplied subject key identifier bytes into a KeyIdentifier with
     * the X.509 token profile SKI value type; unlike the thumbprint method, the namespace comes
     * from aXmlns and no certificate is read.
     */
    public static void wssX509V3Token10Ski(byte[] aSkiBytes, IXmlns aXmlns, Element aHost) {

        String b64s = new String(B64Code.encode(aSkiBytes));
        Element keyIdentifierRef = aHost.getOwnerDocument().createElementNS(aXmlns.getUri(), aXmlns.getAlias() + ":KeyIdentifier");
        keyIdentifierRef.setAttribute("ValueType", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509SubjectKeyIdentifier");
        keyIdentifierRef.setAttribute("EncodingType", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
        aHost.appendChild(keyIdentifierRef);
        Text text = aHost.getOwnerDocument().createTextNode(b64s);
        keyIdentifierRef.appendChild(text);
    }

    /**
     * Add dsig:X509Data holding the issuer name and serial number of the
     * certificate.
     */
    public static void wssX509V3Token10IssuerAndSn(X509Certificate aCert, Element aHost) {

        // Builds X509Data, then X509IssuerSerial, then X509IssuerName and X509SerialNumber, each
        // appended to the one before, all in the XML-DSig namespace.
        Document doc = aHost.getOwnerDocument();

        // Declare DS namespace when adding security to envelope.
        Element x509Data = doc.createElementNS("http://www.w3.org/2000/09/xmldsig#", DS_X509_DATA);
        aHost.appendChild(x509Data);
        DomUtilInternal.declareNS(x509Data);

        Element x509IssuerSerial = doc.createElementNS("http://www.w3.org/2000/09/xmldsig#", DS_X509_ISSUER_SERIAL);
        x509Data.appendChild(x509IssuerSerial);

        Element x509IssuerName = doc.createElementNS("http://www.w3.org/2000/09/xmldsig#", DS_X509_ISSUER_NAME);
        x509IssuerSerial.appendChild(x509IssuerName);
        // The issuer text is the DN string from getIssuerDN().getName(); the serial is the
        // BigInteger in decimal, so a serial of hex 1F is written as 31.
        x509IssuerName.appendChild(doc.createTextNode(aCert.getIssuerDN().getName()));

        Element x509SerialNumber = doc.createElementNS("http://www.w3.org/2000/09/xmldsig#", DS_X509_SERIAL_NUMBER);
        x509IssuerSerial.appendChild(x509SerialNumber);
        x509SerialNumber.appendChild(doc.createTextNode(aCert.getSerialNumber().toString()));
    }
}
