package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.IAuthorizer;

/**
 * This class represents the output parameters
 * for the provideMetadata method of the security authorizer.
 *
 * @see com.ixderio.security.plugin.IAuthorizer.IProvideMetadataContext
 **/
public class AuthorizerProvideMetadataContext
    implements IAuthorizer.IProvideMetadataContext
{
    /**
     * Both values stay null until the authorizer sets them.
     */
    private String itsAuthorizerKey;
    private String[] itsPrincipalTypes;

    /**
     * Get authorizer key.
     *
     * @return the authorizer key.
     * @see com.ixderio.security.plugin.IAuthorizer.IProvideMetadataContext#getAuthorizerKey()
     **/
    public String getAuthorizerKey()
    {
        return itsAuthorizerKey;
    }

    /**
     * Get the principal types.
     *
     * @return the principal types.
     * @see com.ixderio.security.plugin.IAuthorizer.IProvideMetadataContext#getPrincipalTypes()
     **/
    public String[] getPrincipalTypes()
    {
        return itsPrincipalTypes;
    }

    /**
     * Set authorizer key.
     *
     * @param authorizerKey the authorizer key.
     * @see com.ixderio.security.plugin.IAuthorizer.IProvideMetadataContext#setAuthorizerKey(java.lang.String)
     **/
    public void setAuthorizerKey(String authorizerKey)
    {
        itsAuthorizerKey = authorizerKey;
    }

    /**
     * Set the principal types.
     *
     * @param astrs the principal types.
     * @see com.ixderio.security.plugin.IAuthorizer.IProvideMetadataContext#setPrincipalTypes(java.lang.String[])
     **/
    public void setPrincipalTypes(String[] astrs)
    {
        // The array is stored by reference without copying.
        itsPrincipalTypes = astrs;
    }

}
