package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.LdapUserImpl;

/**
 * An instance of this class is semantic independant, containing data for both
 * authentication and/or authorization.
 */

public class TivoliPrincipal extends BaseSSOPrincipal {
    /**
     * IPrincipal type name used for Tivoli.
     */
    public static final String TIVOLI_PRINCIPAL_TYPE = TivoliPrincipal.class.getName();

    /**
     * Constructor.
     * 
     * @param username
     *            Tivoli user name.
     * @param ldapUser
     *            LDAP identity.
     * @param tivoliInfo
     *            Tivoli information collected at authentication.
     */
    public TivoliPrincipal(String username, LdapUserImpl ldapUser, TivoliInfo tivoliInfo) throws APIException {
        super(username, ldapUser);

        itsAuthNTivoliInfo = tivoliInfo;
    }

    public String toString() {
        // This string holds the full TivoliInfo, so two principals are equal only when DN,
        // resource and principal text all match.
        String s = itsAuthNTivoliInfo.toString();
        if (getLdapUser() != null) {
            s += "\nLDAP Identity = " + getLdapUser().toString();
        }
        return s;
    }

    /**
     * Get the Tivoli information.
     * 
     * @return the environment collected at authentication.
     */
    public TivoliInfo getAuthNTivoliInfo() {
        return itsAuthNTivoliInfo;
    }

    private TivoliInfo itsAuthNTivoliInfo;

    /**
     * Overridden equals() method based upon toString().
     * 
     * @param o
     *            The object to test.
     * @return true if objects equal, otherwise false.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof TivoliPrincipal) {
            return ((TivoliPrincipal) o).toString().equals(toString());
        }

        return false;
    }

    /**
     * Overridden hashCode() method based upon toString().
     * 
     * @return The calculated hash code.
     */
    public int hashCode() {
        return toString().hashCode();
    }
}
