/*
 * Exposes a SAMLToken as a credential of type SAML_CREDENTIAL with priority 10, taking the user
 * name, ID and detailed text from the token. Equality and hash code both come from the token, so
 * two credentials match when their tokens are equal.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.plugin.ISAMLCredential;

import java.io.Serializable;

public class SAMLCredential implements Serializable, ISAMLCredential {
    private SAMLToken itsToken;

    public SAMLCredential(SAMLToken token) {
        itsToken = token;
    }

    public int getPriority() {
        return 10;
    }

    public String getCredentialType() {
        return "SAML_CREDENTIAL";
    }

    public String getTokenFormat() {
        return "WS_SECURITY_SAML_ASSERTION";
    }

    public String  getUsername() {
        // Null when the assertion carries no NameIdentifier text.
        return itsToken.getNameIdentifier();
    }

    public String getID() {
        return itsToken.getID();
    }

    public SAMLToken getToken() {
        return itsToken;
    }

    public String getDetailedInfo() {
        return itsToken.getDetailedInfo();
    }

    @Override
    public String toString() {
        return getDetailedInfo();
    }
    
    @Override
    public boolean equals(Object rhs) {
    	if (rhs==this)
    		return true;
    	if (rhs instanceof SAMLCredential && itsToken.equals(((SAMLCredential) rhs).itsToken))
    		return true;
    	return false;
    }
    
    @Override
    public int hashCode() {
    	return itsToken.hashCode();
    }
}
