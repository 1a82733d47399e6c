/*
 * Implements an XML-DSig KeyInfo that, when encoded, refers to the signer's certificate through a
 * WS-Security 1.0 SecurityTokenReference carrying an X.509 subject key identifier, rather than
 * embedding the certificate. The certificate is taken from the key container's client certificate
 * at construction. encode creates the reference under parent before insertbefore and then adds the
 * identifier to it.
 */
package com.ixderio.security.wst;

import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityConstants;
import com.ixderio.soapstation.security.wssec.SecurityTokenReferenceUtil;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.misc.XMLEncodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class DsigKeyInfoImpl extends XMLDSIGKeyInfo.Impl implements SecurityConstants {
    private X509Certificate itsX509Certificate;

    public DsigKeyInfoImpl(IKeyContainer keyContainer) {
        super(1000000);
        // The client certificate must be an X509Certificate, or the cast fails at construction
        // with a ClassCastException.
        itsX509Certificate = (X509Certificate)keyContainer.getClientCertificate();
    }

    @Override
    public void encode(Node parent, Node insertbefore, XMLEncodeContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException {
        // The push and pop bracket the encoding; when an exception is rethrown, control leaves
        // before pop runs.
        context.push();
        try {
            Element str = SecurityTokenReferenceUtil.createSTR(parent, insertbefore, WSSE_10_XMLNS);
            SecurityTokenReferenceUtil.wssX509V3Token10Ski(
                SSTCertificateService.getSubjectKeyIdentifier(itsX509Certificate),
                    WSSE_10_XMLNS, str);
        } catch (Exception e) {
            // Any failure while building the reference or reading the subject key identifier is
            // rethrown as the exception that createGenerateSecurityException produces.
            throw SSTSecurityUtil.createGenerateSecurityException(e);
        }
        context.pop();
    }
}
