// Stand-in for the class com.baltimore.jcrypto.utils.OIDs of a cryptography provider library that
// no registry serves: a small working replacement with the members this project calls. The
// cryptography itself is handed to the JDK providers and BouncyCastle.
package com.baltimore.jcrypto.utils;

/** Object identifiers. */
public class OIDs
{
    /** The basic OCSP response type (RFC 6960). */
    public static final String id_pkix_ocsp_basic = "1.3.6.1.5.5.7.48.1.1";
}
