/*
 * Exposes a SAMLToken as a principal whose name is the token's NameIdentifier and whose attributes
 * are the token's decoded SAML attributes.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.APIException;
import com.ixderio.security.plugin.IPrincipal;

import java.io.Serializable;
import java.util.Map;

public class  SAMLPrincipal implements Serializable, IPrincipal {
    public static final String SAML_PRINCIPAL_TYPE = SAMLPrincipal.class.getName();
    private final SAMLToken itsToken;

    public SAMLPrincipal(SAMLToken token) throws APIException {
        itsToken = token;
    }

    public String getName() {
       return itsToken.getNameIdentifier();
    }

    public String toString() {
        return itsToken.toString();
    }

    public SAMLToken getToken() {
        return itsToken;
    }

    public boolean equals(Object rhs) {
        if (rhs == this)
            return true;
        // Two principals are equal when their tokens print the same text, which covers the ID,
        // issuer, versions, conditions, name identifier and child nodes.
        if (rhs instanceof SAMLPrincipal && rhs.toString().equals(this.toString()))
            return true;
        return false;
    }
    
    public int hashCode() {
        return itsToken.hashCode();
    }
    
    public Map<Object,Object> getAttributes() 
    {
        
        // Null only when the principal was built with a null token.
        if (itsToken != null) 
        {
           return itsToken.getAttributes();
        }
        return null;
    }
}
