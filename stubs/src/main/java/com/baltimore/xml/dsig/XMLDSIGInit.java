// Stand-in for the class com.baltimore.xml.dsig.XMLDSIGInit of an XML signature and encryption
// library that no registry serves: a small working replacement with the members this project calls.
// Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to the JDK
// (java.security, javax.crypto).
package com.baltimore.xml.dsig;

import com.baltimore.xml.dsig.canonicalization.XMLDSIGXMLCanonicalization;
import com.baltimore.xml.dsig.transform.XMLDSIGEnvelopedSignatureTransform;
import com.baltimore.xml.dsig.transform.XMLDSIGXSLTTransform;

import org.apache.xml.security.c14n.Canonicalizer;

public class XMLDSIGInit
{
    private static boolean isInitialized;

    /** Starts Santuario and registers the standard transforms; later calls do nothing. */
    public static synchronized void init()
    {
        if (isInitialized)
            return;
        isInitialized = true;
        org.apache.xml.security.Init.init();
        XMLDSIGTransform.registerDefault(Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS, XMLDSIGXMLCanonicalization.class);
        XMLDSIGTransform.registerDefault(Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS, XMLDSIGXMLCanonicalization.class);
        XMLDSIGTransform.registerDefault(Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS, XMLDSIGXMLCanonicalization.class);
        XMLDSIGTransform.registerDefault(Canonicalizer.ALGO_ID_C14N_EXCL_WITH_COMMENTS, XMLDSIGXMLCanonicalization.class);
        XMLDSIGTransform.registerDefault("http://www.w3.org/2000/09/xmldsig#enveloped-signature", XMLDSIGEnvelopedSignatureTransform.class);
        XMLDSIGTransform.registerDefault("http://www.w3.org/TR/1999/REC-xslt-19991116", XMLDSIGXSLTTransform.class);
    }
}
