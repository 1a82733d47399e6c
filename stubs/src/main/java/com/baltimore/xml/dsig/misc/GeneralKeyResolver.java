// Stand-in for the class com.baltimore.xml.dsig.misc.GeneralKeyResolver of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.misc;

import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.keyinfo.XMLDSIGKeyValue;
import com.baltimore.xml.dsig.keyinfo.XMLDSIGX509Data;
import com.baltimore.xml.dsig.resolver.KeyResolver;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLException;
import com.baltimore.xml.misc.XMLStruct;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.cert.X509Certificate;

import org.xml.sax.SAXException;

/**
 * Takes the key from the ds:KeyInfo itself: the public key of an X.509 certificate (that the
 * certificate verifier accepts, when one is set) or a bare key value (when key values are
 * accepted).
 */
public class GeneralKeyResolver implements KeyResolver
{
    private boolean itsAcceptKeyValues = true;
    private X509CertificatePouch itsCertificateVerifier;

    public void setAcceptKeyValues(boolean accept)
    {
        itsAcceptKeyValues = accept;
    }

    public void setX509CertificateVerifier(X509CertificatePouch verifier)
    {
        itsCertificateVerifier = verifier;
    }

    public Key resolveKey(XMLDSIGKeyInfo keyinfo, XMLStruct xmlstruct, int usage, XMLContext context)
        throws IOException, GeneralSecurityException, SAXException, XMLException
    {
        if (keyinfo == null)
            return null;
        for (Object item : keyinfo.getKeyInfos()) {
            if (item instanceof XMLDSIGX509Data) {
                for (X509Certificate certificate : ((XMLDSIGX509Data) item).getCertificates()) {
                    if (itsCertificateVerifier == null || itsCertificateVerifier.verify(certificate))
                        return certificate.getPublicKey();
                }
            }
            else if (item instanceof XMLDSIGKeyValue && itsAcceptKeyValues) {
                return ((XMLDSIGKeyValue) item).getPublicKey();
            }
        }
        return null;
    }
}
