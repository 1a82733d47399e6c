package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IAuthenticator;

/**
 * This class represents the output parameters
 * for the provideMetadata method of the security authenticator.
 *
 * @see com.ixderio.security.plugin.IAuthenticator.IProvideMetadataContext
 **/
public class AuthenticatorProvideMetadataContext
    implements IAuthenticator.IProvideMetadataContext
{
    /**
     * Both arrays start as null and stay null until set, so readers must handle null as well as
     * empty.
     */
    private String[] itsCredentialTypes;
    private String[] itsPrincipalTypes;

    /**
     * Get the credential types.
     *
     * @return the credential types.
     * @see com.ixderio.security.plugin.IAuthenticator.IProvideMetadataContext#getCredentialTypes()
     **/
    public String[] getCredentialTypes()
    {
        return itsCredentialTypes;
    }

    /**
     * Get the principal types.
     *
     * @return the principal types.
     * @see com.ixderio.security.plugin.IAuthenticator.IProvideMetadataContext#getPrincipalTypes()
     **/
    public String[] getPrincipalTypes()
    {
        return itsPrincipalTypes;
    }

    /**
     * Clear the entries.
     **/
    public void clear()
    {
        // Resets both outputs to null so the context can be filled again from scratch.
        itsCredentialTypes = null;
        itsPrincipalTypes = null;
    }

    /**
     * Set the credential types.
     *
     * @param astrs the credential types to set.
     * @see com.ixderio.security.plugin.IAuthenticator.IProvideMetadataContext#setCredentialTypes(java.lang.String[])
     **/
    public void setCredentialTypes(String[] astrs)
    {
        // The array is kept by reference; changes the caller makes to it later show through the
        // getter.
        itsCredentialTypes = astrs;
    }

    /**
     * Set the principal types.
     *
     * @param astrs the principal types to set.
     * @see com.ixderio.security.plugin.IAuthenticator.IProvideMetadataContext#setPrincipalTypes(java.lang.String[])
     **/
    public void setPrincipalTypes(String[] astrs)
    {
        itsPrincipalTypes = astrs;
    }

}
