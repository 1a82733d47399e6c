// Stand-in for the class com.baltimore.xml.c14n.spec.ExclusiveCanonicalizationParameterSpec of an
// XML signature and encryption library that no registry serves: a small working replacement with
// the members this project calls. Canonicalization is handed to Santuario xmlsec, digests,
// signatures and ciphers to the JDK (java.security, javax.crypto).
package com.baltimore.xml.c14n.spec;

import java.util.List;

/** Parameters of exclusive XML canonicalization: the prefixes treated inclusively, or null. */
public class ExclusiveCanonicalizationParameterSpec extends CanonicalizationParameterSpec
{
    private final List<String> itsInclusivePrefixes;

    public ExclusiveCanonicalizationParameterSpec(boolean withComments, List<String> inclusivePrefixes)
    {
        super(withComments);
        itsInclusivePrefixes = inclusivePrefixes;
    }

    public List<String> getInclusivePrefixes()
    {
        return itsInclusivePrefixes;
    }
}
