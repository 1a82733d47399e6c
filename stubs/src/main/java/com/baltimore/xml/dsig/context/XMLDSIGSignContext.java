// Stand-in for the class com.baltimore.xml.dsig.context.XMLDSIGSignContext of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.context;

import com.baltimore.xml.dsig.canonicalization.XMLDSIGXMLCanonicalization;
import com.baltimore.xml.misc.XMLEncodeContext;

import java.security.GeneralSecurityException;
import java.security.Signature;

import javax.crypto.Mac;

/** Settings of signing: digest, canonicalization, and the signature or MAC algorithm. */
public class XMLDSIGSignContext extends XMLEncodeContext
{
    private String itsMessageDigestAlgorithm = "SHA1";
    private XMLDSIGXMLCanonicalization itsCanonicalizationMethod = new XMLDSIGXMLCanonicalization();
    private Signature itsSignature;
    private Mac itsMac;

    public String getMessageDigestAlgorithm() { return itsMessageDigestAlgorithm; }

    /** The JCA name of the reference digest (SHA1, SHA-256). */
    public void setMessageDigestAlgorithm(String algorithm) { itsMessageDigestAlgorithm = algorithm; }

    public XMLDSIGXMLCanonicalization getCanonicalizationMethod() { return itsCanonicalizationMethod; }

    public void setCanonicalizationMethod(XMLDSIGXMLCanonicalization method) { itsCanonicalizationMethod = method; }

    /** Signs with a public key signature of this JCA name (SHA1withRSA, SHA1withDSA). */
    public void setSignatureAlgorithm(String algorithm) throws GeneralSecurityException
    {
        setSignature(Signature.getInstance(algorithm));
    }

    public void setSignature(Signature signature)
    {
        itsSignature = signature;
        itsMac = null;
    }

    public Signature getSignature() { return itsSignature; }

    /** Signs with a MAC of this JCA name (HmacSHA1). */
    public void setMacAlgorithm(String algorithm) throws GeneralSecurityException
    {
        itsMac = Mac.getInstance(algorithm);
        itsSignature = null;
    }

    public Mac getMac() { return itsMac; }
}
