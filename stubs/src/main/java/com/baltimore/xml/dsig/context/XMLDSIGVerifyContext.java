// Stand-in for the class com.baltimore.xml.dsig.context.XMLDSIGVerifyContext of an XML signature
// and encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.context;

import com.baltimore.xml.misc.XMLDecodeContext;

import java.util.IdentityHashMap;
import java.util.Map;

/** Settings and results of verifying: the validity found for SignedInfo and each reference. */
public class XMLDSIGVerifyContext extends XMLDecodeContext
{
    private final Map<Object, String> itsValidity = new IdentityHashMap<Object, String>();

    /** What verification found for a SignedInfo or a reference. */
    public String getValidity(Object item)
    {
        String validity = itsValidity.get(item);
        return validity != null ? validity : "not checked";
    }

    public void setValidity(Object item, String validity)
    {
        itsValidity.put(item, validity);
    }
}
