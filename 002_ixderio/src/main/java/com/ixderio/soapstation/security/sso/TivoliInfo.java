/*
 * Holds what Tivoli authentication produced: the user's DN, the resource URI, the Tivoli principal
 * used later for authorization, and the base64 token.
 */
package com.ixderio.soapstation.security.sso;

import com.tivoli.mts.PDPrincipal;

/**
 * An instance of this class is semantic independant, containing data for both
 * authentication and/or authorization.
 */
class TivoliInfo {
    public TivoliInfo(String userDN, String resource, PDPrincipal principal, String token) {
        itsUserDN = userDN;
        itsResource = resource;
        itsPrincipal = principal;
        itsToken = token;
    }

    public String itsUserDN = null;
    /**
     * TivoliService has already qualified it with the configured object space.
     */
    public String itsResource = null;
    public PDPrincipal itsPrincipal = null;
    public String itsToken = null;

    /**
     * The token is left out of the text.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("UserDN      : " + itsUserDN);
        sb.append("Resource    : " + itsResource);
        if (itsPrincipal != null) {
            sb.append("PDPrincipal : " + itsPrincipal.toString());
        }
        return sb.toString();
    }
}
