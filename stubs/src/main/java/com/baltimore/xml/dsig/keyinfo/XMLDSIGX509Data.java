// Stand-in for the class com.baltimore.xml.dsig.keyinfo.XMLDSIGX509Data of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.keyinfo;

import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLEncodeContext;

import com.baltimore.xml.misc.XMLException;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** ds:X509Data holding ds:X509Certificate elements. */
public class XMLDSIGX509Data extends XMLDSIGKeyInfo.Impl
{
    private final List<X509Certificate> itsCertificates;

    public XMLDSIGX509Data(List<X509Certificate> certificates)
    {
        super(X509_DATA);
        itsCertificates = certificates;
    }

    public List<X509Certificate> getCertificates()
    {
        return itsCertificates;
    }

    public void encode(Node outerparent, Node insertbefore, XMLEncodeContext context)
        throws GeneralSecurityException
    {
        Element data = context.createElement(XMLContext.DSIG_NS, "X509Data", "ds");
        for (X509Certificate certificate : itsCertificates)
            context.appendElement(data, XMLContext.DSIG_NS, "X509Certificate", "ds",
                Base64.getEncoder().encodeToString(certificate.getEncoded()));
        outerparent.insertBefore(data, insertbefore);
    }

    /** Reads the ds:X509Certificate children; other children (issuer serial, names) are not keys and are skipped. */
    public static XMLDSIGX509Data decode(Element data) throws XMLException
    {
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        for (Node child = data.getFirstChild(); child != null; child = child.getNextSibling()) {
            if ("X509Certificate".equals(child.getLocalName()) && XMLContext.DSIG_NS.equals(child.getNamespaceURI())) {
                try {
                    byte[] der = Base64.getMimeDecoder().decode(child.getTextContent());
                    certificates.add((X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(der)));
                }
                catch (Exception ex) {
                    throw new XMLException("Bad X509Certificate", child, ex);
                }
            }
        }
        return new XMLDSIGX509Data(certificates);
    }
}
