package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.LdapUserImpl;

/**
 * Custom Principal for ClearTrust SSO Representation.
 * 
 */

public class ClearTrustPrincipal extends BaseSSOPrincipal {

    /**
     * Information extracted from the ClearTrust authentication as well as
     * additional information about the request.
     */
    private ClearTrustInfo itsAuthNClearTrustInfo;

    public static final String CLEAR_TRUST_PRINCIPAL_TYPE = ClearTrustPrincipal.class
            .getName();

    /**
     * Constructor
     * 
     * @param name
     * @param aUser
     * @param info
     * @throws APIException
     */
    public ClearTrustPrincipal(String name,
            LdapUserImpl aUser,
            ClearTrustInfo info) throws APIException {
        super(name, aUser);
        itsAuthNClearTrustInfo = info;
    }

    /**
     * @return Returns the itsAuthNClearTrustInfo.
     */
    public ClearTrustInfo getAuthNClearTrustInfo() {
        return itsAuthNClearTrustInfo;
    }

    /**
     * Describes the principal through its ClearTrust authentication info and,
     * if present, its LDAP identity.
     */
    public String toString() {
        // Fails with a NullPointerException when the principal was built with a null
        // ClearTrustInfo.
        String buf = itsAuthNClearTrustInfo.toString();
        if (getLdapUser() != null) {
            buf += "\nLDAP Identity = " + getLdapUser().toString();
        }
        return buf;
    }

    /**
     * Return the equality of two principal objects.
     */

    public boolean equals(Object object) {

        if (object == this) {
            return true;
        }

        // Equality compares the full toString text, so two principals are equal only when their
        // ClearTrust info and LDAP identity render alike.
        if (object instanceof ClearTrustPrincipal) {
            return ((ClearTrustPrincipal) object).toString().equals(toString());
        } else {
            return false;
        }

    }

    /**
     * Generate a hash code for the principal.
     */

    public int hashCode() {
        // Hashes the same text that equals compares, which keeps hashCode consistent with equals.
        return (toString().hashCode());
    }

}
