// Stand-in for the class com.baltimore.xml.c14n.spec.CanonicalizationParameterSpec of an XML
// signature and encryption library that no registry serves: a small working replacement with the
// members this project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures
// and ciphers to the JDK (java.security, javax.crypto).
package com.baltimore.xml.c14n.spec;

import java.security.spec.AlgorithmParameterSpec;

/** Parameters of inclusive XML canonicalization. */
public class CanonicalizationParameterSpec implements AlgorithmParameterSpec
{
    private final boolean itsWithComments;

    public CanonicalizationParameterSpec()
    {
        this(false);
    }

    public CanonicalizationParameterSpec(boolean withComments)
    {
        itsWithComments = withComments;
    }

    public boolean isWithComments()
    {
        return itsWithComments;
    }
}
