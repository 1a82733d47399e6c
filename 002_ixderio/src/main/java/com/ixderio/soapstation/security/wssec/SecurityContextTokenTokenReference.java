/*
 * Builds a secret-key token reference from a security context token: its secret key, an encodable
 * built from the token and the encodeValueType flag, credential type SCT_CREDENTIAL, and the
 * token's identifier as ID.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.wsc.SecurityContextToken;
import com.ixderio.soapstation.security.SecurityContextTokenXmlEncodable;

public class SecurityContextTokenTokenReference extends SecretKeyTokenReference {
    public SecurityContextTokenTokenReference(SecurityContextToken token, 
                                              boolean encodeValueType) throws Exception {
        super(token.getKeyContainer().getSecretKey(), 
                new SecurityContextTokenXmlEncodable(token,encodeValueType), 
                "SCT_CREDENTIAL",
                token.getIdentifier());
    }

}
